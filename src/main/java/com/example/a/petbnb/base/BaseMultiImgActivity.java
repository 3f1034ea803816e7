/*
 * Base screen for pages that show images and paged lists. It owns one primary ImageFetcher plus
 * optional tagged ones, and it resumes and destroys them along with the activity lifecycle.
 * onCreate first builds the fetcher from buildParams, then calls initView, then looks up the
 * loading and exception views inside the layout that setContentView inflated. So a subclass that
 * wants a custom image size must set it before super.onCreate, and it must call setContentView
 * inside initView. loadDate moves the paging state and onException rolls it back, while
 * completeLoad, examineList and the no-data helpers switch the placeholder views. The activity
 * adds itself to BaseApplication on create and removes itself on destroy unless
 * setAddActivites(false) was called first.
 */
package com.example.a.petbnb.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseApplication;

import com.example.a.petbnb.R;
import com.example.a.petbnb.ui.custom.GifViewLayout;
import com.example.a.petbnb.ui.custom.leadInPages.GuidanceImageView;
import com.example.a.petbnb.ui.pull.PullToRefreshListView;

import framework.android.bitmap.util.ImageFetcher;
import framework.android.bitmap.util.ImageFetcherUtils;
import framework.util.BitmapDecoder;
import framework.util.LoggerUtils;
import framework.util.PreferencesUtils;
import framework.util.viewutil.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseMultiImgActivity extends BaseFragmentActivity {

	protected PullToRefreshListView listView;
	private boolean isAddActivites = true;
	private Application application;
	/**无数据时的统一提示*/
	private TextView tvNoData;
	/**
	 * Page counter starts at 1 and is only changed by loadDate and onException.
	 */
	public int pageNo=1;
	public int pageSize=10;
	private GifViewLayout loadingView;
	private LinearLayout exceptionLayout;
	protected ImageFetcher imageFetcher;
	/**多张图片相加时，需要重新部署 进行 添加 ImageFetcher 销毁操作*/
	protected HashMap<String, ImageFetcher> imageFetcherMap;
	/**是否加载更多 true 是加载更多 false 刷新*/
	public boolean isLoadMore=false;
	/**在Activity的发放体上进行init*/
	public abstract void initView();
	private View view;
	private TextView topCentext;
	private ViewGroup llBack;
	public  enum ImageFetcherAction{
		onResume,
		onPause,
		onDestroy
	}
	protected  ImageFetcherUtils.BuildParams buildParams;

	/**
	 * Returns defultStr for both null and empty input, e.g. isNull("", "-") gives "-" while
	 * isNull("a", "-") gives "a".
	 */
	public String isNull(String value ,String defultStr){
		if(TextUtils.isEmpty(value)){
			return defultStr;
		}
		return value;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the overlay once per GuidanceId. The preference stores the id itself as a marker, so a
	 * null or empty stored value means the overlay was never shown. The overlay is added at full
	 * size over parent's children, and the marker is written right away, before the user dismisses
	 * it.
	 */
	public void checkNeeGuidance(String GuidanceId,ViewGroup parent,int guidanceBg){
		String needShow=PreferencesUtils.getPreference(this,"preferences_name",GuidanceId, null);
		if(TextUtils.isEmpty(needShow)){
			GuidanceImageView img=new GuidanceImageView(this);
			img.setBackgroundResource(guidanceBg);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			parent.addView(img,lp);
			PreferencesUtils.setPreferences(this,"preferences_name",GuidanceId,GuidanceId);
		}
	}

	private boolean isSlidingFinish=true;
	public void setSlidingFinish(boolean isFinish){
		isSlidingFinish=isFinish;
	}
	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent keeps the root in the view field so addLoadExcptionPager
		// can find loading_pager and exception_layout in it later.
		view=LayoutInflater.from(this).inflate(layoutResID, null);
		ViewUtils.inject(view);
		setContentView(view);

	}

	public void setContentView(int layoutResID,Activity activity) {
		view=LayoutInflater.from(this).inflate(layoutResID, null);
		// Same as the one-argument form, but the inflated view is injected against the given
		// activity instead of this one.
		ViewUtils.inject(activity, view);
		setContentView(view);

	}


	/**
	 * Refresh (false) sets pageNo back to 1, and load more (true) adds one, e.g. 2 becomes 3.
	 * Callers read pageNo after this to build the request.
	 */
	public void loadDate( boolean isLoadMore){
		this.isLoadMore=isLoadMore;
		if(!isLoadMore){
			pageNo=1;}else{//刷新时 不需要考虑 传来更多
			pageNo++;
		}
	}
	public void onException(){
		// Undoes the increment from loadDate so a retry asks for the same page again: after a
		// failed load more, 3 goes back to 2. A failed refresh leaves pageNo at 1.
		if(isLoadMore&&pageNo>0)pageNo--;
		showExcptionLayout();
		hideLoadingPager();
	}




	private Object slidingTouchView;
	public void setSlidingTouchView(Object event){
		slidingTouchView=event;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// buildParams is read here, so setLoadedImgSize and setFetcherSize only affect this
		// fetcher when they run before super.onCreate. Otherwise the field is still null at this
		// point.
		imageFetcher= ImageFetcherUtils.instanceImageFecher(this, getSupportFragmentManager(), buildParams);
		// initView has to call setContentView, because the next step reads the view it stores.
		initView();
		addLoadExcptionPager();
		application=getApplication();
		// Registration is skipped when setAddActivites(false) ran earlier or when the application
		// is not a BaseApplication. onDestroy applies the same test when removing.
		if(isAddActivites&&application instanceof BaseApplication)((BaseApplication)application).addActivity(BaseMultiImgActivity.this);
	}
	private void addLoadExcptionPager(){
		if(view!=null){
			loadingView=(GifViewLayout)view.findViewById(R.id.loading_pager);
			exceptionLayout=(LinearLayout)view.findViewById(R.id.exception_layout);}
		if(exceptionLayout!=null){
			exceptionLayout.setOnClickListener(excpetionClick);
		}
		// Each screen starts with the exception layout hidden and the loading view shown, until
		// completeLoad or onException hides the loading view.
		hideExceptionLayout();
		showLoadingPager();
	}
	private void showExcptionLayout(){
		if(exceptionLayout!=null){
			exceptionLayout.setVisibility(View.VISIBLE);
		}
	}
	View.OnClickListener excpetionClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			excpetionClick();

		}
	};
	/**
	 * Empty hook run when the exception layout is tapped; subclasses override it to retry.
	 */
	public void excpetionClick(){

	}

	public void setAddActivites(boolean isAddActivites){
		this.isAddActivites=isAddActivites;
	}
	public void setFetcherSize(int w,int h){
		setLoadedImgSize(w, h);
	}

	public void completeLoad(){
		hideLoadingPager();
		if(loadingView!=null)loadingView.onDestory(""+System.currentTimeMillis());//加载结束 进行相关释放操作
	}

	public void showLoadingPager(){
		if(loadingView!=null){loadingView.setVisibility(View.VISIBLE);}
	}
	public void hideLoadingPager(){
		LoggerUtils.infoN("loadingView:",""+loadingView);
		if(loadingView!=null){loadingView.setVisibility(View.GONE);}
	}

	/**
	 * Looks the view up again on each call. showTvNodata acts only once tvNoData has been found
	 * here or in hideTvNodata.
	 */
	public void setTvNoData(String text){
		tvNoData=(TextView)findViewById(R.id.tv_no_data);
		if(tvNoData!=null)tvNoData.setText(text);
	}

	public <T>void examineList(List<T> list){
		// A null list hides the no-data text just as a non-empty one does; only a non-null empty
		// list shows it.
		if(list!=null&&list.size()<=0){
		showTvNodata();
	   }else hideTvNodata();
	}

	private void hideExceptionLayout(){
		if(exceptionLayout!=null){
			exceptionLayout.setVisibility(View.GONE);
		}
	}
	public void showTvNodata(){
		if(tvNoData!=null)tvNoData.setVisibility(View.VISIBLE);
	}
	public void hideTvNodata(){
		if(tvNoData==null)tvNoData=(TextView)findViewById(R.id.tv_no_data);
		if(tvNoData!=null)tvNoData.setVisibility(View.GONE);
	}




	public void setTopCenterText(String centerName){
		topCentext=(TextView)findViewById(R.id.top_center_text);
		if(topCentext!=null)topCentext.setText(centerName);
		llBack=(ViewGroup)findViewById(R.id.top_left_layout);
		if(llBack!=null)llBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}


	public void  addNewImageFetcher(String tag,ImageFetcher fetcher){
		// The map is created on first use. Putting an existing tag replaces its fetcher, and the
		// replaced one gets no further onResume or onDestroy calls from this class.
		if(imageFetcherMap==null)imageFetcherMap=new HashMap<String, ImageFetcher>();
		imageFetcherMap.put(tag, fetcher);
	}

	/**设置自动加载时  图片的提定大小,此方法需要最先调用，确保图片生成Size 正确的加载和作用范围*/
	protected void setLoadedImgSize(int width,int height){
		buildParams=new ImageFetcherUtils.BuildParams();
		buildParams.setImgSize(width, height);//1 设置加载图片尺寸 确保缓存路径，宽高一致。
	}
	/**设置自动加载时 ，正在加载的图片 */
	protected void setLoadingImgSize(int width,int height,int res){
		// Decodes the resource at the given size and sets it as the placeholder of the primary
		// fetcher, so this must run after super.onCreate has created imageFetcher.
		Bitmap bitmap= BitmapDecoder.decodeBitmapFromResource(getResources(), res, width, height);
		imageFetcher.setLoadingImage(bitmap);

	}


	@Override
	protected void onPause() {
		super.onPause();
		ImageFetcherUtils.onPause(imageFetcher);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageFetcherUtils.onResume(imageFetcher);
		if(imageFetcherMap!=null){
			Set<Map.Entry<String, ImageFetcher>> allSet=imageFetcherMap.entrySet();
			for(Map.Entry<String, ImageFetcher>entry:allSet){
				ImageFetcherUtils.onResume(entry.getValue());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the primary fetcher and every tagged one, then unregisters the activity.
		// System.gc only asks the runtime to collect.
		ImageFetcherUtils.onDestroy(imageFetcher);
		if(imageFetcherMap!=null){
			Set<Map.Entry<String, ImageFetcher>> allSet=imageFetcherMap.entrySet();
			for(Map.Entry<String, ImageFetcher>entry:allSet){
				ImageFetcherUtils.onDestroy(entry.getValue());
			}
		}
		this.application=getApplication();
		if(isAddActivites&&application instanceof BaseApplication)((BaseApplication)application).removeActivity(BaseMultiImgActivity.this);
		System.gc();
	}
}
