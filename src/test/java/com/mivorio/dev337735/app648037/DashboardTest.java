/*
 * Robolectric tests for the launcher and the screens around it: the dashboard grid and its
 * navigation, the share and settings menu items, the adaptive-columns switch and how
 * ColumnGridLayoutManager follows it, and the layout manager and decoration produced by each
 * layout mode and decoration type. ModeScreen, set through static fields, lets one test build the
 * dashboard in any mode.
 */
package com.mivorio.dev337735.app648037;

import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void listsOneEntryPerSectionAndTapOpensIt() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        RecyclerView recycler = dashboard.findViewById(R.id.recycler);
        assertTrue(recycler.getLayoutManager() instanceof ColumnGridLayoutManager);
        // Matched against getNavigationActivities rather than a fixed count.
        assertEquals(dashboard.getNavigationActivities().length, recycler.getAdapter().getItemCount());

        // The first entry must name Gallery97891, and the click runs through the adapter's
        // listener and NavigationHelper.
        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery97891.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void menuSharesTheAppAndOpensSettings() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // clickMenuItem returns whether the activity handled the item, so both menu assertions
        // also check that the item was consumed.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSwitchTurnsOnAdaptiveColumns() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = fragment.getListView();
        // The preference screen holds exactly one row, the adaptive-columns switch, which starts
        // off.
        assertEquals(1, list.getChildCount());
        assertFalse(ScreenUtils.useAdaptiveColumns(settings));

        // Clicking the row toggles the switch and writes adaptive_columns to the default
        // preferences that ScreenUtils reads.
        list.getChildAt(0).performClick();
        assertTrue(ScreenUtils.useAdaptiveColumns(settings));
    }

    @Test
    public void adaptiveColumnsFollowTheListWidth() {
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(recycler.getContext(), 3);
        manager.recyclerViewRef = new WeakReference<>(recycler);
        // Before layout the requested count stands.
        assertEquals(3, manager.computeSpanCount(3));

        // A list twice the screen's width takes twice the columns, each as wide as on the screen.
        recycler.layout(0, 0, 2 * ScreenUtils.getScreenWidth(recycler.getContext()), 100);
        // The list is already twice the screen width, but the setting is still off, so the
        // requested 3 holds.
        assertEquals(3, manager.computeSpanCount(3));
        PreferenceManager.getDefaultSharedPreferences(recycler.getContext()).edit().putBoolean("adaptive_columns", true).commit();
        // With the setting on, 3 columns per screen width become 6 on a list two screens wide.
        assertEquals(6, manager.computeSpanCount(3));

        // Attaching again starts from the requested 3 columns, not from the 6 last computed.
        manager.onAttachedToWindow(recycler);
        manager.onDetachedFromWindow(recycler, null);
        manager.onAttachedToWindow(recycler);
        assertEquals(6, manager.getSpanCount());
    }

    /** A recycler screen whose layout mode and decoration the test chooses. */
    public static class ModeScreen extends Dashboard {
        /**
         * These are static because Robolectric constructs the activity itself. recyclerFor sets
         * them before each build, so they hold whichever values were set last.
         */
        static int mode, decoration;

        @Override
        protected int getLayoutMode() { return mode; }

        @Override
        protected int getDecorationType() { return decoration; }
    }

    private static RecyclerView recyclerFor(int mode, int decoration) {
        ModeScreen.mode = mode;
        ModeScreen.decoration = decoration;
        // setup drives the activity through create, start and resume, so by the time it returns
        // the recycler has its layout manager and decorations.
        return Robolectric.buildActivity(ModeScreen.class).setup().get().findViewById(R.id.recycler);
    }

    @Test
    public void layoutModesAndDecorations() {
        RecyclerView adaptive = recyclerFor(2, 1);
        // 320 px at density 1: three items of 100 dp fit with 4 dp between them.
        assertTrue(adaptive.getLayoutManager() instanceof AdaptiveGridLayoutManager);
        // 3 comes from spanCountFor(320) with Dashboard's values: (320 + 4) / (100 + 4) truncates
        // to 3, and the spare gap (320 - 300) / 4 = 5 px stays under the 16 px maximum, so no
        // extra column is added.
        assertEquals(3, ((GridLayoutManager) adaptive.getLayoutManager()).getSpanCount());
        assertTrue(adaptive.getItemDecorationAt(0) instanceof GridSpacingDecoration);

        // Decoration 2 in the grid mode is expected to give a list divider.
        assertTrue(recyclerFor(1, 2).getItemDecorationAt(0) instanceof ListDividerDecoration);

        RecyclerView list = recyclerFor(0, 2);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertTrue(list.getItemDecorationAt(0) instanceof DividerItemDecoration);
        // Decoration 1 is grid spacing, so a linear list gets no decoration at all.
        assertEquals(0, recyclerFor(0, 1).getItemDecorationCount());

        // Mode 3 matches no layout manager, so the recycler is expected to have none.
        assertNull(recyclerFor(3, 0).getLayoutManager());
    }
}
