/*
 * Checks that Parser turns Intel HEX text into ordered records, and that each data record's
 * absolute address is built from the last extended address record before it. The text reaches the
 * parser through a wrapped context whose resources answer raw-resource requests with a fixed
 * string.
 */
package com.welvaria.holi.data.entity.bootloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    private static final String HEX = ":020000040800F2\n:03400000010203B7\n:020000021000EC\n:01001000AB44\n:00000001FF\n";

    @Test
    public void recordsTakeTheBaseOfTheExtendedAddressBeforeThem() {
        final Context app = RuntimeEnvironment.getApplication();
        final Resources res = app.getResources();
        Context context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        // Returns the same text for any id, so the id 0 given to Parser needs no
                        // real resource.
                        return new ByteArrayInputStream(HEX.getBytes());
                    }
                };
            }
        };
        Parser parser = new Parser(context, 0);
        parser.parse();
        List<Record> records = parser.getRecords();

        // Both extended address records and the end-of-file record count alongside the data
        // records.
        assertEquals(5, records.size());
        assertEquals(RecordType.EXT_LIN, records.get(0).getType());
        assertEquals(RecordType.DATA, records.get(1).getType());
        assertEquals(3, records.get(1).getLength());
        assertArrayEquals(new byte[]{1, 2, 3}, records.get(1).getData());
        // The extended linear value 0x0800 becomes the upper 16 bits, and the record's own offset
        // 0x4000 is added, giving 0x08004000.
        assertEquals(0x08004000L, records.get(1).getAbsoluteAddress());
        // After the extended segment record, the base is 0x1000 shifted left four bits, 0x10000.
        // Adding offset 0x0010 gives 0x10010; the earlier linear base no longer applies.
        assertEquals(0x10010L, records.get(3).getAbsoluteAddress());
        assertEquals(RecordType.EOF, records.get(4).getType());
    }
}
