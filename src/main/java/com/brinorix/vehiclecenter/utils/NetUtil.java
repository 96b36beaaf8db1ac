/*
 * Reports the current connection as NETWORK_NONE, NETWORK_ETHERNET or NETWORK_WIFI, using the
 * ConnectivityManager from the application context that CarApp.getInstance() provides.
 */
package com.brinorix.vehiclecenter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.brinorix.vehiclecenter.base.CarApp;

public class NetUtil {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_ETHERNET = 0;
    public static final int NETWORK_WIFI = 1;


    public static int getNetWorkState() {
        // Below API 21 only the active network counts. Not connected gives -1, Wi-Fi gives 1,
        // Ethernet gives 0, and any other connected type falls through to -1.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    CarApp.getInstance().getApplicationContext().
                            getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    return -1;

                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 1;

                }else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return 0;

                }
            }
        } else {
            ConnectivityManager connMgr = (ConnectivityManager)
                    CarApp.getInstance().getApplicationContext().
                            getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                Network[] networks = connMgr.getAllNetworks();
                // From API 21 the first connected network in getAllNetworks decides: Ethernet
                // returns 0, and every other type, not only Wi-Fi, returns 1.
                for (int index = 0; index < networks.length; index++) {
                    Network network = networks[index];
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                            return 0;
                        }
                        return 1;
                    }
                }
            }
        }
        // Reached when no manager is available or no network is connected.
        return -1;
    }
}
