/*
 * Reads the active network from ConnectivityManager and reports true only when one exists and is
 * connected; no active network at all counts as unavailable.
 */
package cn.fenledor.lib.bike;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, so background work is started only then.
 */
public class NetworkHelper {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo can return null, so the null check must come before isConnected.
        return activeInfo != null && activeInfo.isConnected();
    }
}
