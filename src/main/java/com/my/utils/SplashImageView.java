/*
 * A splash image that fades from opaque to transparent after a delay and blocks touches to the
 * views beneath it until the fade ends. Fill-after keeps it transparent. The end callback removes
 * the touch listener and clickability so later touches pass through.
 */
package com.my.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * スプラッシュ表示用カスタムImageView
 *
 */
public class SplashImageView extends ImageView implements View.OnTouchListener, Animation.AnimationListener
{
	private long startOffset = 3000;
	private long duration = 1000;
	private AlphaAnimation _ani;
	
	public SplashImageView(Context context){
		super(context);
	}
	
	public SplashImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		// Both startoffset and dulation must be nonzero to replace the 3000 ms delay and 1000 ms
		// fade; if only one is set, neither changes.
		if(attrs.getAttributeIntValue(null, "startoffset", 0)!=0 && attrs.getAttributeIntValue(null, "dulation", 0)!=0){
			startOffset = attrs.getAttributeIntValue(null, "startoffset", 0);
			duration = attrs.getAttributeIntValue(null, "dulation", 0);
		}
		
		// In the layout editor the view is hidden so it does not cover the preview.
		if (this.isInEditMode()) {
			this.setVisibility(View.GONE);
		}else{
			this.setVisibility(View.VISIBLE);
		}
		
	    _ani = new AlphaAnimation(1.0f, 0.0f);
	    _ani.setStartOffset(startOffset);
	    _ani.setDuration(duration);
	    _ani.setFillAfter(true) ;
	    
	    this.startAnimation(_ani);
	    _ani.setAnimationListener(this);
	    
	    this.setOnTouchListener(this);
	}

	@Override
	public void onAnimationStart(Animation animation) {}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Utiles.d("SplashImageView GONE");
		this.setOnTouchListener(null);
		this.setClickable(false);
	}

	// 表示中は下のViewへのタッチを遮断する
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
