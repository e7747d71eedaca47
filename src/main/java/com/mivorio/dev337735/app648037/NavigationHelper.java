/*
 * Starts the intent's activity from the given activity, adding nothing to the intent.
 */
package com.mivorio.dev337735.app648037;

import android.app.Activity;
import android.content.Intent;

public final class NavigationHelper {
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
