package com.mivorio.dev658525.app804637;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Global Glide configuration applied to all loads.
 */

public class GlideConfiguration implements GlideModule {

    /**
     * ARGB_8888 uses 4 bytes per pixel, twice the memory of RGB_565 for each decoded image.
     */
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Prefer ARGB_8888 decoding for higher image quality.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
