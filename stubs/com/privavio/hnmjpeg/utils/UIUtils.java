package com.privavio.hnmjpeg.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Stand-in for the camera library's UIUtils (com.privavio.hnmjpeg, not served): reads the name of
 * the connected Wi-Fi.
 */
public class UIUtils {

    /** The connected Wi-Fi's SSID without quotes, or null when there is none. */
    public static String getConnectWifiSsid3(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        return info.getSSID().replace("\"", "");
    }
}
