/*
 * Base activity that sets up the R.id.recycler list for subclasses. onCreate picks a layout
 * manager from getLayoutMode (1 column grid, 2 adaptive grid, 0 linear) and adds spacing or
 * dividers from getDecorationType. It then installs the adapter from createAdapter and loads
 * content at once, unless a shared element transition will trigger loading later.
 * onActivityReenter holds the return transition until the list is ready to draw.
 */
package com.mivorio.dev337735.app648037;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    /**
     * Type 1 adds grid spacing of the given size, 2 adds list dividers, and any other value adds
     * nothing.
     */
    private static void applyItemDecoration(RecyclerView recyclerView, int decorationType, float decorationSize) {
        switch (decorationType) {
            case 1:
                recyclerView.addItemDecoration(new GridSpacingDecoration(recyclerView.getContext(), decorationSize));
                break;

            case 2:
                recyclerView.addItemDecoration(new ListDividerDecoration(recyclerView.getContext()));
                break;
        }
    }

    protected abstract int getLayoutMode();

    protected abstract int getColumnCount();

    protected abstract int getMinSpanCount();

    protected abstract int getMaxSpanCount();

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Postpones the reenter transition and resumes it on the next pre-draw, so shared elements
        // are matched against a laid-out list; the listener removes itself so it fires once.
        if (useSharedElementTransitions) {
            supportPostponeEnterTransition();
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (recyclerView != null) {
            // Halts any fling before leaving.
            recyclerView.stopScroll();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = findViewById(R.id.recycler);
        // Declares that adapter changes never resize the RecyclerView itself, letting it skip
        // relayout of its own bounds.
        recyclerView.setHasFixedSize(true);
        // A mode outside 0 to 2 sets no layout manager.
        if (getLayoutMode() == 1) {
            layoutManager = new ColumnGridLayoutManager(this, getColumnCount());
            recyclerView.setLayoutManager(layoutManager);
            applyItemDecoration(recyclerView, getDecorationType(), getItemSpacing());
        } else if (getLayoutMode() == 2) {
            layoutManager = new AdaptiveGridLayoutManager(this, getMinSpanCount(), getMaxSpanCount(),
                    getItemWidth(), getMinItemSpacing(), getMaxItemSpacing(), isAdaptiveSpacing());
            recyclerView.setLayoutManager(layoutManager);
            applyItemDecoration(recyclerView, getDecorationType(), getItemSpacing());
        } else if (getLayoutMode() == 0) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // In linear mode only type 2 applies, using the platform divider with the manager's
            // orientation; type 1 spacing is not used here.
            if (getDecorationType() == 2) {
                DividerItemDecoration dividerDecoration = new DividerItemDecoration(recyclerView.getContext(),
                        ((LinearLayoutManager) layoutManager).getOrientation());
                recyclerView.addItemDecoration(dividerDecoration);
            }
        }

        // The adapter is set after the layout manager and decorations are in place.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // Only call from onCreate if device does not support shared element transitions
        // or this Activity was not started with a shared element transition.
        if (!supportsSharedElementTransitions(this) || startedWithoutSharedElement) {
            initializeContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract int getItemWidth();

    protected abstract float getMinItemSpacing();

    protected abstract float getMaxItemSpacing();

    protected abstract boolean isAdaptiveSpacing();

    protected abstract int getDecorationType();

    protected abstract float getItemSpacing();

    protected abstract RecyclerView.Adapter createAdapter();
}
