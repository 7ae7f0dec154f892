/*
 * Sizes an image view and its margins from values given for a 640-unit-wide screen, scaled by the
 * device's pixel width. The width/height constructor applies its values at once as RelativeLayout
 * params. The XML constructor only reads attributes. onAttachedToWindow then converts the stored
 * values and builds params that match the parent's layout type. On a 1080-pixel-wide screen the
 * factor is 1080/640 = 1.6875, so a width of 200 becomes 337 after truncation.
 */
package com.my.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 所有座標と大きさは横幅640の物として定義
 * 実機の画面幅によって自動拡大縮小
 */
public class AutoSizeImageView extends ImageView {

	private int	wid = 0;		// 宣言された横幅
	private int hei	= 0;		// 宣言された縦幅
	/**
	 * Left, top, right, bottom, in the order setMargins takes them; they stay zero unless XML
	 * attributes set them.
	 */
	private int[]	mn	= new int[4];	// 宣言されたマージン
	
	/**
	 * Only the width/height and XML constructors set this. The plain constructor leaves it null,
	 * which does no harm because wid and hei then stay 0 and onAttachedToWindow returns early.
	 */
	private Context con;
	
	//コードから生成される場合はただのImageView
	public AutoSizeImageView(Context context) {
		super(context);
	}
	
	public AutoSizeImageView(Context context, int width, int height) {
		super(context);
		wid = width;
		hei = height;
		con = context;
		
		final int _px = con.getResources().getDisplayMetrics().widthPixels;
		final float _uiPer = (float)_px / 640f;
		
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				(int)(wid*_uiPer),
				(int)(hei*_uiPer)
			);
		
		this.setLayoutParams(lParams);
	}
	
	public AutoSizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		con = context;
		
		if(attrs.getAttributeIntValue(null, "wid", 0)!=0){
			wid = attrs.getAttributeIntValue(null, "wid", 0);
		}
		
		if(attrs.getAttributeIntValue(null, "hei", 0)!=0){
			hei = attrs.getAttributeIntValue(null, "hei", 0);
		}
		
		//mn, ml, mt, mr, mb
		if(attrs.getAttributeIntValue(null, "mn", 0)!=0){
			// mn fills all four margins first, and ml, mt, mr, mb then override one side each, so
			// mn=10 with ml=4 gives 4,10,10,10. A value of 0 counts as not set, so a side cannot
			// be declared back to 0.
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
		
	    // Without both a width and a height there is nothing to scale, and the params from
	    // inflation or construction are kept.
	    if(wid == 0 || hei==0){
	    	return;
	    }
	    
		final int _px = con.getResources().getDisplayMetrics().widthPixels;
		final float _uiPer = (float)_px / 640f;
		
		ViewGroup vRoot = (ViewGroup)this.getParent();
	    
		int v_width = (int)(wid*_uiPer);
		int v_height = (int)(hei*_uiPer);
		
		// Weight 1.0 also lets the LinearLayout hand spare space to this view.
		if(vRoot instanceof LinearLayout){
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
		else if(vRoot instanceof RelativeLayout){
			
			// The declared params are resized in place, so their positioning rules stay.
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)this.getLayoutParams();
			lParams.width = (int)(wid*_uiPer);
			lParams.height = (int)(hei*_uiPer);
		    
		    lParams.setMargins(
	    		(int)(mn[0]*_uiPer), 
	    		(int)(mn[1]*_uiPer), 
	    		(int)(mn[2]*_uiPer), 
	    		(int)(mn[3]*_uiPer));
		    
		    this.setLayoutParams(lParams);
		}
		else{
			// Any parent that is neither a LinearLayout nor a RelativeLayout gets freshly built
			// FrameLayout params.
			FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
					
					(int)(wid*_uiPer),
					(int)(hei*_uiPer)
				);
		    
		    lParams.setMargins(
	    		(int)(mn[0]*_uiPer), 
	    		(int)(mn[1]*_uiPer), 
	    		(int)(mn[2]*_uiPer), 
	    		(int)(mn[3]*_uiPer));
		    
		    this.setLayoutParams(lParams);
		}
		
	}
}
