/*
 * Builds the app's share chooser and answers the wallpaper check with a fixed false.
 */
package com.mivorio.dev337735.app648037;

import android.content.Context;
import android.content.Intent;

public final class ShareIntentFactory {
    /**
     * Shares the app itself as text, through a chooser.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // share_app_text takes the package name as its format argument, and the tests expect the
        // text to contain it.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getPackageName()));
        // The chooser asks for a target each time instead of using a saved default.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }
}
