/*
 * Wraps a list of Ambiance objects; the getter and setter pass the same list reference without
 * copying.
 */
package com.welvaria.holi.data.entity.collection.ambiance;

import java.util.List;

public class AmbianceEnveloppe {

    private List<Ambiance> ambianceList;

    public List<Ambiance> getAmbianceList() {
        return ambianceList;
    }

    public void setAmbianceList(List<Ambiance> ambianceList) {
        this.ambianceList = ambianceList;
    }
}
