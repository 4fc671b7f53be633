/*
 * Maps Intel HEX record type codes to constants, and fromInt returns UNKNOWN for any code not
 * listed.
 */
package com.welvaria.holi.data.entity.bootloader;

public enum RecordType {
    DATA(0x00),
    EOF(0x01),
    EXT_SEG(0x02),
    START_SEG(0x03),
    EXT_LIN(0x04),
    START_LIN(0x05),
    UNKNOWN(0xFF);

    int id;

    RecordType(int id) {
        this.id = id;
    }

    /**
     * Scans values() in order, and 0xFF also maps to UNKNOWN.
     */
    public static RecordType fromInt(int id) {
        for (RecordType record : RecordType.values()) {
            if (record.id == id) {
                return record;
            }
        }
        return UNKNOWN;
    }
}
