/*
 * Contract for an in-memory store of songs and ambiance collections. Custom ambiances are edited
 * by add, delete and bulk set, while lookups find a collection by category or an ambiance by id,
 * name and thumbnail.
 */
package com.welvaria.holi.data.manager.cache;

import com.welvaria.holi.data.entity.collection.AmbianceCollection;
import com.welvaria.holi.data.entity.collection.AmbianceCollectionCategory;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.music.Song;

import java.util.List;

public interface CacheManager {

    List<Song> getSongs ();

    void setSongs(List<Song> songs);

    List<AmbianceCollection> getCollections();

    AmbianceCollection getCollectionByType(AmbianceCollectionCategory type);

    void setCustomAmbiances(List<Ambiance> ambiances);

    void addCustomAmbiance(Ambiance ambiance);

    void deleteCustomAmbiance(Ambiance ambiance);

    /**
     * Looks up by ambiance id, name and thumbnail together.
     */
    Ambiance getAmbiance(String ambianceId, String name, String thumbnail);


}
