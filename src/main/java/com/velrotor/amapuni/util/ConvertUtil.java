package com.velrotor.amapuni.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Base64;

/**
 * Bitmap helpers for the converters: decoding an "image" string, scaling, rotating and rounding.
 * Every method returns null for null input.
 */
public class ConvertUtil {

    /**
     * convert an image string, a data URI ("data:image/png;base64,...") or a local file path, to Bitmap
     */
    public static Bitmap convertToBitmap(String image) {
        if (image == null) {
            return null;
        }
        if (image.startsWith("data:")) {
            try {
                byte[] bytes = Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(image);
    }

    /**
     * scale a bitmap to width x height px
     */
    public static Bitmap imageScale(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * round the corners of a bitmap by radius px
     */
    public static Bitmap imageRoundCorner(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * scale a bitmap to width x height px, then rotate it by degree
     */
    public static Bitmap imageScaleRotate(Bitmap bitmap, int width, int height, float degree) {
        return imageRotate(imageScale(bitmap, width, height), degree);
    }

    /**
     * rotate a bitmap by degree
     */
    public static Bitmap imageRotate(Bitmap bitmap, float degree) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
