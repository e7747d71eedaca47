// Stand-in for the ad service (ads are not rebuilt here): loads no ad and shows nothing.
package com.mivorio.dev337735.app648037;

public final class ContentAdLoader {
    public static void load() {
    }
}
