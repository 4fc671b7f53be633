/*
 * Builds a fixed, in-memory set of seven ambiances and serves them through the AmbianceCollection
 * lookups. The constructor calls seven private factory methods in a set order. Each factory fills
 * a list of display timings and a list of ColorCycle objects with one timing per cycle, matched by
 * position, and wraps both in a new Ambiance. That Ambiance gets a numeric id from 401 to 407 and
 * a title read from string resources. The resulting list is the only mutable state, and
 * getAmbianceById indexes it by list position rather than by those numeric ids. Both the title
 * field and every factory call SmartLampApplication.getInstance(), so that call must return a
 * usable object at the moment a MoodCollection is constructed.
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
 * Serves the MOOD category of AmbianceCollection. Every factory call creates new ColorEntity,
 * ColorCycle and Ambiance objects, so two MoodCollection instances never share any of them.
 */
public class MoodCollection implements AmbianceCollection {

    /**
     * Set once to MOOD and never reassigned; getCollectionType returns it unchanged.
     */
    private AmbianceCollectionCategory type = AmbianceCollectionCategory.MOOD;
    /**
     * Resolved once, as a field initializer that runs before the constructor body, so the title is
     * already set when initializeAmbiances runs. A change to the resource value after construction
     * is not seen by getTitle.
     */
    private String title = SmartLampApplication.getInstance().getString(R.string.collection_title_mood);

    /**
     * Filled only by initializeAmbiances. A position in this list is the id that getAmbianceById
     * accepts, so index 0 holds the ambiance numbered 401 and index 6 the one numbered 407.
     */
    private List<Ambiance> ambiances = new ArrayList<>();


    public MoodCollection() {
        // Building eagerly means all seven ambiances, with every cycle and timing list, exist once
        // the constructor returns, so getAllAmbiances never sees a partly filled list after
        // construction.
        initializeAmbiances();
    }

    private void initializeAmbiances() {
        // The order of these seven calls fixes the lookup indexes: Relaxation 0, Inspiration 1,
        // Meditation 2, Candles 3, GoodMorning 4, Mmm 5, Celebration 6. Moving or removing a call
        // shifts every later index, while the numeric id each factory passes to its Ambiance stays
        // the same.
        ambiances.add(factoryCreateRelaxation());
        ambiances.add(factoryCreateInspiration());

        ambiances.add(factoryCreateMeditation());

        ambiances.add(factoryCreateCandles());

        ambiances.add(factoryCreateGoodMorning());

        ambiances.add(factoryCreateMmm());

        ambiances.add(factoryCreateCelebration());
    }

    @Override
    public Ambiance getAmbianceById(int id) {
        // Treats id as a list position, not as the 401–407 numbers. getAmbianceById(2) returns the
        // Meditation ambiance (id 403), while getAmbianceById(7), any larger value and
        // getAmbianceById(403) all return null. A negative id passes the size check, and
        // ArrayList.get then throws IndexOutOfBoundsException.
        return id < ambiances.size() ? ambiances.get(id) : null;
    }

    @Override
    public List<Ambiance> getAllAmbiances() {
        // Returns the backing list itself, not a copy, so a caller that adds, removes or reorders
        // entries changes what later getAmbianceById calls return.
        return ambiances;
    }

    @Override
    public AmbianceCollectionCategory getCollectionType() {
        return type;
    }

    @Override
    public String getTitle() {
        // Returns the string fetched at construction, so repeated calls give the same object
        // without touching resources again.
        return title;
    }


    /**
     * Relaxation
     *
     * @return new ambiance
     */
    private Ambiance factoryCreateRelaxation() {
        //generate timings

        int baseTime = 40;
        // Each factory keeps its timing list the same length as its displayCycles list: here
        // eleven entries of 40 for the eleven cycle blocks below, with the i-th timing lining up
        // with the i-th cycle.
        List<Integer> displayTimings = new ArrayList<>();
        // The bound 11 has to move together with the number of cycle blocks. Adding a twelfth
        // cycle without raising it leaves that cycle with no matching timing position.
        for (int i = 0; i<11; i++) {
        	displayTimings.add(baseTime);
        }
       
        // Cycles are appended in block order, and that order is the order the Ambiance receives
        // them in.
        List<ColorCycle> displayCycles = new ArrayList<>();

        // A single working list is reused for every cycle. Each block fills it with nine entries,
        // passes it to a new ColorCycle, and then clear() empties it before the next block, so the
        // same list object is handed to every ColorCycle constructor.
        ArrayList<ColorEntity> cycle = new ArrayList<>();
        // The four ColorEntity instances are created once and added many times. blue_3 has all
        // four arguments at 0 and sits in the fifth slot (index 4) of all eleven cycles, while the
        // other slots alternate between blue_2, color_2 and, later, color_3.
        ColorEntity blue_2 = new ColorEntity(255, 0, 100, 0);
        ColorEntity color_2 = new ColorEntity(0, 255, 10, 0);
        ColorEntity blue_3 = new ColorEntity(0, 0, 0, 0);
        ColorEntity color_3 = new ColorEntity(0, 0, 255, 10);

        // Cycle 01
        cycle.add(blue_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        // The cycle is added while the working list still holds its nine entries. The clear() that
        // follows must stay after this call; if it moved before, the ColorCycle would be built
        // from an empty list.
        displayCycles.add(new ColorCycle(cycle));
        
        // Emptying the list is what separates one cycle's entries from the next. Without it, the
        // list passed for cycle 2 would hold eighteen entries: the nine from cycle 1 followed by
        // the nine new ones.
        cycle.clear();
        // Cycle 02
        cycle.add(blue_2);
        cycle.add(blue_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        displayCycles.add(new ColorCycle(cycle));
        
        cycle.clear();
        // Cycle 03
        cycle.add(blue_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        // In cycles 3 to 6, blue_2 spreads into the outer slots: one at each end in cycle 3, two
        // at each end in cycle 4, three in front and one at the end in cycle 5, and one in front
        // with three at the end in cycle 6.
        cycle.add(blue_2);
        displayCycles.add(new ColorCycle(cycle));
        
        cycle.clear();
        // Cycle 04
        cycle.add(blue_2);
        cycle.add(blue_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_2);
        cycle.add(blue_2);
        displayCycles.add(new ColorCycle(cycle));

        cycle.clear();
        // Cycle 05
        cycle.add(blue_2);
        cycle.add(blue_2);
        cycle.add(blue_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_2);
        displayCycles.add(new ColorCycle(cycle));
        
        cycle.clear();
        // Cycle 06
        cycle.add(blue_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(blue_2);
        cycle.add(blue_2);
        cycle.add(blue_2);
        displayCycles.add(new ColorCycle(cycle));
        
        cycle.clear();
        // Cycle 07
        cycle.add(color_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_2);
        displayCycles.add(new ColorCycle(cycle));

        cycle.clear();
        // Cycle 08
        cycle.add(color_3);
        cycle.add(color_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_2);
        cycle.add(blue_2);
        displayCycles.add(new ColorCycle(cycle));
        
        cycle.clear();
        // Cycle 09
        cycle.add(color_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        displayCycles.add(new ColorCycle(cycle));
        
        cycle.clear();
        // Cycle 10
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_3);
        displayCycles.add(new ColorCycle(cycle));
        
        cycle.clear();
        // Cycle 11
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(blue_3);
        cycle.add(color_2);
        cycle.add(color_2);
        cycle.add(color_3);
        cycle.add(color_3);
        displayCycles.add(new ColorCycle(cycle));
        
        // The id 401 travels with the Ambiance and is unrelated to this entry's index 0 in the
        // collection. The title is read from the ambiance_title_relaxation resource at the moment
        // this factory runs.
        return new Ambiance(401, SmartLampApplication.getInstance().getString(R.string.ambiance_title_relaxation), "ambiance_relaxation", displayCycles, displayTimings);
    }
	
    /**
     * Ambiance Inspiration
     * 
     * @return new ambiance
     */
    private Ambiance factoryCreateInspiration() {
        //generate timings

        int baseWait = 100;
        int baseWaitBlue= 300;
        // Eleven timings for eleven cycles. The first cycle gets 300, and the ten following cycles
        // get 100 each, so the opening all-color_1 cycle carries three times the value of any
        // later one.
        List<Integer> displayTimings = new ArrayList<>();
        displayTimings.add(baseWaitBlue); //Blue
        // The loop runs ten times rather than eleven because the 300 entry already fills the first
        // position. A change here must keep the total at 1 + 10 = 11.
        for (int i = 0; i<10; i++) {
        	displayTimings.add(baseWait);

        }
        List<ColorCycle> displayCycles = new ArrayList<>();

        // Basic Colors
        ArrayList<ColorEntity> cycle = new ArrayList<>();
        // color_1 and color_1_blue differ only in the fourth argument (0 against 20). color_2,
        // color_3 and color_4 only ever appear as a run of three consecutive entries in the cycles
        // below.
        ColorEntity color_1 = new ColorEntity(0, 0, 255, 0);
        ColorEntity color_1_blue = new ColorEntity(0, 0, 255, 20);
        ColorEntity color_2 = new ColorEntity(150, 0, 255, 0);
        ColorEntity color_3 = new ColorEntity(255, 100, 0, 0);
        ColorEntity color_4 = new ColorEntity(0, 255, 0, 0);

		// Cycle 01
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 02
	    cycle.add(color_1_blue);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1_blue);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    // The three-entry accent run moves through the cycle. It fills slots 6–8 in cycles 2 to 4,
	    // slots 0–2 in cycles 5 to 7, and slots 3–5 in cycles 8 to 10, with color_2, color_3 and
	    // color_4 taking turns in that order within each group.
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 03
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 04
	    cycle.add(color_1);
	    cycle.add(color_1_blue);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    displayCycles.add(new ColorCycle(cycle));
	
	    cycle.clear();
	    // Cycle 05
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 06
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_1);
	    cycle.add(color_1_blue);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1_blue);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 07
	    cycle.add(color_4);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 08
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 09
	    cycle.add(color_1);
	    cycle.add(color_1_blue);
	    cycle.add(color_1);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 10
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    cycle.add(color_1_blue);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 11
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));


        // Id 402, read with the ambiance_title_inspiration title resource. The id is independent
        // of this entry's index 1.
        return new Ambiance(402, SmartLampApplication.getInstance().getString(R.string.ambiance_title_inspiration), "ambiance_inspiration", displayCycles, displayTimings);
    }

    
    /**
     * Meditation
     * @return new ambiance
     */
    private Ambiance factoryCreateMeditation() {
        //generate timings

        int baseWait = 100;
        int baseWaitBlue= 300;
        // Fourteen timings for fourteen cycles: 300 for the first, then thirteen of 100. The loop
        // bound 13 must rise or fall together with the number of cycle blocks below to keep the
        // two lists the same length.
        List<Integer> displayTimings = new ArrayList<>();
        displayTimings.add(baseWaitBlue);
        for (int i = 0; i<13; i++) {
        	displayTimings.add(baseWait);

        }
        List<ColorCycle> displayCycles = new ArrayList<>();

        // Basic Colors
        ArrayList<ColorEntity> cycle = new ArrayList<>();
        // color_1 carries the largest fourth argument here (55). color_2 and color_3 hold the same
        // four values as Relaxation's color_2 and color_3, but they are separate objects created
        // by this call.
        ColorEntity color_1 = new ColorEntity(255, 100, 0, 55);
        ColorEntity color_2 = new ColorEntity(0, 255, 10, 0);
        ColorEntity color_3 = new ColorEntity(0, 0, 255, 10);
        ColorEntity color_4 = new ColorEntity(255, 200, 0, 0);

		// Cycle 01
	    cycle.add(color_1);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 02
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 03
	    cycle.add(color_1);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    // color_3 appears only as an isolated accent inside runs of color_2. It takes one slot in
	    // cycles 3, 6, 9 and 12 and two slots in cycles 7 and 8.
	    cycle.add(color_3);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 04
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));
	
	    cycle.clear();
	    // Cycle 05
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 06
	    cycle.add(color_1);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_3);
	    cycle.add(color_2);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 07
	    cycle.add(color_4);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 08
	    cycle.add(color_4);
	    cycle.add(color_4);
	    cycle.add(color_2);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 09
	    cycle.add(color_4);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_3);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_4);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 10
	    cycle.add(color_4);
	    cycle.add(color_4);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    displayCycles.add(new ColorCycle(cycle));
	
	    cycle.clear();
	    // Cycle 11
	    cycle.add(color_4);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_4);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 12
	    cycle.add(color_4);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_3);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 13
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 14
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_4);
	    displayCycles.add(new ColorCycle(cycle));
        
	    
        // Id 403, read with the ambiance_title_meditation title resource. The id is unrelated to
        // this entry's index 2.
        return new Ambiance(403, SmartLampApplication.getInstance().getString(R.string.ambiance_title_meditation), "ambiance_meditation", displayCycles, displayTimings);
    }
	
    
    /**
     * Candles
     * @return new ambiance
     */
    private Ambiance factoryCreateCandles() {
        //generate timings

        int baseWait = 100;
        int baseWaitSuperlong = 200;
        List<Integer> displayTimings = new ArrayList<>();
        // Ten timings for ten cycles. The branch substitutes 200 when i == 4, so the fifth cycle
        // (seven color_red followed by two color_2) gets 200 and the other nine get 100. Changing
        // the compared index moves the larger value to a different cycle.
        for (int i = 0; i<10; i++) {
        	if(i == 4)
        		displayTimings.add(baseWaitSuperlong); 
        	else
        		displayTimings.add(baseWait);

        }
        List<ColorCycle> displayCycles = new ArrayList<>();

        // Basic Colors
        ArrayList<ColorEntity> cycle = new ArrayList<>();
        // All five entities share a first argument of 255 and a fourth argument of 0. They differ
        // only in the second and third arguments; for example, color_1 is (255, 40, 0, 0) and
        // color_yellow is (255, 255, 0, 0).
        ColorEntity color_1 = new ColorEntity(255, 40, 0, 0);
        ColorEntity color_red = new ColorEntity(255, 0, 0, 0);
        ColorEntity color_2 = new ColorEntity(255, 100, 0, 0);
        ColorEntity color_3 = new ColorEntity(255, 0, 100, 0);
        ColorEntity color_yellow = new ColorEntity(255, 255, 0, 0);

		// Cycle 01
	    cycle.add(color_1);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 02
	    cycle.add(color_2);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_1);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 03
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    // color_3 appears as single entries scattered through the red runs: once in cycles 3, 6
	    // and 8, and twice in cycle 10.
	    cycle.add(color_3);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 04
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_2);
	    displayCycles.add(new ColorCycle(cycle));
	
	    cycle.clear();
	    // Cycle 05
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 06
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_3);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_2);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 07
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 08
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_yellow);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_3);
	    cycle.add(color_red);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 09
	    cycle.add(color_red);
	    cycle.add(color_yellow);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 10
	    cycle.add(color_3);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_3);
	    cycle.add(color_red);
	    cycle.add(color_yellow);
	    cycle.add(color_red);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));
	    
	    // Id 404, read with the ambiance_title_candle title resource. This entry sits at index 3
	    // of the collection.
	    return new Ambiance(404, SmartLampApplication.getInstance().getString(R.string.ambiance_title_candle), "ambiance_candle", displayCycles, displayTimings);
    }
    /**
     * Good Morning
     * @return new ambiance
     */
    private Ambiance factoryCreateGoodMorning() {
        //generate timings

        int baseWait = 100;
        // All three lists are declared before the timing loop. They are independent of each other,
        // so this order has no effect on the result.
        List<Integer> displayTimings = new ArrayList<>();
        List<ColorCycle> displayCycles = new ArrayList<>();
        ArrayList<ColorEntity> cycle = new ArrayList<>();

        // Seven timings of 100, one for each of the seven cycle blocks that follow.
        for (int i = 0; i<7; i++) {
        	displayTimings.add(baseWait);

        }

        // color_pink and color_magenta both carry a fourth argument of 100, where color_red has 0.
        // color_magenta is used exactly once, in the eighth slot (index 7) of cycle 6.
        ColorEntity color_red = new ColorEntity(255, 0, 0, 0);
        ColorEntity color_pink = new ColorEntity(255, 132, 0, 100);
        ColorEntity color_magenta = new ColorEntity(255, 0, 0, 100);

        
		// Cycle 01
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 02
	    cycle.add(color_pink);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_pink);
	    displayCycles.add(new ColorCycle(cycle));


	    cycle.clear();
	    // Cycle 03
	    cycle.add(color_red);
	    cycle.add(color_pink);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_pink);
	    cycle.add(color_red);
	    displayCycles.add(new ColorCycle(cycle));


	    cycle.clear();
	    // Cycle 04
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_pink);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_pink);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    displayCycles.add(new ColorCycle(cycle));


	    cycle.clear();
	    // Cycle 05
	    cycle.add(color_red);
	    cycle.add(color_pink);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_pink);
	    cycle.add(color_red);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear();
	    // Cycle 06
	    cycle.add(color_pink);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_magenta);
	    cycle.add(color_pink);
	    displayCycles.add(new ColorCycle(cycle));


	    cycle.clear();
	    // Cycle 07
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    cycle.add(color_red);
	    displayCycles.add(new ColorCycle(cycle));
	    

	    // Id 405, read with the ambiance_title_good_morning title resource. This entry sits at
	    // index 4 of the collection.
	    return new Ambiance(405, SmartLampApplication.getInstance().getString(R.string.ambiance_title_good_morning), "ambiance_goodmorning", displayCycles, displayTimings);
    }
    
    /**
     * Mmm
     * @return new ambiance
     */
    private Ambiance factoryCreateMmm() {
        //generate timings

        int baseWait = 1000;

        List<Integer> displayTimings = new ArrayList<>();
     
        // Twenty timings of 1000, the largest base value in this file, one for each of the twenty
        // cycle blocks below.
        for (int i = 0; i<20; i++) {
        	displayTimings.add(baseWait);

        }

        List<ColorCycle> displayCycles = new ArrayList<>();
        ArrayList<ColorEntity> cycle = new ArrayList<>();

        // All thirty entities share 255 as the first argument and 0 as the second. They differ
        // only in the third argument, which steps in tens from 0 to 80, and in the fourth
        // argument, which varies from 0 to 40.
        ColorEntity color_0 = new ColorEntity(255, 0, 0, 0);
        ColorEntity color_1 = new ColorEntity(255, 0, 0, 10);
        ColorEntity color_2 = new ColorEntity(255, 0, 10, 20);
        ColorEntity color_3 = new ColorEntity(255, 0, 10, 0);
        
        ColorEntity color_4 = new ColorEntity(255, 0, 10, 10);
        ColorEntity color_5 = new ColorEntity(255, 0, 20, 30);
        ColorEntity color_6 = new ColorEntity(255, 0, 20, 0);
        ColorEntity color_7 = new ColorEntity(255, 0, 20, 20);
        
        ColorEntity color_8 = new ColorEntity(255, 0, 30, 40);
        ColorEntity color_9 = new ColorEntity(255, 0, 30, 30);
        ColorEntity color_10 = new ColorEntity(255, 0, 30, 0);
        ColorEntity color_11 = new ColorEntity(255, 0, 40, 40);
        ColorEntity color_12 = new ColorEntity(255, 0, 40, 0);
        ColorEntity color_13 = new ColorEntity(255, 0, 40, 30);
        
        ColorEntity color_14 = new ColorEntity(255, 0, 50, 30);
        ColorEntity color_15 = new ColorEntity(255, 0, 50, 0);
        ColorEntity color_16 = new ColorEntity(255, 0, 50, 40);
        ColorEntity color_17 = new ColorEntity(255, 0, 60, 20);
        ColorEntity color_18 = new ColorEntity(255, 0, 60, 0);
        ColorEntity color_19 = new ColorEntity(255, 0, 60, 30);
        ColorEntity color_20 = new ColorEntity(255, 0, 70, 10);
        ColorEntity color_21 = new ColorEntity(255, 0, 70, 0);
        
   
        ColorEntity color_22 = new ColorEntity(255, 0, 70, 20);
        ColorEntity color_23 = new ColorEntity(255, 0, 80, 0);
        ColorEntity color_24 = new ColorEntity(255, 0, 80, 10);
        ColorEntity color_25 = new ColorEntity(255, 0, 60, 10);
        ColorEntity color_26 = new ColorEntity(255, 0, 50, 20);
        ColorEntity color_27 = new ColorEntity(255, 0, 20, 40);
        ColorEntity color_28 = new ColorEntity(255, 0, 10, 30);
        ColorEntity color_29 = new ColorEntity(255, 0, 0, 20);
		// Cycle 01
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));
	    

	    //Cycle 02
	    cycle.clear();
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear(); //Cycle 03
	    // Across cycles 1 to 20, the third argument of the entities used runs 0, 0, 10, 20, 30,
	    // 40, 50, 60, 70, 80, 80, 70, 60, 50, 40, 30, 20, 10, 0, 0. That is a climb to 80 and a
	    // mirror-image descent, with the fourth argument changing only inside each cycle.
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_4);
	    cycle.add(color_4);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear(); //Cycle 04
	    cycle.add(color_5);
	    cycle.add(color_5);
	    cycle.add(color_6);
	    cycle.add(color_6);
	    cycle.add(color_6);
	    cycle.add(color_6);
	    cycle.add(color_6);
	    cycle.add(color_7);
	    cycle.add(color_7);
	    displayCycles.add(new ColorCycle(cycle));
	    
	    //Cycle 05
	    cycle.clear();
	    cycle.add(color_8);
	    cycle.add(color_8);
	    cycle.add(color_9);
	    cycle.add(color_10);
	    cycle.add(color_10);
	    cycle.add(color_10);
	    cycle.add(color_10);
	    cycle.add(color_9);
	    cycle.add(color_9);
	    displayCycles.add(new ColorCycle(cycle));

	  //Cycle 06
	    cycle.clear();
	    cycle.add(color_11);
	    cycle.add(color_11);
	    cycle.add(color_11);
	    cycle.add(color_12);
	    cycle.add(color_12);
	    cycle.add(color_12);
	    cycle.add(color_13);
	    cycle.add(color_11);
	    cycle.add(color_11);
	    displayCycles.add(new ColorCycle(cycle));

	  //Cycle 07
	    cycle.clear();
	    cycle.add(color_14);
	    cycle.add(color_14);
	    cycle.add(color_14);
	    cycle.add(color_15);
	    cycle.add(color_15);
	    cycle.add(color_15);
	    cycle.add(color_16);
	    cycle.add(color_16);
	    cycle.add(color_16);
	    displayCycles.add(new ColorCycle(cycle));
	    
	  //Cycle 08
	    cycle.clear();
	    cycle.add(color_17);
	    cycle.add(color_17);
	    cycle.add(color_18);
	    cycle.add(color_18);
	    cycle.add(color_18);
	    cycle.add(color_18);
	    cycle.add(color_19);
	    cycle.add(color_19);
	    cycle.add(color_19);
	    displayCycles.add(new ColorCycle(cycle));
	    
	  //Cycle 09
	    cycle.clear();
	    cycle.add(color_20);
	    cycle.add(color_20);
	    cycle.add(color_21);
	    cycle.add(color_21);
	    cycle.add(color_21);
	    cycle.add(color_21);
	    cycle.add(color_21);
	    cycle.add(color_22);
	    cycle.add(color_22);
	    displayCycles.add(new ColorCycle(cycle));

	  //Cycle 10
	    cycle.clear();
	    // Cycles 10 and 11 form the peak, both at a third argument of 80. Cycle 10 mixes color_23
	    // with two color_24, while cycle 11 uses color_23 alone.
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_24);
	    cycle.add(color_24);
	    displayCycles.add(new ColorCycle(cycle));
	    
	  //Cycle 11
	    cycle.clear();
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    cycle.add(color_23);
	    displayCycles.add(new ColorCycle(cycle));
	    
	  //Cycle 12
	    cycle.clear();
	    cycle.add(color_20);
	    cycle.add(color_20);
	    cycle.add(color_21);
	    cycle.add(color_21);
	    cycle.add(color_21);
	    cycle.add(color_21);
	    cycle.add(color_21);
	    cycle.add(color_21);
	    cycle.add(color_21);
	    displayCycles.add(new ColorCycle(cycle));
	    
	  //Cycle 13
	    cycle.clear();
	    cycle.add(color_17);
	    cycle.add(color_17);
	    cycle.add(color_18);
	    cycle.add(color_18);
	    cycle.add(color_18);
	    cycle.add(color_18);
	    cycle.add(color_18);
	    // The descending half reuses the entities of the climb but ends some cycles on entities
	    // made only for the descent. These are color_25 in cycle 13, color_26 in cycle 14,
	    // color_27 in cycle 17, color_28 in cycle 18 and color_29 in cycle 19.
	    cycle.add(color_25);
	    cycle.add(color_25);
	    displayCycles.add(new ColorCycle(cycle));

	  //Cycle 14
	    cycle.clear();
	    cycle.add(color_14);
	    cycle.add(color_14);
	    cycle.add(color_15);
	    cycle.add(color_15);
	    cycle.add(color_15);
	    cycle.add(color_15);
	    cycle.add(color_15);
	    cycle.add(color_26);
	    cycle.add(color_26);
	    displayCycles.add(new ColorCycle(cycle));
	    
	  //Cycle 15
	    cycle.clear();
	    cycle.add(color_11);
	    cycle.add(color_11);
	    cycle.add(color_13);
	    cycle.add(color_12);
	    cycle.add(color_12);
	    cycle.add(color_12);
	    cycle.add(color_12);
	    cycle.add(color_13);
	    cycle.add(color_13);
	    displayCycles.add(new ColorCycle(cycle));

	  //Cycle 16
	    cycle.clear();
	    cycle.add(color_8);
	    cycle.add(color_8);
	    cycle.add(color_8);
	    cycle.add(color_10);
	    cycle.add(color_10);
	    cycle.add(color_10);
	    cycle.add(color_9);
	    cycle.add(color_8);
	    cycle.add(color_8);
	    displayCycles.add(new ColorCycle(cycle));
	    
	  //Cycle 17
	    cycle.clear();
	    cycle.add(color_5);
	    cycle.add(color_5);
	    cycle.add(color_5);
	    cycle.add(color_6);
	    cycle.add(color_6);
	    cycle.add(color_6);
	    cycle.add(color_27);
	    cycle.add(color_27);
	    cycle.add(color_27);
	    displayCycles.add(new ColorCycle(cycle));

	  //Cycle 18
	    cycle.clear();
	    cycle.add(color_2);
	    cycle.add(color_2);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_3);
	    cycle.add(color_28);
	    cycle.add(color_28);
	    cycle.add(color_28);
	    displayCycles.add(new ColorCycle(cycle));
	    
	  //Cycle 19
	    cycle.clear();
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_29);
	    cycle.add(color_29);
	    displayCycles.add(new ColorCycle(cycle));

	  //Cycle 20
	    cycle.clear();
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));
	    
	    // Id 406, read with the ambiance_title_mmm title resource. This entry sits at index 5 of
	    // the collection.
	    return new Ambiance(406, SmartLampApplication.getInstance().getString(R.string.ambiance_title_mmm), "ambiance_mmmm", displayCycles, displayTimings);
    }

    /**
     * Celebration
     * @return new ambiance
     */
    private Ambiance factoryCreateCelebration() {
        //generate timings

        int baseWait = 50;
        List<Integer> displayTimings = new ArrayList<>();
        // Sixteen timings of 50, the smallest base value in this file, for the sixteen cycle
        // blocks below.
        for (int i = 0; i<16; i++) {
        	displayTimings.add(baseWait);

        }
        List<ColorCycle> displayCycles = new ArrayList<>();

        ArrayList<ColorEntity> cycle = new ArrayList<>();
      
        // Only two entities are used. color_0 is (255, 255, 0, 0) and color_1 has all four
        // arguments at 255. Every cycle is mostly color_0, with between zero and two color_1
        // entries at changing slots.
        ColorEntity color_0 = new ColorEntity(255, 255, 0, 0);
        ColorEntity color_1 = new ColorEntity(255, 255, 255, 255);

		// Cycle 01
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));
	    

	    //Cycle 02
	    cycle.clear();
	    // Cycles 2, 4, 12 and 14 contain no color_1 at all. Cycles 3, 7, 11 and 15 contain two,
	    // and the remaining eight cycles contain one each.
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear(); //Cycle 03
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	    cycle.clear(); //Cycle 04
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));
	    
	    //Cycle 05
	    cycle.clear();
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	   //Cycle 06
	    cycle.clear();
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	   //Cycle 07
	    cycle.clear();
	    // Cycle 7 is the only cycle whose two color_1 entries are adjacent, at slots 2 and 3. In
	    // the other two-entry cycles, the pair is separated by color_0 entries.
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	   //Cycle 08
	    cycle.clear();
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	   //Cycle 09
	    cycle.clear();
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	   //Cycle 10
	    cycle.clear();
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	   //Cycle 11
	    cycle.clear();
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	   //Cycle 12
	    cycle.clear();
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	   //Cycle 13
	    cycle.clear();
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	   //Cycle 14
	    cycle.clear();
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));
	    
	   //Cycle 15
	    cycle.clear();
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_1);
	    displayCycles.add(new ColorCycle(cycle));

	   //Cycle 16
	    cycle.clear();
	    cycle.add(color_0);
	    cycle.add(color_1);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    cycle.add(color_0);
	    displayCycles.add(new ColorCycle(cycle));

	    // Id 407, read with the ambiance_title_celebration title resource. As the last factory
	    // called, it sits at index 6, the highest index getAmbianceById accepts.
	    return new Ambiance(407, SmartLampApplication.getInstance().getString(R.string.ambiance_title_celebration), "ambiance_celebration", displayCycles, displayTimings);
    }

}
