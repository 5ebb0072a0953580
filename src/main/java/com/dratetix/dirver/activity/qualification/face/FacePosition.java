/*
 * One shared instance whose top and bottom ParseResult copies from the first face's box on every
 * result with at least one face; before that both are 0.
 */
package com.dratetix.dirver.activity.qualification.face;

/**
 * The box of the last detected face, in preview pixels (filled by ParseResult).
 */
public class FacePosition {
    private static final FacePosition instance = new FacePosition();
    int top;
    int bottom;

    public static FacePosition getInstance() {
        return instance;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }
}
