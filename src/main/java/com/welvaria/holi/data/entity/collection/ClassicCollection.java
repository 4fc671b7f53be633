/*
 * Builds a fixed, in-memory catalogue of seven lighting ambiances for the CLASSIC category and
 * serves it through the AmbianceCollection lookups. The constructor sets the category and resolves
 * the localized title. It then calls initializeAmbiances, which appends the result of each private
 * factory method in a fixed order, and that order is the index that getAmbianceById uses. Each
 * factory fills a list of ColorCycle objects, each built from nine ColorEntity values, plus a list
 * of Integer durations holding one entry per cycle. It then wraps both, with a numeric id, a
 * localized title and a string key, in an Ambiance. The class changes no field after construction,
 * and the getters return the fields exactly as stored.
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
 * Logical Collection of Ambiance
 */
public class ClassicCollection implements AmbianceCollection {

    /**
     * Always CLASSIC; it is assigned once in the constructor and only read afterwards by
     * getCollectionType.
     */
    private AmbianceCollectionCategory type;
    /**
     * Holds the localized title as a String, resolved from a string resource when the collection
     * is constructed. getTitle returns this stored value, so a later change of locale does not
     * change it.
     */
    private String title;
    /**
     * Ordered list of the seven ambiances. getAmbianceById uses the position of each entry, not
     * the id stored inside the Ambiance. getAllAmbiances hands out this same ArrayList instance.
     */
    private List<Ambiance> ambiances;

    /**
     * The steps run in a fixed order. The list has to exist before initializeAmbiances appends to
     * it, otherwise the first add would throw a NullPointerException.
     * SmartLampApplication.getInstance() must already return a usable instance when a
     * ClassicCollection is created, because this title and every factory title are resolved
     * through it.
     */
    public ClassicCollection() {
        type = AmbianceCollectionCategory.CLASSIC;
        // getString reads the resource for the locale in effect at this moment. Each factory below
        // repeats the same lookup for its own ambiance title.
        title = SmartLampApplication.getInstance().getString(R.string.collection_title_classique);
        ambiances = new ArrayList<>();
        // Runs last, so the type, the title and the empty list are all in place before the seven
        // factories run and append their results.
        initializeAmbiances();
    }

    /**
     * Appends one Ambiance per factory call, so after construction the list holds exactly seven
     * entries at indices 0 to 6: Rainbow 0, Butterfly 1, Twist 2, Candy 3, ElLovo 4, Dancing
     * Leaves 5 and Ocean Wave 6. Reordering these calls changes which ambiance each index returns,
     * while the ids 201 to 207 passed to each Ambiance stay with their factories.
     */
    private void initializeAmbiances() {
        ambiances.add(factoryCreateRainbow());
        ambiances.add(factoryCreateButterfly());
        ambiances.add(factoryCreateTwist());
        ambiances.add(factoryCreateCandy());

        // These three are appended after the first four and so sit at indices 4, 5 and 6. The
        // blank line above only separates the two groups visually.
        ambiances.add(factoryCreateElLovo());
        ambiances.add(factoryCreateDancingLeaves());
        ambiances.add(factoryCreateOceanWave());
    }

    /**
     * Looks up by list position: 0 returns the Rainbow ambiance and 6 the Ocean Wave one. Any id
     * of 7 or more fails the size check and yields null, including the Ambiance ids such as 201.
     * Callers therefore have to pass an index, not an Ambiance id, and have to handle a null
     * return.
     */
    @Override
    public Ambiance getAmbianceById(int id) {
        if (id < ambiances.size())
            return ambiances.get(id);
        else
            return null;
    }

    /**
     * Returns the field itself rather than a copy. A caller that adds, removes or reorders entries
     * therefore changes what getAmbianceById returns afterwards.
     */
    @Override
    public List<Ambiance> getAllAmbiances() {
        return ambiances;
    }

    @Override
    public AmbianceCollectionCategory getCollectionType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Roue chromatique
     */
    private Ambiance factoryCreateRainbow() {
        // One duration for each of the twelve cycles built below, each set to 100. Every factory
        // in this class adds exactly as many durations as ColorCycle objects.
        List<Integer> durations = new ArrayList<>();

        for (int i=0; i<12; ++i) {
            durations.add(100);
        }

        // cycles collects the finished ColorCycle objects in the order they are added.
        // subCycleColorEntities is the scratch list that is filled with nine entries for each
        // cycle.
        List<ColorCycle> cycles = new ArrayList<>();
        ArrayList<ColorEntity> subCycleColorEntities = new ArrayList<>();

        // Twelve hues stepping around the color wheel, each given as four integer arguments, with
        // the fourth always 0 in this method. factoryCreateTwist redefines the same twelve values,
        // so changing one hue here leaves Twist unchanged unless it is edited there too.
        ColorEntity red = new ColorEntity(255, 0, 0, 0);
        ColorEntity red_orange = new ColorEntity(255, 100, 0, 0);
        ColorEntity orange = new ColorEntity(255, 200, 0, 0);
        ColorEntity orange_yellow = new ColorEntity(155, 255, 0, 0);
        ColorEntity yellow = new ColorEntity(0, 255, 0, 0);
        ColorEntity yellow_green = new ColorEntity(0, 255, 150, 0);
        ColorEntity green = new ColorEntity(0, 255, 255, 0);
        ColorEntity green_blue = new ColorEntity(0, 150, 255, 0);
        ColorEntity blue = new ColorEntity(0, 0, 255, 0);
        ColorEntity blue_purple = new ColorEntity(150, 0, 255, 0);
        ColorEntity purple = new ColorEntity(255, 0, 255, 0);
        ColorEntity purple_red = new ColorEntity(255, 0, 150, 0);

        // Cycle 0 of twelve. Each cycle holds nine copies of a single hue, so every cycle is one
        // uniform color. Successive cycles walk red, red_orange, orange and on to purple_red, in
        // the order the constants are declared.
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // The scratch list is emptied before each refill so that it again holds nine entries and
        // not eighteen. The same clear-then-fill pattern repeats for each remaining hue.
        subCycleColorEntities.clear();
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // The ids run from 201 to 207 in the same order in which initializeAmbiances adds the
        // factories, so each id minus 201 equals that entry's list index. getAmbianceById still
        // expects the index, for example 0 here and not 201.
        return new Ambiance(201,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_rainbow),
                "ambiance_rainbow",
                cycles, durations);
    }

    /**
     * Papillon
     */
    private Ambiance factoryCreateButterfly() {
        // The loop runs only for i = 0, giving a single duration of 50 for the single cycle built
        // below.
        List<Integer> durations = new ArrayList<>();

        for (int i=0; i<1; ++i) {
            durations.add(50);
        }

        List<ColorCycle> cycles = new ArrayList<>();
        ArrayList<ColorEntity> subCycleColorEntities = new ArrayList<>();

        // Three colors, each with 0 as the fourth argument, placed across the nine slots of the
        // one cycle.
        ColorEntity body = new ColorEntity(0, 255, 50, 0);
        ColorEntity wings = new ColorEntity(0, 50, 255, 0);
        ColorEntity antennae = new ColorEntity(255, 0, 150, 0);

        // Slot 0 is body, slots 1 to 7 are wings and slot 8 is antennae, giving the nine entries
        // that every cycle in this class holds.
        subCycleColorEntities.add(body);
        subCycleColorEntities.add(wings);
        subCycleColorEntities.add(wings);
        subCycleColorEntities.add(wings);
        subCycleColorEntities.add(wings);
        subCycleColorEntities.add(wings);
        subCycleColorEntities.add(wings);
        subCycleColorEntities.add(wings);
        subCycleColorEntities.add(antennae);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // id 202, built from one ColorCycle and one duration, the smallest ambiance in the
        // collection.
        return new Ambiance(202,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_butterfly),
                "ambiance_butterfly",
                cycles, durations);
    }

    /**
     * Bande arc en ciel avec vitesse de défilement constante
     * Exemple sur les variances des sous-cycles
     */
    private Ambiance factoryCreateTwist() {
        // Twelve cycles below, so twelve durations of 100, the same counts and values as the
        // Rainbow factory.
        List<Integer> durations = new ArrayList<>();

        for (int i=0; i<12; ++i) {
            durations.add(100);
        }

        List<ColorCycle> cycles = new ArrayList<>();
        ArrayList<ColorEntity> subCycleColorEntities = new ArrayList<>();

        // Same twelve hue values as factoryCreateRainbow. The pattern described below numbers them
        // 0 (red) to 11 (purple_red).
        ColorEntity red = new ColorEntity(255, 0, 0, 0);
        ColorEntity red_orange = new ColorEntity(255, 100, 0, 0);
        ColorEntity orange = new ColorEntity(255, 200, 0, 0);
        ColorEntity orange_yellow = new ColorEntity(155, 255, 0, 0);
        ColorEntity yellow = new ColorEntity(0, 255, 0, 0);
        ColorEntity yellow_green = new ColorEntity(0, 255, 150, 0);
        ColorEntity green = new ColorEntity(0, 255, 255, 0);
        ColorEntity green_blue = new ColorEntity(0, 150, 255, 0);
        ColorEntity blue = new ColorEntity(0, 0, 255, 0);
        ColorEntity blue_purple = new ColorEntity(150, 0, 255, 0);
        ColorEntity purple = new ColorEntity(255, 0, 255, 0);
        ColorEntity purple_red = new ColorEntity(255, 0, 150, 0);

        // Each cycle has three blocks of three slots holding three consecutive hues, so cycle k
        // uses hues k, k+1 and k+2 counted modulo 12. Cycle 0 is red, red_orange and orange. Each
        // following cycle drops its first hue and takes in the next one at the end, so the band
        // advances by one hue per cycle.
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);

        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);

        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // Cycle 1 holds hues 1, 2 and 3 (red_orange, orange, orange_yellow). The red block of
        // cycle 0 is gone and orange_yellow enters in slots 6 to 8.
        subCycleColorEntities.clear();
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);

        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);

        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);
        subCycleColorEntities.add(orange);

        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);

        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);
        subCycleColorEntities.add(orange_yellow);

        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);

        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);
        subCycleColorEntities.add(yellow);

        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);

        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);
        subCycleColorEntities.add(yellow_green);

        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);

        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);
        subCycleColorEntities.add(green);

        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);

        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);
        subCycleColorEntities.add(green_blue);

        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);

        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);
        subCycleColorEntities.add(blue);

        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);

        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        cycles.add(new ColorCycle(subCycleColorEntities));

        subCycleColorEntities.clear();
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);
        subCycleColorEntities.add(blue_purple);

        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);

        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // Cycle 10 reaches the end of the hue list and wraps: purple (10), purple_red (11), then
        // red (0).
        subCycleColorEntities.clear();
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);
        subCycleColorEntities.add(purple);

        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);

        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // Cycle 11 holds hues 11, 0 and 1. Shifting it by one more hue would give hues 0, 1 and 2,
        // which is cycle 0, so the twelve cycles form a closed loop.
        subCycleColorEntities.clear();
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);
        subCycleColorEntities.add(purple_red);

        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);
        subCycleColorEntities.add(red);

        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        subCycleColorEntities.add(red_orange);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // id 203, with twelve cycles and twelve durations matching the Rainbow ambiance in count
        // and timing.
        return new Ambiance(203,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_twist),
                "ambiance_rainbow_twist",cycles, durations);
    }

    /**
     * Bonbon !
     */
    private Ambiance factoryCreateCandy() {
        // Four cycles below, so four durations of 50.
        List<Integer> durations = new ArrayList<>();

        for (int i=0; i<4; ++i) {
            durations.add(50);
        }

        List<ColorCycle> cycles = new ArrayList<>();
        ArrayList<ColorEntity> subCycleColorEntities = new ArrayList<>();

        // Four base colors whose fourth argument is either 255 or 155, unlike the 0 used in the
        // rainbow factories.
        ColorEntity mint = new ColorEntity(44, 197, 88, 255);
        ColorEntity lemon = new ColorEntity(218, 210, 38, 155);
        ColorEntity sky = new ColorEntity(37, 177, 220, 255);
        ColorEntity bubblegum = new ColorEntity(193, 52, 188, 155);

        // Each _alpha variant repeats the first three arguments of its base color and swaps the
        // fourth between 255 and 155: mint 255 becomes 155, while lemon 155 becomes 255. The
        // suffix alone does not tell which of the two values an entity carries, so read the fourth
        // argument.
        ColorEntity sky_alpha = new ColorEntity(37, 177, 220, 155);
        ColorEntity lemon_alpha = new ColorEntity(218, 210, 38, 255);
        ColorEntity mint_alpha = new ColorEntity(44, 197, 88, 155);
        ColorEntity bubblegum_alpha = new ColorEntity(193, 52, 188, 255);

        // One orange in three variants that differ only in the fourth argument: 0, 155 and 255.
        ColorEntity orange_candy = new ColorEntity(255, 84, 0, 0);
        ColorEntity orange_candy_alpha = new ColorEntity(255, 84, 0, 155);
        ColorEntity orange_candy_alpha2 = new ColorEntity(255, 84, 0, 255);

        // Unlike the other factories, each Candy cycle mixes several colors in an irregular order
        // rather than in repeated blocks. Each cycle still holds nine entries.
        subCycleColorEntities.add(mint);
        subCycleColorEntities.add(lemon);
        subCycleColorEntities.add(lemon);
        subCycleColorEntities.add(sky);
        subCycleColorEntities.add(bubblegum);
        subCycleColorEntities.add(sky_alpha);
        subCycleColorEntities.add(lemon);
        subCycleColorEntities.add(lemon_alpha);
        subCycleColorEntities.add(mint_alpha);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // Cycle 1 is built mostly on sky_alpha, which fills slots 0, 2, 6 and 8, with orange_candy
        // in slot 7.
        subCycleColorEntities.clear();
        subCycleColorEntities.add(sky_alpha);
        subCycleColorEntities.add(bubblegum_alpha);
        subCycleColorEntities.add(sky_alpha);
        subCycleColorEntities.add(lemon_alpha);
        subCycleColorEntities.add(lemon);
        subCycleColorEntities.add(mint_alpha);
        subCycleColorEntities.add(sky_alpha);
        subCycleColorEntities.add(orange_candy);
        subCycleColorEntities.add(sky_alpha);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // Cycle 2 is mostly mint_alpha, with mint in slot 0 and the two orange variants in slots 2
        // and 5.
        subCycleColorEntities.clear();
        subCycleColorEntities.add(mint);
        subCycleColorEntities.add(mint_alpha);
        subCycleColorEntities.add(orange_candy_alpha);
        subCycleColorEntities.add(mint_alpha);
        subCycleColorEntities.add(mint_alpha);
        subCycleColorEntities.add(orange_candy_alpha2);
        subCycleColorEntities.add(mint_alpha);
        subCycleColorEntities.add(mint_alpha);
        subCycleColorEntities.add(mint_alpha);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // Cycle 3 begins and ends with bubblegum and places orange_candy in slots 1 and 7.
        subCycleColorEntities.clear();
        subCycleColorEntities.add(bubblegum);
        subCycleColorEntities.add(orange_candy);
        subCycleColorEntities.add(mint_alpha);
        subCycleColorEntities.add(orange_candy_alpha2);
        subCycleColorEntities.add(sky_alpha);
        subCycleColorEntities.add(lemon);
        subCycleColorEntities.add(bubblegum_alpha);
        subCycleColorEntities.add(orange_candy);
        subCycleColorEntities.add(bubblegum);
        cycles.add(new ColorCycle(subCycleColorEntities));

        // id 204, the fourth entry added and so list index 3.
        return new Ambiance(204,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_candy),
                "ambiance_candy",
                cycles, durations);
    }

    /**
     * Cape du Taureau
     */
    private Ambiance factoryCreateElLovo() {
        // Duration and cycle lists are declared together here, and the loop below gives one
        // duration to each of the ten cycles.
        List<Integer> durations = new ArrayList<>();
        List<ColorCycle> cycles = new ArrayList<>();

        ArrayList<ColorEntity> subCycle = new ArrayList<>();

        // Ten durations of 50, one for each of the ten cycles below.
        for (int i=0; i<10; ++i) {
            durations.add(50);
        }

        // Two reds: lineLow has a lower first argument (200) and a nonzero fourth argument (100),
        // while line has 255 and 0.
        ColorEntity lineLow = new ColorEntity(200, 0, 0, 100);
        ColorEntity line = new ColorEntity(255, 0, 0, 0);

        // Two lineLow slots start at the ends (slots 0 and 8) and step one slot inward per cycle:
        // 1 and 7, then 2 and 6, then 3 and 5. They meet at slot 4 in cycles 4 and 5 and then step
        // back out in mirror order, reaching 0 and 8 again at cycle 9.
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        cycles.add(new ColorCycle(subCycle));

        // Cycle 1 places lineLow at slots 1 and 7, one step in from each end.
        subCycle.clear();
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        cycles.add(new ColorCycle(subCycle));

        // Cycles 4 and 5 are identical, each with a single lineLow at the centre slot 4, so the
        // meeting point lasts two cycles.
        subCycle.clear();
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        subCycle.add(line);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(lineLow);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(line);
        subCycle.add(lineLow);
        cycles.add(new ColorCycle(subCycle));

        // id 205. Cycle k equals cycle 9 - k (0 and 9, 1 and 8, and so on), so the sequence ends
        // with the same layout it started with.
        return new Ambiance(205,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_el_lovo),
                "ambiance_red_shaders",
                cycles, durations);
    }

    /**
     * Dancing Leaves
     */
    private Ambiance factoryCreateDancingLeaves() {
        // Ten durations of 50, the same timing as factoryCreateElLovo.
        List<Integer> durations = new ArrayList<>();

        for (int i=0; i<10; ++i) {
            durations.add(50);
        }

        List<ColorCycle> cycles = new ArrayList<>();
        ArrayList<ColorEntity> subCycle = new ArrayList<>();

        // Same structure as factoryCreateElLovo with green in place of red: greenLow uses 200 and
        // 100 where green uses 255 and 0.
        ColorEntity greenLow = new ColorEntity(0, 200, 0, 100);
        ColorEntity green = new ColorEntity(0, 255, 0, 0);

        // The greenLow pair moves from slots 0 and 8 toward the centre over cycles 0 to 3, sits at
        // slot 4 for cycles 4 and 5, and then returns outward to 0 and 8 by cycle 9. This layout
        // is written out separately from the ElLovo one, so editing one leaves the other
        // unchanged.
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        cycles.add(new ColorCycle(subCycle));

        // Cycles 4 and 5 both mark only slot 4 with greenLow.
        subCycle.clear();
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        subCycle.add(green);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(greenLow);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(green);
        subCycle.add(greenLow);
        cycles.add(new ColorCycle(subCycle));

        // id 206. As with ElLovo, cycle k equals cycle 9 - k.
        return new Ambiance(206,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_dancing_leaves),
                "ambiance_green_shaders",
                cycles, durations);
    }

    /**
     * Ocean Wave
     */
    private Ambiance factoryCreateOceanWave() {
        // Thirty durations for the thirty cycles below. Unlike the other factories, these
        // durations are not all the same value.
        List<Integer> durations = new ArrayList<>();
        List<ColorCycle> cycles = new ArrayList<>();
        ArrayList<ColorEntity> subCycle = new ArrayList<>();

        // i = 0 gets 300, i = 10 gets 200, i = 11 and i = 20 get 100, and the other 26 positions
        // get 50, for a total of 300 + 200 + 100 + 100 + 26 × 50 = 2000. Positions 0 and 10 match
        // the two all-deepBlue cycles, while 11 and 20 match the cycles that show clearBlue in a
        // single edge slot.
        for (int i=0; i<30; ++i) {
            if (i==0) {
                durations.add(300);
            } else if (i==10) {
                durations.add(200);
            } else if (i==11 || i==20){
                durations.add(100);
            } else {
                durations.add(50);
            }
        }

        // Two blues, both with 0 as the fourth argument. Every cycle below uses only these two.
        ColorEntity deepBlue = new ColorEntity(0, 0, 255, 0);
        ColorEntity clearBlue = new ColorEntity(0, 200, 200,0);

        // Cycle 0 is deepBlue in all nine slots. Its duration of 300 is the longest in the list.
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        // Cycles 1 to 4 widen a clearBlue region outward from the centre slot 4: slot 4 only, then
        // slots 3 to 5, 2 to 6 and 1 to 7.
        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        // Cycle 5 is clearBlue in every slot. Cycles 6 to 9 then widen a deepBlue region from the
        // centre in the same steps: slot 4, then 3 to 5, 2 to 6 and 1 to 7.
        subCycle.clear();
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        cycles.add(new ColorCycle(subCycle));

        // Cycle 10 is all deepBlue again and takes the second-longest duration, 200.
        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        // Cycles 11 to 20 move a clearBlue mark left to right: slot 0 alone, then pairs 0-1, 1-2
        // and so on up to 7-8, and finally slot 8 alone at cycle 20. The two single-slot edge
        // cycles, 11 and 20, get duration 100.
        subCycle.clear();
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        cycles.add(new ColorCycle(subCycle));

        // Cycles 21 to 29 move the clearBlue pair back right to left: 7-8, 6-7 and so on down to
        // 0-1, ending with slot 0 alone.
        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(deepBlue);
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        subCycle.clear();
        subCycle.add(clearBlue);
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        // Cycle 29, the last, repeats the layout of cycle 11 with clearBlue only in slot 0, but
        // keeps duration 50, because only positions 11 and 20 were given 100.
        subCycle.clear();
        subCycle.add(clearBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        subCycle.add(deepBlue);
        cycles.add(new ColorCycle(subCycle));

        // id 207, the last entry added by initializeAmbiances and so at list index 6, the highest
        // index for which getAmbianceById returns a value.
        return new Ambiance(207,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_ocean_wave),
                "ambiance_blue_shaders",
                cycles, durations);
    }
}
