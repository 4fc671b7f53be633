/*
 * Builds a fixed, ordered catalogue of eight ambiances once, in the constructor, and serves it
 * through the AmbianceCollection accessors. The constructor resolves the collection title from a
 * string resource, then initializeAmbiances calls the eight private factories in a set order and
 * appends each result, so a list position is the key getAmbianceById uses. Each factory fills a
 * frame-time list and defines a few ColorEntity values. It appends nine-entry sequences to one
 * scratch list that is wrapped in a ColorCycle and then cleared, and passes id, localized title,
 * string key, cycles and frame times to Ambiance. The factories work only on local variables.
 */
package com.welvaria.holi.data.entity.collection;

import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.collection.ambiance.ColorCycle;
import com.welvaria.holi.data.entity.collection.ambiance.ColorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the four AmbianceCollection accessors over a list built once; no method in this class
 * changes the list after the constructor returns, though a caller holding the list from
 * getAllAmbiances can.
 */
public class CompositionCollection implements AmbianceCollection {

    /**
     * Set to COMPOSITION in the constructor and returned unchanged by getCollectionType.
     */
    private AmbianceCollectionCategory type;
    /**
     * Localized once at construction; because the resolved string is stored, a later change of app
     * language is not reflected until a new instance is built.
     */
    private String title;
    /**
     * Ordered by insertion in initializeAmbiances; a position in this list is what getAmbianceById
     * takes as its id, not the 801 to 808 numbers handed to Ambiance.
     */
    private List<Ambiance> ambiances;

    /**
     * Runs all eight factories eagerly, so building one instance allocates every ambiance and
     * every ColorCycle up front and resolves nine strings through the SmartLampApplication
     * instance: the collection title plus one title per ambiance.
     */
    public CompositionCollection() {
        this.type = AmbianceCollectionCategory.COMPOSITION;
        this.title = SmartLampApplication.getInstance().getString(R.string.collection_title_composition);
        // The list must exist before initializeAmbiances runs, because that method only appends;
        // swapping these two steps would make the first add hit a null field and throw.
        this.ambiances = new ArrayList<>();

        initializeAmbiances();
    }

    /**
     * Appends in a fixed order that defines the indices callers use: factoryCreateZest at 0,
     * factoryCreateDesert 1, factoryCreateStreetArt 2, factoryCreateWinter 3, factoryCreateSpring
     * 4, factoryCreateSummer 5, factoryCreateAutumn 6, factoryCreateSand 7. Reordering these lines
     * changes what every index returns. The numeric ids passed to Ambiance run 801 to 808 in the
     * same order, so here id equals 801 plus index, but no lookup in this class relies on that
     * relation.
     */
    private void initializeAmbiances() {
        this.ambiances.add(factoryCreateZest());
        this.ambiances.add(factoryCreateDesert());
        this.ambiances.add(factoryCreateStreetArt());
        this.ambiances.add(factoryCreateWinter());
        this.ambiances.add(factoryCreateSpring());
        this.ambiances.add(factoryCreateSummer());
        this.ambiances.add(factoryCreateAutumn());
        // Appended last, at index 7; an ambiance added after this line would take index 8 and
        // become reachable through getAmbianceById.
        this.ambiances.add(factoryCreateSand());
    }

    /**
     * Treats id as a list position and checks only the upper bound. With eight entries, id 3
     * returns the factoryCreateWinter ambiance (numeric id 804), id 8 or id 804 returns null, and
     * a negative id reaches ArrayList.get, which throws IndexOutOfBoundsException, so callers must
     * pass zero or more.
     */
    @Override
    public Ambiance getAmbianceById(int id) {
        // The size test runs before get, so an index at or past the end yields null instead of an
        // exception.
        return (id < this.ambiances.size()) ? this.ambiances.get(id) : null;
    }

    /**
     * Returns the field itself rather than a copy, so a caller that adds, removes or reorders
     * entries changes what getAmbianceById later returns for the same index.
     */
    @Override
    public List<Ambiance> getAllAmbiances() {
        return this.ambiances;
    }

    @Override
    public AmbianceCollectionCategory getCollectionType() {
        // Yields COMPOSITION, since no method in this class reassigns the field after the
        // constructor.
        return this.type;
    }

    @Override
    public String getTitle() {
        // Returns the title resolved in the constructor; resources are not read again here.
        return this.title;
    }

    /**
     * Builds ambiance 801 from two ColorEntity values in six cycles. Each cycle holds c1 in every
     * slot except for at most one c2, and the frame-time list also has six entries, matching the
     * cycle count.
     */
    private Ambiance factoryCreateZest() {
        // Six identical entries of 50; the loop bound alone fixes the list length.
        List<Integer> frameTime = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            frameTime.add(50);
        }

        List<ColorCycle> animations = new ArrayList<>();
        // One scratch list is reused for all six cycles: it is passed to the ColorCycle
        // constructor and then cleared. This reuse yields six distinct cycles only if that
        // constructor keeps its own copy of the entries rather than the list object itself.
        ArrayList<ColorEntity> colorCycle = new ArrayList<>();
        // The same c1 and c2 objects fill many slots, so any change made to one of them later
        // would show in every slot and cycle that holds it.
        ColorEntity c1 = new ColorEntity(0, 255, 0, 0);
        ColorEntity c2 = new ColorEntity(0, 100, 255, 0);

        // Cycle 0 places its single c2 at position 1, counting from 0. The later cycles move it to
        // positions 8, 3 and 6, cycle 4 has none, and cycle 5 puts it at position 2.
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        // Clearing here readies the scratch list for the next nine appends; without it the next
        // cycle would be handed eighteen entries.
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        // No clear after the final cycle, since the scratch list is not used again before the
        // return.
        animations.add(new ColorCycle(colorCycle));

        // 801 is the numeric id handed to Ambiance. The second argument is the localized title and
        // the third is a fixed string key, passed as written.
        return new Ambiance(
                801,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_zest),
                "ambiance_zest",
                animations,
                frameTime
        );
    }

    /**
     * Same layout as factoryCreateZest: six frame times of 50 and six nine-entry cycles whose
     * single c2 sits at the same positions (1, 8, 3, 6, none, 2). Only the two ColorEntity values
     * and the id 802 differ.
     */
    private Ambiance factoryCreateDesert() {
        List<Integer> frameTime = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            frameTime.add(50);
        }

        List<ColorCycle> animations = new ArrayList<>();
        ArrayList<ColorEntity> colorCycle = new ArrayList<>();
        // The c2 here holds the same four numbers as c1 in factoryCreateZest, but it is a separate
        // object created on this call.
        ColorEntity c1 = new ColorEntity(255, 0, 0, 0);
        ColorEntity c2 = new ColorEntity(0, 255, 0, 0);

        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // Cycle 4 holds c1 in all nine slots, matching the cycle at the same index in
        // factoryCreateZest.
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));

        // Id 802, with its title and key; factory output is not cached, so each
        // CompositionCollection gets its own Ambiance objects.
        return new Ambiance(
                802,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_desert),
                "ambiance_desert",
                animations,
                frameTime
        );
    }

    /**
     * Builds ambiance 803 from five ColorEntity values arranged into two cycles with the same
     * nine-entry sequence, paired with a frame-time list of a single entry.
     */
    private Ambiance factoryCreateStreetArt() {
        List<Integer> frameTime = new ArrayList<>();
        // The loop runs once, leaving a one-element list that holds 50.
        for (int i = 0; i < 1; i++) {
            frameTime.add(50);
        }

        List<ColorCycle> animations = new ArrayList<>();
        ArrayList<ColorEntity> colorCycle = new ArrayList<>();
        ColorEntity c1 = new ColorEntity(255, 200, 0, 0);
        ColorEntity c2 = new ColorEntity(255, 100, 0, 0);
        ColorEntity c3 = new ColorEntity(0, 255, 10, 0);
        ColorEntity c4 = new ColorEntity(0, 0, 255, 10);
        ColorEntity c5 = new ColorEntity(255, 0, 100, 0);

        // The sequence used for both cycles is c1, c2, c2, c3, c3, c4, c3, c5, c5: c4 appears
        // once, c3 three times, and c2 and c5 twice each.
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c4);
        colorCycle.add(c3);
        colorCycle.add(c5);
        colorCycle.add(c5);

        animations.add(new ColorCycle(colorCycle));
        // Cleared so the second cycle can be rebuilt with the same nine appends instead of
        // inheriting these.
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c4);
        colorCycle.add(c3);
        colorCycle.add(c5);
        colorCycle.add(c5);

        animations.add(new ColorCycle(colorCycle));

        // Id 803; the third argument is the literal "ambiance_graffiti", which is not formed from
        // the factory name, so anything matching on this key must use that literal.
        return new Ambiance(
                803,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_street_art),
                "ambiance_graffiti",
                animations,
                frameTime
        );
    }

    /**
     * Builds ambiance 804 with 21 cycles and 21 frame times, the longest sequence in this
     * collection. Only the first cycle uses c1; the other twenty mix c2 and c3.
     */
    private Ambiance factoryCreateWinter() {
        List<Integer> frameTime = new ArrayList<>();
        // The index decides each value: 1, 6 and 15 get 200, 9 gets 100, and the other seventeen
        // get 50. The list therefore starts 50, 200, 50, and its entries sum to 17*50 + 3*200 +
        // 100 = 1550.
        for (int i = 0; i < 21; i++) {
            if (i == 1 || i == 6 || i == 15) {
                frameTime.add(200);
            } else if (i == 9) {
                frameTime.add(100);
            } else {
                frameTime.add(50);
            }
        }

        List<ColorCycle> animations = new ArrayList<>();
        ArrayList<ColorEntity> colorCycle = new ArrayList<>();
        ColorEntity c1 = new ColorEntity(0, 0, 0, 100);
        ColorEntity c2 = new ColorEntity(0, 0, 255, 100);
        // The c3 value carries four zeros; it fills most slots of the later cycles.
        ColorEntity c3 = new ColorEntity(0, 0, 0, 0);

        // Cycle 0 is the only one built from c1 and c2, with c2 at positions 1 and 6.
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // From here on each cycle mixes only c2 and c3, with a different arrangement in most
        // cycles.
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // Cycle 11 is c3 in all nine slots; cycle 13 repeats this.
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // The last cycle, index 20, repeats cycle 5 exactly: c2, c2, c3, c3, c3, c2, c3, c3, c2.
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        // No clear before returning; the scratch list still holds the last nine entries and simply
        // goes out of scope.
        return new Ambiance(
                804,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_winter),
                "ambiance_winter",
                animations,
                frameTime
        );
    }

    /**
     * Builds ambiance 805 from sixteen ColorEntity values in 18 cycles, with 18 frame times to
     * match. Unlike the earlier factories, it declares all three lists before the frame-time loop.
     */
    private Ambiance factoryCreateSpring() {
        List<Integer> frameTime = new ArrayList<>();
        List<ColorCycle> animations = new ArrayList<>();
        ArrayList<ColorEntity> colorCycle = new ArrayList<>();

        // Both the first and second branches add 30, so indices 2, 7, 9 and 12 get 30 and the
        // other fourteen get 50. For example, index 7 gets 30 from the second branch and index 8
        // gets 50, for a total of 4*30 + 14*50 = 820.
        for (int i = 0; i < 18; i++) {
            if (i == 2 || i == 9 || i == 12) {
                frameTime.add(30);
            } else if (i == 7) {
                frameTime.add(30);
            } else {
                frameTime.add(50);
            }
        }

        // Sixteen distinct objects, named as they stand. Several of them, such as c1_5, c1_6,
        // c2_1, c2_2, c3_2 and c3_3, appear in only one cycle each.
        ColorEntity c5_0 = new ColorEntity(255, 0, 50, 0);
        ColorEntity c0_5 = new ColorEntity(255, 0, 50, 10);
        ColorEntity c1_0 = new ColorEntity(255, 0, 50, 20);
        ColorEntity c1_1 = new ColorEntity(0, 255, 0, 0);

        ColorEntity c5_1 = new ColorEntity(255, 10, 50, 0);
        ColorEntity c5_6 = new ColorEntity(255, 0, 50, 30);

        ColorEntity c1_5 = new ColorEntity(0, 255, 0, 30);
        ColorEntity c2_0 = new ColorEntity(255, 20, 50, 0);

        ColorEntity c1_6 = new ColorEntity(0, 255, 0, 20);
        ColorEntity c2_5 = new ColorEntity(255, 30, 50, 0);

        ColorEntity c1_3 = new ColorEntity(0, 255, 0, 10);
        ColorEntity c2_2 = new ColorEntity(255, 20, 50, 10);

        ColorEntity c2_1 = new ColorEntity(255, 10, 50, 20);
        ColorEntity c3_1 = new ColorEntity(0, 100, 255, 0);

        ColorEntity c3_2 = new ColorEntity(0, 100, 255, 10);
        ColorEntity c3_3 = new ColorEntity(0, 100, 255, 20);


        // Cycle 0 is c5_0 in all nine slots; the mix of values widens over the following cycles.
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c0_5);
        colorCycle.add(c0_5);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c0_5);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // Cycle 2 is the first to use c1_1, at position 4, and c5_1, at position 7.
        colorCycle.add(c1_0);
        colorCycle.add(c1_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c1_1);
        colorCycle.add(c1_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_1);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c5_6);
        colorCycle.add(c5_6);
        colorCycle.add(c5_0);
        colorCycle.add(c1_1);
        colorCycle.add(c1_1);
        colorCycle.add(c1_5);
        colorCycle.add(c5_0);
        colorCycle.add(c2_0);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1_0);
        colorCycle.add(c1_0);
        colorCycle.add(c1_1);
        colorCycle.add(c1_1);
        colorCycle.add(c1_1);
        colorCycle.add(c1_6);
        colorCycle.add(c1_1);
        colorCycle.add(c2_5);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c0_5);
        colorCycle.add(c0_5);
        colorCycle.add(c5_0);
        colorCycle.add(c1_1);
        colorCycle.add(c1_1);
        colorCycle.add(c1_3);
        colorCycle.add(c5_0);
        colorCycle.add(c2_2);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c1_1);
        colorCycle.add(c1_1);
        colorCycle.add(c1_1);
        colorCycle.add(c1_1);
        colorCycle.add(c1_1);
        colorCycle.add(c2_1);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c0_5);
        colorCycle.add(c1_1);
        colorCycle.add(c1_1);
        colorCycle.add(c1_1);
        colorCycle.add(c1_0);
        colorCycle.add(c5_6);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c1_0);
        colorCycle.add(c5_1);
        colorCycle.add(c1_3);
        colorCycle.add(c5_0);
        colorCycle.add(c5_6);
        colorCycle.add(c1_0);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_6);
        colorCycle.add(c2_0);
        colorCycle.add(c1_0);
        colorCycle.add(c5_0);
        colorCycle.add(c1_0);
        colorCycle.add(c0_5);
        colorCycle.add(c0_5);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // c3_1 first appears here, at position 1 of cycle 10; cycles 11 to 13 hold two or three
        // c3_1 entries each.
        colorCycle.add(c5_0);
        colorCycle.add(c3_1);
        colorCycle.add(c1_0);
        colorCycle.add(c2_5);
        colorCycle.add(c5_6);
        colorCycle.add(c5_0);
        colorCycle.add(c0_5);
        colorCycle.add(c5_0);
        colorCycle.add(c1_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3_1);
        colorCycle.add(c3_1);
        colorCycle.add(c0_5);
        colorCycle.add(c2_0);
        colorCycle.add(c1_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_6);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3_1);
        colorCycle.add(c3_1);
        colorCycle.add(c3_1);
        colorCycle.add(c5_1);
        colorCycle.add(c0_5);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c1_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c5_0);
        colorCycle.add(c3_1);
        colorCycle.add(c3_1);
        colorCycle.add(c3_1);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c0_5);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c3_2);
        colorCycle.add(c3_2);
        colorCycle.add(c3_1);
        colorCycle.add(c0_5);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1_0);
        colorCycle.add(c3_3);
        colorCycle.add(c5_0);
        colorCycle.add(c1_0);
        colorCycle.add(c5_1);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c5_6);
        colorCycle.add(c5_6);
        colorCycle.add(c5_0);
        colorCycle.add(c5_6);
        colorCycle.add(c2_0);
        colorCycle.add(c0_5);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1_0);
        colorCycle.add(c1_0);
        colorCycle.add(c5_0);
        colorCycle.add(c1_0);
        colorCycle.add(c2_5);
        colorCycle.add(c1_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        colorCycle.add(c5_0);
        // The last cycle, index 17, is handed over without a clear, as in the other factories.
        animations.add(new ColorCycle(colorCycle));

        // Id 805, with the title and key for this ambiance.
        return new Ambiance(
                805,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_spring),
                "ambiance_spring",
                animations,
                frameTime
        );
    }

    /**
     * Builds ambiance 806 from just two ColorEntity values across 18 cycles; its frame-time loop
     * is identical to the one in factoryCreateSpring.
     */
    private Ambiance factoryCreateSummer() {
        List<Integer> frameTime = new ArrayList<>();
        List<ColorCycle> animations = new ArrayList<>();
        ArrayList<ColorEntity> colorCycle = new ArrayList<>();

        // Same mapping as in factoryCreateSpring: indices 2, 7, 9 and 12 yield 30 through either
        // branch and the rest yield 50, summing to 820.
        for (int i = 0; i < 18; i++) {
            if (i == 2 || i == 9 || i == 12) {
                frameTime.add(30);
            } else if (i == 7) {
                frameTime.add(30);
            } else {
                frameTime.add(50);
            }
        }

        ColorEntity c1 = new ColorEntity(255, 200, 0, 10);
        ColorEntity c2 = new ColorEntity(0, 0, 255, 20);

        // Cycles 0, 1 and 17 are c1 in all nine slots. The cycles between them place c2 in runs at
        // the start of the sequence, at its end, or at both.
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // Cycle 11 holds the longest single run of c2 in this factory, five slots from position 4
        // to the end.
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // Cycle 15 has the most c2 entries of any cycle here, six in all: a run of four at the
        // start and two at the end.
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));

        // Id 806, with its title and key.
        return new Ambiance(
                806,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_summer),
                "ambiance_summer",
                animations,
                frameTime
        );
    }

    /**
     * Builds ambiance 807 from three ColorEntity values over 18 cycles, using the same 18 frame
     * times as factoryCreateSpring and factoryCreateSummer.
     */
    private Ambiance factoryCreateAutumn() {
        List<Integer> frameTime = new ArrayList<>();
        List<ColorCycle> animations = new ArrayList<>();
        ArrayList<ColorEntity> colorCycle = new ArrayList<>();

        // Indices 2, 7, 9 and 12 get 30 through either branch; the other fourteen get 50.
        for (int i = 0; i < 18; i++) {
            if (i == 2 || i == 9 || i == 12) {
                frameTime.add(30);
            } else if (i == 7) {
                frameTime.add(30);
            } else {
                frameTime.add(50);
            }
        }

        // c3 appears only in the last six cycles, indices 12 to 17; before that the cycles use
        // only c1 and c2.
        ColorEntity c1 = new ColorEntity(255, 0, 0, 0);
        ColorEntity c2 = new ColorEntity(255, 50, 0, 0);
        ColorEntity c3 = new ColorEntity(255, 200, 0, 10);

        // Cycles 0 and 1 are c1 throughout.
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // From cycle 2 to cycle 12, each sequence opens with a run of c2 whose length goes 1, 2,
        // 3, 4, 5, 6, 5, 4, 3, 2, 1. The remaining slots of each cycle are c1, except that cycle
        // 12 also places c3 at position 6.
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // This is the peak of that run, in cycle 7: six c2 entries followed by three c1.
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c3);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        // From here to the end no c2 appears; c3 fills one to three slots, all between positions 4
        // and 7.
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c3);
        colorCycle.add(c3);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));
        colorCycle.clear();

        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c3);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        animations.add(new ColorCycle(colorCycle));

        // Id 807, with its title and key.
        return new Ambiance(
                807,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_autumn),
                "ambiance_autumn",
                animations,
                frameTime
        );
    }

    /**
     * Builds ambiance 808, the smallest in this collection: one frame time of 50 and one cycle.
     */
    private Ambiance factoryCreateSand() {
        List<Integer> frameTime = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            frameTime.add(50);
        }

        List<ColorCycle> animations = new ArrayList<>();
        ArrayList<ColorEntity> colorCycle = new ArrayList<>();
        ColorEntity c1 = new ColorEntity(255, 70, 0, 0);
        // The two values share their first number and differ only in the second.
        ColorEntity c2 = new ColorEntity(255, 150, 0, 0);

        // The nine entries run three c1, three c2, three c1, so the sequence reads the same from
        // either end.
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c2);
        colorCycle.add(c1);
        colorCycle.add(c1);
        colorCycle.add(c1);

        // Only one cycle is built, so the scratch list is never cleared.
        animations.add(new ColorCycle(colorCycle));

        // Id 808 is the last ambiance. It sits at index 7, the highest index getAmbianceById
        // accepts while the list is left unchanged.
        return new Ambiance(
                808,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_sand),
                "ambiance_sand",
                animations,
                frameTime
        );
    }

}
