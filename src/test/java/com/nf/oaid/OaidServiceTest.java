/*
 * Tests OaidService.getOAID, whose callback runs before getOAID returns in these tests. The first
 * call reads the value from DeviceOaidService. Later calls get the cached value even after the
 * device value changes. With no device value set, the callback receives the text "NULL", not a
 * null.
 */
package com.nf.oaid;

import static org.junit.Assert.assertEquals;

import com.oaid.device.DeviceOaidService;
import com.unity3d.player.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OaidServiceTest {
    /**
     * Collects every OAID handed to callBack.
     */
    private final List<String> answers = new ArrayList<>();
    private final OaidService.OaidCallBack callBack = new OaidService.OaidCallBack() {
        @Override
        public void OnOaid(String oaid) {
            answers.add(oaid);
        }
    };

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void theDevicesOaidIsAskedForOnceAndThenComesFromTheCacheToEachCaller() {
        DeviceOaidService.setDeviceOaid("oaid-1");
        OaidService.getInstance().getOAID(RuntimeEnvironment.getApplication(), callBack);
        // Changing the device value after the first call shows that the second caller gets the
        // cached "oaid-1".
        DeviceOaidService.setDeviceOaid("oaid-2");
        final List<String> second = new ArrayList<>();
        OaidService.getInstance().getOAID(RuntimeEnvironment.getApplication(), new OaidService.OaidCallBack() {
            @Override
            public void OnOaid(String oaid) {
                second.add(oaid);
            }
        });
        assertEquals(Arrays.asList("oaid-1"), answers);
        assertEquals(Arrays.asList("oaid-1"), second);
    }

    @Test
    public void anUnsupportedDeviceGivesNull() {
        OaidService.getInstance().getOAID(RuntimeEnvironment.getApplication(), callBack);
        // Neither test sets a device value here, so the answer is the string "NULL".
        assertEquals(Arrays.asList("NULL"), answers);
    }
}
