/*
 * Shows a fixed list of 7 rows with five image cells each, filled in order from the drawable
 * resources in AppData.datoutieList. The single chosen cell is kept as a flat list index in the
 * static chooseNum, so it outlives adapter and activity instances and can be read by other
 * classes. getView builds each row from scratch, highlights the cell matching chooseNum, and wires
 * click listeners. A click either selects the cell or clears it if it was already chosen, and then
 * finishes the hosting activity.
 */
package com.privavio.unity.wifi.jjdrone.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privavio.unity.wifi.jjdrone.R;
import com.privavio.unity.wifi.jjdrone.data.AppData;

public class DaTouTieAdapter extends BaseAdapter {

    /**
     * Used both to inflate row layouts and to finish the screen once a cell is clicked.
     */
    final Activity context;
    /**
     * Flat index into AppData.datoutieList of the chosen cell, or -1 when nothing is chosen; click
     * handlers only ever store -1 or an index that is below the list length.
     */
    public static int chooseNum = -1;

    public DaTouTieAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed and does not depend on the list length, so at most 35 entries are
        // shown. Any row lying wholly past the end of the list shows five invisible cells.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        // The row position itself serves as both item and id, because rows are computed from their
        // position alone.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("ccc", "getView: position=" + position);
        // convertView is ignored, so every call inflates a fresh row, and its images, highlight
        // and listeners are all rebuilt from the current chooseNum.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_listview_datoutie, parent, false);
        ImageView iv_datoutie_1 = view.findViewById(R.id.iv_datoutie_1);
        ImageView iv_datoutie_2 = view.findViewById(R.id.iv_datoutie_2);
        ImageView iv_datoutie_3 = view.findViewById(R.id.iv_datoutie_3);
        ImageView iv_datoutie_4 = view.findViewById(R.id.iv_datoutie_4);
        ImageView iv_datoutie_5 = view.findViewById(R.id.iv_datoutie_5);

        final LinearLayout ll_datoutie_bg_1 = view.findViewById(R.id.ll_datoutie_bg_1);
        final LinearLayout ll_datoutie_bg_2 = view.findViewById(R.id.ll_datoutie_bg_2);
        final LinearLayout ll_datoutie_bg_3 = view.findViewById(R.id.ll_datoutie_bg_3);
        final LinearLayout ll_datoutie_bg_4 = view.findViewById(R.id.ll_datoutie_bg_4);
        final LinearLayout ll_datoutie_bg_5 = view.findViewById(R.id.ll_datoutie_bg_5);

        // Cell index is position*5 + column. For example, row 2, third cell gives 2*5+2 = 12. When
        // the list is too short, the cell becomes INVISIBLE rather than GONE, so it keeps its
        // space and the row layout stays aligned.
        if (AppData.datoutieList.length > position*5) {
            iv_datoutie_1.setBackgroundResource(AppData.datoutieList[position*5]);
        }else {
            ll_datoutie_bg_1.setVisibility(View.INVISIBLE);
        }

        if (AppData.datoutieList.length > position*5+1) {
            iv_datoutie_2.setBackgroundResource(AppData.datoutieList[position*5+1]);
        }else {
            ll_datoutie_bg_2.setVisibility(View.INVISIBLE);
        }

        if (AppData.datoutieList.length > position*5+2) {
            iv_datoutie_3.setBackgroundResource(AppData.datoutieList[position*5+2]);
        }else {
            ll_datoutie_bg_3.setVisibility(View.INVISIBLE);
        }

        if (AppData.datoutieList.length > position*5+3) {
            iv_datoutie_4.setBackgroundResource(AppData.datoutieList[position*5+3]);
        }else {
            ll_datoutie_bg_4.setVisibility(View.INVISIBLE);
        }

        if (AppData.datoutieList.length > position*5+4) {
            iv_datoutie_5.setBackgroundResource(AppData.datoutieList[position*5+4]);
        }else {
            ll_datoutie_bg_5.setVisibility(View.INVISIBLE);
        }

        // Only the cell whose flat index equals chooseNum gets the chosen background. Because -1
        // never equals a non-negative index, no cell is highlighted when nothing is chosen.
        if (chooseNum == position*5) {
            ll_datoutie_bg_1.setBackgroundResource(R.mipmap.uav_datoutie_choose_n);
        } else {
            ll_datoutie_bg_1.setBackgroundResource(R.mipmap.uav_datoutie_choose_f);
        }

        if (chooseNum == position*5+1) {
            ll_datoutie_bg_2.setBackgroundResource(R.mipmap.uav_datoutie_choose_n);
        } else {
            ll_datoutie_bg_2.setBackgroundResource(R.mipmap.uav_datoutie_choose_f);
        }
        if (chooseNum == position*5+2) {
            ll_datoutie_bg_3.setBackgroundResource(R.mipmap.uav_datoutie_choose_n);
        } else {
            ll_datoutie_bg_3.setBackgroundResource(R.mipmap.uav_datoutie_choose_f);
        }
        if (chooseNum == position*5+3) {
            ll_datoutie_bg_4.setBackgroundResource(R.mipmap.uav_datoutie_choose_n);
        } else {
            ll_datoutie_bg_4.setBackgroundResource(R.mipmap.uav_datoutie_choose_f);
        }
        if (chooseNum == position*5+4) {
            ll_datoutie_bg_5.setBackgroundResource(R.mipmap.uav_datoutie_choose_n);
        } else {
            ll_datoutie_bg_5.setBackgroundResource(R.mipmap.uav_datoutie_choose_f);
        }

        // The same length check as above keeps an index past the list end from ever becoming
        // chooseNum. Clicking the chosen cell resets it to -1, and clicking any other cell selects
        // it. Both branches finish the activity, so the new background is only a brief visual cue.
        ll_datoutie_bg_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (AppData.datoutieList.length > position*5) {
                        if (chooseNum == position*5) {
                            ll_datoutie_bg_1.setBackgroundResource(R.mipmap.uav_datoutie_choose_f);
                            chooseNum = -1;
                            context.finish();
                        } else {
                            ll_datoutie_bg_1.setBackgroundResource(R.mipmap.uav_datoutie_choose_n);
                            chooseNum = position*5;
                            context.finish();
                        }
                    }
            }
        });

        // Same toggle for the second cell, at offset +1 in the row.
        ll_datoutie_bg_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppData.datoutieList.length > position*5+1) {
                    if (chooseNum == position*5+1) {
                        ll_datoutie_bg_2.setBackgroundResource(R.mipmap.uav_datoutie_choose_f);
                        chooseNum = -1;
                        context.finish();
                    } else {
                        ll_datoutie_bg_2.setBackgroundResource(R.mipmap.uav_datoutie_choose_n);
                        chooseNum = position*5+1;
                        context.finish();
                    }
                }
            }
        });

        // Same toggle for the third cell, at offset +2.
        ll_datoutie_bg_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppData.datoutieList.length > position*5+2) {
                    if (chooseNum == position*5+2) {
                        ll_datoutie_bg_3.setBackgroundResource(R.mipmap.uav_datoutie_choose_f);
                        chooseNum = -1;
                        context.finish();
                    } else {
                        ll_datoutie_bg_3.setBackgroundResource(R.mipmap.uav_datoutie_choose_n);
                        chooseNum = position*5+2;
                        context.finish();
                    }
                }
            }
        });

        // Same toggle for the fourth cell, at offset +3.
        ll_datoutie_bg_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppData.datoutieList.length > position*5+3) {
                    if (chooseNum == position*5+3) {
                        ll_datoutie_bg_4.setBackgroundResource(R.mipmap.uav_datoutie_choose_f);
                        chooseNum = -1;
                        context.finish();
                    } else {
                        ll_datoutie_bg_4.setBackgroundResource(R.mipmap.uav_datoutie_choose_n);
                        chooseNum = position*5+3;
                        context.finish();
                    }
                }
            }
        });

        // Same toggle for the last cell, at offset +4; for row 6 this is index 34, the highest
        // index any row can reach.
        ll_datoutie_bg_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppData.datoutieList.length > position*5+4) {
                    if (chooseNum == position*5+4) {
                        ll_datoutie_bg_5.setBackgroundResource(R.mipmap.uav_datoutie_choose_f);
                        chooseNum = -1;
                        context.finish();
                    } else {
                        ll_datoutie_bg_5.setBackgroundResource(R.mipmap.uav_datoutie_choose_n);
                        chooseNum = position*5+4;
                        context.finish();
                    }

                }
            }
        });

        return view;
    }
}
