/*
 * Runs a foster-family search screen: a text field drives an overlay list that shows stored search
 * history while empty and server-suggested names while typing. Tapping an entry or pressing Enter
 * submits a key through getFamList, whose paged results fill the pull-to-refresh list. The overlay
 * opens and closes with paired animations, and flags drop a request made while that transition is
 * already done or under way. The last submitted key lives in searchHistoryEntity, and refresh and
 * load-more both reuse it.
 */
package com.example.a.petbnb.module.filtra;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.SearchHistoryEntity;
import com.example.a.petbnb.entity.responseEntity.FosterageFamResult;
import com.example.a.petbnb.module.entrust.adapter.EntrustAdapter;
import com.example.a.petbnb.module.filtra.adapter.SearchAadapter;
import com.example.a.petbnb.server.SearchService;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.clearedit.ClearEditText;
import com.nineoldandroids.animation.ValueAnimator;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseMultiImgActivity implements View.OnClickListener {

	/**
	 * edt_search
	 */
	@ViewInject(R.id.edt_search)
	ClearEditText edt_search;

	@ViewInject(R.id.seach_history_listview)
	ListView seach_history_listview ;

	@ViewInject(R.id.search_layout)
	View search_layout ;

	@ViewInject(R.id.tv_clear_history)
	TextView tv_clear_history ;

	@ViewInject(R.id.ll_clear_history)
	LinearLayout ll_clear_history ;

	/**
	 * isShow and isHide record the settled overlay state; isShowing and isHideing are true only
	 * while the matching animation runs.
	 */
	boolean isShow = false ;

	boolean isShowing = false ;

	boolean isHideing = false;

	private boolean isImport =  false ;

	boolean isHide = false ;

	/**
	 * 动态搜索
	 */
	List<SearchHistoryEntity>  searchList = new ArrayList<>() ;

	List<SearchHistoryEntity>  dynamicSearchList = new ArrayList<>() ;

	/**
	 * Last submitted key, set by a list tap or by Enter; refresh and load-more query it again.
	 */
	private SearchHistoryEntity searchHistoryEntity ;

	@ViewInject(R.id.xlistview)
	XListView xlistview ;

	@ViewInject(R.id.ll_shadow)
	LinearLayout ll_shadow ;

	private EntrustAdapter entrustAdapter ;

	@ViewInject(R.id.ll_no_search_layout)
	LinearLayout ll_no_search_layout ;

	/**
	 * The same list instance is handed to entrustAdapter, so clearing or appending here and then
	 * calling notifyDataSetChanged updates the results view.
	 */
	private List<FosterageFamResult> lists = new ArrayList<>() ;

	private SearchService searchService ;

	private boolean isLoadMore ;


	@Override
	public void initView() {
		setContentView(R.layout.search_activity, this);
		//搜索适配器
		final SearchAadapter searchAadapter =  new SearchAadapter(searchList, this) ;
		//放回适配器
		entrustAdapter = new EntrustAdapter(lists, this, true) ;
		//设置适配器
		xlistview.setAdapter(entrustAdapter);
		//设置可拉动
		xlistview.setPullLoadEnable(false);
		//设置拉动事件
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh before any search has been submitted has no key to query, so the spinner
				// is stopped and nothing is requested.
				if(searchHistoryEntity == null){
					xlistview.stopRefresh();
					return;
				}
				getFamList(searchHistoryEntity, false);
			}
			@Override
			public void onLoadMore() {
				// Pull-load is only enabled inside a successful getFamList, which needs a
				// submitted key, so searchHistoryEntity is set by the time this runs.
				getFamList(searchHistoryEntity, true);
			}
		});
		//搜索的Service
		searchService = new SearchService() ;
		//输入框的点击事件
		edt_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks reload and sort stored history and open the overlay only while the field
				// is empty; a non-empty field ignores them.
				if(edt_search.getText().toString().length() == 0){
					isImport = false ;
					searchAadapter.notiyResize(search_layout, ll_clear_history, seach_history_listview) ;
					List<SearchHistoryEntity> searchHistoryList = searchService.getSearchHistoryList();
					searchList.clear();
					searchList.addAll(searchHistoryList) ;
					Collections.sort(searchList);
					searchAadapter.notiyResize(search_layout, ll_clear_history, seach_history_listview) ;
					showSearchLayout();
					tv_clear_history.setGravity(Gravity.CENTER);
				}
			}
		});
		//延迟200显示键盘
		 new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// After 200 ms the keyboard is toggled and performClick runs the click handler
				// above, so an empty field opens the history overlay on entry.
				edt_search.setFocusable(true);
		 		//显示输入法
		 		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				edt_search.performClick();
			}
		},200);
		//文字的动态改变
		edt_search.setiClearTextChanged(new ClearEditText.IClearTextChanged() {
			@Override
			public void onTextChanged(CharSequence s, int start, int count, int after) {
				isImport = true ;
				// Non-empty text hides the clear-history row and asks the server for matching
				// names; empty text restores stored history and closes the overlay.
				if(s.length() > 0){
					ll_clear_history.setVisibility(View.INVISIBLE);
					//动态搜索
					showSearchLayout();
					final String famName = s.toString();
					JSONObject jsonObject = new JSONObject() ;
					try {
						jsonObject.put("famName", s.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					AsyncDownloadUtils.getJsonToPost(SearchActivity.this, PetbnbUrl .getNewUrl("/fosteragefam/query/fam_name/0"), jsonObject, new AsyncDownloadUtils.JsonHttpHandler() {
						@Override
						public void onSuccess(int statusCode, JSONObject response) {
							JSONArray result = response.optJSONArray("result");
							// Replies can return out of order, so a reply is applied only if its
							// text still equals the field: typing "ab" then "abc" drops a late
							// "ab" reply.
							if(result != null && famName.equals(edt_search.getText().toString())){
								searchList.clear();
								List<SearchHistoryEntity> historyEntities = new ArrayList<>() ;
								for(int i = 0 ; i < result.length() ; i ++) {
									SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity() ;
									String  s1 = result.optString(i);
									searchHistoryEntity.setSearchKey(s1);
									// Suggestions get the current time as their creation time and
									// are not saved to history here.
									searchHistoryEntity.setCreatTime(System.currentTimeMillis());
									historyEntities.add(searchHistoryEntity) ;
								}
								searchList.addAll(historyEntities) ;
								searchAadapter.notiyResize(search_layout, ll_clear_history, seach_history_listview) ;
							}
						}
					}) ;
				}else{
					ll_clear_history.setVisibility(View.VISIBLE);
					searchList.clear();
					searchList.addAll(searchService.getSearchHistoryList());
					searchAadapter.notiyResize(search_layout, ll_clear_history, seach_history_listview) ;
					hideSearchLayout();
				}
			}
		});
		//阴影的点击
		 ll_shadow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSearchLayout();
			}
		});
		//设置适配器
		seach_history_listview.setAdapter(searchAadapter);
		//ListView的点击
		seach_history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping an entry submits its key; it is saved to history only if no stored entry
				// has exactly the same key.
				searchHistoryEntity = searchList.get(position);
 				if(searchHistoryEntity != null){
					//提交搜索
					entrustAdapter.setSearchKey(searchHistoryEntity.searchKey);
					//保存此搜索
					boolean isSave = true ;
					for(int i = 0 ; i < searchService.getSearchHistoryList().size() ; i ++){
						SearchHistoryEntity entity = searchService.getSearchHistoryList().get(i);
						if(entity.getSearchKey().equals(searchHistoryEntity.getSearchKey())){
							LoggerUtils.infoN("onItemClick:", "isSave:"+isSave);
							isSave = false ;
							break;
						}
					}
					LoggerUtils.infoN("onItemClick:", "isSave:"+isSave);
					if(isSave){
						searchService.saveSearchKey(searchHistoryEntity) ;
					}
					getFamList(searchHistoryEntity, false) ;
				}
				hideSearchLayout();
			}
		});
		//清除搜索历史
		ll_clear_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
 				// The in-memory list is cleared only when the service reports success, and the
 				// adapter is refreshed only if the list ends up empty.
 				boolean b =  searchService.cleadSearchHistory();
				if(b){
					searchList.clear() ;
				}
				if(searchList.size() == 0){
					searchAadapter.notiyResize(search_layout, ll_clear_history, seach_history_listview) ;
				}
				hideSearchLayout();
			}
		});
		//键盘的点击事件
		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// A null key event is ignored, and false lets the field's default handling run.
				if(keyEvent == null){
 					return false ;
				}
				int keyCode = keyEvent.getKeyCode();
				switch (keyCode){
					case KeyEvent.KEYCODE_ENTER:
						String s = edt_search.getText().toString();
						if(!TextUtils.isEmpty(s)){
							//保存搜索历史
							searchHistoryEntity = new SearchHistoryEntity() ;
							searchHistoryEntity.setSearchKey(s);
							searchHistoryEntity.setCreatTime(System.currentTimeMillis());
							//提交搜索
							entrustAdapter.setSearchKey(searchHistoryEntity.searchKey);
							getFamList(searchHistoryEntity, false) ;
							//去重,是否包含
							boolean isHave = false ;
							List<SearchHistoryEntity> historyList = searchService.getSearchHistoryList();
							for(int j = 0 ;j < historyList.size() ; j ++){
								String  searchKey =  historyList.get(j).getSearchKey();
								// The duplicate check uses substrings of trimmed keys: with "dog
								// park" stored, "dog" counts as present and is not saved, but "dog
								// parks" is saved.
								if(searchKey.trim().contains(s.trim())){
									isHave = true ;
								}
							}
							if(!isHave){
								// The new key is inserted first and the list is then sorted, so
								// its final position follows SearchHistoryEntity's ordering.
								searchList.add(0, searchHistoryEntity) ;
								searchService.saveSearchKey(searchHistoryEntity) ;
								searchAadapter.notiyResize(search_layout, ll_clear_history, seach_history_listview) ;
							}
							//排序
							Collections.sort(searchList);
							//搜索-
							entrustAdapter.setSearchKey(s);
							//隐藏搜索的界面
							hideSearchLayout();
 						}
						break;
				}
				return false;
			}
		});
	}

	/**
	 * 显示搜索界面
	 */
	private  void showSearchLayout(){
 		// Does nothing if the overlay is shown or its show animation is running; the shadow fades
 		// in alongside the overlay.
 		if(!isShow && !isShowing){
 			search_layout.clearAnimation();
 			Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
 			search_layout.startAnimation(animation);
 			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					isShowing = true ;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					search_layout.setVisibility(View.VISIBLE);
					isShow = true ;
					isHide = false ;
					isShowing = false ;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			// Only the animated fraction is used, scaled to shadow alpha 0 to 200: a fraction of
			// 0.5 gives 100.
			final ValueAnimator animator = ValueAnimator.ofInt(300);
			animator.start();
			ll_shadow.setVisibility(View.VISIBLE);
 			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					float v = valueAnimator.getAnimatedFraction();
					ll_shadow.getBackground().setAlpha((int)(v * 200)) ;
				}
			});
		}
	}

	/**
	 * 取消搜索界面
	 */
	private  void hideSearchLayout(){
		// Mirrors showSearchLayout: does nothing if already hidden or hiding, and fades the shadow
		// from alpha 200 to 0.
		if(!isHide && !isHideing){
			search_layout.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
			search_layout.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					isHideing = true ;
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// The overlay is set to GONE only when the fade-out ends, so the animation
					// stays visible while it plays.
					search_layout.setVisibility(View.GONE);
					isHide = true ;
					isShow = false ;
					isHideing = false ;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			final ValueAnimator animator = ValueAnimator.ofInt(300);
			animator.start();
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					float v = valueAnimator.getAnimatedFraction();
					ll_shadow.getBackground().setAlpha((int) (200 * (1 - v)));
					// The shadow is removed from layout only once the fraction reaches 1, after it
					// is fully transparent.
					if(v == 1){
						ll_shadow.setVisibility(View.GONE);
					}
				}
			});
        }
    }



	@Override
	public void loadDate(boolean isLoadMore) {
		super.loadDate(isLoadMore);
	}

	/**
	 * Stores isLoadMore for the callback, calls the base loadDate before pageNo and pageSize are
	 * read, hides the keyboard, then queries the given key.
	 */
	private void getFamList(SearchHistoryEntity searchHistoryEntity, final boolean isLoadMore){
		this.isLoadMore = isLoadMore;
		super.loadDate(isLoadMore);
		hideSoftInput();
		searchService.getSearChList(this, searchHistoryEntity.getSearchKey(), pageNo, pageSize, new SearchService.IGetFamListListner() {
			@Override
			public void onSucsses(List<FosterageFamResult> lists) {
				xlistview.stopLoadMore() ;
				xlistview.stopRefresh() ;
				// A new search or refresh replaces the results; load-more appends to them.
				if(!isLoadMore) {
					SearchActivity.this.lists.clear();
				}
				if(lists != null){
					SearchActivity.this.lists.addAll(lists) ;
				}
				// Load-more stays on only if the total reaches pageNo * pageSize: with pageSize 10
				// and pageNo 2, 20 items enable it and 15 disable it; the non-zero check keeps an
				// empty result with a zero product from enabling it.
				if(SearchActivity.this.lists.size() >= pageNo * pageSize && SearchActivity.this.lists.size() != 0){
					xlistview.setPullLoadEnable(true);
				}else{
					xlistview.setPullLoadEnable(false);
				}
				entrustAdapter.notifyDataSetChanged();
				// The overlay is hidden here directly, without the fade-out animation.
				search_layout.setVisibility(View.GONE);
				if(SearchActivity.this.lists.size() == 0){
					ll_no_search_layout.setVisibility(View.VISIBLE);
				}else{
					ll_no_search_layout.setVisibility(View.GONE);
				}
			}
			@Override
			public void onError() {
				// On failure only the spinners stop, and the results already shown stay.
				xlistview.stopLoadMore() ;
				xlistview.stopRefresh() ;
			}
		});
	}

	@OnClick({R.id.tv_back})
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_back:
				onBackPressed();
				break;
		}
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	} ;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open overlay first; with the overlay closed it gets the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && isShow){
			hideSearchLayout();
			return true ;
		}
		return super.onKeyDown(keyCode, event);
	}

}
