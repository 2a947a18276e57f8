/*
 * Adds nothing to AllChannelImageLoader; the name argument picks the cache folder exactly as it
 * does there.
 */
package com.valvofen.yamgotv.utils;

import android.content.Context;

/**
 * The carousel's name for the channel image loader.
 */
public class CarouselImageLoader extends AllChannelImageLoader {

	public CarouselImageLoader(Context context, String name) {
		super(context, name);
	}
}
