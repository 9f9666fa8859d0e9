/*
 * Checks that UseData.toString gives JSON keyed by the field names, with mNickName before mUid.
 */
package com.nf.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UseDataTest {
    @Test
    public void toStringIsJsonUnderTheFieldNames() {
        UseData data = new UseData();
        data.mUid = "u-7";
        data.mNickName = "Ann";
        assertEquals("{\"mNickName\":\"Ann\",\"mUid\":\"u-7\"}", data.toString());
    }
}
