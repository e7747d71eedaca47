/*
 * Holds shared static audio state that a broadcast receiver fills in. When a state broadcast
 * reports Paused while awaitingAudio is set, the receiver stores the broadcast's AudioItem in
 * currentAudio and clears the wait flag. Both fields are static, so every instance and subclass
 * sees the same values.
 */
package com.mivorio.dev337735.app648037;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

    /**
     * Filled only by AudioServiceReceiver, from the parcelable extra of a Paused broadcast.
     */
    static AudioItem currentAudio;
    /**
     * Acts as a one-shot request: the first matching Paused broadcast consumes it.
     */
    static boolean awaitingAudio;
    static LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if ("".equals(action)) {

                    String state = intent.getStringExtra("");

                    // The state extra is converted with AudioState.valueOf, so it must hold one of
                    // that enum's constant names.
                    switch (AudioPlayer.AudioState.valueOf(state)) {
                        case Paused: {

                            if (awaitingAudio) {
                                currentAudio = intent.getParcelableExtra("");
                                awaitingAudio = false;
                            }

                        }
                        break;

                        default:
                            break;
                    }
                }
            }
        }
    }
}
