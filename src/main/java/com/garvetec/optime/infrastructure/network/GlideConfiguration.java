/*
 * Glide module built on the OkHttp integration. It asks Glide to prefer ARGB_8888 decoding, which
 * is full 32-bit colour with alpha, for loaded images.
 */
package com.garvetec.optime.infrastructure.network;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration extends OkHttpGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Apply options to the builder here.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
