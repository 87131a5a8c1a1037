package com.ixbetia.arsipdigital.method;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells a failed request while connected, which shows the offline panel, from no connection at
 * all, which retries.
 */
public class CheckConnection {
    private final ConnectivityManager connectivityManager;

    public CheckConnection(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isInternetAvailable() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
