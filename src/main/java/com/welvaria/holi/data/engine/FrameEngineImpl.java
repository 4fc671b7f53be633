package com.welvaria.holi.data.engine;

import android.content.Context;

import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.collection.ambiance.ColorCycle;
import com.welvaria.holi.data.entity.collection.ambiance.ColorEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Can create message frames from entities
 */
public class FrameEngineImpl {
    /**
     * Creates a frame which requests the lamp status
     * @return frame as byte array
     */
    public static byte[] createFrameStatus(){
        // Frame layout: 0xFF 0x55 start bytes, a command byte, any payload, then a one-byte XOR
        // check. Here the command byte is 0x04 with no payload.
        List<Integer> frame = new ArrayList<>(0);
        frame.add(0xFF); // frame start w
        frame.add(0x55); // frame start
        frame.add(0x04);
        populateRequestWithCRC(frame);
        return getBytes(frame);
    }

    /**
     * Creates a frame which turns on the lamp
     * @return frame as byte array
     */
    public static byte[] createFrameLightOn(){
        List<Integer> frame = new ArrayList<>(0);
        frame.add(0xFF); // frame start w
        frame.add(0x55); // frame start
        // Command 0x03 takes one payload byte: 0x01 turns the light on and 0x00 turns it off.
        frame.add(0x03);
        frame.add(0x01);
        populateRequestWithCRC(frame);
        return getBytes(frame);
    }

    /**
     * Creates a frame which turns off the lamp
     * @return frame as byte array
     */
    public static byte[] createFrameLightOff(){
        List<Integer> frame = new ArrayList<>(0);
        frame.add(0xFF); // frame start w
        frame.add(0x55); // frame start
        frame.add(0x03);
        frame.add(0x00);
        populateRequestWithCRC(frame);
        return getBytes(frame);
    }

    public static byte[] createStreamedAmbiance(Ambiance ambiance, int brightnessPercent)
    {
        List<Integer> frameStream = new ArrayList<>(0);
        // leading zero padding
        for (int i=0; i<31; i++)
        {
            // The zero padding does not change the XOR check, because x ^ 0 = x.
            frameStream.add(0x00);
        }
        frameStream.add(0xFF); // frame start w
        frameStream.add(0x55); // frame start
        frameStream.add(0x05);

        // Only the encoded colors of each cycle follow; unlike createAmbiance, no header or
        // per-step duration is added.
        for (int i=0; i<ambiance.getCycles().size(); i++)
        {
            frameStream.addAll(ambiance.getEncodedColorForCycle(i, brightnessPercent));
        }

        populateRequestWithCRC(frameStream);
        return getBytes(frameStream);
    }

    public static byte[] createAmbiance(Ambiance ambiance, int brightnessPercent, int speedPercent, int alarmFlag, double timeout){
        List<Integer> frame = new ArrayList<>(0);
        frame.add(0xFF); // frame start
        frame.add(0x55); // frame start
        frame.add(0x01);
        // 16-bit values are written low byte first, for example an id of 0x0102 gives 0x02 then
        // 0x01.
        frame.add(ambiance.getId());
        frame.add(ambiance.getId() >>8);
        frame.add(alarmFlag); // 0 = ambiance, 2 = alarm
        // The timeout is truncated to an int and written as four bytes, low byte first. Only the
        // low 8 bits of each value survive getBytes.
        frame.add((int) timeout);
        frame.add((int)timeout >> 8);
        frame.add((int)timeout >> 8 >> 8);
        frame.add((int)timeout >> 8 >> 8 >> 8);
        frame.add(ambiance.getSteps().size());
        frame.add(ambiance.getSteps().size() >> 8);
        frame.add(9);
        frame.add(0);

        for (int i=0; i<ambiance.getSteps().size(); i++){
            int stepDuration = ambiance.getSteps().get(i);

            frame.add(1);

            frame.add(0);
            // A speedPercent of -1 sends the raw step duration. Any other value scales it, for
            // example 100 + 100*(100-50)/100 = 150, then clamps it to 5..250.
            if (speedPercent != -1) {
                // scale step duration by percent using integer arithmetic, clamped to [5, 250]
                int stepDurationAtPercent = stepDuration + stepDuration*(100-speedPercent)/100;
                if (stepDurationAtPercent <= 5)
                {
                    stepDurationAtPercent = 5;
                }
                else if (stepDurationAtPercent >= 250)
                {
                    stepDurationAtPercent = 250;
                }
                frame.add(stepDurationAtPercent);
                frame.add(stepDurationAtPercent >> 8);
            } else {
                frame.add(ambiance.getSteps().get(i));
                frame.add(ambiance.getSteps().get(i) >> 8);
            }

            frame.addAll(ambiance.getEncodedColorForCycle(i, brightnessPercent));
        }

        populateRequestWithCRC(frame);
        return getBytes(frame);
    }

    public static byte[] createAmbiance(Ambiance ambiance, int brightnessPercent, int speedPercent){
        // Arguments pass through in order, with alarmFlag 0 and timeout 0.
        return createAmbiance(ambiance, brightnessPercent, speedPercent, 0, 0);
    }

    public static byte[] createAlarm(Ambiance ambiance, double alarmProgress){
        // alarmFlag 2 marks an alarm frame, with unscaled steps at full brightness.
        return createAmbiance(ambiance, 100, -1, 2, alarmProgress);
    }

    public static byte[] createAmbiance(Ambiance ambiance){
        return createAmbiance(ambiance, 100, -1, 0, 0);
    }

    /**
     * Each line (split on "\r") holds groups of four color values followed by the step duration as
     * its last field. A non-numeric field throws NumberFormatException.
     */
    public static Ambiance createAmbianceFromCSV(Context context, int resource){
        Ambiance ambiance = new Ambiance();
        List<ColorCycle> colorCycles = new ArrayList<>();
        List<ColorEntity> colorSteps = new ArrayList<>();
        InputStream inputStream = context.getResources().openRawResource(resource);

        StringBuilder stringBuffer = new StringBuilder();
        int n;
        byte[] buffer = new byte[32768];
        try {
            while ((n = inputStream.read(buffer, 0, buffer.length)) > 0) {
                stringBuffer.append(new String(buffer, 0, n));
            }
            inputStream.close();

            String[] steps = stringBuffer.toString().split("\r");
            for(String step : steps){
                String[] stepValues = step.split(",");

                //add stepduration to ambiance object (last value in stepvalues)
                ambiance.getSteps().add(Integer.parseInt(stepValues[stepValues.length-1]));

                for(int x=0; x<stepValues.length-1; x+=4){
                    // An empty first field skips that group of four values.
                    if(!stepValues[x].equals(""))
                        colorSteps.add(new ColorEntity( Integer.valueOf(stepValues[x]),
                            Integer.valueOf(stepValues[x+1]),
                            Integer.valueOf(stepValues[x+2]),
                            Integer.valueOf(stepValues[x+3])));
                }
                colorCycles.add(new ColorCycle(colorSteps));
                colorSteps.clear();
            }
            ambiance.setCycles(colorCycles);
        } catch (IOException e) {
            // On a read error the ambiance is returned with whatever steps were parsed and without
            // cycles set.
            e.printStackTrace();
        }
        return ambiance;
    }

    /**
     * Frame postfix
     * @param frame message fragment
     */
    private static void populateRequestWithCRC(List<Integer> frame) {
        // The check byte is the XOR of every byte before it, for example 0xFF ^ 0x55 ^ 0x04 = 0xAE
        // for the status frame.
        int crc = 0;
        for (Integer v : frame) {
            crc = crc ^= v;
        }
        frame.add(crc);
    }

    /**
     * Converts a list of integers to a byte array, discarding any precision.
     * Use only if you are sure about the characteristics of your list of
     * Integers !
     *
     * @param list The array of integers
     * @return The byte array
     */
    private static byte[] getBytes(List<Integer> list) {
        byte[] array = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // byteValue keeps only the low 8 bits, so 0xFF becomes -1 and 0x1FF also becomes -1.
            array[i] = list.get(i).byteValue();
        }
        return array;
    }
}
