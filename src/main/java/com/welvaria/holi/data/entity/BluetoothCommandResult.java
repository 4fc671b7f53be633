package com.welvaria.holi.data.entity;

import java.util.Arrays;

/**
 * Entity to hold all necessary information about bluetooth command results
 */
public class BluetoothCommandResult {

    private String address;
    private Type type;
    /**
     * The result array is stored by reference, without a copy.
     */
    private byte[] result;

    /**
     * Constructor
     *
     * @param address ble address
     * @param type    CommandResult type
     * @param result  CommandResult byte array
     */
    public BluetoothCommandResult(String address, Type type, byte[] result) {
        this.address = address;
        this.type = type;
        this.result = result;
    }

    public String getAddress() {
        return address;
    }

    public Type getType() {
        return type;
    }

    public byte[] getResult() {
        return result;
    }

    /**
     * Bytes print as signed decimals, so 0xFF appears as -1.
     */
    @Override
    public String toString() {
        return "BluetoothCommandResult{" +
                "address='" + address + '\'' +
                ", type=" + type +
                ", result=" + Arrays.toString(result) +
                '}';
    }

    public enum Type {
        CONNECTED,
        DISCONNECTED,
        STATE,
        UPDATE_START,
        TOO_MANY_LAMPS_PAIRED
    }

}
