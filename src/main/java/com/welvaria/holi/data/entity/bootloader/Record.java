package com.welvaria.holi.data.entity.bootloader;

/**
 * One Intel HEX record. Parser fills the fields directly.
 */
public class Record {

    int length;
    byte[] data;
    int address;
    RecordType type;
    long absoluteAddress;

    public RecordType getType() {
        return type;
    }

    public long getAbsoluteAddress() {
        return absoluteAddress;
    }

    public int getLength() {
        return length;
    }

    public byte[] getData() {
        return data;
    }
}
