/*
 * Builds a horizontal strip of bundled music clips from three parallel static arrays and hands it
 * to RecyclerViewAdapter. The "system" tab shows that strip, and the "local" tab hides it and
 * shows a coming-soon label instead. onCreate wires the views and fills recyclerList, and onClick
 * swaps the tab background and which view is visible. onPause tears down any audio decoder the
 * adapter currently holds.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privavio.unity.wifi.jjdrone.R;
import com.privavio.unity.wifi.jjdrone.data.DouYingDate;
import com.privavio.unity.wifi.jjdrone.ui.adapter.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DouYingActivity extends BaseActivity implements View.OnClickListener {
    private Handler handler = new Handler();
    private LinearLayout ll_back;
    private LinearLayout ll_music_choose;
    private TextView tv_musicsystem;
    private TextView tv_musiclocal;
    private TextView tv_comingsoon;
    private RecyclerView recyclerview;
    private RecyclerViewAdapter adapter;


    List recyclerList = new ArrayList<>();

    /**
     * musicRaw, musicTime and musicName are read at the same index in onCreate, so they must keep
     * the same order and length; the loop is bounded by musicName.length, so a shorter musicRaw or
     * musicTime throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] musicRaw = {
            R.raw.hsn1,
            R.raw.hsn2,
            R.raw.hsn3,
            R.raw.hsn4,
            R.raw.hsn5,
            R.raw.hsn6,

            R.raw.hsn7,
            R.raw.hsn8,
            R.raw.hsn9,
            R.raw.hsn10,
            R.raw.hsn11,

            R.raw.hsn12,
            R.raw.hsn13,
            R.raw.hsn14,
            R.raw.hsn15

    };
    public static final int[] musicTime = {
            27,
            20,
            33,
            28,
            13,
            45,

            20,
            19,
            20,
            33,
            19,


            20,
            20,
            19,
            24
    };
    public static final String[] musicName = {
            "我们不一样",
            "天空之城",
            "远走高飞",
            "Always Online",
            "生僻字",
            "体面",

            "曾经的你",
            "优美的小调",
            "大海",
            "Friendships",
            "Honor",

            "Just One Last Dance",
            "Song Cry Girlz",
            "The Day You Went Away",
            "Yellow"
    };

    public static int isDouYingFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dou_ying2);
        ll_back = findViewById(R.id.ll_back);
        recyclerview = findViewById(R.id.recyclerview);
        ll_music_choose = findViewById(R.id.ll_music_choose);
        tv_musicsystem = findViewById(R.id.tv_musicsystem);
        tv_musiclocal = findViewById(R.id.tv_musiclocal);
        tv_comingsoon = findViewById(R.id.tv_comingsoon);

        ll_back.setOnClickListener(this);
        tv_musicsystem.setOnClickListener(this);
        tv_musiclocal.setOnClickListener(this);

        // Each item joins the three arrays at one index; for example, i = 3 gives "Always Online"
        // with time value 28 and R.raw.hsn4.
        for(int i=0;i<musicName.length;i++){
            DouYingDate d = new DouYingDate();
            d.musicName = musicName[i];
            d.musicTime = musicTime[i];
            d.rawResrc = musicRaw[i];
            recyclerList.add(d);
        }

        //水平方向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Without this the manager would stack the clips vertically, its default orientation.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerViewAdapter(this ,recyclerList);
        recyclerview.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        if(view == ll_back){
            finish();
        }else if(view == tv_musicsystem){
            // Both tabs change only the background image and visibility; the adapter and its list
            // stay the same, so switching back shows the same clips.
            ll_music_choose.setBackgroundResource(R.mipmap.uav_music_title_1);
            recyclerview.setVisibility(View.VISIBLE);
            tv_comingsoon.setVisibility(View.GONE);
        }else if(view == tv_musiclocal){
            ll_music_choose.setBackgroundResource(R.mipmap.uav_music_title_2);
            tv_comingsoon.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the strip's space in the layout, so the surrounding
            // views do not shift when switching tabs.
            recyclerview.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs only when the adapter holds a decoder. The listener is detached first, then
        // the worker is released and the decoder stopped. Setting the field to null makes a later
        // onPause skip this block.
        if(adapter.audioDecoder!=null) {
            adapter.audioDecoder.audioListener = null;
            adapter.audioDecoder.mWorker.release();
            adapter.audioDecoder.stop();
            adapter.audioDecoder = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
