package com.dratetix.dirver.activity.qualification.face;

/**
 * Face check state shared between the face screens.
 */
public class StaticArguments {
    /** The photo the face is verified against. */
    public static String faceCheckImagePath;
    /** Set once a face check has passed. */
    public static boolean isFaceCheckOk;
}
