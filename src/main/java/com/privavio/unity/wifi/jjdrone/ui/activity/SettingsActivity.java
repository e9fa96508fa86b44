/*
 * Settings screen with two custom slide switches, isSave and isRight, and a reset button. The
 * values live in public static fields, which LauncherActivity also sets, and are stored through
 * SharedPreferencesUtil. Switch positions are restored in onWindowFocusChanged rather than
 * onCreate, because they depend on measured view widths, which are zero before layout. Each tap
 * flips a flag, moves the thumb TextView to the left or right edge and saves the value; reset
 * stores 10 under three keys.
 */
package com.privavio.unity.wifi.jjdrone.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavio.unity.wifi.jjdrone.R;
import com.privavio.unity.wifi.jjdrone.utils.SharedPreferencesUtil;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * isFangzhuan and is720p have no switch here; they are only loaded from preferences on first
     * focus.
     */
    public static boolean isSave = false;
    public static boolean isRight = false;
    public static boolean isFangzhuan = false;
    public static boolean is720p = false;
    RelativeLayout mSaveSwitch;
    RelativeLayout mRightSwitch;
    LinearLayout mback;
    TextView mResetButton;
    private TextView iv_kaiguan1;
    private TextView iv_kaiguan2;
    /**
     * Makes the restore in onWindowFocusChanged run only once, so later focus changes cannot
     * overwrite the state set by taps.
     */
    boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mback = findViewById(R.id.settings_back);
        mSaveSwitch = findViewById(R.id.swtichbtn);
        mRightSwitch = findViewById(R.id.swtichbtn4);

        iv_kaiguan1 = findViewById(R.id.iv_kaiguan1);
        iv_kaiguan2 = findViewById(R.id.iv_kaiguan2);
        mResetButton = findViewById(R.id.surebtn);

        mback.setOnClickListener(this);
        mSaveSwitch.setOnClickListener(this);
        mRightSwitch.setOnClickListener(this);
        mResetButton.setOnClickListener(this);

    }

    int moveWidth = 0;
    int height = 0;

    @Override
    public void onClick(View v) {
        RelativeLayout.LayoutParams params;
        if (v == mback)
            finish();
        else if (v == mSaveSwitch) {
            isSave = !isSave;
            // ON places the thumb at the right edge: leftMargin = switch width − thumb width − 5.
            // OFF uses leftMargin 5. topMargin centers it vertically. For example, a 120×60 switch
            // with a 50×40 thumb gives ON leftMargin 65 and topMargin 10.
            if (isSave) {
                // Building from the thumb's current params keeps its size, and only the margins
                // set here change its position.
                params = new RelativeLayout.LayoutParams(iv_kaiguan1.getLayoutParams());
                params.leftMargin = (mSaveSwitch.getWidth() - iv_kaiguan1.getWidth() - 5);
                params.topMargin = (mSaveSwitch.getHeight() - iv_kaiguan1.getHeight()) / 2;
                iv_kaiguan1.setLayoutParams(params);
                iv_kaiguan1.setText("ON");
                SharedPreferencesUtil.putData("isSave", isSave);
            } else {
                params = new RelativeLayout.LayoutParams(iv_kaiguan1.getLayoutParams());
                params.leftMargin = 5;
                params.topMargin = (mSaveSwitch.getHeight() - iv_kaiguan1.getHeight()) / 2;
                iv_kaiguan1.setLayoutParams(params);
                iv_kaiguan1.setText("OFF");
                SharedPreferencesUtil.putData("isSave", isSave);
            }
        } else if (v == mRightSwitch) {
            // Same geometry as the save switch, applied to iv_kaiguan2; the flag is set explicitly
            // in each branch instead of being inverted first.
            if (isRight) {
                isRight = false;
                params = new RelativeLayout.LayoutParams(iv_kaiguan2.getLayoutParams());
                params.leftMargin = 5;
                params.topMargin = (mRightSwitch.getHeight() - iv_kaiguan2.getHeight()) / 2;
                iv_kaiguan2.setLayoutParams(params);
                iv_kaiguan2.setText("OFF");
                SharedPreferencesUtil.putData("isRight", isRight);
            } else {
                isRight = true;
                params = new RelativeLayout.LayoutParams(iv_kaiguan2.getLayoutParams());
                params.leftMargin = (mRightSwitch.getWidth() - iv_kaiguan2.getWidth() - 5);
                params.topMargin = (mRightSwitch.getHeight() - iv_kaiguan2.getHeight()) / 2;
                iv_kaiguan2.setLayoutParams(params);
                iv_kaiguan2.setText("ON");
                SharedPreferencesUtil.putData("isRight", isRight);
            }
        }
        else if(v == mResetButton){
            // Stores 10 under left1, right1 and right2, none of which this screen reads; the toast
            // appears only after all three writes.
            SharedPreferencesUtil.putData("left1",10);
            SharedPreferencesUtil.putData("right1",10);
            SharedPreferencesUtil.putData("right2",10);
            showToast(getString(R.string.resetsuccess));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isfirst) {
            // Both values are taken from mRightSwitch's width once the window has focus and its
            // views have been measured.
            moveWidth = mRightSwitch.getWidth();
            height = mRightSwitch.getWidth();

            isfirst = false;
            // Replaces the static isRight with the stored value, using false when nothing is
            // stored, before positioning the thumb.
            isRight = (boolean) SharedPreferencesUtil.getData("isRight", false);
            if (isRight) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iv_kaiguan2.getLayoutParams());
                params.leftMargin = (mRightSwitch.getWidth() - iv_kaiguan2.getWidth() - 5);
                params.topMargin = (mRightSwitch.getHeight() - iv_kaiguan2.getHeight()) / 2;
                iv_kaiguan2.setLayoutParams(params);
                iv_kaiguan2.setText("ON");
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iv_kaiguan2.getLayoutParams());
                params.leftMargin = 5;
                params.topMargin = (mRightSwitch.getHeight() - iv_kaiguan2.getHeight()) / 2;
                iv_kaiguan2.setLayoutParams(params);
                iv_kaiguan2.setText("OFF");
            }

            isSave = (boolean) SharedPreferencesUtil.getData("isSave", false);
            if (isSave) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iv_kaiguan1.getLayoutParams());
                params.leftMargin = (mSaveSwitch.getWidth() - iv_kaiguan1.getWidth() - 5);
                params.topMargin = (mSaveSwitch.getHeight() - iv_kaiguan1.getHeight()) / 2;
                iv_kaiguan1.setLayoutParams(params);
                iv_kaiguan1.setText("ON");
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iv_kaiguan1.getLayoutParams());
                params.leftMargin = 5;
                params.topMargin = (mSaveSwitch.getHeight() - iv_kaiguan1.getHeight()) / 2;
                iv_kaiguan1.setLayoutParams(params);
                iv_kaiguan1.setText("OFF");
            }

            isFangzhuan = (boolean) SharedPreferencesUtil.getData("isFangzhuan", false);
            // is720p uses true when nothing is stored, unlike the other flags here, which use
            // false.
            is720p = (boolean) SharedPreferencesUtil.getData("is720p", true);
        }
    }
}
