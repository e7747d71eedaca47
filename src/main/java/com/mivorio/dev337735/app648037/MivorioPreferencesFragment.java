/*
 * Fragment that fills its screen from R.xml.preferences, inflating into the current preference
 * screen, and fails fast when no PreferenceManager exists yet.
 */
package com.mivorio.dev337735.app648037;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        if (getPreferenceManager() == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        setPreferenceScreen(getPreferenceManager().inflateFromResource(getContext(), R.xml.preferences, getPreferenceScreen()));
    }
}
