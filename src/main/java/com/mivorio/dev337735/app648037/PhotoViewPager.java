package com.mivorio.dev337735.app648037;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of photo_main.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Per-page state that the activity drops whenever another page is selected.
     */
    public Object pageState;

    /**
     * The (Context, AttributeSet) constructor is the one used when the pager is inflated from XML.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
