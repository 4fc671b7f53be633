/*
 * Builds a fixed set of eight single-colour ambiances and serves them by list position. The
 * constructor fills the list once, in order, through factoryCreate, which makes each ambiance one
 * frame of nine identical colours. Titles come from Android string resources through the
 * application instance, so that instance must exist before a collection is created. Callers get
 * the live list, not a copy, so any change they make shows up in later lookups.
 */
package com.welvaria.holi.data.entity.collection;

import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.collection.ambiance.ColorCycle;
import com.welvaria.holi.data.entity.collection.ambiance.ColorEntity;

import java.util.ArrayList;
import java.util.List;

public class PastelCollection implements AmbianceCollection {
    private String title;
    private AmbianceCollectionCategory type = AmbianceCollectionCategory.PASTEL;
    private List<Ambiance> ambiances;

    public PastelCollection() {
        this.ambiances = new ArrayList<>();
        this.title = SmartLampApplication.getInstance().getString(R.string.collection_title_pastel);
        this.initializeAmbiances();
    }

    /**
     * The add order fixes each ambiance's position, so getAmbianceById(0) is grenadine and
     * getAmbianceById(7) is mauve.
     */
    private void initializeAmbiances() {
        ambiances.add(factoryCreateGrenadine());
        ambiances.add(factoryCreateSalmon());
        ambiances.add(factoryCreateMimosa());
        ambiances.add(factoryCreateAnis());
        ambiances.add(factoryCreateParrot());
        ambiances.add(factoryCreateTurquoise());
        ambiances.add(factoryCreateSky());
        ambiances.add(factoryCreateMauve());
    }

    @Override
    public AmbianceCollectionCategory getCollectionType() {
        return this.type;
    }

    @Override
    public Ambiance getAmbianceById(int id) {
        // id is used as a list position: with eight entries, 0 to 7 return an ambiance and 8 or
        // more returns null.
        return (id < ambiances.size()) ? ambiances.get(id) : null;
    }

    @Override
    public List<Ambiance> getAllAmbiances() {
        return this.ambiances;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Every one of the nine slots holds the same ColorEntity object, so a setter called through
     * any slot changes all nine. The single loop pass gives one cycle with step 50.
     */
    private Ambiance factoryCreate(int id, String title, String thumbnail, ColorEntity selectedColor) {
        List<ColorEntity> colors = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            colors.add(selectedColor);
        }
        List<ColorCycle> cycles = new ArrayList<>();
        List<Integer> steps = new ArrayList<>();
        for (int j = 0; j < 1; j++) {
            cycles.add(new ColorCycle(colors));
            steps.add(50);
        }
        return new Ambiance(id, title, thumbnail, cycles, steps);
    }

    private Ambiance factoryCreateGrenadine() {
        // Arguments are the id, the resource title, the thumbnail name, and a colour as red,
        // green, blue and brightness; here it is full red at brightness 20.
        return factoryCreate(501, SmartLampApplication.getInstance().getString(R.string.ambiance_title_grenadine), "ambiance_grenadine", new ColorEntity(255, 0, 0, 20));
    }

    private Ambiance factoryCreateSalmon() {
        return factoryCreate(502, SmartLampApplication.getInstance().getString(R.string.ambiance_title_salmon), "ambiance_salmon", new ColorEntity(255, 45, 0, 20));
    }

    private Ambiance factoryCreateMimosa() {
        return factoryCreate(503, SmartLampApplication.getInstance().getString(R.string.ambiance_title_mimosa), "ambiance_mimosa", new ColorEntity(255, 140, 0, 20));
    }

    private Ambiance factoryCreateAnis() {
        return factoryCreate(504, SmartLampApplication.getInstance().getString(R.string.ambiance_title_anis), "ambiance_anis", new ColorEntity(200, 255, 0, 20));
    }

    private Ambiance factoryCreateParrot() {
        return factoryCreate(505, SmartLampApplication.getInstance().getString(R.string.ambiance_title_parrot), "ambiance_parrot", new ColorEntity(40, 255, 0, 20));
    }

    private Ambiance factoryCreateTurquoise() {
        // Turquoise uses brightness 40 and Sky and Mauve use 30, while the first five use 20.
        return factoryCreate(506, SmartLampApplication.getInstance().getString(R.string.ambiance_title_turquoise), "ambiance_turquoise", new ColorEntity(0, 255, 255, 40));
    }

    private Ambiance factoryCreateSky() {
        return factoryCreate(507, SmartLampApplication.getInstance().getString(R.string.ambiance_title_sky), "ambiance_sky", new ColorEntity(0, 60, 255, 30));
    }

    private Ambiance factoryCreateMauve() {
        return factoryCreate(508, SmartLampApplication.getInstance().getString(R.string.ambiance_title_mauve), "ambiance_mauve", new ColorEntity(100, 0, 255, 30));
    }

}
