/*
 * Pairs a lamp's BLE address with a command type and the raw bytes to send; the fields are set
 * only in the constructor. toString prints the bytes with Arrays.toString, so logs show their
 * contents rather than an array identity.
 */
package com.welvaria.holi.data.entity;

import java.util.Arrays;

/**
 * Entity to hold all necessary information about bluetooth commands
 */
public class BluetoothCommand {

    private String address;
    private Type type;
    private byte[] command;

    /**
     * Constructor
     *
     * @param address ble address
     * @param type    Command type
     * @param command Command byte array
     */
    public BluetoothCommand(String address, Type type, byte[] command) {
        this.address = address;
        this.type = type;
        this.command = command;
    }

    public String getAddress() {
        return address;
    }

    public Type getType() {
        return type;
    }

    /**
     * Returns the stored array itself, so a caller that changes it also changes this command's
     * bytes.
     */
    public byte[] getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return "BluetoothCommand{" +
                "address='" + address + '\'' +
                ", type=" + type +
                ", command=" + Arrays.toString(command) +
                '}';
    }

    public enum Type {
        STATE_ALL,
        STATE_SINGLE,
        LIGHT_ON_ALL,
        LIGHT_ON_SINGLE,
        LIGHT_OFF_ALL,
        LIGHT_OFF_SINGLE,
        AMBIANCE_ALL,
        AMBIANCE_SINGLE,
        WAKEUP_ALL,
        WAKEUP_SINGLE,
        STREAM_ALL
    }
}
