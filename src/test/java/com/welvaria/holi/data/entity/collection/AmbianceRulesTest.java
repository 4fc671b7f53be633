/*
 * Turns ambiances into bytes with FrameEngineImpl.createAmbiance and checks fixed positions in the
 * result: header, colours, step and checksum. It also stores a custom ambiance through the app's
 * ContentRepository and reads the file back. Finally it asks ColorPickerPresenter whether names
 * are taken across built-in and custom collections.
 */
package com.welvaria.holi.data.entity.collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.engine.FrameEngineImpl;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.collection.ambiance.ColorCycle;
import com.welvaria.holi.data.entity.collection.ambiance.ColorEntity;
import com.welvaria.holi.data.manager.file.ManagerFileImpl;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.presenter.ColorPickerPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The rules of the collections: ambiance frames, settings scaling, the custom file, the name check. */
@RunWith(RobolectricTestRunner.class)
public class AmbianceRulesTest {

    /**
     * One cycle of nine copies of one ColorEntity with the given step, so frames built from it
     * differ only in the step value.
     */
    private static Ambiance oneStep(int step) {
        return new Ambiance(0, "", "", Collections.singletonList(new ColorCycle(Collections.nCopies(9, new ColorEntity(255, 0, 0, 0)))),
                Collections.singletonList(step));
    }

    @Test
    public void redFrameBytesAndChecksum() {
        Ambiance red = new BasicCollection().getAllAmbiances().get(0);
        // A 46-byte frame: an 18-byte header, nine three-byte LED colours at indexes 18 to 44, and
        // a checksum byte at index 45.
        byte[] expected = new byte[46];
        int[] head = {0xFF, 0x55, 0x01, 101, 0, 0, 0, 0, 0, 0, 1, 0, 9, 0, 1, 0, 50, 0};
        for (int i = 0; i < head.length; i++) expected[i] = (byte) head[i];
        for (int led = 0; led < 9; led++) expected[18 + 3 * led] = (byte) 0xFC; // 255,0,0 brightness 0 -> FC 00 00
        expected[45] = 0x09; // XOR of all bytes before it
        assertArrayEquals(expected, FrameEngineImpl.createAmbiance(red));
    }

    @Test
    public void holiFestivalSendsEachOfItsFrames() {
        Ambiance holiFestival = new HaveFunCollection().getAmbianceById(2);
        assertEquals(16, holiFestival.getCycles().size());
        assertEquals(16, FrameEngineImpl.createAmbiance(holiFestival)[10]); // step count, low byte
    }

    @Test
    public void brightnessScalesColoursAndSpeedScalesSteps() {
        byte[] dimmed = FrameEngineImpl.createAmbiance(oneStep(50), 70, 101); // bars at 69 and 100
        assertEquals((byte) 0xB0, dimmed[18]); // 255 * 70 / 100 = 178 -> B0
        assertEquals(50, dimmed[16]);
        byte[] slow = FrameEngineImpl.createAmbiance(oneStep(50), 100, 1); // bars at 99 and 0
        assertEquals((byte) 0xFC, slow[18]);
        assertEquals(99, slow[16]); // 50 + 50 * 99 / 100
        // Step 200 at speed 1 would scale to 200 + 200 * 99 / 100 = 398, yet the frame carries
        // 250.
        assertEquals((byte) 250, FrameEngineImpl.createAmbiance(oneStep(200), 100, 1)[16]);
        // Step 4 at the top speed comes out as 5, though step 50 at that speed stays 50 in the
        // dimmed frame above, so small steps are raised.
        assertEquals(5, FrameEngineImpl.createAmbiance(oneStep(4), 100, 101)[16]);
    }

    @Test
    public void customAmbiancesRoundTripThroughTheFile() {
        ContentRepository content = SmartLampApplication.getInstance().getContentRepository();
        // The file must start empty for the indexes read below to hold.
        assertTrue(new ManagerFileImpl().getCustomAmbiancesFromFile().isEmpty());
        Ambiance mine = oneStep(30);
        mine.setTitle("Mine");
        content.addCustomAmbiance(mine);
        List<Ambiance> read = new ManagerFileImpl().getCustomAmbiancesFromFile();
        // Index 0 holds an ambiance with id 701 and the added one sits at index 1, so adding the
        // first custom ambiance writes one other entry ahead of it.
        assertEquals(701, read.get(0).getId());
        assertEquals("Mine", read.get(1).getTitle());
        assertEquals(Collections.singletonList(30), read.get(1).getSteps());
        // Comparing the generated frames checks that cycles and colours survived the file, not
        // only the title and the steps.
        assertArrayEquals(FrameEngineImpl.createAmbiance(mine), FrameEngineImpl.createAmbiance(read.get(1)));
    }

    @Test
    public void nameIsTakenWhateverItsCaseInAnyCollection() {
        ContentRepository content = SmartLampApplication.getInstance().getContentRepository();
        ColorPickerPresenter presenter = new ColorPickerPresenter(SmartLampApplication.getInstance().getBluetoothRepository(), content);
        String red = new BasicCollection().getAllAmbiances().get(0).getTitle();
        // An upper-cased built-in title still counts as taken, so the check ignores case.
        assertTrue(presenter.isNameTaken(red.toUpperCase()));
        assertFalse(presenter.isNameTaken("Mine"));
        content.addCustomAmbiance(new Ambiance(0, "Mine", ""));
        // Once a custom ambiance named Mine is added, mINE is taken too, so custom names are
        // checked in the same way.
        assertTrue(presenter.isNameTaken("mINE"));
    }
}
