package com.privavio.unity.wifi.jjdrone.data;

import android.os.Environment;

import com.privavio.unity.wifi.jjdrone.R;

/**
 * Folders and lists shared by the screens.
 */
public class AppData {

    /** Photo and video folder on external storage. LauncherActivity creates it at start. */
    public static final String Path_Photo_Video_Save =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/jjdrone/";

    /** Folder of the stream and preview files: the photo/video folder that LauncherActivity creates. */
    public static final String Path_H264_Save = Path_Photo_Video_Save;

    /** Sticker images shown by DaTouTieAdapter; DaTouTieAdapter.chooseNum is an index here. */
    public static final int[] datoutieList = {
            R.mipmap.datoutie_1,
            R.mipmap.datoutie_2,
            R.mipmap.datoutie_3,
            R.mipmap.datoutie_4,
            R.mipmap.datoutie_5,
            R.mipmap.datoutie_6,
            R.mipmap.datoutie_7,
            R.mipmap.datoutie_8,
            R.mipmap.datoutie_9,
            R.mipmap.datoutie_10,
            R.mipmap.datoutie_11,
            R.mipmap.datoutie_12
    };
}
