/*
 * Stand-in for the ad service's data type that AdResultListener names; the ad service is not
 * rebuilt.
 */
package com.lormeno.priory.conn;

public class TempDataRef {
}
