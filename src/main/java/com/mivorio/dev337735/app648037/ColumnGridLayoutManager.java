/*
 * Grid layout manager that may widen its span count to suit the RecyclerView's width. setSpanCount
 * records the requested count. On attach, computeSpanCount turns that count into the effective
 * one, which is set through super. If the view has no width yet, a one-shot global-layout listener
 * repeats the computation after layout. The view is held weakly and the reference is dropped on
 * detach.
 */
package com.mivorio.dev337735.app648037;

import android.content.Context;
import android.os.Build;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Held weakly so the manager does not keep a detached RecyclerView alive; an empty reference
     * means no width-based adjustment.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference(null);
    protected int spanCount;

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Removes itself first so the recomputation runs once per registration.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(spanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int columnCount) {
        super(context, columnCount);
    }

    protected final int computeSpanCount(int numOfColumns) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return numOfColumns;
        }
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            return numOfColumns;
        }
        Context context = recyclerView.getContext();

        // Only when adaptive columns are enabled; otherwise the requested count is kept as is.
        if (ScreenUtils.useAdaptiveColumns(context)) {
            int recyclerViewWidth = recyclerView.getWidth();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int baseWidth = screenWidth / numOfColumns;
            int residue = Integer.MAX_VALUE;
            int cols = numOfColumns;
            // Pick the column count whose column width is closest to the full-screen column width
            for (int i = 0; i < 9; i++) {
                // Tries the requested count and up to eight more, stopping once the distance to
                // the full-screen column width grows; an equal distance keeps the earlier count.
                // Example: screen 1080, 3 columns, view 1440: widths 480, 360 and 288 give
                // distances 120, 0 and 72, so 4 is returned.
                int col = numOfColumns + i;
                int width = recyclerViewWidth / col;
                int r = Math.abs(width - baseWidth);
                if (r < residue) {
                    cols = col;
                    residue = r;
                } else if (r > residue) {
                    break;
                }
            }
            return cols;
        }
        return numOfColumns;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerViewRef = new WeakReference(recyclerView);
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // With the reference dropped, later computations return the requested count unchanged.
        recyclerViewRef = new WeakReference(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Remembers the requested count so later recomputations start from it; a computed count
        // is set through super and leaves it alone.
        this.spanCount = spanCount;
    }
}
