/*
 * Supplies a ViewPager with help images, one full-size ImageView per page. getCount takes the page
 * count from helpList. instantiateItem builds the ImageView for a position and adds it to the
 * container. destroyItem removes it again. The ImageView doubles as the page's key object, which
 * isViewFromObject checks by identity.
 */
package com.privavio.unity.wifi.jjdrone.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privavio.unity.wifi.jjdrone.R;

/**
 * The help pages: one ImageView a page, each showing one help image.
 */
public class HelpViewPagerAdapter extends PagerAdapter {

    /**
     * Page order follows this array, and adding an entry adds a page because getCount reads its
     * length.
     */
    private static final int[] helpList = {
            R.mipmap.help_1,
            R.mipmap.help_2,
            R.mipmap.help_3
    };
    private final Activity context;

    public HelpViewPagerAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return helpList.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds only because instantiateItem returns the very view it added as the page's
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches each image to the page's bounds regardless of its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(helpList[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
