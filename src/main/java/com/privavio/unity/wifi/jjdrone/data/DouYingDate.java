package com.privavio.unity.wifi.jjdrone.data;

/**
 * One track of the music picker: its name, length in seconds and raw resource.
 */
public class DouYingDate {
    public String musicName;
    public int musicTime;
    public int rawResrc;
}
