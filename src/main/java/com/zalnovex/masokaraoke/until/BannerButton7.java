/*
 * TextView that keeps the width it is offered and sets its height to 0.4 of that width, so a
 * 500-pixel-wide view measures 200 pixels tall.
 */
package com.zalnovex.masokaraoke.until;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class BannerButton7 extends TextView {

	int width;
	Context context;
	public BannerButton7(Context context) {
		super(context);
		this.context = context;
	}

	public BannerButton7(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int width = View.MeasureSpec.getSize(widthMeasureSpec);
	    int height = (int) (width * 0.400000);
	    // The superclass measures first, and setMeasuredDimension then overrides its result.
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    setMeasuredDimension(width, height); 
	}	

}
