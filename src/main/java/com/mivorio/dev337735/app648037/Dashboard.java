/*
 * Shows the app's launcher grid: the entries come from the activity_000_classes string array, the
 * labels from activity_000_titles at the same positions, and a tap starts the activity that the
 * entry names. The many small overrides give fixed answers to the base screen's questions about
 * theme, title, ads, layout mode, column limits and spacing.
 */
package com.mivorio.dev337735.app648037;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The launcher: a grid with one entry per navigation activity.
 */
public class Dashboard extends DashboardActivity {
    private static MivorioActivity.AdConfig adConfig = new MivorioActivity.AdConfig();

    @Override
    protected boolean shouldUseDetailTheme() { return false; }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getScreenName() { return "Dashboard"; }

    @Override
    protected void setContentLayout() { setContentView(R.layout.dashboard); }

    @Override
    protected String getTitleText() { return getString(R.string.app_name); }

    /**
     * AdConfig.isEnabled answers false for the network "none", so this screen reports ads off,
     * showsAd follows it, and MivorioActivity.initActivity skips initAds.
     */
    @Override
    protected boolean isAdEnabled() { return adConfig.isEnabled(this, "none"); }

    @Override
    protected boolean shouldHideActionBar() { return false; }

    @Override
    protected boolean showsAd() { return isAdEnabled(); }

    @Override
    protected int getLayoutMode() { return 1; }

    @Override
    protected int getColumnCount() { return 2; }

    /**
     * With these limits, 100 dp items and 4 to 16 dp gaps, AdaptiveGridLayoutManager.spanCountFor
     * gives 3 on 320 px at density 1: (320 + 4) / 104 truncates to 3, and the spare gap (320 -
     * 300) / 4 = 5 stays under 16.
     */
    @Override
    protected int getMinSpanCount() { return 1; }

    @Override
    protected int getMaxSpanCount() { return 4; }

    @Override
    protected int getItemWidth() { return 100; }

    @Override
    protected float getMinItemSpacing() { return 4.0f; }

    @Override
    protected float getMaxItemSpacing() { return 16.0f; }

    @Override
    protected boolean isAdaptiveSpacing() { return true; }

    @Override
    protected int getDecorationType() { return 1; }

    @Override
    protected float getItemSpacing() { return 4.0f; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        final String[] classes = getNavigationActivities();
        // Titles are read at the same position as classes, and the item count comes from classes,
        // so the titles array needs at least as many entries.
        final String[] titles = getResources().getStringArray(R.array.activity_000_titles);
        return new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // simple_list_item_1 inflates a bare TextView, which onBindViewHolder relies on
                // when it casts itemView.
                View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(v) {};
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind, and the
                        // entry is appended to the package name, so an entry "Gallery97891" names
                        // that class in the app's package, as the tests expect.
                        Intent intent = new Intent().setClassName(Dashboard.this, getPackageName() + "." + classes[holder.getAdapterPosition()]);
                        NavigationHelper.startActivity(Dashboard.this, intent);
                    }
                });
            }

            @Override
            public int getItemCount() { return classes.length; }
        };
    }
}
