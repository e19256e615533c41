/*
 * Glide module that keeps the OkHttp network stack from its parent and asks Glide to decode images
 * as full-colour ARGB_8888 bitmaps.
 */
package com.garvetec.optime.network;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration extends OkHttpGlideModule
{
    @Override
    public void applyOptions( Context context, GlideBuilder builder )
    {
        builder.setDecodeFormat( DecodeFormat.PREFER_ARGB_8888 );
    }
}
