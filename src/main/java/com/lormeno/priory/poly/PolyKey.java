/*
 * String keys for the wrappers' setParameter methods; each wrapper silently ignores any key it
 * does not handle.
 */
package com.lormeno.priory.poly;

public class PolyKey {
    public static final String DEBUG_MODE = "DEBUG_MODE";
    public static final String SHOW_ALERT = "SHOW_ALERT";
    public static final String AD_SIZE = "AD_SIZE";
    public static final String OAID = "OAID";
    public static final String COUNT_DOWN = "COUNT_DOWN";
}
