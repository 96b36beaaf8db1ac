/*
 * Display transformation that shows the letters a-z as A-Z, so a licence plate typed in lower
 * case appears in upper case; the text itself is left unchanged.
 */
package com.brinorix.vehiclecenter.utils;

import android.text.method.ReplacementTransformationMethod;

public class AutoCase extends ReplacementTransformationMethod {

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
