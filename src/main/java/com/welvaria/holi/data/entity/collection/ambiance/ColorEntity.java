/*
 * Stores a colour as one packed Android int built with Color.rgb, plus a separate brightness that
 * defaults to 255 when not given. Each channel setter rebuilds the packed int from the new value
 * and the two current channels, so channels change one at a time without touching brightness.
 */
package com.welvaria.holi.data.entity.collection.ambiance;

import android.graphics.Color;

public class ColorEntity {
    private int color;
    private int brightness;

    public ColorEntity(int r, int g, int b) {
        color = Color.rgb(r, g, b);
        brightness = 255;
    }

    public ColorEntity(int r, int g, int b, int brightness) {
        color = Color.rgb(r, g, b);
        this.brightness = brightness;
    }

    public int getRed() {
        return Color.red(color);
    }

    public int getGreen() {
        return Color.green(color);
    }

    public int getBlue() {
        return Color.blue(color);
    }

    public int getBrightness() {
        return brightness;
    }

    public void setRed(int red) {
        color = Color.rgb(red, Color.green(color), Color.blue(color));
    }

    public void setGreen(int green) {
        color = Color.rgb(Color.red(color), green, Color.blue(color));
    }

    public void setBlue(int blue) {
        color = Color.rgb(Color.red(color), Color.green(color), blue);
    }

    /**
     * Brightness is kept apart from the packed colour and is not range-checked here.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public String toString() {
        return "ColorEntity{" +
                "color=" + color +
                ", brightness=" + brightness +
                '}';
    }
}
