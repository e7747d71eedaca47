package com.mivorio.dev337735.app648037;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose column count, between minSpan and maxSpan, is as many items of itemWidth dp as fit
 * with minSpacing dp between them; with adaptive spacing, a gap that would grow past maxSpacing dp
 * takes one more column instead.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {
    private final int minSpan;
    private final int maxSpan;
    private final float itemWidth;
    private final float minSpacing;
    private final float maxSpacing;
    private final boolean adaptiveSpacing;

    public AdaptiveGridLayoutManager(Context context, int minSpan, int maxSpan, int itemWidth,
                                     float minSpacing, float maxSpacing, boolean adaptiveSpacing) {
        super(context, minSpan);
        float density = context.getResources().getDisplayMetrics().density;
        this.minSpan = minSpan;
        this.maxSpan = maxSpan;
        this.itemWidth = itemWidth * density;
        this.minSpacing = minSpacing * density;
        this.maxSpacing = maxSpacing * density;
        this.adaptiveSpacing = adaptiveSpacing;
    }

    int spanCountFor(int width) {
        // n items need n * itemWidth + (n - 1) * minSpacing px, so n is the floor of (width +
        // minSpacing) / (itemWidth + minSpacing). For example, 320 px with 100 px items and 4 px
        // gaps gives 324 / 104 = 3.
        int span = (int) ((width + minSpacing) / (itemWidth + minSpacing));
        // The spare width is split over span + 1 gaps, counting both edges: (320 - 300) / 4 = 5
        // px, which is not above 16, so the count stays 3.
        if (adaptiveSpacing && span > 0 && (width - span * itemWidth) / (span + 1) > maxSpacing) {
            span++;
        }
        // The clamp also turns a count of 0 into minSpan.
        return Math.max(minSpan, Math.min(maxSpan, span));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first measure the width is 0, and the last span count stands.
        if (width > 0) {
            setSpanCount(spanCountFor(width));
        }
        super.onLayoutChildren(recycler, state);
    }
}
