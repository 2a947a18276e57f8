/*
 * A Gallery that adds nothing of its own; the three standard view constructors let a layout
 * inflate it by class name, with or without a style.
 */
package com.valvofen.yamgotv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The carousel on top of the home screen's channel list, inflated from list_header_view.
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
