/*
 * Fills a TextView from a marker's "custom" JSON: optional text, font size, colours and an image
 * set as the top compound drawable, so the image is drawn above the text. Only keys that are
 * present are applied, so a key left out keeps whatever the view already had.
 */
package com.velrotor.amapuni.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velrotor.amapuni.map.GaodeMapConverter;
import com.velrotor.amapuni.util.ConvertUtil;

/**
 * The view that a marker's "custom" object is drawn from: a text with the image above it.
 */
public class GaodeCustomView extends TextView {

    public GaodeCustomView(Context context) {
        super(context);
    }

    /**
     * fill the view from a "custom" JSONObject
     */
    public void setView(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("text")) {
            setText(jsonObject.getString("text"));
        }
        if (jsonObject.containsKey("fontSize")) {
            // fontSize is read as sp and turned into px by sp2px, then set in px units so it is
            // not scaled a second time; at xhdpi, sp2px(10) gives 20.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, GaodeMapConverter.sp2px(jsonObject.getFloatValue("fontSize")));
        }
        if (jsonObject.containsKey("fontColor")) {
            setTextColor(Color.parseColor(jsonObject.getString("fontColor")));
        }
        if (jsonObject.containsKey("backgroundColor")) {
            setBackgroundColor(Color.parseColor(jsonObject.getString("backgroundColor")));
        }
        if (jsonObject.containsKey("image")) {
            Bitmap bitmap = ConvertUtil.convertToBitmap(jsonObject.getString("image"));
            // An image string that does not decode adds no drawable and leaves the text alone.
            if (bitmap != null) {
                float width = jsonObject.getFloatValue("imageWidth");
                float height = jsonObject.getFloatValue("imageHeight");
                // A missing size key reads as 0, so the image is scaled only when both sides are
                // positive; at xhdpi, 24 dp becomes 48 px.
                if (width > 0 && height > 0) {
                    bitmap = ConvertUtil.imageScale(bitmap, GaodeMapConverter.dp2px(width), GaodeMapConverter.dp2px(height));
                }
                setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), bitmap), null, null);
            }
        }
    }
}
