/*
 * Holds a growable list of ambiances that starts with the single entry from factoryCreateAdd (id
 * 701, empty cycle and percentage lists) at position 0. Entries can be appended one at a time or
 * the whole list replaced, and lookups use list position.
 */
package com.welvaria.holi.data.entity.collection;

import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.collection.ambiance.ColorCycle;

import java.util.ArrayList;
import java.util.List;

public class CustomCollection implements AmbianceCollection {

    private AmbianceCollectionCategory type = AmbianceCollectionCategory.CUSTOM;
    private String title = SmartLampApplication.getInstance().getString(R.string.collection_title_custom);
    private List<Ambiance> ambiances = new ArrayList<>();
    public CustomCollection(){
        ambiances.add(factoryCreateAdd());
    }

    @Override
    public AmbianceCollectionCategory getCollectionType() {
        return type;
    }

    @Override
    public Ambiance getAmbianceById(int id) {
        // Positional lookup: right after construction only 0 resolves, to the 701 entry; 1 or more
        // returns null.
        return (id < ambiances.size())? ambiances.get(id) : null;
    }

    private Ambiance factoryCreateAdd(){
        return new Ambiance(
                701,
                SmartLampApplication.getInstance().getString(R.string.ambiance_title_add),
                "ambiance_add_creation",
                new ArrayList<ColorCycle>(),
                new ArrayList<Integer>()
                );
    }

    @Override
    public List<Ambiance> getAllAmbiances() {
        return ambiances;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Replaces every entry, the 'add' entry included, by copying the elements into the owned list.
     */
    public void setAmbiances(List<Ambiance> ambiances) {
        // Copying first lets a caller pass the list from getAllAmbiances: without it, clear()
        // would empty that same list before addAll reads it.
        ambiances = new ArrayList<>(ambiances);
        this.ambiances.clear();
        this.ambiances.addAll(ambiances);
    }

    /**
     * Appends after existing entries, so the constructor's entry keeps position 0 unless
     * setAmbiances replaced it.
     */
    public void addAmbiance(Ambiance ambiance){
        this.ambiances.add(ambiance);
    }
}
