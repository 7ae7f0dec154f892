/*
 * A translucent dialog without a title bar that shows the add_dialog layout and exposes that
 * layout's root view, so callers can find and wire its children.
 */
package com.my.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import jp.fennoren.dam.R;

public class MyDialog extends Dialog {

    private View dialogLayout;
	private DialogInterface mDialog;
	private Context myCon;
	
	public MyDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		this.setContentView(R.layout.add_dialog);
		// The content frame's first child is the root inflated from add_dialog.
		dialogLayout = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	public View getThisDialog(){
		return this.dialogLayout;
	}
}
