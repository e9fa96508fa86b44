package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.privavio.unity.wifi.jjdrone.utils.SharedPreferencesUtil;

/**
 * Base of every screen. It hands the application context to SharedPreferencesUtil before a
 * screen reads a setting.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesUtil.context = getApplicationContext();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
