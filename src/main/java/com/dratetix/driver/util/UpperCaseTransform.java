/*
 * Maps characters one to one through the platform replacement transformation.
 */
package com.dratetix.driver.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed lower-case letters as upper case (e.g. plate numbers); the text itself keeps what
 * was typed.
 */
public class UpperCaseTransform extends ReplacementTransformationMethod {
    /**
     * Both arrays must keep the same length and order, since each index in LOWER is drawn as the
     * same index in UPPER, so 'q' shows as 'Q'; other characters are untouched.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
