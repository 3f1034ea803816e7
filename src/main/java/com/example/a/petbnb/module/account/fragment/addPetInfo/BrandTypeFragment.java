/*
 * Shows the pet breeds of one breed type code as an expandable list grouped by letter, with a
 * pinned letter header, a side letter bar for jumping to a group, and a header holding a grid of
 * hot breeds and a search row. initView must run before any load, since it creates sectionTool,
 * adds the header and binds the grid adapter. sendTypeCode stores a new code and calls reloadList,
 * which posts it to the breed list URL. On success it refills lists, fetches the hot breeds, and
 * has addData group a copy of the list on a worker thread before the adapter is set on the UI
 * thread. A breed tapped in the grid, and the close button, go through the host AddPetActitviy.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.factory.PetListFactory;
import com.example.a.petbnb.entity.responseEntity.PetListEntity;
import com.example.a.petbnb.main.Area.SearchCityOrPetTypeActivity;
import com.example.a.petbnb.module.account.fragment.activity.AddPetActitviy;
import com.example.a.petbnb.module.account.fragment.addPetInfo.adapter.BrandTypeExpandAdapter;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.BrandTypeEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.BrandTypeGroup;
import com.example.a.petbnb.ui.GroupListView.PinnedHeaderExpandableListView;
import com.example.a.petbnb.ui.grideView.MyGridView;
import com.example.a.petbnb.ui.sort.SideBar;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.SectionTool;

import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品种界面
 */
public class BrandTypeFragment extends BaseImageFragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener , View.OnClickListener{
	/**
	 * The header from addHotPetView is added to this list, so list positions count that header
	 * first.
	 */
	@ViewInject(R.id.list_view)
	PinnedHeaderExpandableListView listView;
	@ViewInject(R.id.sidebar)
	private SideBar sideBar;
	// 显示字母
	@ViewInject(R.id.tv_dialog)
	private TextView tvDialog;
	private SectionTool sectionTool;
	/**
	 * Holds the last loaded breed list; reloadList replaces its contents in place rather than
	 * swapping the object.
	 */
	List<BrandTypeEntity> lists = new ArrayList<>();
	/**
	 * groups and childs are rebuilt together by getGroup and line up by index, one entry per
	 * non-empty letter.
	 */
	List<BrandTypeGroup> groups;
	List<List<BrandTypeEntity>> childs;
	private BrandTypeExpandAdapter listAdapter;
	/**
	 * Lives in the header layout, so it is bound by ViewUtils.inject(this, headerView) in
	 * addHotPetView, not by injectView.
	 */
	@ViewInject(R.id.my_gv)
	MyGridView my_gv;

	private HotPetAdapter hotPetAdapter;
	/**
	 * The same list object is handed to HotPetAdapter, so loadHotPetList edits it in place and
	 * then notifies the adapter.
	 */
	List<BrandTypeEntity> hotPetList = new ArrayList<>();

	@ViewInject(R.id.ll_search_city)
	LinearLayout ll_search_city;
	@ViewInject(R.id.iv_close)
	ImageView ivClose;

	/**
	 * Current breed type code; it is set only through sendTypeCode and sent with both requests and
	 * to the search screen.
	 */
	private String code;

	private AddPetActitviy activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Fills activity only when it is unset, so an instance made by getInstance keeps the host
		// passed there.
		if (activity == null && getActivity() instanceof AddPetActitviy) {
			activity = (AddPetActitviy) getActivity();
		}
		return injectView(inflater, R.layout.brand_type_fragment, true,this);
	}

	public PinnedHeaderExpandableListView getListView() {
		return listView;
	}

	@Override
	public void initView() {
		sectionTool = new SectionTool();
		sideBar.setTextView(tvDialog);
		setListView();
	}

	private void addData(){
		// Grouping runs on a copy, so a later reloadList that clears lists cannot change the list
		// while the worker reads it.
		final List<BrandTypeEntity> snapshot = new ArrayList<>(lists);
		new Thread(new Runnable() {
			@Override
			public void run() {

				sectionTool.setBrandTypeLetters(snapshot);
				getGroup(snapshot);
				sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
				final Activity act = getActivity();
				// If the fragment was detached while the worker ran, no adapter is built and no UI
				// work is posted.
				if (act == null) return;
				listAdapter = new BrandTypeExpandAdapter(groups, childs, act,BrandTypeFragment.this);
				// The adapter is attached and groups expanded on the UI thread, since views may
				// only be touched there.
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listView.setAdapter(listAdapter);
						listView.setOnHeaderUpdateListener(BrandTypeFragment.this);
						int groupCount = listAdapter.getGroupCount();
						// Every group is expanded, so the list reads as continuous letter
						// sections.
						for (int i = 0; i < groupCount; i++) {
							listView.expandGroup(i);
						}
						// Ends the loading state begun by showLoadingPager in reloadList.
						completeLoad();
					}
				});


			}
		}).start();

	}

	private void setListView() {
		// The header is added here in initView, before addData ever sets an adapter on the list.
		addHotPetView();
		// A null indicator hides the default expand arrow on group rows.
		listView.setGroupIndicator(null);
	}

	private void addHotPetView(){
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_search_layout,null);
		ViewUtils.inject(this,headerView);
		TextView tv_search = (TextView)headerView.findViewById(R.id.tv_search);
		tv_search.setText("输入宠物品种名称");
		hotPetAdapter = new HotPetAdapter(hotPetList,getActivity());
		my_gv.setAdapter(hotPetAdapter);
		my_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid is not a list header itself, so its position indexes hotPetList
				// directly.
				BrandTypeEntity selectEntity = hotPetList.get(position);
				notifyBrandSelect(selectEntity);
			}
		});
		listView.addHeaderView(headerView);
		headerView.requestFocus();
		headerView.findViewById(R.id.ll_search_city).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpSearch();
			}
		});


	}

	/**
	 * This factory sets activity; a recreated fragment takes it from its host in onCreateView.
	 * notifyBrandSelect and the close button both call through it.
	 */
	public static BrandTypeFragment getInstance(AddPetActitviy activity){
		BrandTypeFragment brandTypeFragment = new BrandTypeFragment();
		brandTypeFragment.activity = activity;
		return brandTypeFragment;
	}


	public void sendTypeCode(String typeCode){
		// Reloads only when no code is held yet or the code changes; sendTypeCode with the same
		// code twice fetches once.
		if(TextUtils.isEmpty(code) || !code.equals(typeCode)) {
			code = typeCode;
			reloadList();
		}
	}

	private void reloadList(){
		showLoadingPager();
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("brandTypeCode",code);
			AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.PETLIB_BREED_LIST), object, new AsyncDownloadUtils.JsonHttpHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					LoggerUtils.infoN("sendTypeCode:","response:" + response.toString());
					// A null entity leaves lists as it was; the old list is still regrouped below.
					PetListEntity<BrandTypeEntity> petListEntity = PetListFactory.getEntity(new PetListEntity<BrandTypeEntity>(),BrandTypeEntity.class,response,getActivity());
					if (petListEntity != null){
						List<BrandTypeEntity> result = petListEntity.getResult();
						// A null result keeps the old list, which is regrouped as after a
						// null entity, which also falls through and regroups the previous list.
						if (result == null) result = new ArrayList<>(lists);
						lists.clear();
						lists.addAll(result);
					}


					// Each successful load refreshes both the hot grid and the grouped list.
					loadHotPetList();
					addData();
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					//服务器异常
					onException();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	private void loadHotPetList(){
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("brandTypeCode",code);
			// Hot breeds are fetched with the same code; this handler overrides no onFailure.
			AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.PET_BREED_HOST_TYPE_0, object, new AsyncDownloadUtils.JsonHttpHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					PetListEntity<BrandTypeEntity> petListEntity = PetListFactory.getEntity(new PetListEntity<BrandTypeEntity>(),BrandTypeEntity.class,response,getActivity());
					if (petListEntity != null){
						List<BrandTypeEntity> result = petListEntity.getResult();
						// A null result returns before notifying, so the grid keeps its items; a
						// null entity still notifies with the old items.
						if (result == null) return;
						hotPetList.clear();
						hotPetList.addAll(result);
					}
					hotPetAdapter.notifyDataSetChanged();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void excpetionClick() {
		super.excpetionClick();
		// Retries with the current code, skipping the change check in sendTypeCode.
		reloadList();
	}


	/**
	 * Builds one group per letter in SideBar.LETTERS, in that order, then drops the empty groups. groups
	 * and childs lose the same positions, so index i in each still refers to the same letter.
	 * Items whose sort letter is not in SideBar.LETTERS fall into no group.
	 */
	private void getGroup(List<BrandTypeEntity> lists) {
		groups = new ArrayList<>();
		childs = new ArrayList<>();
		for (int i = 0; i < SideBar.LETTERS.length; i++) {
			String key = SideBar.LETTERS[i];
			BrandTypeGroup group = new BrandTypeGroup(key);
			group.setName(key);
			List<BrandTypeEntity> objects = new ArrayList<>();
			for (int j = 0,size = lists.size(); j < size; j++) {
				BrandTypeEntity date = lists.get(j);
				// Matching is by exact string, and every item needs a non-null sort letter here.
				if (date.getSortLetters().equals(key)) {
					objects.add(date);
				}
			}
			childs.add(objects);
			group.setObjects(objects);
			groups.add(group);
		}

		// With breeds only under A and C, groups end as [A, C] and childs as [A items, C items].
		List<BrandTypeGroup> temp = new ArrayList<BrandTypeGroup>();
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getObjects().size() == 0) {
				temp.add(groups.get(i));
			}
		}

		List<List<BrandTypeEntity>> chilTemp = new ArrayList<>();
		for (int i = 0; i < childs.size(); i++) {
			if (childs.get(i).size() == 0) {
				chilTemp.add(childs.get(i));
			}
		}

		groups.removeAll(temp);
		childs.removeAll(chilTemp);
	}

	/* ==========================================headview================= */

	@Override
	public View getPinnedHeader() {
		// A new header view is inflated on each call and given list layout params so it fills the
		// width.
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ll_letters, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	/**
	 * Records whether the last pinned-header update found a group at the first visible position.
	 */
	boolean isHaveData = true;

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		if (headerView != null){
			// Shows the name of the first visible group, which getGroup set to its letter.
			BrandTypeGroup group = (BrandTypeGroup)listAdapter.getGroup(firstVisibleGroupPos);
			if (group == null){
				isHaveData = false;
				return;
			}
			isHaveData = true;
			TextView tv_letter = (TextView) headerView
					.findViewById(R.id.tv_letters);
			tv_letter.setText(group.getName());
		}

	}

	SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new SideBar.OnTouchingLetterChangedListener()
	{

		@SuppressWarnings("null")
		@Override
		public void onTouchingLetterChanged(String s)
		{
			if (s != null)
			{
				// The adapter is given the first character of the touched letter; -1 means that
				// letter has no group, so the selection is left unchanged.
				int position = listAdapter.getPositionForSection(s.charAt(0));

				if (position != -1)
				{
					listView.setSelectedGroup(position);
				}
			}
		}
	};



	/* ==========================================headview================= */

	public void notifyBrandSelect(BrandTypeEntity brandTypeEntity){
		// Needs activity, set by getInstance or in onCreateView.
		activity.notifyBrandSelect(brandTypeEntity);
	}

	@Override
	@OnClick({R.id.iv_close})
	public void onClick(View v) {

		switch (v.getId()){
			case R.id.iv_close:
				activity.closeMenu();
				break;
		}
	}

	private void jumpSearch(){
		Bundle bundle = new Bundle();
		// Tells the search screen this is a pet search and passes the current code under
		// BRAND_TYPECODE.
		bundle.putString(SearchCityOrPetTypeActivity.SEARCH_TYPE,SearchCityOrPetTypeActivity.SEARCH_TYPE_PET);
		bundle.putString(BrandTypeFragment.BRAND_TYPECODE,code);
		IntentUtils.startActivity(getActivity(), SearchCityOrPetTypeActivity.class,bundle);
	}

	/**
	 * Key under which jumpSearch passes the current breed type code.
	 */
	public static final String BRAND_TYPECODE = "BRAND_TYPECODE";


	/**
	 * Shows each hot breed's name in the grid, reading from the shared hotPetList.
	 */
	class HotPetAdapter extends BaseListAdapter<BrandTypeEntity>{

		public HotPetAdapter(List<BrandTypeEntity> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BrandTypeEntity cityEntity = this.list.get(position);
			// A row is inflated and its holder injected only when no recycled view is given; the
			// holder travels in the view's tag.
			if (convertView == null){
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_city_item,null);
				ViewHodler viewHodler = new ViewHodler();
				ViewUtils.inject(viewHodler,convertView);
				convertView.setTag(viewHodler);
			}
			ViewHodler viewHodler = (ViewHodler)convertView.getTag();
			viewHodler.tv_city_name.setText(cityEntity.getName());
			return convertView;
		}

		class ViewHodler{
			@ViewInject(R.id.tv_city_name)
			TextView tv_city_name;
		}
	}



}
