/*
 * A plain bean that fastjson fills from one level object of quality_config.json, matching each
 * JSON key to the setter of the same name. A missing key leaves its field at 0.
 */
package com.dratetix.driver.activity.check_face.model;

/**
 * Face quality thresholds of one quality level: blur, illumination range and head angles.
 */
public class QualityConfig {
    /**
     * blur and the two illumination bounds are floats, while the three head angles below are whole
     * numbers.
     */
    private float blur;
    private float minIllum;
    private float maxIllum;
    private int pitch;
    private int yaw;
    private int roll;

    public float getBlur() {
        return blur;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }

    public float getMinIllum() {
        return minIllum;
    }

    public void setMinIllum(float minIllum) {
        this.minIllum = minIllum;
    }

    public float getMaxIllum() {
        return maxIllum;
    }

    public void setMaxIllum(float maxIllum) {
        this.maxIllum = maxIllum;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }

    public int getRoll() {
        return roll;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }
}
