/*
 * Reports whether the device has a connected network and classifies it as Wi-Fi, mobile or WiMAX.
 * The constructor fetches the system connectivity manager and registers itself as the instance
 * getInstance returns, so getInstance returns null until one is constructed.
 * checkInternetConnection refreshes the stored active network, which getActiveNetworkType then
 * reuses.
 */
package net.lorvoro.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityStatus {

    private static ConnectivityStatus statusInstance;
    private ConnectivityManager manager;
    private NetworkInfo activeNetwork;
    private boolean isAvailable;

    public static enum ConnectivityConstant {
        WIFI, MOBILE, WIMAX, NO_CONNECTION;
    }

    public ConnectivityStatus(Context context) {
        statusInstance = this;
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        isAvailable = false;
    }

    public static ConnectivityStatus getInstance() {
        return statusInstance;
    }

    public boolean checkInternetConnection() {
        activeNetwork = manager.getActiveNetworkInfo();
        isAvailable = (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && activeNetwork.isConnected());
        return isAvailable;
    }

    public ConnectivityConstant getActiveNetworkType() {
        // The manager is queried here only when no network has been stored yet, so an earlier
        // checkInternetConnection result is reused as is.
        if (activeNetwork == null)
            activeNetwork = manager.getActiveNetworkInfo();
        // No active network at all is no connection.
        if (activeNetwork == null)
            return ConnectivityConstant.NO_CONNECTION;
        // Any other network type also maps to NO_CONNECTION.
        return (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? ConnectivityConstant.WIFI : (activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX ? ConnectivityConstant.WIMAX : ((activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) ? ConnectivityConstant.MOBILE : ConnectivityConstant.NO_CONNECTION)));
    }
}
