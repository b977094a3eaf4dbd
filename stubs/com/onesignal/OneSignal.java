// Stand-in for the push notification SDK (no push service here): it only logs.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public static void initWithContext(Context context, String appId) {
        Log.i("OneSignal", "push stand-in: init for " + appId);
    }
}
