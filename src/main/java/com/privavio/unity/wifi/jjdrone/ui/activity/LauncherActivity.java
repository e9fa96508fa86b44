/*
 * Entry screen that shows the app version, requests runtime permissions, creates the photo and
 * video save folder, and opens the help, settings or main screen. A toggle flips the static
 * isDinggao flag and stores it under SP_SAVE_DINGGAO. isStart lets the start button launch
 * MainActivity once per resume. On each resume a connection hint is hidden when the current Wi-Fi
 * SSID matches a prefix in HnDevice.MjpegWifiNamePre.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavio.hnmjpeg.device.HnDevice;
import com.privavio.hnmjpeg.utils.UIUtils;
import com.privavio.unity.wifi.jjdrone.R;
import com.privavio.unity.wifi.jjdrone.data.AppData;
import com.privavio.unity.wifi.jjdrone.utils.SharedPreferencesUtil;

import java.io.File;

public class LauncherActivity extends BaseActivity{
    RelativeLayout mRedinggao;
    /**
     * Static, so the value lasts across activity instances in one process; this file only writes
     * SP_SAVE_DINGGAO and never reads it back, so every new process starts with the toggle on.
     */
    public  static boolean isDinggao = true;
    Handler handler = new Handler();
    private TextView tv_connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        mRedinggao = findViewById(R.id.swtichbtn);
        tv_connection = findViewById(R.id.tv_connection);
        // Copies the stored isRight preference into SettingsActivity's static field before that
        // screen is opened, using false when nothing is stored.
        SettingsActivity.isRight = (boolean)SharedPreferencesUtil.getData("isRight",false);
        TextView versionName = findViewById(R.id.verso_name);
        versionName.setText("Version: "+getVerName());
        verifyStoragePermissions(this);
        mRedinggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap inverts the flag, then sets the matching image and saves the new value.
                isDinggao = !isDinggao;
                if(isDinggao){
                    mRedinggao.setBackgroundResource(R.mipmap.aiswtichopen);
                    SharedPreferencesUtil.putData("SP_SAVE_DINGGAO",true);
                }
                else{
                    mRedinggao.setBackgroundResource(R.mipmap.aiswtichoclose);
                    SharedPreferencesUtil.putData("SP_SAVE_DINGGAO",false);
                }
            }
        });

        TextView help = findViewById(R.id.jc_help);
        TextView start = findViewById(R.id.jc_start);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(intent);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResume sets isStart to true and the first tap clears it, so further taps
                // before this activity resumes again cannot start a second MainActivity.
                if(isStart) {
                    isStart = false;
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        TextView msetting = findViewById(R.id.jc_setttings);
        msetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
            }
        });
        createPath();
    }
    @Override
    protected void onResume() {
        super.onResume();
        isStart = true;
        // Redrawn on every resume so the toggle image matches the static flag, even after the
        // activity is recreated.
        if(isDinggao)
            mRedinggao.setBackgroundResource(R.mipmap.aiswtichopen);
        else
            mRedinggao.setBackgroundResource(R.mipmap.aiswtichoclose);

        // The hint is shown only when the SSID matches no known device prefix; see isMjpeg.
        if(isMjpeg(this)) {
            tv_connection.setVisibility(View.GONE);
        }else {
            tv_connection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        isStart = false;
        super.onDestroy();
    }

    boolean isfirst = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isfirst limits this to the first focus gain. It applies the same image choice as
        // onResume.
        if(isfirst){
            isfirst = false;
            if(isDinggao)
                mRedinggao.setBackgroundResource(R.mipmap.aiswtichopen);
            else
                mRedinggao.setBackgroundResource(R.mipmap.aiswtichoclose);
        }
    }
    /**
     * Returns the package's versionName, or an empty string when the package lookup throws
     * NameNotFoundException.
     */
    public String getVerName(){
        String verName = "";
        try {
            verName = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public boolean isStart = false;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * The array holds storage, coarse location and audio recording permissions, and they are
     * always requested together as one group.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Checks the permissions in array order. At the first one not granted it requests the whole
     * array and returns; if all four are granted, nothing is requested. For example, if only
     * RECORD_AUDIO is missing, the loop reaches index 3 and still asks for all four.
     */
    public static void verifyStoragePermissions(Activity activity) {

        try {
            for(int i = 0 ; i <PERMISSIONS_STORAGE.length;i++){
                int permission = ActivityCompat.checkSelfPermission(activity,
                        PERMISSIONS_STORAGE[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            activity,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE
                    );return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                break;
        }
    }

    /**
     * mkdirs also creates any missing parent folders of AppData.Path_Photo_Video_Save; an existing
     * folder is left alone.
     */
    private void createPath() {
        File dir = new File(AppData.Path_Photo_Video_Save);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * A null SSID returns false. The first pass needs the SSID to be strictly longer than a prefix
     * and to start with it. The second pass runs only if the first finds nothing, and compares the
     * prefix without its last character. For a 4-character prefix P, an SSID equal to P fails the
     * first pass (not longer) but passes the second, since its first 3 characters match.
     */
    private boolean isMjpeg(Context context) {
        boolean connect_Flag = false;
        String ssid = UIUtils.getConnectWifiSsid3(context);
        String ssidPre = null;
        Log.d("ccc","isMjpeg ssid: "+ssid);
        for (int i = 0; i < HnDevice.MjpegWifiNamePre.length; i++) {
            if (ssid!=null&&ssid.length() > HnDevice.MjpegWifiNamePre[i].length()) {
                ssidPre = ssid.substring(0, HnDevice.MjpegWifiNamePre[i].length());
                Log.d("ccc","isMjpeg ssidPre: "+ssidPre);
                if (ssidPre.equals(HnDevice.MjpegWifiNamePre[i])) {
                    connect_Flag = true;
                    break;
                }
            }
        }

        if (!connect_Flag) {
            for (int i = 0; i < HnDevice.MjpegWifiNamePre.length; i++) {
                // The condition length > prefix length − 1 means the SSID must be at least as long
                // as the full prefix, even though only one character fewer is compared.
                if (ssid!=null&&ssid.length() > HnDevice.MjpegWifiNamePre[i].length()-1) {
                    ssidPre = ssid.substring(0, HnDevice.MjpegWifiNamePre[i].length()-1);
                    Log.d("ccc","isMjpeg ssidPre: "+ssidPre);
                    if (ssidPre.equals(HnDevice.MjpegWifiNamePre[i].substring(0, HnDevice.MjpegWifiNamePre[i].length() - 1))) {
                        connect_Flag = true;
                        break;
                    }
                }
            }
        }

        return connect_Flag;
    }


}
