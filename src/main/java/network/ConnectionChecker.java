/*
 * Reports whether the connectivity service has an active, connected network. getInstance lazily
 * creates one shared instance and ignores its context argument.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection, from the connectivity service.
 */
public class ConnectionChecker {
    private static ConnectionChecker instance;

    public static ConnectionChecker getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionChecker();
        }
        return instance;
    }

    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline; the tests simulate
        // offline by setting it to null.
        return info != null && info.isConnected();
    }
}
