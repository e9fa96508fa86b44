/*
 * Shows a swipeable ViewPager whose pages come from HelpViewPagerAdapter, plus a back layout that
 * closes the screen.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.privavio.unity.wifi.jjdrone.R;
import com.privavio.unity.wifi.jjdrone.ui.adapter.HelpViewPagerAdapter;

public class HelpActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_back;
    private ViewPager vp_bg_big;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        rl_back = findViewById(R.id.rl_back);
        vp_bg_big = findViewById(R.id.vp_bg_big);

        // Only the context is passed, so the pages and their count are decided inside the adapter.
        HelpViewPagerAdapter adapter = new HelpViewPagerAdapter(this);
        vp_bg_big.setAdapter(adapter);

        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == rl_back) {
            finish();
        }
    }
}
