/*
 * Each test converts a JSON literal through one GaodeMapConverter method and checks the SDK object
 * it returns. Most checks use getters; camera moves and animations are checked through the SDK's
 * public message and GL animation fields. setUp points the converter's static display metrics at
 * the xhdpi test screen before every test, so most dp and sp values are expected back doubled in
 * px. The helpers build the input: json parses lenient text, dataUri makes a 40x20 red PNG data
 * URI, and update unwraps a camera move into its message.
 */
package com.velrotor.amapuni.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.animation.GLAlphaAnimation;
import com.autonavi.amap.mapcore.animation.GLAnimation;
import com.autonavi.amap.mapcore.animation.GLAnimationSet;
import com.autonavi.amap.mapcore.animation.GLTranslateAnimation;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One test a job of ../shared/JOBS.md (named by its number), then the rules the jobs rest on. At
 * xhdpi one dp is two px. Job 8 initialises the SDK, after which defaultMarker() gives null under
 * Robolectric, so the names keep job 4 ahead of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GaodeMapConverterTest {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards; job04 writes the decoded
     * PNG there to reach the file-path branch of image loading.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test so each dp or sp conversion sees the xhdpi density, for example 3
        // dp becoming 6 px.
        GaodeMapConverter.sDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * fastjson's default parser accepts unquoted keys and single-quoted strings, which keeps the
     * test literals short.
     */
    private static JSONObject json(String text) {
        return JSON.parseObject(text);
    }

    /** A 40x20 px red PNG as a data URI. */
    private static String dataUri() {
        // The two sides differ, so a rotation or a swapped width and height shows up in the size
        // checks.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so every decoded pixel is still exactly Color.RED, which the
        // rounded-corner pixel checks rely on.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the Base64 on one line inside the JSON string; the prefix sends it down
        // convertToBitmap's data-URI branch.
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static AbstractCameraUpdateMessage update(String text) {
        // Returns the SDK message behind the CameraUpdate, whose public fields (nowType, zoom,
        // paddings, focus) the camera tests read directly.
        return GaodeMapConverter.convertToCameraUpdate(json(text)).getCameraUpdateFactoryDelegate();
    }

    @Test
    public void job01CoordinatesAndLists() {
        assertEquals(new LatLng(39.9, 116.4), GaodeMapConverter.convertToLatLng(json("{latitude:39.9,longitude:116.4}")));
        // A null element gives a null entry rather than being dropped, so output positions stay
        // aligned with the input.
        assertEquals(Arrays.asList(new LatLng(1, 2), null),
                GaodeMapConverter.convertToLatLngs(JSON.parseArray("[{latitude:1,longitude:2},null]")));
        LatLngBounds bounds = GaodeMapConverter.convertToLatLngBounds(
                json("{southwest:{latitude:1,longitude:2},northeast:{latitude:3,longitude:4}}"));
        assertEquals(new LatLng(1, 2), bounds.southwest);
        assertEquals(new LatLng(3, 4), bounds.northeast);
        // Integer lists keep null entries in place in the same way: [1,null,3] stays three long.
        assertEquals(Arrays.asList(1, null, 3), GaodeMapConverter.convertToIntegerList(JSON.parseArray("[1,null,3]")));
        assertEquals(Arrays.asList("a", "b"), GaodeMapConverter.convertToStringList(JSON.parseArray("['a','b']")));
        // A null array yields an empty list rather than null.
        assertTrue(GaodeMapConverter.convertToLatLngs(null).isEmpty());
    }

    @Test
    public void job01BoundsNeedBothCorners() {
        // Bounds need both corners: a missing northeast, or one given as null, gives null rather
        // than half-filled bounds.
        assertNull(GaodeMapConverter.convertToLatLngBounds(json("{southwest:{latitude:1,longitude:2}}")));
        assertNull(GaodeMapConverter.convertToLatLngBounds(json("{southwest:{latitude:1,longitude:2},northeast:null}")));
    }

    @Test
    public void job02CameraPosition() {
        CameraPosition position = GaodeMapConverter.convertToCameraPosition(
                json("{target:{latitude:30,longitude:120},zoom:12,tilt:30,bearing:45}"));
        assertEquals(new LatLng(30, 120), position.target);
        // A delta of 0 is enough because these whole numbers convert exactly to float.
        assertEquals(12f, position.zoom, 0f);
        assertEquals(30f, position.tilt, 0f);
        assertEquals(45f, position.bearing, 0f);
    }

    @Test
    public void job03CameraMoves() {
        String latLng = "latLng:{latitude:30,longitude:120}";
        String bounds = "bounds:{southwest:{latitude:1,longitude:2},northeast:{latitude:3,longitude:4}}";
        assertEquals(90f, update("{type:'changeBearing',bearing:90}").bearing, 0f);
        DPoint center = update("{type:'changeLatLng'," + latLng + "}").geoPoint;
        // The expected point comes from the SDK's own factory, so the test does not depend on how
        // the SDK projects latitude and longitude into x and y.
        DPoint expected = CameraUpdateFactory.changeLatLng(new LatLng(30, 120)).getCameraUpdateFactoryDelegate().geoPoint;
        assertEquals(Arrays.asList(expected.x, expected.y), Arrays.asList(center.x, center.y));
        assertEquals(40f, update("{type:'changeTilt',tilt:40}").tilt, 0f);
        assertEquals(new LatLng(30, 120), update("{type:'newCameraPosition',cameraPosition:{target:{latitude:30,longitude:120},zoom:9}}").cameraPosition.target);
        // Type names match regardless of case: 'NEWLATLNG' behaves like 'newLatLng'.
        assertEquals(new LatLng(30, 120), update("{type:'NEWLATLNG'," + latLng + "}").cameraPosition.target);
        AbstractCameraUpdateMessage rect = update("{type:'newLatLngBoundsRect'," + bounds + ",paddingLeft:1,paddingRight:2,paddingTop:3,paddingBottom:4}");
        // Paddings are read as dp and stored as px: 1, 2, 3 and 4 dp become 2, 4, 6 and 8 px at
        // xhdpi.
        assertEquals(Arrays.asList(2, 4, 6, 8), Arrays.asList(rect.paddingLeft, rect.paddingRight, rect.paddingTop, rect.paddingBottom));
        AbstractCameraUpdateMessage zoom = update("{type:'newLatLngZoom'," + latLng + ",zoom:15}");
        assertEquals(new LatLng(30, 120), zoom.cameraPosition.target);
        assertEquals(15f, zoom.cameraPosition.zoom, 0f);
        AbstractCameraUpdateMessage scroll = update("{type:'scrollBy',xPixel:10,yPixel:-5}");
        // scrollBy pixels are scaled as dp too, keeping the sign: 10 becomes 20 and -5 becomes
        // -10.
        assertEquals(20f, scroll.xPixel, 0f);
        assertEquals(-10f, scroll.yPixel, 0f);
        // zoomIn and zoomOut carry fixed amounts of +1 and -1.
        assertEquals(1f, update("{type:'zoomIn'}").amount, 0f);
        assertEquals(-1f, update("{type:'zoomOut'}").amount, 0f);
        assertEquals(7f, update("{type:'zoomTo',zoom:7}").zoom, 0f);
    }

    @Test
    public void job03CameraMoveRules() {
        // An unknown type gives null.
        assertNull(GaodeMapConverter.convertToCameraUpdate(json("{type:'flyTo'}")));
        // A known type without its required key also gives null, for newLatLng with no latLng and
        // newLatLngBounds with no bounds.
        assertNull(GaodeMapConverter.convertToCameraUpdate(json("{type:'newLatLng'}")));
        assertNull(GaodeMapConverter.convertToCameraUpdate(json("{type:'newLatLngBounds'}")));
        String bounds = "bounds:{southwest:{latitude:1,longitude:2},northeast:{latitude:3,longitude:4}}";
        AbstractCameraUpdateMessage sized = update("{type:'newLatLngBounds'," + bounds + ",padding:5,width:100,height:50}");
        // The sized variant is chosen only when both width and height are given; 100 and 50 dp
        // become 200 and 100 px, and padding 5 becomes 10.
        assertEquals(AbstractCameraUpdateMessage.Type.newLatLngBoundsWithSize, sized.nowType);
        assertEquals(Arrays.asList(200, 100, 10), Arrays.asList(sized.width, sized.height, sized.paddingLeft));
        AbstractCameraUpdateMessage unsized = update("{type:'newLatLngBounds'," + bounds + ",padding:5,width:100}");
        // With width alone it falls back to the plain variant, while the padding is still scaled.
        assertEquals(AbstractCameraUpdateMessage.Type.newLatLngBounds, unsized.nowType);
        assertEquals(10, unsized.paddingLeft);
        AbstractCameraUpdateMessage focused = update("{type:'zoomBy',amount:2,focus:{x:10,y:20}}");
        assertEquals(2f, focused.amount, 0f);
        // Focus coordinates are scaled as dp: (10,20) becomes (20,40).
        assertEquals(20, focused.focus.x);
        assertEquals(40, focused.focus.y);
        // Without a focus key the message's focus stays null.
        assertNull(update("{type:'zoomBy',amount:-1}").focus);
    }

    @Test
    public void job04MarkerIcons() throws Exception {
        String image = dataUri();
        BitmapDescriptor plain = GaodeMapConverter.convertToBitmapDescriptor(json("{image:'" + image + "'}"));
        // Without imageWidth or imageHeight the icon keeps its decoded 40x20 px.
        assertEquals(Arrays.asList(40, 20), Arrays.asList(plain.getWidth(), plain.getHeight()));
        File file = folder.newFile("icon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the same PNG bytes to disk so that a plain path goes through the file branch.
            out.write(Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT));
        }
        // fluentPut adds the path as a value after parsing, so its characters never pass through
        // the JSON text.
        BitmapDescriptor scaled = GaodeMapConverter.convertToBitmapDescriptor(
                json("{imageWidth:30,imageHeight:15}").fluentPut("image", file.getPath()));
        // 30x15 dp is scaled to 60x30 px.
        assertEquals(Arrays.asList(60, 30), Arrays.asList(scaled.getWidth(), scaled.getHeight()));
        Bitmap rounded = GaodeMapConverter.convertToBitmapDescriptor(
                json("{image:'" + image + "',imageWidth:30,imageHeight:15,cornerRadius:5}")).getBitmap();
        assertEquals(Arrays.asList(60, 30), Arrays.asList(rounded.getWidth(), rounded.getHeight()));
        // Rounding applies to the scaled bitmap: its corner pixel lies outside the arc and is
        // fully transparent.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        // The centre of the 60x30 bitmap keeps the source red.
        assertEquals(Color.RED, rounded.getPixel(30, 15));
        // With no image, hue selects the SDK's default marker in that hue.
        assertEquals(BitmapDescriptorFactory.defaultMarker(120), GaodeMapConverter.convertToBitmapDescriptor(json("{hue:120}")));
        ArrayList<BitmapDescriptor> list = GaodeMapConverter.convertToBitmapDescriptors(JSON.parseArray("[{image:'" + image + "'},null]"));
        assertEquals(plain, list.get(0));
        // In this list conversion a null element becomes the plain default marker, unlike the
        // rotated list in job 5.
        assertEquals(BitmapDescriptorFactory.defaultMarker(), list.get(1));
    }

    @Test
    public void job04IconRules() {
        String image = dataUri();
        BitmapDescriptor underOneDp = GaodeMapConverter.convertToBitmapDescriptor(
                json("{image:'" + image + "',imageWidth:0.5,imageHeight:30}"));
        // An imageWidth of 0.5 next to a valid imageHeight leaves the icon at 40x20, so neither
        // side is scaled.
        assertEquals(Arrays.asList(40, 20), Arrays.asList(underOneDp.getWidth(), underOneDp.getHeight()));
        Bitmap roundedUnscaled = GaodeMapConverter.convertToBitmapDescriptor(json("{image:'" + image + "',cornerRadius:5}")).getBitmap();
        assertEquals(Arrays.asList(40, 20), Arrays.asList(roundedUnscaled.getWidth(), roundedUnscaled.getHeight()));
        // Corners are rounded even when no size is given: the far corner (39,19) of the unscaled
        // 40x20 bitmap is transparent.
        assertEquals(0, Color.alpha(roundedUnscaled.getPixel(39, 19)));
        // Without this check, the two fallback comparisons below would also pass if both sides
        // were null.
        assertNotNull(BitmapDescriptorFactory.defaultMarker());
        // Data that does not decode as an image falls back to the default marker.
        assertEquals(BitmapDescriptorFactory.defaultMarker(), GaodeMapConverter.convertToBitmapDescriptor(json("{image:'data:image/png;base64,AAAA'}")));
        // A path to a file that does not exist falls back to the default marker as well.
        assertEquals(BitmapDescriptorFactory.defaultMarker(), GaodeMapConverter.convertToBitmapDescriptor(json("{image:'/no/such/file.png'}")));
    }

    @Test
    public void job05RotatedTextures() {
        String image = dataUri();
        BitmapDescriptor rotated = GaodeMapConverter.convertToBitmapDescriptor(json("{image:'" + image + "'}"), 90);
        // A 90-degree turn swaps the sides: 40x20 becomes 20x40.
        assertEquals(Arrays.asList(20, 40), Arrays.asList(rotated.getWidth(), rotated.getHeight()));
        BitmapDescriptor sized = GaodeMapConverter.convertToBitmapDescriptor(json("{image:'" + image + "',imageWidth:30,imageHeight:15}"), 90);
        // Scaling comes before rotation: 30x15 dp becomes 60x30 px, then 30x60 after the turn.
        assertEquals(Arrays.asList(30, 60), Arrays.asList(sized.getWidth(), sized.getHeight()));
        List<BitmapDescriptor> list = GaodeMapConverter.convertToBitmapDescriptors(JSON.parseArray("[{image:'" + image + "'},{hue:10}]"), 90);
        // In the rotated list an entry with only a hue gives null, not a default marker.
        assertEquals(Arrays.asList(rotated, null), list);
    }

    @Test
    public void job06Location() {
        Location location = GaodeMapConverter.convertToLocation(json("{provider:'gps',accuracy:5,altitude:50,bearing:90,"
                + "bearingAccuracyDegrees:3,elapsedRealtimeNanos:1000,latitude:30,longitude:120,speed:2,"
                + "speedAccuracyMetersPerSecond:0.5,time:1700000000000,verticalAccuracyMeters:4}"));
        assertEquals("gps", location.getProvider());
        // Floats are compared boxed, so the values must match exactly; 0.5 is exact in binary.
        assertEquals(Arrays.asList(5f, 90f, 3f, 2f, 0.5f, 4f), Arrays.asList(location.getAccuracy(), location.getBearing(),
                location.getBearingAccuracyDegrees(), location.getSpeed(), location.getSpeedAccuracyMetersPerSecond(),
                location.getVerticalAccuracyMeters()));
        assertEquals(Arrays.asList(50d, 30d, 120d), Arrays.asList(location.getAltitude(), location.getLatitude(), location.getLongitude()));
        assertEquals(Arrays.asList(1000L, 1700000000000L), Arrays.asList(location.getElapsedRealtimeNanos(), location.getTime()));
    }

    @Test
    public void job07MyLocationStyle() {
        MyLocationStyle style = GaodeMapConverter.convertToMyLocationStyle(json("{anchorU:0.2,anchorV:0.8,interval:2000,"
                + "myLocationIcon:{image:'" + dataUri() + "'},myLocationType:1,radiusFillColor:'#10FF0000',"
                + "showMyLocation:false,strokeColor:'#0000FF',strokeWidth:1.5}"));
        // strokeWidth 1.5 is expected back as 2 px, while polyline width 2.5 gives 5, so this key
        // does not keep its fraction.
        assertEquals(Arrays.asList(0.2f, 0.8f, 2f), Arrays.asList(style.getAnchorU(), style.getAnchorV(), style.getStrokeWidth()));
        assertEquals(2000L, style.getInterval());
        // The location icon goes through the same image path and keeps the unscaled 40 px width.
        assertEquals(40, style.getMyLocationIcon().getWidth());
        assertEquals(1, style.getMyLocationType());
        // An eight-digit colour string is read as alpha first, so '#10FF0000' is 0x10FF0000.
        assertEquals(Arrays.asList(0x10FF0000, Color.BLUE), Arrays.asList(style.getRadiusFillColor(), style.getStrokeColor()));
        assertFalse(style.isMyLocationShowing());
    }

    @Test
    public void job08MarkerWithCustomView() throws Exception {
        // The SDK is initialised before a marker with a custom view is converted.
        MapsInitializer.initialize(context);
        String marker = "{position:{latitude:30,longitude:120},title:'Home',icon:{image:'" + dataUri() + "'},"
                + "custom:{text:'Home',fontColor:'#FFFFFF',backgroundColor:'#0000FF',fontSize:";
        MarkerOptions small = GaodeMapConverter.convertToMarkerOptions(context, json(marker + "12}}"));
        assertEquals(new LatLng(30, 120), small.getPosition());
        assertEquals("Home", small.getTitle());
        Bitmap icon = small.getIcon().getBitmap();
        // With custom present, the icon is the rendered view rather than the 40x20 icon image.
        assertFalse(icon.getWidth() == 40 && icon.getHeight() == 20);
        // The bottom-centre pixel has the custom backgroundColor, which shows the view itself is
        // drawn into the bitmap.
        assertEquals(Color.BLUE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() - 1));
        BitmapDescriptor large = GaodeMapConverter.convertToMarkerOptions(context, json(marker + "24}}")).getIcon();
        // Doubling fontSize must make the rendered bitmap larger in both directions.
        assertTrue(large.getWidth() > icon.getWidth() && large.getHeight() > icon.getHeight());
        BitmapDescriptor image = GaodeMapConverter.convertToMarkerOptions(context,
                json("{custom:{imageWidth:30,imageHeight:15,image:'" + dataUri() + "'}}")).getIcon();
        // The custom image, scaled to 60x30 px, is part of the view, so the icon is at least that
        // large.
        assertTrue(image.getWidth() >= 60 && image.getHeight() >= 30);
    }

    @Test
    public void job08MarkerKeys() {
        String image = "{image:'" + dataUri() + "'}";
        // The offsets, period and zIndex come back unscaled, and two icons give a two-item icon
        // list.
        MarkerOptions options = GaodeMapConverter.convertToMarkerOptions(context, json("{alpha:0.5,anchorU:0.1,anchorV:0.9,"
                + "draggable:true,icons:[" + image + "," + image + "],infoWindowOffsetX:3,infoWindowOffsetY:-4,period:5,zIndex:7}"));
        assertEquals(Arrays.asList(0.5f, 0.1f, 0.9f, 7f), Arrays.asList(options.getAlpha(), options.getAnchorU(),
                options.getAnchorV(), options.getZIndex()));
        assertTrue(options.isDraggable());
        assertEquals(2, options.getIcons().size());
        assertEquals(Arrays.asList(3, -4, 5), Arrays.asList(options.getInfoWindowOffsetX(), options.getInfoWindowOffsetY(), options.getPeriod()));
        MarkerOptions oneAnchor = GaodeMapConverter.convertToMarkerOptions(context, json("{anchorU:0.1}"));
        // Anchors apply only as a pair: with anchorV missing, both stay at 0.5.
        assertEquals(Arrays.asList(0.5f, 0.5f), Arrays.asList(oneAnchor.getAnchorU(), oneAnchor.getAnchorV()));
    }

    @Test
    public void job09PolylineOptions() {
        String image = "{image:'" + dataUri() + "'}";
        // customTextureList holds one image and one empty object, to check how each is converted.
        PolylineOptions options = GaodeMapConverter.convertToPolylineOptions(json("{points:[{latitude:1,longitude:2},"
                + "{latitude:3,longitude:4}],color:'#FF0000',customTexture:" + image + ",customTextureIndex:[0,1],"
                + "customTextureList:[" + image + ",{}],geodesic:true,lineCapType:2,lineJoinType:1,dottedLine:true,"
                + "dottedLineType:1,eraseColor:'#00FF00',eraseVisible:true,useTexture:false,transparency:0.5,"
                + "useGradient:true,visible:false,width:2.5,zIndex:3}"));
        assertEquals(Arrays.asList(new LatLng(1, 2), new LatLng(3, 4)), options.getPoints());
        assertEquals(Color.RED, options.getColor());
        assertEquals(Arrays.asList(40, 20), Arrays.asList(options.getCustomTexture().getWidth(), options.getCustomTexture().getHeight()));
        assertEquals(Arrays.asList(0, 1), options.getCustomTextureIndex());
        assertEquals(2, options.getCustomTextureList().size());
        // The empty texture entry becomes null and keeps its place in the list.
        assertNull(options.getCustomTextureList().get(1));
        // Cap and join types are read back through their integer type values, 2 and 1.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(options.getLineCapType().getTypeValue(), options.getLineJoinType().getTypeValue()));
        assertEquals(Arrays.asList(true, true, true, false, true, false), Arrays.asList(options.isGeodesic(), options.isDottedLine(),
                options.getEraseVisible(), options.isUseTexture(), options.isUseGradient(), options.isVisible()));
        assertEquals(Arrays.asList(1, Color.GREEN), Arrays.asList(options.getDottedLineType(), options.getEraseColor()));
        // Width 2.5 dp becomes 5 px, while transparency and zIndex pass through unchanged.
        assertEquals(Arrays.asList(0.5f, 5f, 3f), Arrays.asList(options.getTransparency(), options.getWidth(), options.getZIndex()));
    }

    @Test
    public void job09EraseColorWithoutEraseVisible() {
        PolylineOptions options = GaodeMapConverter.convertToPolylineOptions(json("{eraseColor:'#00FF00'}"));
        assertEquals(Color.GREEN, options.getEraseColor());
        // Setting eraseColor alone does not turn on eraseVisible.
        assertFalse(options.getEraseVisible());
    }

    @Test
    public void job10CircleOptions() {
        CircleOptions options = GaodeMapConverter.convertToCircleOptions(json("{center:{latitude:1,longitude:2},"
                + "fillColor:'#FF0000',radius:150.5,strokeDottedLineType:1,strokeColor:'#0000FF',strokeWidth:1.5,visible:false,zIndex:2}"));
        assertEquals(new LatLng(1, 2), options.getCenter());
        // The radius passes through unscaled, keeping its fraction.
        assertEquals(150.5, options.getRadius(), 0);
        assertEquals(Arrays.asList(Color.RED, Color.BLUE, 1), Arrays.asList(options.getFillColor(), options.getStrokeColor(),
                options.getStrokeDottedLineType()));
        // strokeWidth 1.5 comes back as 2 px, as in the location style, and zIndex 2 is unchanged.
        assertEquals(Arrays.asList(2f, 2f), Arrays.asList(options.getStrokeWidth(), options.getZIndex()));
        assertFalse(options.isVisible());
    }

    @Test
    public void job11PolygonOptions() {
        PolygonOptions options = GaodeMapConverter.convertToPolygonOptions(json("{points:[{latitude:1,longitude:2},"
                + "{latitude:3,longitude:4},{latitude:5,longitude:2}],fillColor:'#FF0000',lineJoinType:2,"
                + "strokeColor:'#0000FF',strokeWidth:3,visible:false,zIndex:4}"));
        assertEquals(Arrays.asList(new LatLng(1, 2), new LatLng(3, 4), new LatLng(5, 2)), options.getPoints());
        assertEquals(Arrays.asList(Color.RED, Color.BLUE, 2), Arrays.asList(options.getFillColor(), options.getStrokeColor(),
                options.getLineJoinType().getTypeValue()));
        // strokeWidth 3 becomes 6 px; zIndex is not scaled.
        assertEquals(Arrays.asList(6f, 4f), Arrays.asList(options.getStrokeWidth(), options.getZIndex()));
        assertFalse(options.isVisible());
    }

    @Test
    public void job12TextOptions() {
        TextOptions options = GaodeMapConverter.convertToTextOptions(json("{alignX:1,alignY:8,backgroundColor:'#FFFFFF',"
                + "fontColor:'#000000',fontSize:20,position:{latitude:1,longitude:2},rotate:30,text:'Hi',visible:false,zIndex:5}"));
        // Text fontSize is passed through unscaled (20 stays 20), unlike the custom view's
        // fontSize.
        assertEquals(Arrays.asList(1, 8, 20), Arrays.asList(options.getAlignX(), options.getAlignY(), options.getFontSize()));
        assertEquals(Arrays.asList(Color.WHITE, Color.BLACK), Arrays.asList(options.getBackgroundColor(), options.getFontColor()));
        assertEquals(new LatLng(1, 2), options.getPosition());
        assertEquals(Arrays.asList(30f, 5f), Arrays.asList(options.getRotate(), options.getZIndex()));
        assertEquals("Hi", options.getText());
        assertFalse(options.isVisible());
    }

    @Test
    public void job13Animations() {
        // Shared timing keys, with FillMode spelled as shown, are appended to each animation
        // object, and the closing brace ends it.
        String timing = ",duration:500,FillMode:1,repeatCount:2,repeatMode:2}";
        // animationType is matched regardless of case, so 'rotateanimation' is accepted.
        Animation rotate = GaodeMapConverter.convertToAnimation(json("{animationType:'rotateanimation',fromDegree:0,toDegree:90" + timing));
        assertTrue(rotate instanceof RotateAnimation);
        // Each value is cast to long so that all four compare as one list of Longs.
        assertEquals(Arrays.asList(500L, 1L, 2L, 2L), Arrays.asList(rotate.glAnimation.getDuration(), (long) rotate.getFillMode(),
                (long) rotate.getRepeatCount(), (long) rotate.getRepeatMode()));
        Animation scale = GaodeMapConverter.convertToAnimation(json("{animationType:'ScaleAnimation',fromX:1,toX:2,fromY:1,toY:2" + timing));
        assertTrue(scale instanceof ScaleAnimation);
        assertEquals(Arrays.asList(500L, 1, 2, 2), Arrays.asList(scale.glAnimation.getDuration(), scale.getFillMode(),
                scale.getRepeatCount(), scale.getRepeatMode()));
        Animation alpha = GaodeMapConverter.convertToAnimation(json("{animationType:'AlphaAnimation',fromAlpha:1,toAlpha:0.2" + timing));
        assertTrue(alpha instanceof AlphaAnimation);
        GLAlphaAnimation glAlpha = (GLAlphaAnimation) alpha.glAnimation;
        assertEquals(Arrays.asList(1f, 0.2f, 2), Arrays.asList(glAlpha.mFromAlpha, glAlpha.mToAlpha, alpha.getRepeatCount()));
        Animation translate = GaodeMapConverter.convertToAnimation(json("{animationType:'TranslateAnimation',latitude:30,longitude:120" + timing));
        assertTrue(translate instanceof TranslateAnimation);
        GLTranslateAnimation glTranslate = (GLTranslateAnimation) translate.glAnimation;
        // Longitude goes into the GL animation's X delta and latitude into its Y delta.
        assertEquals(Arrays.asList(120d, 30d), Arrays.asList(glTranslate.mToXDelta, glTranslate.mToYDelta));
        assertEquals(Arrays.asList(500L, 2), Arrays.asList(translate.glAnimation.getDuration(), translate.getRepeatMode()));
        Animation set = GaodeMapConverter.convertToAnimation(json("{animationType:'AnimationSet',shareInterpolator:true,"
                + "animations:[{animationType:'AlphaAnimation',fromAlpha:1,toAlpha:0}]" + timing));
        // The set holds its single converted child.
        assertEquals(1, ((GLAnimationSet) set.glAnimation).getAnimations().size());
        assertEquals(Arrays.asList(500L, 2), Arrays.asList(set.glAnimation.getDuration(), set.getRepeatCount()));
    }

    @Test
    public void job13AnimationRules() {
        AnimationSet outer = GaodeMapConverter.convertToAnimationSet(json("{animations:[{animationType:'ScaleAnimation'},"
                + "{animationType:'animationset',animations:[{animationType:'RotateAnimation'},{animationType:'AlphaAnimation'}]}]}"));
        List<GLAnimation> children = ((GLAnimationSet) outer.glAnimation).getAnimations();
        assertEquals(2, children.size());
        // Sets can nest: the 'animationset' child becomes a set of its own with both of its
        // children.
        assertEquals(2, ((GLAnimationSet) children.get(1)).getAnimations().size());
        // An unknown animationType gives null.
        assertNull(GaodeMapConverter.convertToAnimation(json("{animationType:'FlyAnimation'}")));
        // A missing animationType also gives null.
        assertNull(GaodeMapConverter.convertToAnimation(json("{}")));
    }

    @Test
    public void job14ModelsBackToJson() {
        JSONObject latLng = GaodeMapConverter.convertLatLng(new LatLng(30, 120));
        assertEquals(Arrays.asList(30d, 120d), Arrays.asList(latLng.getDouble("latitude"), latLng.getDouble("longitude")));
        // A null LatLng gives an empty JSON object, not null.
        assertTrue(GaodeMapConverter.convertLatLng(null).isEmpty());
        JSONArray points = GaodeMapConverter.convertLatLngs(Arrays.asList(new LatLng(1, 2), new LatLng(3, 4)));
        // Converting to JSON and back returns equal points in the same order.
        assertEquals(Arrays.asList(new LatLng(1, 2), new LatLng(3, 4)), GaodeMapConverter.convertToLatLngs(points));
        LatLngBounds bounds = new LatLngBounds(new LatLng(1, 2), new LatLng(3, 4));
        // Bounds survive the round trip through JSON unchanged.
        assertEquals(bounds, GaodeMapConverter.convertToLatLngBounds(GaodeMapConverter.convertLatLngBounds(bounds)));
        CameraPosition position = new CameraPosition(new LatLng(30, 120), 12, 30, 45);
        JSONObject camera = GaodeMapConverter.convertCameraPosition(position);
        assertEquals(position, GaodeMapConverter.convertToCameraPosition(camera));
        // isAbroad is copied into the JSON as a plain boolean.
        assertEquals(position.isAbroad, camera.getBooleanValue("isAbroad"));
    }

    @Test
    public void job15ScreenUnits() {
        // 3 dp becomes 6 px at xhdpi.
        assertEquals(6, GaodeMapConverter.dp2px(3));
        // 0.3 dp is 0.6 px and comes back as 0, so the fraction is dropped rather than rounded to
        // the nearest pixel.
        assertEquals(0, GaodeMapConverter.dp2px(0.3f));
        // 10 sp is 20 px at xhdpi with the default font scale.
        assertEquals(20, GaodeMapConverter.sp2px(10));
    }
}
