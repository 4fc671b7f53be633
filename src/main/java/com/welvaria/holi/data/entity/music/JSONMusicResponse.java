/*
 * Carries one music-analysis result: a nested float table in result, a tempo, an average loudness
 * and three timbre lists. A public no-argument constructor and a getter and setter per field let a
 * reflective mapper fill it. The field names keep their underscores, so incoming keys must match
 * them as written.
 */
package com.welvaria.holi.data.entity.music;

import java.io.Serializable;
import java.util.List;

public class JSONMusicResponse implements Serializable {

    /**
     * Rows of floats; nothing here checks that rows share a length or that the list is non-null.
     */
    private List<List<Float>> result;
    private Float tempo;
    private Float avg_loudness;
    private List<Float> max_timbre;
    private List<Float> min_timbre;
    private List<Float> avg_timbre;



    public JSONMusicResponse() {
    }

    public List<List<Float>> getResult() {
        return result;
    }

    public void setResult(List<List<Float>> result) {
        this.result = result;
    }

    public Float getTempo() {
        return tempo;
    }

    public void setTempo(Float tempo) {
        this.tempo = tempo;
    }

    public Float getAvg_loudness() {
        return avg_loudness;
    }

    public void setAvg_loudness(Float avg_loudness) {
        this.avg_loudness = avg_loudness;
    }

    public List<Float> getMax_timbre() {
        return max_timbre;
    }

    public void setMax_timbre(List<Float> max_timbre) {
        this.max_timbre = max_timbre;
    }

    public List<Float> getMin_timbre() {
        return min_timbre;
    }

    public void setMin_timbre(List<Float> min_timbre) {
        this.min_timbre = min_timbre;
    }

    public List<Float> getAvg_timbre() {
        return avg_timbre;
    }

    public void setAvg_timbre(List<Float> avg_timbre) {
        this.avg_timbre = avg_timbre;
    }

    @Override
    public String toString() {
        // Prints every field except result.
        return "JSONMusicResponse{" +
                "tempo=" + tempo +
                ", avg_loudness=" + avg_loudness +
                ", max_timbre=" + max_timbre +
                ", min_timbre=" + min_timbre +
                ", avg_timbre=" + avg_timbre +
                '}';
    }
}
