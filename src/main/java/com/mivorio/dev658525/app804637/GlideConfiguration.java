package com.mivorio.dev658525.app804637;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Global Glide configuration applied to all loads.
 */

public class GlideConfiguration implements com.bumptech.glide.d.a {

    /**
     * ARGB_8888 uses 4 bytes per pixel, twice the memory of RGB_565 for each decoded image.
     */
    @Override
    public final void a (f_2 build) {
        // Prefer ARGB_8888 decoding for higher image quality.
        build.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
