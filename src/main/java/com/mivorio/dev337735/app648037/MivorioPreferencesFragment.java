package com.mivorio.dev337735.app648037;

import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public final void a() {
        // Guard against use before the preference manager exists; it is set up during the
        // superclass onCreate.
        if (this.a_4 == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        PreferenceScreen screen = this.a_4.a(d_3, b());
        android.support.v7.preference.d preferenceManager = this.a_4;
        int changed;
        // Swap in the new screen, detaching the previous one
        if (screen != preferenceManager.c) {
            if (preferenceManager.c != null) {
                preferenceManager.c.k();
            }
            preferenceManager.c = screen;
            changed = 1;
        } else {
            changed = 0;
        }
        // Only a real change to a non-null screen marks it bound and queues one bind message,
        // never a duplicate.
        if (changed != 0 && screen != null) {
            b = true;
            if (c && !e.hasMessages(1)) {
                e.obtainMessage(1).sendToTarget();
            }
        }
    }
}
