/*
 * Sends the shared settings menu item to SettingsActivity and reads the app_id integer resource.
 */
package com.mivorio.dev337735.app648037;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Handles the menu items that every screen shares.
 */
public final class MenuActionHandler {
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            NavigationHelper.startActivity(activity, new Intent(activity, SettingsActivity.class));
            return true;
        }
        // Returning false leaves any other item to the caller's own handling.
        return false;
    }

    public static int getAppId(Context context) {
        return context.getResources().getInteger(R.integer.app_id);
    }
}
