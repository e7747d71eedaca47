/*
 * Records the canvas's maximum bitmap width and height into TextureLimits on its first draw, then
 * stops drawing itself.
 */
package com.mivorio.dev337735.app648037;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// LinearLayout skips onDraw by default, so drawing is turned on here so that onDraw runs
		// at least once.
		this.setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// The limits are read only from hardware-accelerated canvases on ICE_CREAM_SANDWICH or
			// later; otherwise the existing TextureLimits values are left as they are.
			if (canvas.isHardwareAccelerated()) {
				TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
				TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
			}
		}
		
		// Turns drawing back off, so later frames skip this method once the first draw has run.
		this.setWillNotDraw(true);
	}
}
