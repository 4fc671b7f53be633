/*
 * Contract for a titled, categorised group of ambiances that can be looked up by integer or listed
 * whole.
 */
package com.welvaria.holi.data.entity.collection;

import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;

import java.util.List;

public interface AmbianceCollection {
    public String getTitle();
    public AmbianceCollectionCategory getCollectionType();
    public Ambiance getAmbianceById(int id);
    public List<Ambiance> getAllAmbiances();
}
