/*
 * Translates between the JSON objects a caller sends and AMap SDK model types, in both directions.
 * Most convertTo methods start from a fresh SDK object and call a setter only for keys that are
 * present, so an absent key keeps the SDK default. Small helpers for coordinates, bitmaps and
 * lists are reused by the larger converters; for example convertToMarkerOptions calls
 * convertToLatLng and convertToBitmapDescriptor. Lengths given in dp become pixels through dp2px,
 * which reads the shared static sDisplayMetrics, so that field must be set before any conversion
 * that scales a length. The convert methods at the end go the other way, writing coordinates,
 * bounds and camera positions under the key names the reading methods use.
 */
package com.velrotor.amapuni.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.AMapPara;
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
import com.velrotor.amapuni.base.GaodeCustomView;
import com.velrotor.amapuni.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state: every member is static, and the only shared state is the display
 * metrics field below.
 */
public class GaodeMapConverter {

    /**
     * Display metrics used by dp2px and sp2px to scale dp and sp values. It is public and not
     * assigned in this class, so code outside must set it before any conversion that scales a
     * length, and every caller shares the same value.
     */
    public static DisplayMetrics sDisplayMetrics;

    /**
     * convert JSONArray to List<Integer>
     */
    public static List<Integer> convertToIntegerList(JSONArray jsonArray) {
        // A null or empty array yields an empty, mutable list rather than null, so callers can
        // hand the result straight to SDK setters. Elements are read with getInteger, so a null
        // element adds a null entry.
        List<Integer> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(jsonArray.getInteger(i));
            }
        }
        return list;
    }

    /**
     * convert JSONArray to List<String>
     */
    public static List<String> convertToStringList(JSONArray jsonArray) {
        // Same shape as the integer version: null or empty input gives an empty list, and
        // getString turns non-string elements such as numbers into their text form.
        List<String> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(jsonArray.getString(i));
            }
        }
        return list;
    }

    /**
     * convert JSONObject to LatLng
     */
    public static LatLng convertToLatLng(JSONObject jsonObject) {
        // Missing latitude or longitude keys read as 0 through getDoubleValue, so an object with
        // only latitude 30 becomes (30, 0); only a null object returns null.
        if (jsonObject != null) {
            return new LatLng(jsonObject.getDoubleValue("latitude"), jsonObject.getDoubleValue("longitude"));
        }
        return null;
    }

    /**
     * convert JSONArray to List<LatLng>
     */
    public static List<LatLng> convertToLatLngs(JSONArray jsonArray) {
        // Each element goes through convertToLatLng, so a null element becomes a null entry rather
        // than being skipped, and the list length always equals the array length.
        List<LatLng> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(convertToLatLng(jsonArray.getJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * convert JSONObject to LatLngBounds
     */
    public static LatLngBounds convertToLatLngBounds(JSONObject jsonObject) {
        // Both corner keys must be present and both corners must be non-null objects; otherwise
        // null is returned, which convertToCameraUpdate treats as a failed bounds update.
        if (jsonObject != null && jsonObject.containsKey("southwest") && jsonObject.containsKey("northeast")) {
            LatLng southwest = convertToLatLng(jsonObject.getJSONObject("southwest"));
            LatLng northeast = convertToLatLng(jsonObject.getJSONObject("northeast"));
            if (southwest != null && northeast != null) {
                return new LatLngBounds(southwest, northeast);
            }
        }
        return null;
    }

    /**
     * convert JSONObject to CameraPosition
     */
    public static CameraPosition convertToCameraPosition(JSONObject jsonObject) {
        // A null object skips every key and the builder is built with its own defaults; each
        // present key overrides exactly one field of the position.
        CameraPosition.Builder cameraPositionBuilder = CameraPosition.builder();
        if (jsonObject != null) {
            if (jsonObject.containsKey("target")) {
                cameraPositionBuilder.target(convertToLatLng(jsonObject.getJSONObject("target")));
            }
            if (jsonObject.containsKey("zoom")) {
                cameraPositionBuilder.zoom(jsonObject.getFloatValue("zoom"));
            }
            if (jsonObject.containsKey("tilt")) {
                cameraPositionBuilder.tilt(jsonObject.getFloatValue("tilt"));
            }
            if (jsonObject.containsKey("bearing")) {
                cameraPositionBuilder.bearing(jsonObject.getFloatValue("bearing"));
            }
        }
        return cameraPositionBuilder.build();
    }

    /**
     * convert JSONObject to BitmapDescriptor
     */
    public static BitmapDescriptor convertToBitmapDescriptor(JSONObject jsonObject) {
        // Picks the icon source in this order: an image string decoded by ConvertUtil, then a hue
        // for a tinted default marker, then the plain default marker. An image key wins over hue
        // even when decoding fails, and in that case control falls through to the plain default
        // marker, not the hue.
        Bitmap bitmap = null;
        if (jsonObject != null) {
            if (jsonObject.containsKey("image")) {
                bitmap = ConvertUtil.convertToBitmap(jsonObject.getString("image"));
                if (bitmap != null) {
                    // Scaling needs both sizes; if either is missing or not positive, control
                    // drops to the unscaled branch below, which still applies cornerRadius.
                    if (jsonObject.containsKey("imageWidth") && jsonObject.containsKey("imageHeight")) {
                        // The check reads the sizes as ints, so a width of 0.5 counts as 0 and
                        // skips scaling, while the scaling itself uses the float dp value.
                        // Example: imageWidth 24 at density 3 becomes 72 pixels.
                        if (jsonObject.getIntValue("imageWidth") > 0 && jsonObject.getIntValue("imageHeight") > 0) {
                            int width = dp2px(jsonObject.getFloatValue("imageWidth"));
                            int height = dp2px(jsonObject.getFloatValue("imageHeight"));
                            // Scale first, then round the corners, so the radius is measured in
                            // pixels on the final image size rather than on the decoded size.
                            if (jsonObject.containsKey("cornerRadius")) {
                                float cornerRadius = dp2px(jsonObject.getFloatValue("cornerRadius"));
                                return BitmapDescriptorFactory.fromBitmap(ConvertUtil.imageRoundCorner(ConvertUtil.imageScale(bitmap, width, height), cornerRadius));
                            } else {
                                return BitmapDescriptorFactory.fromBitmap(ConvertUtil.imageScale(bitmap, width, height));
                            }
                        }
                    }
                    // Reached when no valid size was given; corner rounding still applies, at the
                    // decoded size of the image.
                    if (jsonObject.containsKey("cornerRadius")) {
                        float cornerRadius = dp2px(jsonObject.getFloatValue("cornerRadius"));
                        return BitmapDescriptorFactory.fromBitmap(ConvertUtil.imageRoundCorner(bitmap, cornerRadius));
                    } else {
                        return BitmapDescriptorFactory.fromBitmap(bitmap);
                    }
                }
            } else if (jsonObject.containsKey("hue")) {
                // The hue is only used when no image key exists, and is passed to defaultMarker
                // unchanged.
                return BitmapDescriptorFactory.defaultMarker(jsonObject.getFloatValue("hue"));
            }
        }
        // Fallback for a null object, an object with neither image nor hue, or an image that
        // failed to decode.
        return BitmapDescriptorFactory.defaultMarker();
    }

    /**
     * convert JSONObject to BitmapDescriptor
     */
    public static BitmapDescriptor convertToBitmapDescriptor(JSONObject jsonObject, final float degree) {
        // Variant for polyline textures: the image is rotated by degree, and also scaled first
        // when both positive sizes are given. Unlike the one-argument version it has no hue or
        // default-marker fallback, does not read cornerRadius, and returns null for a null object
        // or one without an image key.
        Bitmap bitmap = null;
        if (jsonObject != null) {
            if (jsonObject.containsKey("image")) {
                bitmap = ConvertUtil.convertToBitmap(jsonObject.getString("image"));
                // Both size keys must exist and be positive as ints; the combined call scales and
                // rotates in one step, while the else branch rotates at the decoded size.
                if (jsonObject.containsKey("imageWidth") && jsonObject.containsKey("imageHeight")
                        && jsonObject.getIntValue("imageWidth") > 0 && jsonObject.getIntValue("imageHeight") > 0) {
                    int width = dp2px(jsonObject.getFloatValue("imageWidth"));
                    int height = dp2px(jsonObject.getFloatValue("imageHeight"));
                    return BitmapDescriptorFactory.fromBitmap(ConvertUtil.imageScaleRotate(bitmap, width, height, degree));
                } else {
                    return BitmapDescriptorFactory.fromBitmap(ConvertUtil.imageRotate(bitmap, degree));
                }
            }
        }
        return null;
    }

    /**
     * convert JSONArray to List<BitmapDescriptor>
     */
    public static ArrayList<BitmapDescriptor> convertToBitmapDescriptors(JSONArray jsonArray, final float degree) {
        // Order is kept, so position i of the result comes from element i; an element without an
        // image still adds a null entry, so later positions do not shift.
        ArrayList<BitmapDescriptor> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(convertToBitmapDescriptor(jsonArray.getJSONObject(i), degree));
            }
        }
        return list;
    }

    /**
     * convert JSONArray to List<BitmapDescriptor>
     */
    public static ArrayList<BitmapDescriptor> convertToBitmapDescriptors(JSONArray jsonArray) {
        // Same loop through the one-argument converter, so each element yields a descriptor,
        // falling back to the default marker; convertToMarkerOptions uses it for the icons list.
        ArrayList<BitmapDescriptor> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(convertToBitmapDescriptor(jsonArray.getJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * convert JSONObject to Location
     */
    public static Location convertToLocation(JSONObject jsonObject) {
        if (jsonObject != null) {
            // The provider is read with getString and is null when the key is absent. Every other
            // field is set only when its key is present, so missing fields keep the values a new
            // Location starts with.
            Location location = new Location(jsonObject.getString("provider"));
            if (jsonObject.containsKey("accuracy")) {
                location.setAccuracy(jsonObject.getFloatValue("accuracy"));
            }
            if (jsonObject.containsKey("altitude")) {
                location.setAltitude(jsonObject.getDoubleValue("altitude"));
            }
            if (jsonObject.containsKey("bearing")) {
                location.setBearing(jsonObject.getFloatValue("bearing"));
            }
            if (jsonObject.containsKey("bearingAccuracyDegrees")) {
                location.setBearingAccuracyDegrees(jsonObject.getFloatValue("bearingAccuracyDegrees"));
            }
            if (jsonObject.containsKey("elapsedRealtimeNanos")) {
                // Read as a long so nanosecond counts beyond int range survive; time below is read
                // the same way, as milliseconds.
                location.setElapsedRealtimeNanos(jsonObject.getLongValue("elapsedRealtimeNanos"));
            }
            if (jsonObject.containsKey("latitude")) {
                location.setLatitude(jsonObject.getDoubleValue("latitude"));
            }
            if (jsonObject.containsKey("longitude")) {
                location.setLongitude(jsonObject.getDoubleValue("longitude"));
            }
            if (jsonObject.containsKey("speed")) {
                location.setSpeed(jsonObject.getFloatValue("speed"));
            }
            if (jsonObject.containsKey("speedAccuracyMetersPerSecond")) {
                location.setSpeedAccuracyMetersPerSecond(jsonObject.getFloatValue("speedAccuracyMetersPerSecond"));
            }
            if (jsonObject.containsKey("time")) {
                location.setTime(jsonObject.getLongValue("time"));
            }
            if (jsonObject.containsKey("verticalAccuracyMeters")) {
                location.setVerticalAccuracyMeters(jsonObject.getFloatValue("verticalAccuracyMeters"));
            }
            return location;
        }
        return null;
    }

    /**
     * convert JSONObject to MyLocationStyle
     */
    public static MyLocationStyle convertToMyLocationStyle(JSONObject jsonObject) {
        // Starts from a fresh MyLocationStyle and applies only present keys, so a null object
        // returns the SDK defaults rather than null.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        if (jsonObject != null) {
            // The anchor is applied only when both U and V are given, so a lone anchorU is
            // ignored.
            if (jsonObject.containsKey("anchorU") && jsonObject.containsKey("anchorV")) {
                float anchorU = jsonObject.getFloatValue("anchorU");
                float anchorV = jsonObject.getFloatValue("anchorV");
                myLocationStyle.anchor(anchorU, anchorV);
            }
            if (jsonObject.containsKey("interval")) {
                myLocationStyle.interval(jsonObject.getIntValue("interval"));
            }
            if (jsonObject.containsKey("myLocationIcon")) {
                // Goes through the one-argument icon converter, so a missing or undecodable image
                // still sets the default marker icon instead of leaving the style's own icon in
                // place.
                myLocationStyle.myLocationIcon(convertToBitmapDescriptor(jsonObject.getJSONObject("myLocationIcon")));
            }
            if (jsonObject.containsKey("myLocationType")) {
                myLocationStyle.myLocationType(jsonObject.getIntValue("myLocationType"));
            }
            if (jsonObject.containsKey("radiusFillColor")) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so one bad colour aborts the whole conversion; this holds for every colour key
                // in this class.
                myLocationStyle.radiusFillColor(Color.parseColor(jsonObject.getString("radiusFillColor")));
            }
            if (jsonObject.containsKey("showMyLocation")) {
                myLocationStyle.showMyLocation(jsonObject.getBooleanValue("showMyLocation"));
            }
            if (jsonObject.containsKey("strokeColor")) {
                myLocationStyle.strokeColor(Color.parseColor(jsonObject.getString("strokeColor")));
            }
            if (jsonObject.containsKey("strokeWidth")) {
                // strokeWidth is read as an int before dp scaling, so 1.5 becomes 1 dp, which at
                // density 2 gives 2 pixels.
                myLocationStyle.strokeWidth(dp2px(jsonObject.getIntValue("strokeWidth")));
            }
        }
        return myLocationStyle;
    }

    /**
     * convert JSONObject to CameraUpdate
     */
    public static CameraUpdate convertToCameraUpdate(JSONObject jsonObject) {
        // Dispatches on type, compared without regard to case, and returns the first matching
        // update. A null object, a missing or unknown type, or a matching type whose coordinates
        // or bounds cannot be built all give null, so callers must check the result before moving
        // the camera.
        if (jsonObject != null) {
            String type = jsonObject.getString("type");
            if ("changeBearing".equalsIgnoreCase(type)) {
                // Missing numeric keys read as 0 here and below, so changeBearing with no bearing
                // sets bearing 0 and zoomTo with no zoom asks for zoom 0.
                return CameraUpdateFactory.changeBearing(jsonObject.getFloatValue("bearing"));
            }
            if ("changeLatLng".equalsIgnoreCase(type)) {
                LatLng latLng = convertToLatLng(jsonObject.getJSONObject("latLng"));
                if (latLng != null) {
                    return CameraUpdateFactory.changeLatLng(latLng);
                }
            }
            if ("changeTilt".equalsIgnoreCase(type)) {
                return CameraUpdateFactory.changeTilt(jsonObject.getFloatValue("tilt"));
            }
            if ("newCameraPosition".equalsIgnoreCase(type)) {
                CameraPosition cameraPosition = convertToCameraPosition(jsonObject.getJSONObject("cameraPosition"));
                if (cameraPosition != null) {
                    return CameraUpdateFactory.newCameraPosition(cameraPosition);
                }
            }
            if ("newLatLng".equalsIgnoreCase(type)) {
                LatLng latLng = convertToLatLng(jsonObject.getJSONObject("latLng"));
                if (latLng != null) {
                    return CameraUpdateFactory.newLatLng(latLng);
                }
            }
            if ("newLatLngBounds".equalsIgnoreCase(type)) {
                LatLngBounds latLngBounds = convertToLatLngBounds(jsonObject.getJSONObject("bounds"));
                if (latLngBounds != null) {
                    // Padding, width and height are given in dp and scaled; padding defaults to 0
                    // when absent. Example: padding 10 at density 3 gives 30 pixels.
                    int padding = dp2px(jsonObject.getIntValue("padding"));
                    // With both sizes the four-argument form fits the bounds into a box of that
                    // pixel size; if either is missing, the padding-only form is used.
                    if (jsonObject.containsKey("width") && jsonObject.containsKey("height")) {
                        int width = dp2px(jsonObject.getIntValue("width"));
                        int height = dp2px(jsonObject.getIntValue("height"));
                        return CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding);
                    }
                    return CameraUpdateFactory.newLatLngBounds(latLngBounds, padding);
                }
            }
            if ("newLatLngBoundsRect".equalsIgnoreCase(type)) {
                LatLngBounds latLngBounds = convertToLatLngBounds(jsonObject.getJSONObject("bounds"));
                if (latLngBounds != null) {
                    // Each side is scaled separately and defaults to 0 when its key is absent, so
                    // only the sides given receive padding.
                    int paddingLeft = dp2px(jsonObject.getIntValue("paddingLeft"));
                    int paddingRight = dp2px(jsonObject.getIntValue("paddingRight"));
                    int paddingTop = dp2px(jsonObject.getIntValue("paddingTop"));
                    int paddingBottom = dp2px(jsonObject.getIntValue("paddingBottom"));
                    return CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, paddingLeft, paddingRight, paddingTop, paddingBottom);
                }
            }
            if ("newLatLngZoom".equalsIgnoreCase(type)) {
                LatLng latLng = convertToLatLng(jsonObject.getJSONObject("latLng"));
                if (latLng != null) {
                    return CameraUpdateFactory.newLatLngZoom(latLng, jsonObject.getFloatValue("zoom"));
                }
            }
            if ("scrollBy".equalsIgnoreCase(type)) {
                // xPixel and yPixel go through dp2px like the other lengths, so 50 at density 2
                // scrolls 100 pixels; negative values scale the same way and keep their sign.
                return CameraUpdateFactory.scrollBy(dp2px(jsonObject.getFloatValue("xPixel")), dp2px(jsonObject.getFloatValue("yPixel")));
            }
            if ("zoomBy".equalsIgnoreCase(type)) {
                float amount = jsonObject.getFloatValue("amount");
                // fastjson maps the focus object onto android.graphics.Point through its x and y
                // fields; when focus is absent the result is null and the overload without a focus
                // point is used.
                Point focus = JSON.toJavaObject(jsonObject.getJSONObject("focus"), Point.class);
                if (focus != null) {
                    // x and y are ints, so dp2px receives them widened to float and returns whole
                    // pixels; focus (10, 20) at density 2 becomes (20, 40).
                    focus.x = dp2px(focus.x);
                    focus.y = dp2px(focus.y);
                    return CameraUpdateFactory.zoomBy(amount, focus);
                }
                return CameraUpdateFactory.zoomBy(amount);
            }
            if ("zoomIn".equalsIgnoreCase(type)) {
                return CameraUpdateFactory.zoomIn();
            }
            if ("zoomOut".equalsIgnoreCase(type)) {
                return CameraUpdateFactory.zoomOut();
            }
            if ("zoomTo".equalsIgnoreCase(type)) {
                return CameraUpdateFactory.zoomTo(jsonObject.getFloatValue("zoom"));
            }
        }
        return null;
    }

    /**
     * convert JSONObject to MarkerOptions
     */
    public static MarkerOptions convertToMarkerOptions(Context context, JSONObject jsonObject) {
        // Starts from a new MarkerOptions and applies keys in a fixed order; the order matters
        // because icon, icons and custom all set imagery and a later one can replace an earlier
        // one. The context is only used to build the custom view.
        MarkerOptions markerOptions = new MarkerOptions();
        if (jsonObject != null) {
            if (jsonObject.containsKey("alpha")) {
                markerOptions.alpha(jsonObject.getFloatValue("alpha"));
            }
            if (jsonObject.containsKey("anchorU") && jsonObject.containsKey("anchorV")) {
                float anchorU = jsonObject.getFloatValue("anchorU");
                float anchorV = jsonObject.getFloatValue("anchorV");
                markerOptions.anchor(anchorU, anchorV);
            } else {
                // Without both anchor values the icon anchor is set to its centre, (0.5, 0.5),
                // overriding whatever anchor a new MarkerOptions starts with; a lone anchorU is
                // dropped.
                markerOptions.anchor(0.5f, 0.5f);
            }
            if (jsonObject.containsKey("draggable")) {
                markerOptions.draggable(jsonObject.getBooleanValue("draggable"));
            }
            if (jsonObject.containsKey("icon")) {
                markerOptions.icon(convertToBitmapDescriptor(jsonObject.getJSONObject("icon")));
            }
            if (jsonObject.containsKey("icons")) {
                markerOptions.icons(convertToBitmapDescriptors(jsonObject.getJSONArray("icons")));
            }
            if (jsonObject.containsKey("custom")) {
                // Applied after icon and icons, so a custom view replaces the icon set above. The
                // view is filled from the custom object and then rendered into a descriptor by
                // fromView.
                GaodeCustomView view = new GaodeCustomView(context);
                view.setView(jsonObject.getJSONObject("custom"));
                markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            }
            if (jsonObject.containsKey("infoWindowEnable")) {
                markerOptions.infoWindowEnable(jsonObject.getBooleanValue("infoWindowEnable"));
            }
            if (jsonObject.containsKey("period")) {
                // period is passed as an int with no unit conversion.
                markerOptions.period(jsonObject.getIntValue("period"));
            }
            if (jsonObject.containsKey("position")) {
                markerOptions.position(convertToLatLng(jsonObject.getJSONObject("position")));
            }
            if (jsonObject.containsKey("rotateAngle")) {
                markerOptions.rotateAngle(jsonObject.getFloatValue("rotateAngle"));
            }
            if (jsonObject.containsKey("flat")) {
                markerOptions.setFlat(jsonObject.getBooleanValue("flat"));
            }
            if (jsonObject.containsKey("gps")) {
                markerOptions.setGps(jsonObject.getBooleanValue("gps"));
            }
            if (jsonObject.containsKey("infoWindowOffsetX") &&
                    jsonObject.containsKey("infoWindowOffsetY")) {
                // The offsets are passed unchanged, without dp2px, so unlike the dp lengths
                // elsewhere they are not multiplied by density; both keys are needed or neither is
                // applied.
                markerOptions.setInfoWindowOffset(jsonObject.getIntValue("infoWindowOffsetX"),
                        jsonObject.getIntValue("infoWindowOffsetY"));
            }
            if (jsonObject.containsKey("snippet")) {
                markerOptions.snippet(jsonObject.getString("snippet"));
            }
            if (jsonObject.containsKey("title")) {
                markerOptions.title(jsonObject.getString("title"));
            }
            if (jsonObject.containsKey("visible")) {
                markerOptions.visible(jsonObject.getBooleanValue("visible"));
            }
            if (jsonObject.containsKey("zIndex")) {
                // zIndex is read as an int, so 1.7 becomes 1; the same holds for zIndex in the
                // other option converters.
                markerOptions.zIndex(jsonObject.getIntValue("zIndex"));
            }
        }
        return markerOptions;
    }

    /**
     * convert JSONObject to PolylineOptions
     */
    public static PolylineOptions convertToPolylineOptions(JSONObject jsonObject) {
        // Builds polyline options key by key; points, textures and texture indices use the list
        // helpers above, so null arrays give empty lists rather than null.
        PolylineOptions polylineOptions = new PolylineOptions();
        if (jsonObject != null) {
            if (jsonObject.containsKey("points")) {
                polylineOptions.setPoints(convertToLatLngs(jsonObject.getJSONArray("points")));
            }
            if (jsonObject.containsKey("color")) {
                polylineOptions.color(Color.parseColor(jsonObject.getString("color")));
            }
            if (jsonObject.containsKey("customTexture")) {
                // Textures go through the rotating converter with 180 degrees, both here and for
                // customTextureList, and yield null when the object has no image key.
                polylineOptions.setCustomTexture(convertToBitmapDescriptor(jsonObject.getJSONObject("customTexture"), 180));
            }
            if (jsonObject.containsKey("customTextureIndex")) {
                // Index values are passed unchanged; they are read with getInteger, so null
                // elements stay null.
                polylineOptions.setCustomTextureIndex(convertToIntegerList(jsonObject.getJSONArray("customTextureIndex")));
            }
            if (jsonObject.containsKey("customTextureList")) {
                polylineOptions.setCustomTextureList(convertToBitmapDescriptors(jsonObject.getJSONArray("customTextureList"), 180));
            }
            if (jsonObject.containsKey("geodesic")) {
                polylineOptions.geodesic(jsonObject.getBooleanValue("geodesic"));
            }
            if (jsonObject.containsKey("lineCapType")) {
                // lineCapType and lineJoinType are integer codes turned into SDK enum constants by
                // the SDK's own valueOf.
                polylineOptions.lineCapType(PolylineOptions.LineCapType.valueOf(jsonObject.getIntValue("lineCapType")));
            }
            if (jsonObject.containsKey("lineJoinType")) {
                polylineOptions.lineJoinType(PolylineOptions.LineJoinType.valueOf(jsonObject.getIntValue("lineJoinType")));
            }
            if (jsonObject.containsKey("dottedLine")) {
                polylineOptions.setDottedLine(jsonObject.getBooleanValue("dottedLine"));
            }
            if (jsonObject.containsKey("dottedLineType")) {
                polylineOptions.setDottedLineType(jsonObject.getIntValue("dottedLineType"));
            }
            if (jsonObject.containsKey("eraseColor")) {
                // eraseVisible counts as false unless present and true; the flag and colour are
                // set together in one call, and only when eraseColor exists, so eraseVisible alone
                // is ignored.
                polylineOptions.setEraseColor(
                        jsonObject.containsKey("eraseVisible") && jsonObject.getBooleanValue("eraseVisible"),
                        Color.parseColor(jsonObject.getString("eraseColor")));
            }
            if (jsonObject.containsKey("useTexture")) {
                polylineOptions.setUseTexture(jsonObject.getBooleanValue("useTexture"));
            }
            if (jsonObject.containsKey("transparency")) {
                polylineOptions.transparency(jsonObject.getFloatValue("transparency"));
            }
            if (jsonObject.containsKey("useGradient")) {
                polylineOptions.useGradient(jsonObject.getBooleanValue("useGradient"));
            }
            if (jsonObject.containsKey("visible")) {
                polylineOptions.visible(jsonObject.getBooleanValue("visible"));
            }
            if (jsonObject.containsKey("width")) {
                // Width is kept as a float before scaling, unlike the int stroke widths of circles
                // and polygons, so 2.5 dp at density 2 gives 5 pixels.
                polylineOptions.width(dp2px(jsonObject.getFloatValue("width")));
            }
            if (jsonObject.containsKey("zIndex")) {
                polylineOptions.zIndex(jsonObject.getIntValue("zIndex"));
            }
        }
        return polylineOptions;
    }

    /**
     * convert JSONObject to CircleOptions
     */
    public static CircleOptions convertToCircleOptions(JSONObject jsonObject) {
        // A null object returns default options. radius is passed as a double without dp2px, while
        // strokeWidth is read as an int and then scaled.
        CircleOptions circleOptions = new CircleOptions();
        if (jsonObject != null) {
            if (jsonObject.containsKey("center")) {
                circleOptions.center(convertToLatLng(jsonObject.getJSONObject("center")));
            }
            if (jsonObject.containsKey("fillColor")) {
                circleOptions.fillColor(Color.parseColor(jsonObject.getString("fillColor")));
            }
            if (jsonObject.containsKey("radius")) {
                circleOptions.radius(jsonObject.getDoubleValue("radius"));
            }
            if (jsonObject.containsKey("strokeDottedLineType")) {
                circleOptions.setStrokeDottedLineType(jsonObject.getIntValue("strokeDottedLineType"));
            }
            if (jsonObject.containsKey("strokeColor")) {
                circleOptions.strokeColor(Color.parseColor(jsonObject.getString("strokeColor")));
            }
            if (jsonObject.containsKey("strokeWidth")) {
                circleOptions.strokeWidth(dp2px(jsonObject.getIntValue("strokeWidth")));
            }
            if (jsonObject.containsKey("visible")) {
                circleOptions.visible(jsonObject.getBooleanValue("visible"));
            }
            if (jsonObject.containsKey("zIndex")) {
                circleOptions.zIndex(jsonObject.getIntValue("zIndex"));
            }
        }
        return circleOptions;
    }

    /**
     * convert JSONObject to PolygonOptions
     */
    public static PolygonOptions convertToPolygonOptions(JSONObject jsonObject) {
        // Points go through convertToLatLngs, so null entries in the array carry into the options.
        // Unlike polylines, lineJoinType here maps through AMapPara.LineJoinType.
        PolygonOptions polygonOptions = new PolygonOptions();
        if (jsonObject != null) {
            if (jsonObject.containsKey("points")) {
                polygonOptions.setPoints(convertToLatLngs(jsonObject.getJSONArray("points")));
            }
            if (jsonObject.containsKey("fillColor")) {
                polygonOptions.fillColor(Color.parseColor(jsonObject.getString("fillColor")));
            }
            if (jsonObject.containsKey("lineJoinType")) {
                polygonOptions.lineJoinType(AMapPara.LineJoinType.valueOf(jsonObject.getIntValue("lineJoinType")));
            }
            if (jsonObject.containsKey("strokeColor")) {
                polygonOptions.strokeColor(Color.parseColor(jsonObject.getString("strokeColor")));
            }
            if (jsonObject.containsKey("strokeWidth")) {
                polygonOptions.strokeWidth(dp2px(jsonObject.getIntValue("strokeWidth")));
            }
            if (jsonObject.containsKey("visible")) {
                polygonOptions.visible(jsonObject.getBooleanValue("visible"));
            }
            if (jsonObject.containsKey("zIndex")) {
                polygonOptions.zIndex(jsonObject.getIntValue("zIndex"));
            }
        }
        return polygonOptions;
    }

    /**
     * convert JSONObject to TextOptions
     */
    public static TextOptions convertToTextOptions(JSONObject jsonObject) {
        // Alignment is set only when both alignX and alignY exist. fontSize is passed as an int
        // without sp2px, so it is not scaled by display density here.
        TextOptions textOptions = new TextOptions();
        if (jsonObject != null) {
            if (jsonObject.containsKey("alignX") && jsonObject.containsKey("alignY")) {
                int alignX = jsonObject.getIntValue("alignX");
                int alignY = jsonObject.getIntValue("alignY");
                textOptions.align(alignX, alignY);
            }
            if (jsonObject.containsKey("backgroundColor")) {
                textOptions.backgroundColor(Color.parseColor(jsonObject.getString("backgroundColor")));
            }
            if (jsonObject.containsKey("fontColor")) {
                textOptions.fontColor(Color.parseColor(jsonObject.getString("fontColor")));
            }
            if (jsonObject.containsKey("fontSize")) {
                textOptions.fontSize(jsonObject.getIntValue("fontSize"));
            }
            if (jsonObject.containsKey("position")) {
                textOptions.position(convertToLatLng(jsonObject.getJSONObject("position")));
            }
            if (jsonObject.containsKey("rotate")) {
                textOptions.rotate(jsonObject.getFloatValue("rotate"));
            }
            if (jsonObject.containsKey("text")) {
                textOptions.text(jsonObject.getString("text"));
            }
            if (jsonObject.containsKey("visible")) {
                textOptions.visible(jsonObject.getBooleanValue("visible"));
            }
            if (jsonObject.containsKey("zIndex")) {
                textOptions.zIndex(jsonObject.getIntValue("zIndex"));
            }
        }
        return textOptions;
    }

    /**
     * convert JSONObject to Animation
     */
    public static Animation convertToAnimation(JSONObject jsonObject) {
        // Dispatches on animationType without regard to case; an unknown or missing type, or a
        // null object, returns null. convertToAnimationSet calls back into this method, so sets
        // may contain other sets.
        if (jsonObject != null) {
            String animationType = jsonObject.getString("animationType");
            if ("RotateAnimation".equalsIgnoreCase(animationType)) {
                return convertToRotateAnimation(jsonObject);
            }
            if ("ScaleAnimation".equalsIgnoreCase(animationType)) {
                return convertToScaleAnimation(jsonObject);
            }
            if ("AlphaAnimation".equalsIgnoreCase(animationType)) {
                return convertToAlphaAnimation(jsonObject);
            }
            if ("TranslateAnimation".equalsIgnoreCase(animationType)) {
                return convertToTranslateAnimation(jsonObject);
            }
            if ("AnimationSet".equalsIgnoreCase(animationType)) {
                return convertToAnimationSet(jsonObject);
            }
        }
        return null;
    }

    /**
     * convert JSONObject to RotateAnimation
     */
    public static RotateAnimation convertToRotateAnimation(final JSONObject jsonObject) {
        if (jsonObject != null) {
            // Missing fromDegree or toDegree read as 0. The four timing keys below are handled the
            // same way in every animation converter, and FillMode is read with a capital F, so
            // callers must send it spelled that way.
            RotateAnimation rotateAnimation = new RotateAnimation(jsonObject.getFloatValue("fromDegree"),
                    jsonObject.getFloatValue("toDegree"));
            if (jsonObject.containsKey("duration")) {
                rotateAnimation.setDuration(jsonObject.getLongValue("duration"));
            }
            if (jsonObject.containsKey("FillMode")) {
                rotateAnimation.setFillMode(jsonObject.getIntValue("FillMode"));
            }
            if (jsonObject.containsKey("repeatCount")) {
                rotateAnimation.setRepeatCount(jsonObject.getIntValue("repeatCount"));
            }
            if (jsonObject.containsKey("repeatMode")) {
                rotateAnimation.setRepeatMode(jsonObject.getIntValue("repeatMode"));
            }
            return rotateAnimation;
        }
        return null;
    }

    /**
     * convert JSONObject to ScaleAnimation
     */
    public static ScaleAnimation convertToScaleAnimation(final JSONObject jsonObject) {
        if (jsonObject != null) {
            // The constructor order is fromX, toX, fromY, toY; missing values read as 0, so an
            // object with only toX and toY starts from scale 0.
            ScaleAnimation scaleAnimation = new ScaleAnimation(jsonObject.getFloatValue("fromX"),
                    jsonObject.getFloatValue("toX"),
                    jsonObject.getFloatValue("fromY"),
                    jsonObject.getFloatValue("toY"));
            if (jsonObject.containsKey("duration")) {
                scaleAnimation.setDuration(jsonObject.getLongValue("duration"));
            }
            if (jsonObject.containsKey("FillMode")) {
                scaleAnimation.setFillMode(jsonObject.getIntValue("FillMode"));
            }
            if (jsonObject.containsKey("repeatCount")) {
                scaleAnimation.setRepeatCount(jsonObject.getIntValue("repeatCount"));
            }
            if (jsonObject.containsKey("repeatMode")) {
                scaleAnimation.setRepeatMode(jsonObject.getIntValue("repeatMode"));
            }
            return scaleAnimation;
        }
        return null;
    }

    /**
     * convert JSONObject to AlphaAnimation
     */
    public static AlphaAnimation convertToAlphaAnimation(final JSONObject jsonObject) {
        if (jsonObject != null) {
            // Missing fromAlpha or toAlpha read as 0, so an object with only toAlpha fades in from
            // fully transparent.
            AlphaAnimation alphaAnimation = new AlphaAnimation(jsonObject.getFloatValue("fromAlpha"),
                    jsonObject.getFloatValue("toAlpha"));
            if (jsonObject.containsKey("duration")) {
                alphaAnimation.setDuration(jsonObject.getLongValue("duration"));
            }
            if (jsonObject.containsKey("FillMode")) {
                alphaAnimation.setFillMode(jsonObject.getIntValue("FillMode"));
            }
            if (jsonObject.containsKey("repeatCount")) {
                alphaAnimation.setRepeatCount(jsonObject.getIntValue("repeatCount"));
            }
            if (jsonObject.containsKey("repeatMode")) {
                alphaAnimation.setRepeatMode(jsonObject.getIntValue("repeatMode"));
            }
            return alphaAnimation;
        }
        return null;
    }

    /**
     * convert JSONObject to TranslateAnimation
     */
    public static TranslateAnimation convertToTranslateAnimation(final JSONObject jsonObject) {
        if (jsonObject != null) {
            // The target position comes from latitude and longitude on this same animation object,
            // not from a nested key, so missing coordinates give (0, 0).
            TranslateAnimation translateAnimation = new TranslateAnimation(convertToLatLng(jsonObject));
            if (jsonObject.containsKey("duration")) {
                translateAnimation.setDuration(jsonObject.getLongValue("duration"));
            }
            if (jsonObject.containsKey("FillMode")) {
                translateAnimation.setFillMode(jsonObject.getIntValue("FillMode"));
            }
            if (jsonObject.containsKey("repeatCount")) {
                translateAnimation.setRepeatCount(jsonObject.getIntValue("repeatCount"));
            }
            if (jsonObject.containsKey("repeatMode")) {
                translateAnimation.setRepeatMode(jsonObject.getIntValue("repeatMode"));
            }
            return translateAnimation;
        }
        return null;
    }

    /**
     * convert JSONObject to AnimationSet
     */
    public static AnimationSet convertToAnimationSet(final JSONObject jsonObject) {
        if (jsonObject != null) {
            // shareInterpolator defaults to false when absent. Children are added in array order
            // before the set's own duration and repeat settings are applied.
            AnimationSet animationSet = new AnimationSet(jsonObject.getBooleanValue("shareInterpolator"));
            if (jsonObject.containsKey("animations")) {
                JSONArray jsonArray = jsonObject.getJSONArray("animations");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each child is converted through convertToAnimation, so nesting depth
                        // follows the nesting of animations arrays in the JSON.
                        animationSet.addAnimation(convertToAnimation(jsonArray.getJSONObject(i)));
                    }
                }
            }
            if (jsonObject.containsKey("duration")) {
                animationSet.setDuration(jsonObject.getLongValue("duration"));
            }
            if (jsonObject.containsKey("FillMode")) {
                animationSet.setFillMode(jsonObject.getIntValue("FillMode"));
            }
            if (jsonObject.containsKey("repeatCount")) {
                animationSet.setRepeatCount(jsonObject.getIntValue("repeatCount"));
            }
            if (jsonObject.containsKey("repeatMode")) {
                animationSet.setRepeatMode(jsonObject.getIntValue("repeatMode"));
            }
            return animationSet;
        }
        return null;
    }

    /**
     * convert model object to JSONObject
     */

    public static JSONObject convertLatLng(final LatLng latLng) {
        // Never returns null: a null LatLng gives an empty object, which convertToLatLng would
        // read back as (0, 0) through getDoubleValue.
        JSONObject jsonObject = new JSONObject();
        if (latLng != null) {
            jsonObject.put("latitude", latLng.latitude);
            jsonObject.put("longitude", latLng.longitude);
        }
        return jsonObject;
    }

    /**
     * Writes each point in list order through convertLatLng; a null or empty list gives an empty
     * array, and a null point becomes an empty object.
     */
    public static JSONArray convertLatLngs(final List<LatLng> points) {
        JSONArray jsonArray = new JSONArray();
        if (points != null && points.size() > 0) {
            for (LatLng latLng : points) {
                jsonArray.add(convertLatLng(latLng));
            }
        }
        return jsonArray;
    }

    /**
     * Writes southwest and northeast under the keys convertToLatLngBounds requires, so the output
     * reads back into bounds with the same corners; a null input gives an empty object, which
     * reads back as null.
     */
    public static JSONObject convertLatLngBounds(final LatLngBounds latLngBounds) {
        JSONObject jsonObject = new JSONObject();
        if (latLngBounds != null) {
            jsonObject.put("southwest", convertLatLng(latLngBounds.southwest));
            jsonObject.put("northeast", convertLatLng(latLngBounds.northeast));
        }
        return jsonObject;
    }

    /**
     * Writes target, zoom, tilt and bearing, which convertToCameraPosition reads back; isAbroad is
     * also written, but no reader in this class uses it, so a round trip drops it.
     */
    public static JSONObject convertCameraPosition(final CameraPosition cameraPosition) {
        JSONObject jsonObject = new JSONObject();
        if (cameraPosition != null) {
            jsonObject.put("target", convertLatLng(cameraPosition.target));
            jsonObject.put("zoom", cameraPosition.zoom);
            jsonObject.put("tilt", cameraPosition.tilt);
            jsonObject.put("bearing", cameraPosition.bearing);
            jsonObject.put("isAbroad", cameraPosition.isAbroad);

        }
        return jsonObject;
    }

    /**
     * dp 转 px
     */
    public static int dp2px(float dpValue) {
        // Multiplies by the display density and then truncates toward zero in the int cast, so
        // 10.3 dp at density 1.5 gives 15.45 and returns 15. The result depends on sDisplayMetrics
        // having been set.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, sDisplayMetrics);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(float spValue) {
        // Scales by the scaled density, which includes the user's font size setting, and then
        // truncates the same way; no method in this class calls it.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, sDisplayMetrics);
    }
}
