package com.privavio.hnmjpeg.device;

/**
 * Stand-in for the camera library's HnDevice (com.privavio.hnmjpeg, not served): the SSID prefixes
 * of the camera's Wi-Fi.
 */
public class HnDevice {
    public static final String[] MjpegWifiNamePre = {"WIFI_UAV_", "FPV-CAM_", "HD-UFO-"};
}
