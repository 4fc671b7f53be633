/*
 * Keeps songs and eight ambiance collections in memory for the life of the instance. The
 * constructor builds the collection list once, custom first. Each write to the custom ambiances
 * finds that collection by a category scan before using it. The song list is assigned only in the
 * constructor and afterwards only cleared and refilled, so a list obtained from getSongs reflects
 * later setSongs calls.
 */
package com.welvaria.holi.data.manager.cache;

import com.welvaria.holi.data.entity.collection.AmbianceCollection;
import com.welvaria.holi.data.entity.collection.AmbianceCollectionCategory;
import com.welvaria.holi.data.entity.collection.BasicCollection;
import com.welvaria.holi.data.entity.collection.ClassicCollection;
import com.welvaria.holi.data.entity.collection.CompositionCollection;
import com.welvaria.holi.data.entity.collection.CustomCollection;
import com.welvaria.holi.data.entity.collection.HaveFunCollection;
import com.welvaria.holi.data.entity.collection.MoodCollection;
import com.welvaria.holi.data.entity.collection.PastelCollection;
import com.welvaria.holi.data.entity.collection.WhiteCollection;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.music.Song;

import java.util.ArrayList;
import java.util.List;

public class CacheManagerImpl implements CacheManager {

    private List<Song> songs;
    private List<AmbianceCollection> collections;

    public CacheManagerImpl(){
        initiateCollections();
        songs = new ArrayList<>();
    }

    private void initiateCollections(){
        collections = new ArrayList<>();
        // Custom comes first, so getAmbiance searches custom ambiances before the others.
        collections.add(new CustomCollection());
        collections.add(new WhiteCollection());
        collections.add(new BasicCollection());
        collections.add(new PastelCollection());
        collections.add(new ClassicCollection());
        collections.add(new MoodCollection());
        collections.add(new CompositionCollection());
        collections.add(new HaveFunCollection());
    }

    @Override
    public List<Song> getSongs() {
        return songs;
    }

    @Override
    public void setSongs(List<Song> songs) {
        // Copies the elements, so later changes to the caller's list are not seen here; a null
        // argument throws at addAll after the list is already cleared.
        this.songs.clear();
        this.songs.addAll(songs);
    }

    @Override
    public List<AmbianceCollection> getCollections() {
        return collections;
    }

    @Override
    public AmbianceCollection getCollectionByType(AmbianceCollectionCategory category) {
        // Compares enum constants by identity and returns the first match in list order, or null
        // below when no collection has the category.
        for(AmbianceCollection collection : collections){
            if(collection.getCollectionType() == category){
                return collection;
            }
        }
        return null;
    }

    @Override
    public void setCustomAmbiances(List<Ambiance> ambiances) {
        // The cast below throws if this lookup gives null or a collection that is not a
        // CustomCollection.
        AmbianceCollection collection = getCollectionByType(AmbianceCollectionCategory.CUSTOM);
        ((CustomCollection)collection).setAmbiances(ambiances);
    }

    @Override
    public void addCustomAmbiance(Ambiance ambiance) {
        AmbianceCollection collection = getCollectionByType(AmbianceCollectionCategory.CUSTOM);
        ((CustomCollection)collection).addAmbiance(ambiance);
    }

    @Override
    public void deleteCustomAmbiance(Ambiance ambiance) {
        AmbianceCollection collection = getCollectionByType(AmbianceCollectionCategory.CUSTOM);
        // Removes through the list getAllAmbiances returns, so the change lasts only if that is
        // the collection's own list; remove drops the first element equal by equals.
        collection.getAllAmbiances().remove(ambiance);
    }

    @Override
    public Ambiance getAmbiance(String ambianceId, String name, String thumbnail) {
        for(AmbianceCollection collection : collections){
            for(Ambiance ambiance : collection.getAllAmbiances()){
                // All three must match, the id through String.valueOf, so an id of 12 matches
                // "12"; an ambiance with a null thumbnail or title throws here. The first match
                // across collections in list order wins.
                if(String.valueOf(ambiance.getId()).equals(ambianceId) && ambiance.getThumbnail().equals(thumbnail)
                        && ambiance.getTitle().equals(name)){
                    return ambiance;
                }
            }
        }

        return null;
    }
}
