/*
 * Holds one lighting ambiance as an ordered list of frames (ColorCycle, nine colours each in the
 * effects here) with a parallel list of steps, one per frame. The add* methods replace both lists
 * with generated sequences built from the existing frames. Their private helpers fill a scratch
 * list, which is copied into a new ColorCycle and then cleared for reuse. updateEffect scales
 * colours in place, setNewStepFactorForWakeUp rescales steps in place, and getEncodedColorForCycle
 * packs one frame into three bytes per colour. Getters return the live lists, so the in-place
 * methods are seen by anyone holding them.
 */
package com.welvaria.holi.data.entity.collection.ambiance;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Ambiance {
    private int id;
    private String title;
    private String thumbnail;
    private List<ColorCycle> cycles = new ArrayList<ColorCycle>();
    /**
     * Kept parallel to cycles, one step per frame: addStrobo counts frames by steps.size(), and
     * setNewStepFactorForWakeUp acts only when both sizes match.
     */
    private List<Integer> steps = new ArrayList<Integer>();
    private int stepFactor = 0; // Zero : standard factor (50)
    private Bitmap imageBitmap = null;
    private boolean isSelected = false;

    public Ambiance() {
    }

    public Ambiance(int id, String title, String thumbnail) {
        this();
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
    }

    /**
     * Copies the entries into this object's own lists, so later adds or removes on the caller's
     * lists do not affect it; the ColorCycle objects themselves are shared.
     */
    public Ambiance(int id, String title, String thumbnail, List<ColorCycle> cycles, List<Integer> steps) {
        this(id, title, thumbnail);
        this.cycles.clear();
        this.cycles.addAll(cycles);
        this.steps.clear();
        this.steps.addAll(steps);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<Integer> getSteps() {
        return steps;
    }

    /**
     * Encodes one cycle as three bytes per colour. Channels are first scaled to brightnessPercent
     * (integer percent), so brightnessPercent must be 0..100; with 9 red 255 becomes 22.
     */
    public List<Integer> getEncodedColorForCycle(int cycleId, int brightnessPercent) {
        List<Integer> data = new ArrayList<Integer>();
        // cycleId must be a valid index into cycles; a frame with no colours yields an empty list.
        for (int d = 0; d < cycles.get(cycleId).getColors().size(); d++) {
            int red = cycles.get(cycleId).getColors().get(d).getRed() * brightnessPercent / 100;
            int green = cycles.get(cycleId).getColors().get(d).getGreen() * brightnessPercent / 100;
            int blue = cycles.get(cycleId).getColors().get(d).getBlue() * brightnessPercent / 100;
            int brightness = cycles.get(cycleId).getColors().get(d).getBrightness() * brightnessPercent / 100;

            // Takes the top six bits of each value. code1 holds red bits 7..2 and then green bits
            // 7..6. code2 holds green bits 5..2 and then blue bits 7..4. code3 holds blue bits
            // 3..2 in its top two bits, with brightness shifted down by two below them. Red 255,
            // green 0, blue 0 and brightness 20 at 100 percent give 252, 0 and 5.
            int code1 = (red & 0xFC) | ((green & 0xC0) >> 6);
            int code2 = ((green & 0x3C) << 2) | ((blue & 0xF0) >> 4);
            int code3 = (brightness >> 2) | ((blue & 0x0C) << 4);

            data.add(code1);
            data.add(code2);
            data.add(code3);
        }
        return data;
    }

    @Override
    public String toString() {
        return "Ambiance{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<ColorCycle> getCycles() {
        return cycles;
    }

    /**
     * Keeps the given list itself rather than a copy, unlike the constructor.
     */
    public void setCycles(List<ColorCycle> cycles) {
        this.cycles = cycles;
    }

    public void setSteps(List<Integer> steps) {
        this.steps = steps;
    }

    public int getStepFactor() {
        return (stepFactor == 0 ? 50 : stepFactor);
    }

    /**
     * Clamps duration to 1..250, then multiplies each step by 2*duration/100 with truncation, so
     * duration 30 turns step 50 into 30. Steps change in place, and each call scales the current
     * values again.
     */
    public void setNewStepFactorForWakeUp(float duration) {
        duration = (duration < 1) ? 1 : duration;
        duration = (duration >= 250) ? 250 : duration;
        List<Integer> steps = getSteps();
        List<ColorCycle> cycles = getCycles();
        if (steps.size() == cycles.size()) {
            float factor = 2 * duration;
            for (int i = 0; i < cycles.size(); i++) {
                steps.set(i, (int) (steps.get(i) * factor / 100));
            }
            setSteps(steps);
        }
    }

    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;
        if (object instanceof Ambiance) {
            // Compares list references, not contents: two ambiances are equal only when they hold
            // the very same cycles and steps lists.
            sameSame = ((Ambiance) object).getCycles() == this.getCycles() && ((Ambiance) object).getSteps() == this.getSteps();
        }
        return sameSame;
    }

    public void setStepFactor(int stepFactor) {
        this.stepFactor = stepFactor;
    }

    /**
     * The gain depends on the range of factor. At 5 or less nothing happens. Above 5 and up to 40
     * the gain is 0.08*factor, so 20 gives 1.6. Above 40 and below 80 it is 0.02*factor², so 60
     * gives 72. At 80 and above it is (factor/100)³*255, so 80 gives about 130.6.
     */
    public void updateEffect(double factor) {
        List<ColorCycle> cycles = this.cycles;

        if (!(factor <= 5)) {
            float newFactor;

            if (factor >= 80) {
                newFactor = (float)((factor / 100) * (factor/100) * (factor/100) * 255);
            }
            else if (factor < 80 && factor > 40) {
                newFactor = (float) (factor * factor * 0.02);
            }
            else {
                newFactor = (float) (0.08f * factor);
            }

            // Each channel and the brightness are multiplied by the gain and truncated, changing
            // the ColorEntity objects in place, so any other frame holding the same objects sees
            // the change.
            for (int i = 0; i < cycles.size(); i++) {
                List<ColorEntity> colors = cycles.get(i).getColors();
                for (int j = 0; j < colors.size(); j++) {
                    int updatedRed = (int) (cycles.get(i).getColors().get(j).getRed() * newFactor);
                    int updatedGreen = (int) (cycles.get(i).getColors().get(j).getGreen() * newFactor);
                    int updatedBlue = (int) (cycles.get(i).getColors().get(j).getBlue() * newFactor);
                    int updatedBrightness = (int) (cycles.get(i).getColors().get(j).getBrightness() * newFactor);

                    cycles.get(i).getColors().get(j).setRed(updatedRed);
                    cycles.get(i).getColors().get(j).setGreen(updatedGreen);
                    cycles.get(i).getColors().get(j).setBlue(updatedBlue);
                    cycles.get(i).getColors().get(j).setBrightness(updatedBrightness);
                }
            }
        }
    }

    /**
     * Builds twice as many frames as there are steps: each existing frame in order, each followed
     * by an all-white full-brightness frame, every step 5. One frame with step 50 becomes [frame,
     * white] with steps [5, 5]. cycles needs at least as many frames as steps.
     */
    public void addStrobo() {
        List<ColorEntity> colors = new ArrayList<ColorEntity>();
        List<ColorCycle> cycles = new ArrayList<ColorCycle>();
        List<Integer> steps = new ArrayList<Integer>();
        int j = 0;
        ColorEntity colorEntity = new ColorEntity(255, 255, 255, 255);

        for (int i = 0; i < getSteps().size() * 2; i++) {
            if (i % 2 == 0) {
                cycles.add(getCycles().get(j));
                steps.add(5);
                j++;
            } else {
                colors.add(colorEntity);
                colors.add(colorEntity);
                colors.add(colorEntity);
                colors.add(colorEntity);
                colors.add(colorEntity);
                colors.add(colorEntity);
                colors.add(colorEntity);
                colors.add(colorEntity);
                colors.add(colorEntity);
                // Clearing the scratch list right after is fine because ColorCycle copies the
                // entries into its own list.
                cycles.add(new ColorCycle(colors));
                colors.clear();
                steps.add(5);
            }
        }
        setCycles(cycles);
        setSteps(steps);
    }

    /**
     * Makes 20 frames with step 50. Each lights a random slot 0..8 and its neighbours with the
     * first frame's colours and leaves the rest black, so the first frame needs nine colours.
     */
    public void addLaser() {
        List<ColorCycle> cycles = new ArrayList<ColorCycle>();
        List<ColorEntity> colors = new ArrayList<ColorEntity>();
        List<Integer> steps = new ArrayList<Integer>();

        Random random;
        for (int i = 0; i < 20; i++) {
            random = new Random();
            int randomNumb = random.nextInt(9);
            setThreeColorsFromRandom(colors, getCycles().get(0).getColors(), randomNumb);
            cycles.add(new ColorCycle(colors));
            colors.clear();
            steps.add(50);
        }
        setCycles(cycles);
        setSteps(steps);
    }

    /**
     * Appends nine black entries, so colors should be empty on entry for the indexes to line up.
     * It then copies randomLed and its neighbours from previousColors; at 0 and 8 only one
     * neighbour exists, so two slots light. randomLed must be 0..8.
     */
    public void setThreeColorsFromRandom(List<ColorEntity> colors, List<ColorEntity> previousColors, int randomLed) {
        for (int i = 0; i < 9; i++) {
            colors.add(new ColorEntity(0, 0, 0, 0));
        }

        switch (randomLed) {

            case 0:
                colors.set(randomLed, previousColors.get(randomLed));
                colors.set(randomLed + 1, previousColors.get(randomLed + 1));
                break;
            case 8:
                colors.set(randomLed - 1, previousColors.get(randomLed - 1));
                colors.set(randomLed, previousColors.get(randomLed));
                break;
            default:
                colors.set(randomLed, previousColors.get(randomLed));
                colors.set(randomLed - 1, previousColors.get(randomLed - 1));
                colors.set(randomLed + 1, previousColors.get(randomLed + 1));
                break;
        }
    }

    /**
     * Makes 50 frames with step 30, each black except one random slot, which keeps that slot's
     * colour from the first frame.
     */
    public void addBubbling() {
        List<ColorCycle> cycles = new ArrayList<ColorCycle>();
        List<ColorEntity> colors = new ArrayList<ColorEntity>();
        List<Integer> steps = new ArrayList<Integer>();

        Random random;
        for (int i = 0; i < 50; i++) {
            random = new Random();
            int randomNumb = random.nextInt(9);
            setLedsToDefaultColorExceptOneAtIndex(colors, new ColorEntity(0, 0, 0, 0), randomNumb, getCycles().get(0).getColors().get(randomNumb));
            cycles.add(new ColorCycle(colors));
            colors.clear();
            steps.add(30);
        }
        setCycles(cycles);
        setSteps(steps);
    }

    /**
     * Makes 50 frames with step 30, each a copy of the first frame with one random slot set to
     * white at full brightness; the other slots reference the first frame's ColorEntity objects.
     */
    public void addSparkling() {
        List<ColorCycle> cycles = new ArrayList<ColorCycle>();
        List<ColorEntity> colors = new ArrayList<ColorEntity>();
        List<Integer> steps = new ArrayList<Integer>();

        Random random;
        for (int i = 0; i < 50; i++) {
            random = new Random();
            int randomNumb = random.nextInt(9);
            addCustomColorToPreviousColors(colors, getCycles().get(0).getColors(), randomNumb, new ColorEntity(255, 255, 255, 255));
            cycles.add(new ColorCycle(colors));
            colors.clear();
            steps.add(30);
        }
        setCycles(cycles);
        setSteps(steps);
    }

    /**
     * Makes 20 frames with step 10 from the first frame. Red, green and blue run at 100, 90 and on
     * down to 10 percent, then at 10, 20 and on up to 100, so the 10 percent frame repeats at the
     * turn. Brightness is unchanged.
     */
    public void addPulse() {
        List<ColorCycle> cycles = new ArrayList<ColorCycle>();
        List<ColorEntity> colors = new ArrayList<ColorEntity>();
        List<Integer> steps = new ArrayList<Integer>();

        for (int i = 0; i < 10; i++) {
            setCustomIntensity(colors, getCycles().get(0).getColors(), (10 - i) * 10);
            cycles.add(new ColorCycle(colors));
            colors.clear();
            steps.add(10);
        }
        for (int i = 0; i < 10; i++) {
            setCustomIntensity(colors, getCycles().get(0).getColors(), (i + 1) * 10);
            cycles.add(new ColorCycle(colors));
            colors.clear();
            steps.add(10);
        }
        setCycles(cycles);
        setSteps(steps);
    }

    /**
     * Makes nine frames with step 20 from the first frame. Frame i lights slots i-2 to i, clipped
     * at 0, so frame 0 lights slot 0, frame 1 lights slots 0 and 1, and frame 8 lights slots 6 to
     * 8.
     */
    public void addTwist() {
        List<ColorCycle> cycles = new ArrayList<ColorCycle>();
        List<ColorEntity> colors = new ArrayList<ColorEntity>();
        List<Integer> steps = new ArrayList<Integer>();

        for (int i = 0; i < 9; i++) {
            setLedsToDefaultColorExceptThreeAtFirstIndex(colors, getCycles().get(0).getColors(), i);
            cycles.add(new ColorCycle(colors));
            colors.clear();
            steps.add(20);
        }
        setCycles(cycles);
        setSteps(steps);
    }

    /**
     * Scales red, green and blue of the first nine colours by value percent with integer division
     * and keeps brightness, so 200 at 30 becomes 60.
     */
    private void setCustomIntensity(List<ColorEntity> colors, List<ColorEntity> colorsFrom, int value) {
        for (int i = 0; i < 9; i++) {
            colors.add(new ColorEntity(colorsFrom.get(i).getRed() * value / 100,
                    colorsFrom.get(i).getGreen() * value / 100,
                    colorsFrom.get(i).getBlue() * value / 100,
                    colorsFrom.get(i).getBrightness()));
        }
    }

    /**
     * Appends nine entries: the given colour at randomLed and the previous objects everywhere
     * else, so previousColors needs nine entries.
     */
    private void addCustomColorToPreviousColors(List<ColorEntity> colors, List<ColorEntity> previousColors, int randomLed, ColorEntity color) {
        for (int i = 0; i < 9; i++) {
            if (i == (randomLed)) {
                colors.add(color);
            } else {
                colors.add(previousColors.get(i));
            }
        }
    }

    private void setLedsToDefaultColorExceptThreeAtFirstIndex(List<ColorEntity> colors, List<ColorEntity> previousColors, int ledIndex) {
        for (int i = 0; i < 9; i++) {
            colors.add(new ColorEntity(0, 0, 0, 0));
        }

        switch (ledIndex) {

            case 0:
                colors.set(ledIndex, previousColors.get(ledIndex));
                break;
            case 1:
                colors.set(ledIndex, previousColors.get(ledIndex));
                colors.set(ledIndex - 1, previousColors.get(ledIndex - 1));
                break;
            case 10:
                colors.set(ledIndex - 1, previousColors.get(ledIndex - 1));
                colors.set(ledIndex - 2, previousColors.get(ledIndex - 2));
                colors.set(0, previousColors.get(0));
                break;
            case 11:
                colors.set(ledIndex - 2, previousColors.get(ledIndex - 2));
                colors.set(0, previousColors.get(0));
                colors.set(1, previousColors.get(1));
                break;
            default:
                colors.set(ledIndex, previousColors.get(ledIndex));
                colors.set(ledIndex - 1, previousColors.get(ledIndex - 1));
                colors.set(ledIndex - 2, previousColors.get(ledIndex - 2));
                break;
        }
    }

    /**
     * Appends eight references to defaultColor, then inserts color at randomLed, shifting later
     * entries right to make nine. randomLed 8 lands at the end, and 0..8 are valid when colors
     * starts empty.
     */
    private void setLedsToDefaultColorExceptOneAtIndex(List<ColorEntity> colors, ColorEntity defaultColor, int randomLed, ColorEntity color) {
        colors.add(defaultColor);
        colors.add(defaultColor);
        colors.add(defaultColor);
        colors.add(defaultColor);
        colors.add(defaultColor);
        colors.add(defaultColor);
        colors.add(defaultColor);
        colors.add(defaultColor);
        colors.add(randomLed, color);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
