package com.mivorio.dev337735.app648037;

import android.content.Context;

import androidx.preference.PreferenceManager;

public final class ScreenUtils {
    /**
     * The settings screen's switch: columns follow the list's width instead of a fixed count.
     */
    public static boolean useAdaptiveColumns(Context context) {
        // Off until the settings switch stores true under this key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("adaptive_columns", false);
    }

    public static int getScreenWidth(Context context) {
        // The display's full width in pixels, not the width of any list.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
