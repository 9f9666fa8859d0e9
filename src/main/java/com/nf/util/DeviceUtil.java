package com.nf.util;

import android.content.Context;
import android.os.Vibrator;

public class DeviceUtil {
    /**
     * Vibrates for the given milliseconds; needs the VIBRATE permission.
     */
    public static void vibrator(Context context, int milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The int milliseconds widen to the long this call takes.
        vibrator.vibrate(milliseconds);
    }
}
