// Stand-in for the ad service's settings (ads are not rebuilt here): no content ad mode is set.
package com.mivorio.dev337735.app648037;

public final class AdSettings {
    public static final class ContentAd {
        public static int mode = 0;
    }
}
