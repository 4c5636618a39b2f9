// Stand-in for WebRTC, whose media engine does not run on this host: logs through android.util.Log.
package org.webrtc;

import android.util.Log;

public class Logging {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
