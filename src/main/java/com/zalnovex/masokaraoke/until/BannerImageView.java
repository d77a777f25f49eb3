/*
 * ImageView that keeps the width it is offered and sets its height to 1.5 times that width, so a
 * 400-pixel-wide view measures 600 pixels tall. The superclass measures first and its result is
 * then overridden.
 */
package com.zalnovex.masokaraoke.until;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class BannerImageView extends ImageView {
	
	int width;
	Context context;
	
	
	
	public BannerImageView(Context context) {
		super(context);
		this.context = context;
	}
	
	public BannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int width = View.MeasureSpec.getSize(widthMeasureSpec);
	    int height = (int) (width * 1.50000);
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    setMeasuredDimension(width, height); 
	}	
}
