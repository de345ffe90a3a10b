/*
 * Runs the converter end to end under Robolectric at xhdpi. It first sets the display metrics and
 * initialises the map SDK, as a host component would. It then converts a marker with a custom
 * view, a polyline and a camera move from JSON and prints their main fields.
 */
package com.velrotor.amapuni.map;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The library's example, run under Robolectric by: mvn -B test -Dtest=GaodeMapConverterExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GaodeMapConverterExample {

    /**
     * A small PNG as a data URI; convertToBitmap Base64-decodes the part after the comma.
     */
    private static final String IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP438CAFTEMLQkAqbNfwTPooMgAAAAASUVORK5CYII=";

    @Test
    public void run() throws Exception {
        // The caller's part, as a map component does it.
        Context context = RuntimeEnvironment.getApplication();
        // Set before any conversion, because dp and sp values are turned into px from these
        // metrics.
        GaodeMapConverter.sDisplayMetrics = context.getResources().getDisplayMetrics();
        // The SDK is initialised before the marker with a custom view is converted, the same order
        // the converter test uses.
        MapsInitializer.initialize(context);

        // Because custom is given, the icon is the rendered view (text with a 24x24 dp image,
        // 48x48 px at xhdpi), so the printed icon size covers the whole view.
        MarkerOptions marker = GaodeMapConverter.convertToMarkerOptions(context, JSON.parseObject(
                "{position:{latitude:39.909,longitude:116.397},title:'Tiananmen',"
                        + "custom:{image:'" + IMAGE + "',imageWidth:24,imageHeight:24,"
                        + "text:'Tiananmen',fontSize:14,fontColor:'#FFFFFF',backgroundColor:'#1565C0'}}"));
        System.out.println("marker: position " + marker.getPosition() + ", title " + marker.getTitle()
                + ", icon " + marker.getIcon().getWidth() + "x" + marker.getIcon().getHeight() + " px");

        PolylineOptions polyline = GaodeMapConverter.convertToPolylineOptions(JSON.parseObject(
                "{points:[{latitude:39.909,longitude:116.397},{latitude:39.915,longitude:116.404}],"
                        + "color:'#FF0000',width:4}"));
        // The width is printed in px, so 4 shows as 8, as the test's 2.5 reads back as 5.
        System.out.println("polyline: points " + polyline.getPoints() + ", width " + polyline.getWidth() + " px");

        CameraUpdate camera = GaodeMapConverter.convertToCameraUpdate(JSON.parseObject(
                "{type:'newLatLngZoom',latLng:{latitude:39.909,longitude:116.397},zoom:15}"));
        // nowType names the kind of camera move that the update holds.
        System.out.println("camera update: " + camera.getCameraUpdateFactoryDelegate().nowType);
    }
}
