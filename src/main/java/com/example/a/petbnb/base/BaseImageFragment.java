/*
 * Base for fragments that load paged data and images: it inflates its root view once and reuses it
 * on later view creations, finds the loading and exception views, and switches between loading,
 * empty, error and content states. loadData and onException keep pageNo in step with refresh and
 * load-more requests. Lifecycle and visibility changes go to the ImageFetcher and to an optional
 * BaseFragmentControl. Subclasses implement initView, which runs once after the first inflation,
 * and must call setLoadedImgSize, if at all, before onCreateView reads buildParams.
 */
package com.example.a.petbnb.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.listener.RunToUiListener;
import com.example.a.petbnb.ui.custom.GifViewLayout;
import com.example.a.petbnb.ui.custom.leadInPages.GuidanceImageView;
import com.example.a.petbnb.utils.ImageUtils;
import com.google.gson.Gson;

import framework.android.bitmap.util.ImageFetcher;
import framework.android.bitmap.util.ImageFetcherUtils;
import framework.util.BitmapDecoder;
import framework.util.LoggerUtils;
import framework.util.PreferencesUtils;
import framework.util.viewutil.ViewUtils;

import java.util.List;

/**
 * 新添加图片加载FragMent父类
 */
public abstract class BaseImageFragment extends BaseFragment implements View.OnTouchListener {
	/**
	 * 单页默认条数
	 */
	public int pageSize = 10;

	/**
	 * 新添加绘制控制
	 */
	private BaseFragmentControl control;
	/**
	 * 获取当前加载页数
	 */
	public int pageNo = 1;
	/**
	 * 父页面
	 */
	protected View view;
	/**
	 * 展示无网络布局
	 */
	private LinearLayout exceptionLayout;
	/**
	 * 获取json解析器
	 */
	public Gson gson;
	/**
	 * 查询结果为空时显示
	 */
	private TextView tvNoData;
	/**
	 * 加载图片类
	 */
	protected ImageFetcher imageFetcher;
	/**
	 * Read only in onCreateView to build imageFetcher; it is passed as null unless
	 * setLoadedImgSize ran first.
	 */
	protected ImageFetcherUtils.BuildParams buildParams;
	/**
	 * 加载进度条
	 */
	protected GifViewLayout loadingView;
	/**
	 * 判断是非正在加载更多;
	 */
	public boolean isLoadMore;
	/**
	 * 是否显示进度条
	 */
	private boolean isShowLoadingPager;

	/**
	 * 判断加载启示图第一次启动
	 * 
	 * @param cacheName
	 * @param layout
	 * @param imgId
	 */
	public static void checkNeeGuidance(String cacheName, final ViewGroup layout, int imgId) {
		// The guide shows once per cacheName: an empty or missing stored value adds a full-size
		// overlay that removes itself on tap.
		String str = PreferencesUtils.getPreference(layout.getContext(),
				"preferences_name", cacheName, null);
		if (TextUtils.isEmpty(str) && layout.getContext() != null) {
			GuidanceImageView gifImage = new GuidanceImageView(layout.getContext());
			gifImage.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageUtils.loadResourceImage(imgId, gifImage);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			layout.addView(gifImage,params);
			// 点击引导图关闭它
			gifImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					layout.removeView(v);
				}
			});
			// The flag is written as soon as the overlay is added, so the guide will not return
			// even if the user leaves without tapping it.
			PreferencesUtils.setPreferences(layout.getContext(),
					"preferences_name", cacheName, cacheName);
		}
	}

	public void hideSoftInput() {
		// getActivity() is dereferenced, so this must run while the fragment is attached; nothing
		// is hidden unless a view in the activity has focus.
		if (this != null && getActivity().getCurrentFocus() != null && getActivity().getWindow() != null) {
			getActivity().getWindow().getDecorView().clearFocus();
			InputMethodManager im = (InputMethodManager) getActivity().getApplicationContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			LoggerUtils.infoN("softInput", "im:" + im);
			if (im != null) {
				im.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 加载数据请求接口
	 * 
	 * @param isLoadMore
	 */
	public void loadData(boolean isLoadMore) {
		// Refresh resets to page 1 and load-more advances one page: after a refresh and two
		// load-more calls pageNo is 3. Run this before reading pageNo for a request.
		this.isLoadMore = isLoadMore;
		if (!isLoadMore) {
			pageNo = 1;
		} else {
			pageNo++;
		}
	}

	/**
	 * 对返回字符串进行处理
	 * 
	 * @param result
	 * @param getStr
	 * @return
	 */
	public String isNull(String result, String getStr) {
		// Returns the fallback for a null or empty result, otherwise the result itself.
		if (TextUtils.isEmpty(result)) {
			return getStr;
		} else {
			return result;
		}
	}

	/**
	 * 请求发生异常时
	 */
	public void onException() {
		// Undoes the load-more increment so a retry asks for the same page: a failed page 3 drops
		// pageNo to 2 and the next loadData(true) requests 3 again; the guard stops it at zero.
		if (isLoadMore && pageNo > 0) {
			pageNo--;
		}
		showExcptionLayout();
		hideLoadingPager();
	}

	/**
	 * 显示无网络布局
	 */
	private void showExcptionLayout() {
		if (exceptionLayout != null) {
			exceptionLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取父方法
	 * 
	 * @return
	 */
	public View getfgView() {
		return view;
	}

	/**
	 * 异常点击事件
	 */
	public void excpetionClick() {

	}

	/**
	 * Attached to the exception layout in injectView, so a tap on the error view reaches the
	 * overridable excpetionClick hook.
	 */
	View.OnClickListener excpetionClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			excpetionClick();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// imageFetcher is created only here, so a subclass overriding onCreateView must call super
		// to get one.
		imageFetcher = ImageFetcherUtils.instanceImageFecher(getActivity(), getChildFragmentManager(), buildParams);

		// Placeholder layout returned when a subclass does not supply its own view.
		return inflater.inflate(R.layout.building_layout, null);
	}

	/**
	 * 在UI线程运行的任务
	 */
	private RunToUiRunable runable = new RunToUiRunable();
	/**
	 * 触摸事件
	 */
	private boolean isTouch = true;

	/**
	 * onTouch returns this flag, so true consumes touches on the root view and keeps them from
	 * views behind the fragment.
	 */
	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}

	/**
	 * 设置滑动事件的背景
	 * 
	 * @param obj
	 *            (即让MainActivity去包含子listView的位置)
	 */
	public void setSlidingTouchView(Object obj) {
		// Forwarded only when the host is a BaseMultiImgActivity; otherwise the call is ignored.
		if (getActivity() instanceof BaseMultiImgActivity) {
			BaseMultiImgActivity imgactivity = (BaseMultiImgActivity) getActivity();
			imgactivity.setSlidingTouchView(obj);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		gson = new Gson();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);// 触摸拦截事件
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 设置头部文字
	 * 
	 * @param content
	 */
	public void setTopRightText(String content, View.OnClickListener onClickListener) {
		// view is dereferenced here, so it must already be inflated; the right-hand button is
		// shown only when the layout contains it.
		View right_layout = view.findViewById(R.id.top_right_layout);
		TextView topRightText = (TextView) view.findViewById(R.id.tv_isInterest);
		if (right_layout != null) {
			right_layout.setOnClickListener(onClickListener);
			right_layout.setVisibility(view.VISIBLE);
		}
		if (topRightText != null) {
			topRightText.setText(content);
		}
	}

	/**
	 * 设置加载的图片大小
	 */
	protected void setLoadedImgSize(int width, int height) {
		// Each call replaces the params; they take effect only if this runs before onCreateView
		// builds the fetcher.
		buildParams = new ImageFetcherUtils.BuildParams();
		buildParams.setImgSize(width, height);
	}

	/**
	 * 获取头部标题信息
	 * 
	 * @param name
	 */
	public void setTopLeftCenterText(String name) {
		if (view != null) {// title名称
			TextView tvTopName = (TextView) view.findViewById(R.id.top_center_text);
			if (tvTopName != null) {
				tvTopName.setText(name);
			}// 返回按钮
			// The back tap is delegated to the host activity's onBackPressed, so its back handling
			// and exit animation apply.
			llBack = (ViewGroup) view.findViewById(R.id.top_left_layout);
			if (llBack != null) {
				llBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().onBackPressed();
					}
				});

			}
		}
	}

	/**
	 * 设置无数据前显示内容
	 * 
	 * @param content
	 */
	public void setTvNoData(String content) {
		if (view != null) {
			// tvNoData is only found here, so showTvNodata and hideTvNodata do nothing until this
			// has run after inflation; a null content keeps the layout's text.
			tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
			if (tvNoData != null && content != null) {
				tvNoData.setText(content);
			}
		}
	}

	/**
	 * 显示tvNoData内容
	 */
	public void showTvNodata() {
		if (tvNoData != null) {
			tvNoData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏tvNoData内容
	 */
	public void hideTvNodata() {
		if (tvNoData != null) {
			// INVISIBLE keeps the text's space in the layout, unlike the GONE used for the
			// exception view.
			tvNoData.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 判断数据是否为空
	 * 
	 * @param list
	 */
	public <T> void examineList(List<T> list) {
		// A null list leaves the no-data text as it is; an empty one shows it and a non-empty one
		// hides it.
		if (list != null) {
			if (list.size() <= 0) {
				showTvNodata();
			} else {
				hideTvNodata();
			}
		}
	}

	/**
	 * 判断数据是否有内容的回调
	 */
	public interface NoDataAction {
		public void onHavedata();

		public void onNodata();
	}

	/**
	 * 判断是否有值
	 * 
	 * @param memberId
	 * @return
	 */
	public boolean strIsNull(String memberId) {
		if (TextUtils.isEmpty(memberId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断list是否有值
	 * 
	 * @param list
	 */
	public <T> void examineList(List<T> list, NoDataAction action) {
		// Same rule with callbacks: a null list or null action triggers neither.
		if (list != null) {
			if (list.size() <= 0) {
				if (action != null) {
					action.onNodata();
				}
			} else {
				if (action != null) {
					action.onHavedata();
				}
			}

		}
	}

	/**
	 * 加载动画大小
	 * 
	 * @param width
	 * @param height
	 * @param imgResid
	 */
	protected void setLoadingImgSize(int width, int height, int imgResid) {
		// Only works after onCreateView has created the fetcher; the resource is decoded to the
		// given size before being set as the placeholder.
		if (imageFetcher != null) {
			Bitmap btm = BitmapDecoder.decodeBitmapFromResource(getResources(),
					imgResid, width, height);
			if (btm != null) {
				imageFetcher.setLoadingImage(btm);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Pauses image loading while the fragment is hidden from the user, as with an off-screen
		// pager page, and resumes it when shown.
		if (!isVisibleToUser) {
			ImageFetcherUtils.onPause(imageFetcher);
		} else {
			ImageFetcherUtils.onResume(imageFetcher);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageFetcherUtils.onPause(imageFetcher);
		// control is optional; each lifecycle call reaches it only after setControl.
		if (control != null) {
			control.onPause();
		}

	}

	@Override
	public void onResume() {

		super.onResume();
		ImageFetcherUtils.onResume(imageFetcher);
		if (control != null) {
			control.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ImageFetcherUtils.onDestroy(imageFetcher);
		if (control != null) {
			control.onDestroy();
		}
	}

	/**
	 * 设置是否显示加载进度条
	 * 
	 * @param isShowLoadingPager
	 */
	public void setLoadingViewVisiable(boolean isShowLoadingPager) {
		this.isShowLoadingPager = isShowLoadingPager;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (control != null) {
			control.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void setControl(BaseFragmentControl<?> control) {
		this.control = control;
	}

	/**
	 * 继承者需要在onViewCreated（）中调用控制器方法
	 * 
	 * @return
	 */
	public BaseFragmentControl<?> getControl() {
		return control;
	}

	private ViewGroup llBack;

	public View baseFragmentCreateView(LayoutInflater inflater, int id) {
		// The root view is inflated and initView runs only on the first call; later calls return
		// the cached view after detaching it from its old parent, since a view with a parent
		// cannot be added to a new container.
		if (view == null) {
			view = inflater.inflate(id, null);
			ViewUtils.inject(view);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;

	}

	public View injectView(LayoutInflater inflater, int id, Fragment fragMent) {
		// A fresh Gson is made on every call, replacing the one built in onCreate.
		gson = new Gson();
		if (view == null) {
			view = inflater.inflate(id, null);
			ViewUtils.inject(fragMent, view);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;

	}

	private class RunToUiRunable implements Runnable {

		private RunToUiListener runToUiListener;

		public void setRunToUiListener(RunToUiListener runToUiListener) {
			this.runToUiListener = runToUiListener;
		}

		@Override
		public void run() {
			if (runToUiListener != null) {
				runToUiListener.runToUiThread();
			}

		}

	}

	/**
	 * 初始化视图
	 */
	public abstract void initView();

	/**
	 * 完成请求刷网络
	 */
	public void completeLoad() {
		// Called when a request finishes: hides both the loading animation and the error view.
		hideLoadingPager();
		hideExceptionLayout();

	}

	/**
	 * 隐藏无网络布局
	 */
	private void hideExceptionLayout() {
		if (this.exceptionLayout != null) {
			exceptionLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示加载进度条显示
	 * 
	 */
	public void showLoadingPager() {
		if (loadingView != null) {
			// loadingView is only found by the inflate variants given isHadLoadingPager, so
			// without them this and hideLoadingPager do nothing.
			loadingView.setVisibility(view.VISIBLE);
		}
	}

	/**
	 * 隐藏加载进度条
	 */
	public void hideLoadingPager() {
		if (loadingView != null) {
			loadingView.setVisibility(view.GONE);
		}
	}

	public View baseFragmentCreateView(LayoutInflater inflater, int id, boolean isHadLoadingPager) {
		if (view == null) {
			view = inflater.inflate(id, null);
			if (isHadLoadingPager) {
				loadingView = (GifViewLayout) view.findViewById(R.id.loading_pager);
				Log.i("loading_pager", "loadingView");
				// The loader starts visible and stays until completeLoad or onException hides it.
				showLoadingPager();
			}
			initView();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}
	/**
	 * 首次加载数据
	 * @param inflater
	 * @param id
	 * @param isHadLoadingPager
	 * @param injectObject
	 * @return
	 */
	public View injectView(LayoutInflater inflater, int id, boolean isHadLoadingPager, Object injectObject) {
		if (view == null) {
			LoggerUtils.infoN("MassageFragment--", "inflater:" + inflater);
			view = inflater.inflate(id, null);
			if (isHadLoadingPager) {

				loadingView = (GifViewLayout) view.findViewById(R.id.loading_pager);
				exceptionLayout = (LinearLayout) view.findViewById(R.id.exception_layout);
				if (exceptionLayout != null) {
					exceptionLayout.setOnClickListener(excpetionClick);
				}
				Log.i("loading_pager", "loadingView");
				showLoadingPager();
			}
			// Injection runs after the loading and exception views are found and before initView,
			// so initView can use the injected fields.
			ViewUtils.inject(injectObject, view);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;

	}

	/**
	 * 绘制UIView
	 * 
	 * @param runToUiListener
	 */
	public void runToUiThread(RunToUiListener runToUiListener) {
		// Each call wraps its listener in a new task; the fragment must be attached since
		// getActivity() is dereferenced.
		RunToUiRunable task = new RunToUiRunable();
		task.setRunToUiListener(runToUiListener);
		getActivity().runOnUiThread(task);
	}

	public ImageFetcher getImageFetcher() {
		return imageFetcher;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 点击事件拦截
		return isTouch;
	}

}
