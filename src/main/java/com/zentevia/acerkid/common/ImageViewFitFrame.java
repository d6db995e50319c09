package com.zentevia.acerkid.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that fills its frame, for the tutorial pages.
 */
public class ImageViewFitFrame extends ImageView {
	public ImageViewFitFrame(Context context) {
		super(context);
		// FIT_XY stretches the image to the frame without keeping its aspect ratio.
		setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * Layout inflation uses this constructor, so it must set the scale type too.
	 */
	public ImageViewFitFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}
}
