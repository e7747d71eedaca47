package com.mivorio.dev337735.app648037;

/**
 * The largest bitmap a hardware canvas draws; 2048 fits every device until
 * MaxTextureSizeLinearLayout reads the real limits.
 */
public final class TextureLimits {
    /**
     * Mutable, and read by every ThumbnailTask at the time it decodes.
     */
    public static int maxBitmapWidth = 2048;
    public static int maxBitmapHeight = 2048;
}
