package com.mivorio.dev337735.app648037;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that changes the default decode format.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {

        // Alter the default Glide image format
        builder.g = DecodeFormat.PREFER_ARGB_8888;

    }
}
