/*
 * Stand-in for the runtime hook of the AIDE IDE, which built this app and relays its log to the
 * IDE. The IDE is a host program that is not here, so this accepts the call and does nothing.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

    public static void onContext(Context context, String ideApplicationId) {
    }
}
