/*
 * Contract for storing custom ambiances and one alarm string on disk, and for reading the device's
 * song list, which takes a Context for the query.
 */
package com.welvaria.holi.data.manager.file;

import android.content.Context;

import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.music.Song;

import java.util.List;

public interface ManagerFile {

    List<Ambiance> getCustomAmbiancesFromFile();

    void saveCustomAmbiancesInFile(List<Ambiance> customAmbiances);

    boolean isAlarmSet();

    String getSavedAlarm();

    void saveAlarm(String alarm);

    void deleteAlarm();

    List<Song> getFullSongList(Context context);

}
