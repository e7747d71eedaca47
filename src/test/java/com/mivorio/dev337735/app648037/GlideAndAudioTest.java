/*
 * Robolectric tests of two pieces of shared app state: the decode format on the Glide singleton,
 * and the static audio fields of InterstitialHelperBase as its AudioServiceReceiver handles state
 * broadcasts. The audio test sets those static fields itself before broadcasting, because they
 * persist between calls.
 */
package com.mivorio.dev337735.app648037;

import android.content.Intent;
import android.os.Parcel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlideAndAudioTest {
    @Test
    public void glideAppliesTheManifestModule() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // The field is private, so it is read through reflection; if Glide renames it,
        // getDeclaredField throws NoSuchFieldException.
        Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(glide));
    }

    private static void broadcast(String state) {
        // Each call builds a fresh receiver and sends the state as a string extra.
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", state));
    }

    @Test
    public void receiverRecordsOnlyTheFirstPauseWhileAwaitingAudio() {
        // Built from an empty parcel; the test only compares it by identity.
        AudioItem before = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.currentAudio = before;
        InterstitialHelperBase.awaitingAudio = true;
        broadcast("Playing");
        assertTrue(InterstitialHelperBase.awaitingAudio);
        assertSame(before, InterstitialHelperBase.currentAudio);

        broadcast("Paused");
        assertFalse(InterstitialHelperBase.awaitingAudio);
        AudioItem recorded = InterstitialHelperBase.currentAudio;
        // Putting the old item back lets the next check show whether a second Paused replaces it
        // once awaitingAudio is false.
        InterstitialHelperBase.currentAudio = before;
        broadcast("Paused");
        assertSame(before, InterstitialHelperBase.currentAudio);
        assertTrue(recorded != before);
    }
}
