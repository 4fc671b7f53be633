/*
 * Reads an Intel HEX text resource line by line and turns each line into a Record, tracking the
 * extended address base and the start address across lines. The constructor opens the raw
 * resource. parse() then reads every line, decodes it with parseRecord, updates shared state
 * through processRecord, and appends the record to the list returned by getRecords. Because
 * parse() closes the reader, one Parser handles one pass.
 */
package com.welvaria.holi.data.entity.bootloader;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Parser {
    public static final String TAG = "Parser";

    private BufferedReader reader;
    private List<Record> records;
    private boolean eof;
    private int recordIdx;
    /**
     * This base is added to each record's 16-bit address. Extended segment and extended linear
     * records set it, and parse resets it to 0.
     */
    private long upperAddress;
    private long startAddress;

    public Parser(Context context, int ressource) {
        records = new ArrayList<>();
        InputStream inputStream = context.getResources().openRawResource(ressource);
        reader = new BufferedReader(new InputStreamReader(inputStream));
    }

    public List<Record> getRecords() {
        return records;
    }

    public Record parseRecord(String line) {
        Record record = new Record();
        if (eof) {
        }
        if (!line.startsWith(":")) {
        }

        // hex pairs after the leading ':'
        byte[] bytes = new byte[line.length() / 2];
        int sum = 0;
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = (byte) Integer.parseInt(line.substring(1 + i * 2,
                    1 + i * 2 + 2), 16);
            sum += (bytes[i] & 0xff);
        }
        // The first byte is the data length. A well-formed line with 2 data bytes has 2 + 5 = 7
        // bytes: length, two address bytes, type, the data and a checksum.
        record.length = bytes[0] & 0xff;
        if (record.length + 5 != bytes.length) {
        }

        record.data = new byte[record.length];
        // Data starts after the length, address and type bytes, so it begins at index 4.
        System.arraycopy(bytes, 4, record.data, 0, record.length);
        // Reads the address big-endian from bytes 1 and 2.
        record.address = ((bytes[1] & 0xff) << 8) + (bytes[2] & 0xff);
        record.type = RecordType.fromInt(bytes[3] & 0xff);
        if (record.type == RecordType.UNKNOWN) {
        }
        return record;
    }

    private void processRecord(Record record) {
        // Uses the base in force before this record, so an extended-address record's own
        // absoluteAddress still reflects the previous base.
        record.absoluteAddress = upperAddress + record.address;

        switch (record.type) {
            case EOF:
                eof = true;
                break;
            case EXT_SEG:
                if (record.length == 2) {
                    int hi = record.data[0] & 0xff;
                    int lo = record.data[1] & 0xff;
                    upperAddress = (hi << 8) + lo;
                    // The segment base is the 16-bit value times 16; for example, 0x1000 becomes
                    // 0x10000.
                    upperAddress <<= 4;
                }
                break;
            case EXT_LIN:
                if (record.length == 2) {
                    int hi = record.data[0] & 0xff;
                    int lo = record.data[1] & 0xff;
                    upperAddress = (hi << 8) + lo;
                    // The linear base is the 16-bit value shifted into the upper half; for
                    // example, data 08 00 gives 0x08000000.
                    upperAddress <<= 16;
                }
                break;
            case START_SEG:
                if (record.length == 4) {
                    long startAddr = 0;
                    // Assembles the four data bytes big-endian; for example, 00 00 01 00 gives
                    // 0x100.
                    for (byte b : record.data) {
                        startAddr <<= 8;
                        startAddr |= b & 0xff;
                    }
                    startAddress = startAddr;
                }
                break;
            case START_LIN:
                if (record.length == 4) {
                    long startAddr = 0;
                    for (byte b : record.data) {
                        startAddr <<= 8;
                        startAddr |= b & 0xff;
                    }
                    startAddress = startAddr;
                }
                break;
            case DATA:
            default:
                break;
        }
    }

    public long getStartAddress() {
        return startAddress;
    }

    /**
     * State is reset, but records is not cleared and the reader is already consumed and closed, so
     * a second call adds nothing.
     */
    public void parse() {
        eof = false;
        recordIdx = 1;
        upperAddress = 0;
        startAddress = 0;

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                Record rec = parseRecord(line);
                processRecord(rec);
                records.add(rec);
                ++recordIdx;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader in finally releases the resource even when reading stops partway
            // through.
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!eof) {
        }
    }
}
