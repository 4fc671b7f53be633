/*
 * Holds one frame's ordered list of ColorEntity objects. The constructor and setColors copy
 * entries into the frame's own list, while getColors returns that list itself.
 */
package com.welvaria.holi.data.entity.collection.ambiance;

import java.util.ArrayList;
import java.util.List;

public class ColorCycle {

    private List<ColorEntity> colors = new ArrayList<ColorEntity>();

    public ColorCycle() {
    }

    public ColorCycle(List<ColorEntity> colors) {
        this();
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public List<ColorEntity> getColors() {
        return colors;
    }

    public void setColors(List<ColorEntity> colors) {
        // Copying first keeps the input intact when it is this frame's own list, which the clear
        // below would otherwise empty.
        colors = new ArrayList<ColorEntity>(colors);
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void addColor(int r, int g, int b) {
        colors.add(new ColorEntity(r, g, b));
    }

    public void addColor(int r, int g, int b, int brightness) {
        colors.add(new ColorEntity(r, g, b, brightness));
    }

    @Override
    public String toString() {
        return "ColorCycle{" +
                "colors=" + colors +
                '}';
    }
}
