/*
 * Builds five fixed lighting ambiances once, at construction, and serves them by list position, as
 * a whole list, with a category and a localized title. The constructor sets the HAVE_FUN category,
 * reads the title from the application singleton's string resources, then calls
 * initializeAmbiances. That method appends the result of five private factory methods in a fixed
 * order. Each factory fills a list of ColorCycle frames from nine-entry ColorEntity lists and a
 * parallel list of durations with one entry per frame, then wraps them in an Ambiance with a
 * numeric id, a localized name and a string key. After construction, this class's own code never
 * changes the list.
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
 * This class represent an ambiance collection composed of party ambiance.
 * @see Ambiance
 */
public class HaveFunCollection implements AmbianceCollection {

    /**
     * Always HAVE_FUN for this class; set once in the constructor.
     */
    private final AmbianceCollectionCategory type;
    private final String title;
    /**
     * The order of this list fixes the positions used by getAmbianceById: index 0 holds Strobo
     * (301) and index 4 holds Disco (305).
     */
    private final List<Ambiance> ambiances;

    public HaveFunCollection() {
        this.type = AmbianceCollectionCategory.HAVE_FUN;
        // SmartLampApplication.getInstance() must return a live instance before this constructor
        // runs; every factory method below needs it too. The title is resolved once and kept in a
        // final field, so it keeps the text resolved at construction.
        this.title = SmartLampApplication.getInstance().getString(R.string.collection_title_festif);
        this.ambiances = new ArrayList<>();
        // Must run after the list is created on the line above; calling it earlier would add to a
        // null field.
        initializeAmbiances();
    }

    /**
     * Initialize the ambiance in this collection
     * The id of each ambiance of this collection is noted beside its factory call
     */
    private void initializeAmbiances() {
        // The add order sets each position, and each numeric id equals its position plus 301:
        // Strobo is at 0 (301), Rythm at 1, Holi Festival at 2, Party With Friends at 3 and Disco
        // at 4 (305).
        ambiances.add(factoryCreateStrobo());               //301
        ambiances.add(factoryCreateRythm());                //302
        ambiances.add(factoryCreateHoliFestival());         //303
        ambiances.add(factoryCreatePartyWithFriends());    //304
        ambiances.add(factoryCreateDisco());                //305
    }

    /**
     * Get the ambiance by its position inside of this collection
     *
     * @param id the id of the ambiance to get in this collection
     * @return the ambiance found or null if there is more cell than ambiance in the list
     */
    @Override
    public Ambiance getAmbianceById(int id) {
        // Looks up by list position, not by the 301–305 ids. For example, getAmbianceById(0)
        // returns Strobo, while getAmbianceById(301) fails 301 < 5 and returns null. The check
        // bounds only the top, so a negative value reaches ArrayList.get, which throws
        // IndexOutOfBoundsException.
        if (id < ambiances.size()) {
            return ambiances.get(id);
        }

        return null;
    }

    /**
     * Get all the ambiances embedded in this collection
     *
     * @return all the ambiances in this collection
     */
    @Override
    public List<Ambiance> getAllAmbiances() {
        // Returns the field itself, not a copy, so any change a caller makes to this list shows in
        // later calls, including the positions getAmbianceById sees.
        return ambiances;
    }

    /**
     * Get the type of this collection
     *
     * @return the type of this collection
     */
    @Override
    public AmbianceCollectionCategory getCollectionType() {
        return type;
    }

    /**
     * Get the title of this collection
     *
     * @return the title of the collection
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Creates the Strobo ambiance
     *
     * @return The Strobo ambiance
     */
    private Ambiance factoryCreateStrobo(){
        // Both strobe frames get this same value; how it is turned into time depends on how
        // Ambiance uses its duration list.
        int strobo_period=5;             //Period for 2-color strobo

        //Set time duration for each frames
        List<Integer> timeDuration=new ArrayList<>();
        // Adds exactly two entries, one per frame, matching the two cycles built below.
        for(int i=0;i<2;i++)  //UP AND DOWN strobo frames
            timeDuration.add(strobo_period);

        List<ColorCycle> cycles = new ArrayList<>();
        // A working buffer shared by both frames: it is filled, turned into a ColorCycle, and
        // cleared only after that cycle has been built. Every frame built in this file holds nine
        // entries.
        ArrayList<ColorEntity> colors = new ArrayList<>();

        ColorEntity color1 = new ColorEntity(255, 255, 255, 255);
        ColorEntity color2 = new ColorEntity(0, 0, 0, 0);



        // The first frame is nine copies of color1 and the second is nine copies of color2;
        // cycling between the two gives the two-state flash.
        for (int i = 0; i < 9; ++i) {
            colors.add(color1);
        }
        cycles.add(new ColorCycle(colors));
        // The buffer is emptied so the second frame starts from zero entries rather than 9 + 9 =
        // 18.
        colors.clear();

        for (int i = 0; i < 9; ++i) {
            colors.add(color2);
        }
        cycles.add(new ColorCycle(colors));

        // id 301, key "ambiance_strobo"; cycles and timeDuration both hold two entries.
        return new Ambiance(301, SmartLampApplication.getInstance().getString(R.string.ambiance_title_strobo),"ambiance_strobo", cycles, timeDuration); }

    /**
     * Creates the Rythm ambiance
     *
     * @return The Rythm ambiance
     */
    private Ambiance factoryCreateRythm(){
            //Set time duration for each frames
        List<Integer> timeDuration=new ArrayList<>();

        // 15 entries of 50, one for each of the 15 frames below. Adding or removing a frame means
        // changing this count too.
        for(int i=0;i<15;i++) timeDuration.add(50);  //Each Frames Period

        List<ColorCycle> cycles = new ArrayList<>();
        ArrayList<ColorEntity> colors = new ArrayList<>();

        ColorEntity pink = new ColorEntity(238, 18, 215, 100);
        // Only pink and turquoise are ever lit in this ambiance.
        ColorEntity turquoise = new ColorEntity(12, 245, 201, 55);

        // This off is built as (0, 0, 0, 55), unlike the (0, 0, 0, 0) off used in Holi Festival
        // and Party With Friends, so frames copied between factories will not match exactly.
        ColorEntity off = new ColorEntity(0, 0, 0, 55);

        //Frame 1
        colors.add(pink);
        // Each frame is written as runs that add up to nine entries. For example, frame 1 is pink
        // followed by 8 off, so 1 + 8 = 9.
        for(int i=0;i<8;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 2
        for(int i=0;i<9;i++)
        {colors.add(off);}
        // Frames 2, 6, 7, 12 and 14 leave all nine entries off for that step.
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 3
        for(int i=0;i<5;i++)
        {colors.add(off);}
        colors.add(pink);
        for(int i=0;i<3;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 4
        colors.add(off);
        colors.add(pink);
        for(int i=0;i<7;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 5
        colors.add(off);
        colors.add(off);
        // Frame 5 is off, off, turquoise, four off, turquoise, off, which puts turquoise at slots
        // 2 and 7 (2 + 1 + 4 + 1 + 1 = 9).
        colors.add(turquoise);
        for(int i=0;i<4;i++)
        {colors.add(off);}
        colors.add(turquoise);
        colors.add(off);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 6
        for(int i=0;i<9;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 7
        for(int i=0;i<9;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 8
        for(int i=0;i<4;i++)
        {colors.add(off);}
        colors.add(turquoise);
        for(int i=0;i<4;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 9
        colors.add(turquoise);
        for(int i=0;i<2;i++)
        {colors.add(off);}
        colors.add(turquoise);
        for(int i=0;i<4;i++)
        {colors.add(off);}
        // Frame 9 is the only frame that lights both colors: turquoise at slots 0 and 3, and pink
        // at slot 8.
        colors.add(pink);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 10
        for(int i=0;i<4;i++)
        {colors.add(off);}
        colors.add(pink);
        for(int i=0;i<4;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 11
        for(int i=0;i<2;i++)
        {colors.add(off);}
        colors.add(pink);
        for(int i=0;i<4;i++)
        {colors.add(off);}
        colors.add(pink);
        colors.add(off);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 12
        for(int i=0;i<9;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 13
        colors.add(off);
        colors.add(turquoise);
        for(int i=0;i<4;i++)
        {colors.add(off);}
        colors.add(turquoise);
        colors.add(off);
        colors.add(off);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 14
        for(int i=0;i<9;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 15
        for(int i=0;i<3;i++)
        {colors.add(off);}
        colors.add(pink);
        for(int i=0;i<5;i++)
        {colors.add(off);}
        // The last frame has no clear after it, because the buffer is not used again in this
        // method.
        cycles.add(new ColorCycle(colors));

        // id 302, key "ambiance_rythm"; cycles and timeDuration both hold 15 entries.
        return new Ambiance(302, SmartLampApplication.getInstance().getString(R.string.ambiance_title_rhythm),"ambiance_rythm", cycles, timeDuration);  }

    /**
     * Creates the Holi Festival ambiance
     *
     * @return The Holi Festival ambiance
     */
    private Ambiance factoryCreateHoliFestival(){
        List<Integer> timeDuration=new ArrayList<>();

        // 16 entries of 100, matching the 16 frames built below.
        for(int i=0;i<16;i++) timeDuration.add(100);

        List<ColorCycle> cycles = new ArrayList<>();
        ArrayList<ColorEntity> colors = new ArrayList<>();

        ColorEntity yellow = new ColorEntity(223, 242, 12, 55);
        // This off is (0, 0, 0, 0); the seven named hues above and below share 55 as their fourth
        // value.
        ColorEntity off = new ColorEntity(0, 0, 0, 0);
        ColorEntity blue = new ColorEntity(12, 169, 242, 55);
        ColorEntity pink = new ColorEntity(228, 12, 242, 55);
        ColorEntity green = new ColorEntity(12, 242, 72, 55);
        ColorEntity red = new ColorEntity(242, 12, 12, 55);
        ColorEntity purple = new ColorEntity(110, 12, 242, 55);
        ColorEntity orange = new ColorEntity(255, 78, 0, 55);
        //Unused color
        new ColorEntity(0, 0, 255, 0);

        //Frame 1
        colors.add(yellow);
        for(int i=0;i<8;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 2
        colors.add(off);
        // Frame 2 is written slot by slot: blue at slot 2, pink at 4, green at 7 and red at 8,
        // with the other five slots off.
        colors.add(off);
        colors.add(blue);
        colors.add(off);
        colors.add(pink);
        colors.add(off);
        colors.add(off);
        colors.add(green);
        colors.add(red);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 3
        colors.add(off);
        colors.add(green);
        colors.add(off);
        colors.add(off);
        colors.add(yellow);
        colors.add(off);
        colors.add(purple);
        colors.add(off);
        colors.add(blue);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 4
        colors.add(red);
        for(int i=0;i<8;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 5
        for(int i=0;i<3;i++)
        {colors.add(off);}
        // Frame 5 lights slots 3 and 5 red and slot 7 orange, after three leading off entries.
        colors.add(red);
        colors.add(off);
        colors.add(red);
        colors.add(off);
        colors.add(orange);
        colors.add(off);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 6
        colors.add(off);
        colors.add(blue);
        colors.add(off);
        colors.add(green);
        for(int i=0;i<5;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 7
        colors.add(blue);
        colors.add(off);
        colors.add(orange);
        for(int i=0;i<3;i++)
        {colors.add(off);}
        colors.add(green);
        colors.add(blue);
        colors.add(off);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 8
        for(int i=0;i<4;i++)
        {colors.add(off);}
        colors.add(purple);
        for(int i=0;i<3;i++)
        {colors.add(off);}
        colors.add(green);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 9
        for(int i=0;i<6;i++)
        {colors.add(off);}
        colors.add(yellow);
        colors.add(orange);
        colors.add(off);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 10
        for(int i=0;i<3;i++)
        {colors.add(off);}
        colors.add(yellow);
        colors.add(blue);
        colors.add(green);
        for(int i=0;i<3;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 11
        colors.add(off);
        colors.add(purple);
        colors.add(red);
        for(int i=0;i<5;i++)
        {colors.add(off);}
        colors.add(yellow);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 12
        for(int i=0;i<5;i++)
        {colors.add(off);}
        colors.add(orange);
        for(int i=0;i<3;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 13
        for(int i=0;i<2;i++)
        {colors.add(off);}
        colors.add(green);
        for(int i=0;i<5;i++)
        {colors.add(off);}
        colors.add(purple);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 14
        for(int i=0;i<6;i++)
        {colors.add(off);}
        colors.add(blue);
        for(int i=0;i<2;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 15
        colors.add(off);
        colors.add(blue);
        // This loop runs once, so frame 15 has blue at slot 1, red at slot 3 and green at slot 4.
        for(int i=0;i<1;i++)
        {colors.add(off);}
        colors.add(red);
        colors.add(green);
        for(int i=0;i<4;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 16
        colors.add(red);
        for(int i=0;i<6;i++)
        {colors.add(off);}
        colors.add(green);
        colors.add(off);
        cycles.add(new ColorCycle(colors));

        // id 303, key "ambiance_holifestival"; cycles and timeDuration both hold 16 entries.
        return new Ambiance(303, SmartLampApplication.getInstance().getString(R.string.ambiance_title_holi_festival),"ambiance_holifestival", cycles, timeDuration);  }

    /**
     * Creates the Party With Friends ambiance
     *
     * @return The Party With Friends ambiance
     */
    private Ambiance factoryCreatePartyWithFriends() {
        List<Integer> timeDuration=new ArrayList<>();
        // 21 entries, one per frame. Indices 0–9 (frames 1–10) get 50 and indices 10–20 (frames
        // 11–21) get 30. For example, i = 9 adds 50 and i = 10 adds 30.
        for(int i=0;i<21;i++){
            if (i<10) timeDuration.add(50);
            else  timeDuration.add(30);
        }

        List<ColorCycle> cycles = new ArrayList<>();
        ArrayList<ColorEntity> colors = new ArrayList<>();

        ColorEntity off = new ColorEntity(0, 0, 0, 0);
        // Eleven hues plus off; each frame lights a single hue in exactly three slots.
        ColorEntity red = new ColorEntity(255, 0, 0, 55);
        ColorEntity rose = new ColorEntity(255, 0, 144, 55);
        ColorEntity pink = new ColorEntity(246, 0, 255, 55);
        ColorEntity violet = new ColorEntity(90, 0, 255, 55);
        ColorEntity blue = new ColorEntity(0, 42, 255, 55);
        ColorEntity light_blue = new ColorEntity(0, 216, 255, 55);
        ColorEntity water = new ColorEntity(0, 255, 156, 55);
        ColorEntity green = new ColorEntity(42, 255, 0, 55);
        ColorEntity light_green = new ColorEntity(198, 255, 0, 55);
        ColorEntity yellow = new ColorEntity(255, 180, 0, 55);
        ColorEntity orange = new ColorEntity(255, 96, 0, 55);

        //Frame 1
        colors.add(red);
        colors.add(red);
        colors.add(red);
        // In frames 1–10, a block of three lit slots moves two slots per frame and wraps past slot
        // 8: frame 1 uses slots 0–2, frame 2 uses 2–4, frame 4 uses 6–8, and frame 5 wraps to 8,
        // 0, 1.
        for(int i=0;i<6;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 2
        for(int i=0;i<2;i++)
        {colors.add(off);}
        colors.add(rose);
        colors.add(rose);
        colors.add(rose);
        for(int i=0;i<4;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 3
        for(int i=0;i<4;i++)
        {colors.add(off);}
        colors.add(pink);
        colors.add(pink);
        colors.add(pink);
        for(int i=0;i<2;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 4
        for(int i=0;i<6;i++)
        {colors.add(off);}
        colors.add(violet);
        colors.add(violet);
        colors.add(violet);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 5
        colors.add(blue);
        colors.add(blue);
        for(int i=0;i<6;i++)
        {colors.add(off);}
        // Blue at slot 8 completes the wrapped block of frame 5 (slots 8, 0, 1), which is why the
        // run of off entries sits between the blue entries.
        colors.add(blue);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 6
        colors.add(off);
        colors.add(light_blue);
        colors.add(light_blue);
        colors.add(light_blue);
        for(int i=0;i<5;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 7
        for(int i=0;i<3;i++)
        {colors.add(off);}
        colors.add(water);
        colors.add(water);
        colors.add(water);
        for(int i=0;i<3;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 8
        for(int i=0;i<5;i++)
        {colors.add(off);}
        colors.add(green);
        colors.add(green);
        colors.add(green);
        colors.add(off);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 9
        colors.add(light_green);
        for(int i=0;i<6;i++)
        {colors.add(off);}
        // Frame 9 wraps the same way, lighting slots 7, 8 and 0 in light_green.
        colors.add(light_green);
        colors.add(light_green);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 10
        colors.add(yellow);
        colors.add(yellow);
        colors.add(yellow);
        for(int i=0;i<6;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 11
        for(int i=0;i<2;i++)
        {colors.add(off);}
        // Frame 11 is the only frame that appears once, with orange at slots 2–4. From frame 12
        // on, the frames repeat frames 10 down to 1: 12 equals 10, 13 equals 9, and 21 equals 1,
        // all at the shorter duration of 30.
        colors.add(orange);
        colors.add(orange);
        colors.add(orange);
        for(int i=0;i<4;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 12
        colors.add(yellow);
        colors.add(yellow);
        colors.add(yellow);
        for(int i=0;i<6;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 13
        colors.add(light_green);
        for(int i=0;i<6;i++)
        {colors.add(off);}
        colors.add(light_green);
        colors.add(light_green);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 14
        for(int i=0;i<5;i++)
        {colors.add(off);}
        colors.add(green);
        colors.add(green);
        colors.add(green);
        colors.add(off);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 15
        for(int i=0;i<3;i++)
        {colors.add(off);}
        colors.add(water);
        colors.add(water);
        colors.add(water);
        for(int i=0;i<3;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 16
        colors.add(off);
        colors.add(light_blue);
        colors.add(light_blue);
        colors.add(light_blue);
        for(int i=0;i<5;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 17
        colors.add(blue);
        colors.add(blue);
        for(int i=0;i<6;i++)
        {colors.add(off);}
        colors.add(blue);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 18
        for(int i=0;i<6;i++)
        {colors.add(off);}
        colors.add(violet);
        colors.add(violet);
        colors.add(violet);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 19
        for(int i=0;i<4;i++)
        {colors.add(off);}
        colors.add(pink);
        colors.add(pink);
        colors.add(pink);
        for(int i=0;i<2;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 20
        for(int i=0;i<2;i++)
        {colors.add(off);}
        colors.add(rose);
        colors.add(rose);
        colors.add(rose);
        for(int i=0;i<4;i++)
        {colors.add(off);}
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 21
        colors.add(red);
        colors.add(red);
        colors.add(red);
        for(int i=0;i<6;i++)
        {colors.add(off);}
        // Frame 21 matches frame 1, so looping from the end back to the start shows the same
        // pattern twice in a row.
        cycles.add(new ColorCycle(colors));

        // id 304, key "ambiance_party_with_friends"; cycles and timeDuration both hold 21 entries.
        return new Ambiance(304, SmartLampApplication.getInstance().getString(R.string.ambiance_title_party_with_friends),"ambiance_party_with_friends", cycles, timeDuration);
    }

    /**
     * Creates the Disco ambiance
     *
     * @return The Disco ambiance
     */
    private Ambiance factoryCreateDisco(){
        List<Integer> timeDuration=new ArrayList<>();

        List<ColorCycle> cycles = new ArrayList<>();
        ArrayList<ColorEntity> colors = new ArrayList<>();

        // Four entries of 50, one per frame. Filling this list after declaring the other lists has
        // no effect, because the lists are independent.
        for(int i=0;i<4;i++) timeDuration.add(50);

        // Twelve colors, three used per frame; all of them have 0 as their fourth value.
        ColorEntity red = new ColorEntity(255, 0, 0, 0);
        ColorEntity green = new ColorEntity(0, 255, 0, 0);
        ColorEntity blue = new ColorEntity(0, 0, 255, 0);

        ColorEntity orange = new ColorEntity(255, 100, 0, 0);
        ColorEntity jade = new ColorEntity(0, 255, 150, 0);
        ColorEntity purple = new ColorEntity(150, 0, 255, 0);

        ColorEntity yellow = new ColorEntity(255, 200, 0, 0);
        ColorEntity blue_turquoise = new ColorEntity(0, 255, 255, 0);
        ColorEntity pink = new ColorEntity(255, 0, 255, 0);

        ColorEntity green_lime = new ColorEntity(155, 255, 0, 0);
        ColorEntity blue_night = new ColorEntity(0, 150, 255, 0);
        ColorEntity rose = new ColorEntity(255, 0, 150, 0);

        //Frame 1
        colors.add(red);
        // Each frame splits the nine slots into three blocks of three: slots 0–2, 3–5 and 6–8 each
        // take one color, for example red, green and blue in frame 1.
        colors.add(red);
        colors.add(red);
        colors.add(green);
        colors.add(green);
        colors.add(green);
        colors.add(blue);
        colors.add(blue);
        colors.add(blue);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 2
        colors.add(orange);
        colors.add(orange);
        colors.add(orange);
        colors.add(jade);
        colors.add(jade);
        colors.add(jade);
        colors.add(purple);
        colors.add(purple);
        colors.add(purple);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 3
        colors.add(yellow);
        colors.add(yellow);
        colors.add(yellow);
        colors.add(blue_turquoise);
        colors.add(blue_turquoise);
        colors.add(blue_turquoise);
        colors.add(pink);
        colors.add(pink);
        colors.add(pink);
        cycles.add(new ColorCycle(colors));
        colors.clear();

        //Frame 4

        colors.add(green_lime);
        colors.add(green_lime);
        colors.add(green_lime);
        colors.add(blue_night);
        colors.add(blue_night);
        colors.add(blue_night);
        colors.add(rose);
        colors.add(rose);
        colors.add(rose);
        // Last frame; no clear is needed because the buffer is not used again.
        cycles.add(new ColorCycle(colors));


        // id 305, key "ambiance_random"; cycles and timeDuration both hold four entries.
        return new Ambiance(305, SmartLampApplication.getInstance().getString(R.string.ambiance_title_disco),"ambiance_random", cycles, timeDuration);  }
}
