/*
 * Progress dialog with a cancelable waiting message that does nothing on show once its Activity is
 * finishing.
 */
package com.example.a.petbnb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.example.a.petbnb.R;

public class LoadingDialog extends ProgressDialog {
	private Context context;
	public LoadingDialog(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	private void initView() {

		this.setCancelable(true);
		this.setMessage(getContext().getString(R.string.wating));
	}
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
		initView();
	}
	@Override
	public void show() {
		// The context must be an Activity because of this cast. A finishing Activity is skipped,
		// so no dialog is shown over a closing window.
		if (context != null && !((Activity)context).isFinishing()) {
			super.show();
		}
	}

}
