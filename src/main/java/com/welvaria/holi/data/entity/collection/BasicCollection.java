/*
 * Builds, at construction, a fixed list of ten single-colour ambiances: red, orange, yellow, fluo
 * green, apple green, water green, clear blue, blue, purple, pink. One shared factory makes each
 * of them by repeating a single colour. Lookups and listing then read that same list, so
 * getAmbianceById uses an entry's position rather than its numeric id.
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
 * A class for the collection of basic colors
 */
public class BasicCollection implements AmbianceCollection {

    /**
     * Category and title are set when the object is created; the title string is read from the
     * application's resources once and not re-read later.
     */
    private AmbianceCollectionCategory type = AmbianceCollectionCategory.BASIC;
    private String title = SmartLampApplication.getInstance().getString(R.string.collection_title_basic_colors);
    private List<Ambiance> ambiances = new ArrayList<>();
    public BasicCollection(){
        initializeAmbiances();
    }

    /**
     * Insertion order fixes positions: index 0 is red (id 101) through index 9 is pink (id 110).
     */
    private void initializeAmbiances(){
        ambiances.add(factoryCreateRed());
        ambiances.add(factoryCreateOrange());
        ambiances.add(factoryCreateYellow());
        ambiances.add(factoryCreateGreenFluo());
        ambiances.add(factoryCreateGreenApple());
        ambiances.add(factoryCreateWaterGreen());
        ambiances.add(factoryCreateClearBlue());
        ambiances.add(factoryCreateBlue());
        ambiances.add(factoryCreatePurple());
        ambiances.add(factoryCreatePink());
    }


    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public AmbianceCollectionCategory getCollectionType() {
        return type;
    }

    /**
     * Treats id as a list position: 0 returns red, 9 returns pink, and 10 or more returns null; a
     * negative value reaches ArrayList.get and throws.
     */
    @Override
    public Ambiance getAmbianceById(int id) { return (id < ambiances.size())? ambiances.get(id) : null; }

    @Override
    public List<Ambiance> getAllAmbiances(){
        return ambiances;
    }

    /**
     * Every basic ambiance gets one colour cycle whose slots all hold the same ColorEntity object,
     * plus one green percentage of 50 for each cycle.
     */
    private Ambiance factoryCreate(int id, String title, String iconCode, ColorEntity color){
        int colorsCount = 9;
        int periods = 1;
        List<ColorEntity> colorEntities = new ArrayList<>();
        // The list holds nine references to the one color argument, not nine separate copies.
        for(int i = 0 ; i < colorsCount; i++){
            colorEntities.add(color);
        }
        List<ColorCycle> colorCycles = new ArrayList<>();
        List<Integer> greenPercentages = new ArrayList<>();
        // With periods at 1, red yields cycles [one cycle of 9 × (255, 0, 0, 0)] and
        // greenPercentages [50]; both lists always grow together, so their lengths match.
        for(int i = 0 ; i < periods; i++){
            colorCycles.add(new ColorCycle(colorEntities));
            greenPercentages.add(50);
        }
        return new Ambiance(id, title, iconCode, colorCycles, greenPercentages);
    }

    /**
     * Each builder passes a fixed id, a title read from resources, an icon key and the colour; ids
     * run 101 to 110 in list order.
     */
    private Ambiance factoryCreateRed(){
        return factoryCreate(101,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_red),
                "ambiance_rouge",
                new ColorEntity(255, 0, 0, 0));
    }

    private Ambiance factoryCreateOrange(){
        return factoryCreate(102,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_orange),
                "ambiance_orange",
                new ColorEntity(255, 45, 0, 0));
    }

    private Ambiance factoryCreateYellow(){
        return factoryCreate(103,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_yellow),
                "ambiance_yellow",
                new ColorEntity(255, 140, 0, 0));
    }

    private Ambiance factoryCreateGreenFluo(){
        return factoryCreate(104,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_green_fluo),
                "ambiance_green_fluo",
                new ColorEntity(200, 255, 0, 0));
    }

    private Ambiance factoryCreateGreenApple(){
        return factoryCreate(105,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_green_apple),
                "ambiance_apple_green",
                new ColorEntity(40, 255, 0, 0));
    }

    private Ambiance factoryCreateWaterGreen(){
        return factoryCreate(106,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_water_green),
                "ambiance_water_green",
                new ColorEntity(0, 255, 70, 0));
    }

    private Ambiance factoryCreateClearBlue(){
        return factoryCreate(107,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_clear_blue),
                "ambiance_clear_blue",
                new ColorEntity(0, 255, 255, 0));
    }

    private Ambiance factoryCreateBlue(){
        return factoryCreate(108,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_blue),
                "ambiance_blue",
                new ColorEntity(0, 50, 255, 0));
    }

    private Ambiance factoryCreatePurple(){
        return factoryCreate(109,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_purple),
                "ambiance_purple",
                new ColorEntity(110, 0, 255, 0));
    }

    private Ambiance factoryCreatePink(){
        return factoryCreate(110,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_pink),
                "ambiance_pink",
                new ColorEntity(255, 0, 100, 0));
    }
}
