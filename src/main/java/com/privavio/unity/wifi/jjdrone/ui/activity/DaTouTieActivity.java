/*
 * Shows a back control above a list whose rows come from DaTouTieAdapter; tapping the back layout
 * closes the screen.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privavio.unity.wifi.jjdrone.R;
import com.privavio.unity.wifi.jjdrone.ui.adapter.DaTouTieAdapter;

public class DaTouTieActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_back;
    private ListView lv_datoutie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_tou_tie);
        ll_back = findViewById(R.id.ll_back);
        lv_datoutie = findViewById(R.id.lv_datoutie);

        ll_back.setOnClickListener(this);

        // The adapter gets only this activity as its context, so the list's rows and their count
        // are decided inside the adapter.
        DaTouTieAdapter adapter = new DaTouTieAdapter(this);
        lv_datoutie.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view == ll_back) {
            finish();
        }
    }
}
