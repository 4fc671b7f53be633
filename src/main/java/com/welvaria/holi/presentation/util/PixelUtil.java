package com.welvaria.holi.presentation.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class PixelUtil {

    /**
     * Maps view coordinates to bitmap pixels by undoing the scale; a 1000 px wide view of a 500 px
     * bitmap turns x 400 into pixel 200. Requires a BitmapDrawable.
     */
    public static int getTouchedColor(ImageView imageView, int touchX, int touchY){
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        double scaleX = ((double) imageView.getWidth()) / ((double) bitmap.getWidth());
        double scaleY = ((double) imageView.getHeight()) / ((double) bitmap.getHeight());
        return bitmap.getPixel((int) (touchX / scaleX), (int) (touchY /scaleY));
    }

    /**
     * Returns a new bitmap with green pixels set to newColor; src is left unchanged, and a null
     * src gives null.
     */
    public static Bitmap replaceColor(Bitmap src, int newColor) {
        // src contains the original source
        // newColor is the color to which replace the pixels
        if(src == null) {
            return null;
        }
        // Source image width and height
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        float[] hsv = new float[3];
        // get pixels from the source image
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // iteration through pixels
        for(int i = 0; i < pixels.length; ++i){
            int currentPixel = pixels[i];
            int g = Color.green(currentPixel);
            int b = Color.blue(currentPixel);
            int r = Color.red(currentPixel);
            Color.RGBToHSV(r,g,b,hsv);
            // pure green or any saturated, bright green tone gets replaced
            if( (currentPixel == 0xff00ff00) || (hsv[0] > 53 && hsv[0] < 163 && hsv[1] > 0.8 && hsv[2] > 0.5)) {
                if (currentPixel != 0) {
                    pixels[i] = newColor;
                }
                else {
                    pixels[i] = pixels[i];
                }
            }
        }
        // save new pixels to the destination image
        Bitmap dest =  Bitmap.createBitmap(width, height, src.getConfig());
        dest.setPixels(pixels, 0, width, 0, 0, width, height);
        // return destination image
        return dest;

    }
}
