/*
 * Builds the fixed set of seven lamp ambiances for the WHITE collection category and serves them
 * by list position. The constructor resolves the title and fills one list by calling the private
 * factory methods in a set order. After that, the getters only read that list and the two fields.
 * Each of the seven ambiances is made of frames, each a ColorCycle of nine ColorEntity values,
 * plus a list of integer pauses with exactly one entry per frame. Both lists go to an Ambiance
 * along with a numeric id from 601 to 607 and a title read from string resources.
 */
package com.welvaria.holi.data.entity.collection;

import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.collection.ambiance.ColorCycle;
import com.welvaria.holi.data.entity.collection.ambiance.ColorEntity;

import java.util.ArrayList;
import java.util.List;

public class WhiteCollection implements AmbianceCollection {

  /**
   * Filled once in the constructor; its order decides which ambiance each position in
   * getAmbianceById returns.
   */
  private List<Ambiance> ambiances;

  private AmbianceCollectionCategory type;
  private String title;

  public WhiteCollection() {
    type = AmbianceCollectionCategory.WHITE;
    // The title is looked up once through the application singleton, so it keeps the text resolved
    // at construction time.
    title = SmartLampApplication.getInstance().getString(R.string.collection_title_white);

    // The list must exist before initializeAmbiances runs, because that method adds straight into
    // this field and would hit a null reference otherwise.
    ambiances = new ArrayList<>();
    initializeAmbiances();
  }

  /**
   * The order of these calls sets the positions: warm white is at 0, moon light at 1 and so on up
   * to clouds at 6, which getAmbianceById relies on.
   */
  private void initializeAmbiances() {
    ambiances.add(factoryCreateWarmWhite());
    ambiances.add(factoryCreateMoonLight());
    ambiances.add(factoryCreateFullWhite());
    ambiances.add(factoryCreateShootingStar());
    ambiances.add(factoryCreateDiamond());
    ambiances.add(factoryCreatePulsation());
    ambiances.add(factoryCreateClouds());
  }

  @Override
  public Ambiance getAmbianceById(int ambianceId) {
    // The argument is used as a position in the list, not matched against the ids 601 to 607 given
    // to each Ambiance. For example, 0 returns the warm white entry, 6 the clouds entry, and 601
    // is not below the size of 7, so it returns null. A negative value passes the check, and
    // ArrayList.get then throws IndexOutOfBoundsException.
    return ambianceId < ambiances.size() ? ambiances.get(ambianceId) : null;
  }

  @Override
  public List<Ambiance> getAllAmbiances() {
    // Returns the field itself rather than a copy, so a caller that adds or removes entries
    // changes what getAmbianceById finds at each position.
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

  /*-------------------------------------------------------------
   * Ambiance generation
   *-------------------------------------------------------------*/

  /**
    * Creates a single color (all leds the same color) ambiance
    * that does not change.
   */
  private Ambiance factoryCreate(int ambianceId, String ambianceTitle, String ambianceResName,
                                  ColorEntity color) {
    // Every frame in this file holds nine entries; here all nine are the same ColorEntity
    // reference passed in.
    List<ColorEntity> rgb = new ArrayList<>();

    int i = 0;
    for (i = 0; i < 9; i++) {
      rgb.add(color);
    }

    List<ColorCycle> cycle = new ArrayList<>();
    List<Integer> pause = new ArrayList<>();

    // The bound of 1 makes this loop run once, giving a single frame paired with a single pause of
    // 50.
    for (i = 0; i < 1; i++) {
      cycle.add(new ColorCycle(rgb));
      pause.add(50);
    }

    return new Ambiance(ambianceId, ambianceTitle,
                        ambianceResName, cycle, pause);
  }

  /**
   * These three factoryCreate wrappers differ only in id, title resource, name string and the four
   * ColorEntity arguments.
   */
  private Ambiance factoryCreateWarmWhite() {
    return factoryCreate(601,
            SmartLampApplication.getInstance().getString(R.string.ambiance_title_warm_white),
            "ambiance_warmwhite",
            new ColorEntity(255, 0, 0, 255));
  }

  private Ambiance factoryCreateMoonLight() {
    return factoryCreate(602,
            SmartLampApplication.getInstance().getString(R.string.ambiance_title_moon_light),
            "ambiance_moonlight",
            new ColorEntity(0, 0, 255, 255));
  }

  private Ambiance factoryCreateFullWhite() {
    return factoryCreate(603,
            SmartLampApplication.getInstance().getString(R.string.ambiance_title_full_white),
            "ambiance_fullwhite",
            new ColorEntity(255, 255, 255, 255));
  }

  private Ambiance factoryCreateShootingStar() {
    // Shooting star is built by a loop, not written out, and yields ten frames with ten matching
    // pauses.
    List<Integer> pause = new ArrayList<>();
    List<ColorCycle> cycle = new ArrayList<>();

    int i,j;

    for (i = 0; i < 10; i++) {
      // The first and last frames, where only one entry is set, get a pause of 100; the eight
      // middle frames get 30.
      if (i == 0 || i == 9) {
        pause.add(100);
      } else {
        pause.add(30);
      }

      // A new list is made for each frame here, unlike the later methods, which reuse one list.
      ArrayList<ColorEntity> rgb = new ArrayList<>();
      for (j = 0; j < 9; j++) {
        // An entry is set when j equals i or i minus 1, so a pair moves along the nine positions.
        // Frame 0 sets only position 0, frame 1 sets 0 and 1, frame 5 sets 4 and 5, and frame 9
        // sets only position 8, since j never reaches 9.
        if (i == j || i == j + 1) {
          rgb.add(new ColorEntity(0, 0, 0, 255));
        } else {
          rgb.add(new ColorEntity(0, 0, 0, 0));
        }
      }
      cycle.add(new ColorCycle(rgb));
    }

    return new Ambiance(604,
            SmartLampApplication.getInstance().getString(R.string.ambiance_title_shooting_star),
            "ambiance_shootingstar", cycle, pause);
  }

  /**
   * Diamond has ten hand-written frames, each with nine entries that are either the shared empty
   * value or a ColorEntity whose first three arguments are 0 and whose fourth is 100, 150, 200,
   * 230 or 255.
   */
  private Ambiance factoryCreateDiamond() {
    List<Integer> pause = new ArrayList<>();
    List<ColorCycle> cycle = new ArrayList<>();
    ArrayList<ColorEntity> rgb = new ArrayList<>();

    int i;

    // Ten pauses of 30 match the ten frames added below.
    for (i = 0; i < 10; i++) {
      pause.add(30);
    }

    // One instance is reused for every unset entry in every frame of this method.
    ColorEntity empty = new ColorEntity(0, 0, 0, 0);
    // Frame 0 sets position 1 with 100 and position 4 with 200; every other frame likewise sets
    // between two and four scattered positions.
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 100));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 200));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    // The one rgb list is reused for every frame; clear empties it so the next nine adds start
    // again at position 0.
    rgb.clear();

    rgb.add(new ColorEntity(0, 0, 0, 255));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 150));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 200));
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 230));
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 150));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 150));
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 200));
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 200));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 255));
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 230));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 150));
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(new ColorEntity(0, 0, 0, 200));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 230));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 150));
    rgb.add(new ColorEntity(0, 0, 0, 230));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 200));
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(new ColorEntity(0, 0, 0, 150));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 150));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 150));
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 150));
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 230));
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 200));
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(new ColorEntity(0, 0, 0, 150));
    cycle.add(new ColorCycle(rgb));

    // The final frame is added without a following clear, since rgb is not used again.
    return new Ambiance(605,
            SmartLampApplication.getInstance().getString(R.string.ambiance_title_diamond),
            "ambiance_diamond", cycle, pause);
  }

  /**
   * Pulsation has 42 hand-written frames that fill, drain, sweep and pulse white entries across
   * the nine positions.
   */
  private Ambiance factoryCreatePulsation() {
    List<Integer> pause = new ArrayList<>();
    List<ColorCycle> cycle = new ArrayList<>();
    ArrayList<ColorEntity> rgb = new ArrayList<>();

    int i;

    // One pause per frame, matched by position: the k-th value goes with the k-th frame added
    // below.
    for (i = 0; i < 42; i++) {
      // Indices 17, 32 and 41 fall on the all-empty frame after the first sweep, the frame with
      // only the centre position set, and the final all-empty frame; those three get 100 and the
      // rest get 30.
      if (i == 17 || i == 32 || i == 41) {
        pause.add(100);
      } else {
        pause.add(30);
      }
    }

    // Both values are shared references reused in every frame of this method.
    ColorEntity white = new ColorEntity(255, 255, 255, 255);
    ColorEntity empty = new ColorEntity(0, 0, 0, 0);
    // Frames 0 to 8 fill from the left: frame k sets positions 0 through k, so frame 8 is all
    // white.
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frames 9 to 16 empty from the left: frame 9 clears position 0, and frame 16 leaves only
    // position 8 set.
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frame 17 is all empty and takes one of the pauses of 100.
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frames 18 to 26 move from the right: frame 18 sets position 8, then a pair steps left from 7
    // and 8 down to 0 and 1 at frame 26.
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frame 27 leaves only position 0, and the pair then turns back to the right.
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frames 28 to 31 move the pair right from 0 and 1 to 3 and 4.
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frame 32 sets only the centre position 4 and takes one of the pauses of 100.
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frames 33 to 36 widen around the centre, from positions 3 to 5 up to all nine set at frame
    // 36.
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frames 37 to 40 narrow back in the same steps until only position 4 is set.
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(white);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frame 41 is all empty and is the last frame, taking the last pause of 100.
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    rgb.add(empty);
    cycle.add(new ColorCycle(rgb));

    return new Ambiance(606,
            SmartLampApplication.getInstance().getString(R.string.ambiance_title_pulsation),
            "ambiance_pulsations", cycle, pause);
  }

  /**
   * Clouds has 13 hand-written frames built from two ColorEntity values that share their first
   * three arguments.
   */
  private Ambiance factoryCreateClouds() {
    List<Integer> pause = new ArrayList<>();
    List<ColorCycle> cycle = new ArrayList<>();
    ArrayList<ColorEntity> rgb = new ArrayList<>();

    int i;

    // Thirteen pauses of 40 match the thirteen frames below.
    for (i = 0; i < 13; i++) {
      pause.add(40);
    }

    // The two values differ only in the fourth argument, 100 here and 255 in whiteWhite.
    ColorEntity white = new ColorEntity(31, 121, 215, 100);
    ColorEntity whiteWhite = new ColorEntity(31, 121, 215, 255);

    // Frames 0 and 1 use the value with 100 at all nine positions.
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frames 2 to 10 are identical: whiteWhite at positions 0 to 6 and white at positions 7 and 8.
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(whiteWhite);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    // Frames 11 and 12 return to the value with 100 at all nine positions; the last one is added
    // without a clear.
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));
    rgb.clear();

    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    rgb.add(white);
    cycle.add(new ColorCycle(rgb));

    return new Ambiance(607,
            SmartLampApplication.getInstance().getString(R.string.ambiance_title_cloud),
            "ambiance_cloud", cycle, pause);
  }
}
