/*
 * Turns the detector's JSON text into one FaceRect per entry of the face array. As a side effect
 * it publishes the first face's box and four named landmarks into the shared FacePosition,
 * FaceEyebrow and FaceMouth instances, where other code reads them later. Any JSONException, such
 * as a missing face array or a box missing a coordinate, makes the whole call return null. By then
 * the shared instances may already hold the first face's values.
 */
package com.dratetix.dirver.activity.qualification.face;

import android.graphics.Point;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads the face detector's result, e.g. {"ret":0,"face":[{"position":{"left":..,"top":..,
 * "right":..,"bottom":..},"landmark":{"mouth_upper_lip_top":{"x":..,"y":..},...}}]}.
 */
public class ParseResult {

    /**
     * The faces found, or null when ret is not 0 or the text is not a result. The first face's
     * box, eyebrow and lip points also go to FacePosition, FaceEyebrow and FaceMouth.
     */
    public static FaceRect[] parseResult(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject result = new JSONObject(json);
            // A missing ret reads as -1, so text without it is rejected like a nonzero code.
            if (result.optInt("ret", -1) != 0) {
                return null;
            }
            // An empty face array gives a zero-length array, not null, and leaves the shared
            // instances as they were.
            JSONArray items = result.getJSONArray("face");
            FaceRect[] rects = new FaceRect[items.length()];
            for (int i = 0; i < items.length(); i++) {
                JSONObject position = items.getJSONObject(i).getJSONObject("position");
                rects[i] = new FaceRect();
                rects[i].bound.left = position.getInt("left");
                rects[i].bound.top = position.getInt("top");
                rects[i].bound.right = position.getInt("right");
                rects[i].bound.bottom = position.getInt("bottom");
                JSONObject landmark = items.getJSONObject(i).optJSONObject("landmark");
                if (landmark != null) {
                    // Points are stored in the landmark object's key order, one per key, so their
                    // positions in the array carry no fixed meaning; every value must be an object
                    // with integer x and y or the whole parse fails.
                    rects[i].point = new Point[landmark.length()];
                    Iterator<String> keys = landmark.keys();
                    for (int p = 0; keys.hasNext(); p++) {
                        JSONObject xy = landmark.getJSONObject(keys.next());
                        rects[i].point[p] = new Point(xy.getInt("x"), xy.getInt("y"));
                    }
                }
                // Only the first face feeds the shared instances; with three faces, entries 1 and
                // 2 are returned but published nowhere.
                if (i == 0) {
                    FacePosition.getInstance().top = rects[0].bound.top;
                    FacePosition.getInstance().bottom = rects[0].bound.bottom;
                    // Without a landmark object the eyebrow and lip points keep whatever an
                    // earlier call set; with one, a key that is absent sets its point to null.
                    if (landmark != null) {
                        FaceEyebrow.getInstance().left_eyebrow_middle = point(landmark, "left_eyebrow_middle");
                        FaceEyebrow.getInstance().right_eyebrow_middle = point(landmark, "right_eyebrow_middle");
                        FaceMouth.getInstance().mouth_upper_lip_top = point(landmark, "mouth_upper_lip_top");
                        FaceMouth.getInstance().mouth_lower_lip_bottom = point(landmark, "mouth_lower_lip_bottom");
                    }
                }
            }
            return rects;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the loop above, a missing key or coordinate is tolerated here: a missing object gives
     * null and a missing x or y reads as 0.
     */
    private static Point point(JSONObject landmark, String key) {
        JSONObject xy = landmark.optJSONObject(key);
        return xy == null ? null : new Point(xy.optInt("x"), xy.optInt("y"));
    }
}
