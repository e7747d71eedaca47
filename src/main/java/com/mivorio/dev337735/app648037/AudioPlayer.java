package com.mivorio.dev337735.app648037;

/**
 * Only holds AudioState; the class has no other members.
 */
public final class AudioPlayer {
    /**
     * The state names that the audio service broadcasts.
     */
    public enum AudioState {
        Playing,
        Paused,
        Stopped
    }
}
