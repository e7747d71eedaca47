package com.mivorio.dev337735.app648037;

import android.app.Activity;
import android.content.Intent;

/**
 * No device-specific wallpaper helper ships, so both checks answer false: the screens use the
 * system's "set as" chooser, and set the wallpaper directly when no app takes it. launchFallback
 * opens the system's wallpaper picker.
 */
public final class WallpaperHelper {
    public static boolean isSetAsSupported() {
        return false;
    }

    public static boolean isFallbackAvailable() {
        return false;
    }

    public static void launchFallback(Activity activity) {
        // Wrapped in a chooser, so the user picks the wallpaper picker, under the title
        // set_as_chooser_title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
