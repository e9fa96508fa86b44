/*
 * Main screen that sends each of its two labels to its own picker screen. onCreate inflates the
 * layout, finds both labels and registers this activity as their click listener. onClick then
 * compares the tapped view with each label to choose the screen to start.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privavio.unity.wifi.jjdrone.R;

/**
 * Main screen, opened by the launcher's start button. It opens the sticker picker and the music
 * picker.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_datoutie;
    private TextView tv_douying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first because BaseActivity passes the application context to
        // SharedPreferencesUtil there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tv_datoutie = findViewById(R.id.tv_datoutie);
        tv_douying = findViewById(R.id.tv_douying);

        tv_datoutie.setOnClickListener(this);
        tv_douying.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An identity check is enough because these two view objects are the ones registered in
        // onCreate; any other view falls through and starts nothing.
        if (view == tv_datoutie) {
            startActivity(new Intent(getApplicationContext(), DaTouTieActivity.class));
        } else if (view == tv_douying) {
            startActivity(new Intent(getApplicationContext(), DouYingActivity.class));
        }
    }
}
