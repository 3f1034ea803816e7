/*
 * Base for the app's activities: each registers with BaseApplication on create and unregisters on
 * destroy, hides the soft keyboard on stop and destroy, and cancels pending HTTP requests on
 * destroy. Back press finishes the activity with a fade transition instead of the default
 * behaviour. The static flags are shared by every activity.
 */
package com.example.a.petbnb.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import base.BaseApplication;

import com.example.a.petbnb.R;

import framework.http.client.AsyncHttpClient;
import framework.util.LoggerUtils;

/**
 * activity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	/**
	 * 控制 首页或全部订单返回跳转
	 */
	public static boolean isHomeBack = false;
	/**
	 * app是否回到主页
	 */
	private static boolean appIsBack = false;
	/**
	 * 意图
	 */
	public static Intent intent = null;

	/**
	 * Subclasses may assign a drawable; onDestroy clears its callback and drops the reference so
	 * it no longer points back at this activity's views.
	 */
	protected Drawable drawable;

	/**
	 * 设置listview滑动状态
	 * 
	 * @param scrollFinish
	 */
	public void setScrollFinish(boolean scrollFinish) {
		isScrollFinish = scrollFinish;
	}

	private String isPushActivity;
	/**
	 * 滚动是否已经完成
	 */
	private boolean isScrollFinish = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BaseApplication.addActivity(this);

	}

	@Override
	protected void onStop() {

		super.onStop();
		hideSoftInput();
	}
	@Override
	protected void onRestart() {

		super.onRestart();
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}


	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (drawable != null) {
			drawable.setCallback(null);
			drawable = null;
		}

		// Requests are cancelled by the application context, not this activity, and with
		// interruption allowed.
		AsyncHttpClient.getHttpClientInstance().cancelRequests(getApplicationContext(),
				true);

		BaseApplication.removeActivity(this);

		hideSoftInput();
	}

	@Override
	public void onBackPressed() {
		finish();
		// The transition is set right after finish so it replaces the default exit animation.
		overridePendingTransition(R.anim.left_fade_in, R.anim.right_fade_out);
	}

	private boolean isHide=false;

	public void hideSoftInput() {
		// Nothing happens unless some view has focus; the window token comes from the decor view.
		if (this != null && getCurrentFocus() != null && getWindow() != null) {
			getWindow().getDecorView().clearFocus();
			InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(
					INPUT_METHOD_SERVICE);
			LoggerUtils.infoN("softInput", "im:" + im);
			if (im != null) {
				im.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public void isHideSoftInput(boolean isHide) {
		this.isHide = isHide;
	}
}
