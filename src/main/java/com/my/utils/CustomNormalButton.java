/*
 * An image button that scales its size and margins from a 640-wide design to the device width, as
 * AutoSizeImageView does, and adds pressed feedback. When inflated from XML with a normal and a
 * tap drawable, it shows them through a state-list background. When either drawable is missing, it
 * dims itself to half alpha while touched. The declared size is applied in onAttachedToWindow
 * according to the parent's layout type.
 */
package com.my.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 所有座標と大きさは横幅640の物として定義
 * 実機の画面幅によって自動拡大縮小
 */
public class CustomNormalButton extends ImageButton implements View.OnTouchListener{

	private int	wid = 0;		// 宣言された横幅
	private int hei	= 0;		// 宣言された縦幅
	private int[]	mn	= new int[4];	// 宣言されたマージン

	private Context con;
	private AlphaAnimation alphaDown;
	
	public CustomNormalButton(Context context) {
		super(context);
	}
	
	/*
	 * xml内で定義された場合の生成
	 */
	public CustomNormalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		con = context;
		
		// Both resource ids must be nonzero. If only one is given, the button falls back to alpha
		// feedback and that single drawable is ignored.
		if(attrs.getAttributeResourceValue(null, "normal", 0)!=0 && attrs.getAttributeResourceValue(null, "tap", 0)!=0){
			setButtonState(attrs.getAttributeResourceValue(null, "normal", 0), attrs.getAttributeResourceValue(null, "tap", 0));
		}
		else{
			alphaDown = new AlphaAnimation(1f, 0.5f);
			alphaDown.setDuration(50);
			alphaDown.setFillAfter(true) ;
			
			// Registered only in this branch, so a button given a normal/tap pair never changes
			// alpha.
			this.setOnTouchListener(this);
		}

		if(attrs.getAttributeIntValue(null, "wid", 0)!=0){
			wid = attrs.getAttributeIntValue(null, "wid", 0);
		}
		
		if(attrs.getAttributeIntValue(null, "hei", 0)!=0){
			hei = attrs.getAttributeIntValue(null, "hei", 0);
		}
		
		//mn, ml, mt, mr, mb
		if(attrs.getAttributeIntValue(null, "mn", 0)!=0){
			// mn fills all four margins first, and ml, mt, mr, mb then override one side each. As
			// with every attribute here, 0 counts as not set.
			for(int i=0; i<4; i++){
				mn[i] = attrs.getAttributeIntValue(null, "mn", 0);
			}
		}

		if(attrs.getAttributeIntValue(null, "ml", 0)!=0){
			mn[0] = attrs.getAttributeIntValue(null, "ml", 0);
		}
		if(attrs.getAttributeIntValue(null, "mt", 0)!=0){
			mn[1] = attrs.getAttributeIntValue(null, "mt", 0);
		}
		if(attrs.getAttributeIntValue(null, "mr", 0)!=0){
			mn[2] = attrs.getAttributeIntValue(null, "mr", 0);
		}
		if(attrs.getAttributeIntValue(null, "mb", 0)!=0){
			mn[3] = attrs.getAttributeIntValue(null, "mb", 0);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
	    // With no declared width and height, con may be null (plain constructor) and the existing
	    // params are kept, so the method stops here.
	    if(wid == 0 || hei==0){
	    	return;
	    }
	    
		final int _px = con.getResources().getDisplayMetrics().widthPixels;
		// On a 720-pixel-wide screen the factor is 1.125, so wid 100 gives 112 pixels and a margin
		// of 20 gives 22.
		final float _uiPer = (float)_px / 640f;
		
		ViewGroup vRoot = (ViewGroup)this.getParent();
	    
		final int v_width = (int)(wid*_uiPer);
		final int v_height = (int)(hei*_uiPer);
		
		if(vRoot instanceof LinearLayout){
		    // Weight 1.0 lets the LinearLayout share spare space with this button.
		    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
		    		v_width,
					v_height,
		    		1.0f
				);
		    	
		    lParams.setMargins(
		    		(int)(mn[0]*_uiPer), 
		    		(int)(mn[1]*_uiPer), 
		    		(int)(mn[2]*_uiPer), 
		    		(int)(mn[3]*_uiPer));
		    
		    this.setLayoutParams(lParams);
		}
		else if(vRoot instanceof FrameLayout){
			FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
					
					v_width,
					v_height
				);
		    
		    lParams.setMargins(
	    		(int)(mn[0]*_uiPer), 
	    		(int)(mn[1]*_uiPer), 
	    		(int)(mn[2]*_uiPer), 
	    		(int)(mn[3]*_uiPer));
		    
		    this.setLayoutParams(lParams);
		}
		else{
			// Every other parent type gets freshly built RelativeLayout params that carry only the
			// size and margins.
			RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
					
					v_width,
					v_height
				);
		    
		    lParams.setMargins(
	    		(int)(mn[0]*_uiPer), 
	    		(int)(mn[1]*_uiPer), 
	    		(int)(mn[2]*_uiPer), 
	    		(int)(mn[3]*_uiPer));
		    
		    this.setLayoutParams(lParams);
		}
		
	}

	public void setButtonState(int _n, int _t){
		Drawable _normal = getResources().getDrawable(_n);
		Drawable _tap = getResources().getDrawable(_t);
		
	    // A StateListDrawable uses the first entry whose states match, so pressed is listed first.
	    // Every other listed state shows the normal image.
	    StateListDrawable sld = new StateListDrawable();
	    sld.addState(new int[] { android.R.attr.state_pressed }, _tap);	//押した時
	    sld.addState(new int[] { android.R.attr.state_focused }, _normal);	//フォーカス時
	    sld.addState(new int[] { android.R.attr.state_enabled }, _normal);	//有効化状態
	    sld.addState(new int[] { -android.R.attr.state_enabled }, _normal);	//無効化状態
		
	    this.setBackgroundDrawable(sld);
	}

	/**
	 * ImageButtonのα処理
	 * αをonTouchEventに合わせて1.0<->0.5で切り替える
	 * @param v			タッチされたView
	 * @param event		タッチされたイベント内容データ
	 * @return false	以降の処理にTouchイベントを続行させるのでfalse
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and move dim the button to half alpha. Up, cancel and any other action restore full
		// opacity.
		if(event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_SCROLL){
			this.setAlpha(0.5f);
		}
		else{
			this.setAlpha(1.0f);
		}
		return false;
	}
}
