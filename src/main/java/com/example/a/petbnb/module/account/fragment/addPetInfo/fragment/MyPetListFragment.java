/*
 * Shows a paged list of the member's pets in one of two modes, chosen by the PET_INTENT extra of
 * the host activity's intent. In own-pets mode a tap opens the pet's detail screen; in order mode
 * the list picks a pet for a foster-family booking and hands it to BookOrderActivity. initView
 * reads the mode, and setListView picks the endpoint and adapter. loadData then fills the shared
 * MemberPetRequest in initParam and posts it, and petListHandler fills the shared list and decides
 * whether more pages can load. The fragment registers as an add-pet listener in initView and
 * unregisters in onDestroy, so onAddPetOK reloads the list.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseApplication;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.account.fragment.activity.AddPetActitviy;
import com.example.a.petbnb.module.account.fragment.activity.pet.PetDetailAcitity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.AddPetFragment;
import com.example.a.petbnb.module.account.fragment.addPetInfo.adapter.MyPetListAdapter;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetListEntity;
import com.example.a.petbnb.module.order.BookOrderActivity;
import com.example.a.petbnb.module.order.OrderPetAdapter;
import com.example.a.petbnb.ui.EditButton;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;
import framework.util.viewutil.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的宠物列表
 */
public class MyPetListFragment extends PetbnbBasicFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AddPetFragment.OnAddPetListener {

	/**
	 * Backing list shared with whichever adapter setListView creates; petListHandler clears it on
	 * refresh and appends to it on load-more.
	 */
	private List<PetItemEntity> list = new ArrayList<PetItemEntity>();
	@ViewInject(R.id.no_ent_family_layout)
	View noObjEntFamilyLayout;
	
	@ViewInject(R.id.list_view)
	XListView listView;
	@ViewInject(R.id.edit_button)
	EditButton edit_button;
	private UserEntity userEntity;
	/**
	 * Row layout passed to MyPetListAdapter; initView replaces it in order mode.
	 */
	public int listLayoutId=R.layout.pet_list_item;
	/**
	 * Set only through newInstance; when null, the back-arrow click does nothing.
	 */
	private BookOrderActivity placeAnOrderActivity;
	@ViewInject(R.id.iv_desc)
	ImageView ivDesc;
	@ViewInject(R.id.tv_desc)
	TextView tvDesc;
	@ViewInject(R.id.tv_comit)
	TextView tvComit;
	@ViewInject(R.id.tv_back)
	View tvback;
	@ViewInject(R.id.ll_right)
	LinearLayout llRight;
	private Page page;
	private BaseAdapter adapter;
	/**
	 * MY_PET_LIST and ORDER_PET_LIST are the values read from the PET_INTENT extra to pick the
	 * mode.
	 */
	public final static String MY_PET_LIST="1";
	public final static String ORDER_PET_LIST="2";

	private String insurRule;
	private String fostRule;
	private MemberPetRequest request;
	private String url;
	@ViewInject(R.id.tv_back)
	TextView tvBack;

	/**
	 * Compared with PetItemEntity.getIsNeed() to decide whether a weight must be entered before
	 * the pet can be booked.
	 */
	private static final Object IS_NEED_ADD_WEIGTH = "1";
	private FamEntity famEntity;
	/**
	 * Starts as the MY_PET_LIST value, so without intent extras the fragment shows the member's
	 * own pets.
	 */
	public  String INTENT="1";
	public String getINTENT() {
		return INTENT;
	}

	/**
	 * SUPPORT and NO_SUPPORT are compared with PetItemEntity.getIsSupport(); only SUPPORT lets a
	 * pet be picked for an order.
	 */
	public static String SUPPORT="1";
	public static String NO_SUPPORT="2";
	public static String PET_INTENT="Pet_intent";
	@Override
	public String setTopCenterText() {
		return "宠物";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return this.injectView(inflater, R.layout.my_pet_list_fragment,true, this);
	}

	@Override
	public void initView() {
		super.initView();
		AddPetFragment.registAddPetListener(this);
		// Extras come from the hosting activity's intent, not from fragment arguments.
		Bundle bundle=getActivity().getIntent().getExtras();
		if(bundle!=null)
		{
			INTENT=bundle.getString(PET_INTENT);
			LoggerUtils.infoN("INTENT--",INTENT);
			if(INTENT.equals(ORDER_PET_LIST))
			{
				listLayoutId=R.layout.oder_pet_list;
				String famEntityJson = bundle.getString("FAM_ENTITY");
				famEntity = BaseApplication.gson.fromJson(famEntityJson, FamEntity.class);
				// Returning here skips setListView and loadData, so no adapter is set and no
				// request is sent.
				if(famEntity==null)
				{
					ToastUtils.show(getActivity(), "获取寄养家庭信息出错!");
					return;
				}
			}
		}

		noObjEntFamilyLayout.setVisibility(View.GONE);
		userEntity = UserUtil.getUserEntity();
		edit_button.setVisibility(View.VISIBLE);
		ivDesc.setVisibility(View.GONE);
		tvDesc.setText("您暂时还没有添加宠物,赶紧添加吧");
		tvComit.setText("添加宠物");
		setListView();
		loadData(false);

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setListView() {
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				loadData(false);
			}

			@Override
			public void onLoadMore() {
				loadData(true);
			}

		});
		// The mode decides both the endpoint and the adapter; order mode also shows a back arrow
		// whose click opens the booking activity's menu.
		if(MyPetListFragment.this.INTENT.equals(MY_PET_LIST))
		{
			url=PetbnbUrl.PET_MEMBER_PET_LIST;
			adapter = new MyPetListAdapter(list, getActivity(), this,listLayoutId);
		}else{
			Drawable nav_up148 = getResources().getDrawable(
					R.drawable.filp_arrow);
			// setCompoundDrawables draws with the bounds already on the drawable, so they are set
			// to its minimum size first.
			nav_up148.setBounds(0, 0, nav_up148.getMinimumWidth(),
					nav_up148.getMinimumHeight());
			tvBack.setCompoundDrawables(nav_up148, null, null, null);
			url="/book/workorder_fampet_list/0";
			tvback.setOnClickListener(this);
			adapter=new OrderPetAdapter(list, getActivity());
		}
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setPullLoadEnable(true);
		// An EditButton is added as a footer, so list positions past the data rows exist;
		// onItemClick guards against them.
		listView.addFooterView(new EditButton(getActivity()));
	}

	@Override
	public View getedt() {
		return null;
	}

	@Override
	@OnClick({R.id.edit_button,R.id.tv_comit})
	public void onClick(View v) {
		// Both buttons open the add-pet screen; only edit_button also logs an analytics event.
		if (v.getId() == R.id.edit_button)
//		在添加宠物的按钮上注册注册友盟
		{
			MobclickAgent.onEvent(getActivity(), "m_center_pm_add", "点击添加宠物");
			IntentUtils.startActivity(getActivity(), AddPetActitviy.class,null);
		}
		else if(v.getId()==R.id.tv_comit)
		{
			IntentUtils.startActivity(getActivity(), AddPetActitviy.class,null);
		}
		else if(v.equals(tvback))
		{
			if(placeAnOrderActivity==null)
			{
				return;
			}
			placeAnOrderActivity.showMenu();
		}

	}
	private boolean isLoadMore;

	@Override
	public void loadData(boolean isLoadMore) {
		super.loadData(isLoadMore);
		// Stored in a field because petListHandler reads it later, when the response arrives, to
		// decide whether to clear the list.
		this.isLoadMore=isLoadMore;
		// initParam must run before loadList, which posts the request object it fills.
		initParam();
		loadList();
	}


	@Override
	public void onResume() {

		super.onResume();
	}

	private void loadList() {
		AsyncDownloadUtils.getJsonToPost(getActivity(),PetbnbUrl.getNewUrl(url),
				request, petListHandler);
	}

	AsyncDownloadUtils.JsonHttpHandler petListHandler=new AsyncDownloadUtils.JsonHttpHandler(){
		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			LoggerUtils.infoN("petList", "response:" + response.toString());
			// An error code of "0" means success; any other code shows the server's errorMessage
			// as a toast.
			if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
				JSONObject jsonObject = response.optJSONObject("result");
                PetListEntity petListEntity=BaseApplication.gson.fromJson(jsonObject.toString(),PetListEntity.class);
                if(petListEntity!=null)
                {
                	page=petListEntity.getPage();
					// The insurance and fostering rules from the latest response are later passed
					// to BookOrderActivity with the chosen pet.
					insurRule=petListEntity.getInsurRule();
					fostRule=petListEntity.getFostRule();
					if(!MyPetListFragment.this.isLoadMore)
					{
						list.clear();
					}

					List<PetItemEntity> resultList=petListEntity.getResultList();
					if(resultList!=null)
					{
						list.addAll(resultList);
					}
					if(page!=null)
					{
						int total=page.getTotal();
						// Example: with a total of 25 and a page size of 10, three loads of 10, 10
						// and 5 rows bring the size to 25, which turns pull-to-load-more off.
						if(list.size()==total)
						{
							listView.setPullLoadEnable(false);
						}
						else
						{
							listView.setPullLoadEnable(true);
						}
					}

                }

			}else
			{
				String errorMessage = response.optString("errorMessage");
				ToastUtils.show(getActivity(), errorMessage);
			}
			// Runs for both success and error codes; a network failure goes through onException
			// instead.
			completeLoad();
			// Closes the weight dialog opened in onItemClick once the reload it triggered has
			// returned.
			if(addPetWeightDialog!=null)
			{
				addPetWeightDialog.dismiss();
			}
			addPetWeightDialog=null;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			MyPetListFragment.this.onException();
			if(addPetWeightDialog!=null)
			{
				addPetWeightDialog.dismiss();
			}
			addPetWeightDialog=null;
		}
	};


	@Override
	public void excpetionClick() {
		super.excpetionClick();
		loadData(false);
	}

	@Override
	public void completeLoad() {
		super.completeLoad();
		listView.stopRefresh();
		listView.stopLoadMore();
		adapter.notifyDataSetChanged();
		// The empty-state layout, with the add-pet prompt, is shown only when no pets are loaded.
		if (list.size() == 0) {
			noObjEntFamilyLayout.setVisibility(View.VISIBLE);
		} else {
			noObjEntFamilyLayout.setVisibility(View.GONE);
		}

	}


	/**
	 * One request object is reused across loads; pageNo and pageSize come from the base fragment,
	 * and famId is only set in order mode.
	 */
	private void initParam() {
		if(request==null)
		{
			request=new MemberPetRequest();
		}
		request.setMemberId(userEntity.getMemberId()+"");
		if(INTENT.equals(ORDER_PET_LIST))
		{
			request.setFamId(famEntity.getFamId()+"");
		}
		request.setPageNumber(pageNo);
		request.setPageSize(pageSize);
		LoggerUtils.infoN("petList", "参数:" + request.toString());
	}

	// listView添加了头部,所以这里position需要减头部个数
	@Override
	@OnItemClick(R.id.list_view)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: with one header, a tap at position 3 maps to list index 2; a tap on the footer
		// gives an index at or past the list size and is ignored.
		int index = position-listView.getHeaderViewsCount();
		if(index>=list.size())
		{
			return;
		}
		PetItemEntity entity = list.get(index);
		if(INTENT.equals(MY_PET_LIST))
		{
			if(entity!=null)
			{
				Bundle bundle=new Bundle();
				bundle.putString("memberPetId",entity.getMemberPetId());
				IntentUtils.startActivity(getActivity(), PetDetailAcitity.class, bundle);
			}

		}else if(INTENT.equals(ORDER_PET_LIST))
		{
			FragmentActivity activity = getActivity();
			if(activity instanceof BookOrderActivity)
			{
				BookOrderActivity placeAnOrderActivity=(BookOrderActivity)activity;
				// Pets not marked as supported are refused with a toast.
				if(entity.getIsSupport().equals(SUPPORT))
				{
					// If a weight is needed, a dialog collects it first; when the dialog's request
					// succeeds, onAddPetOK reloads the list, and petListHandler closes the dialog.
					if (IS_NEED_ADD_WEIGTH.equals(entity.getIsNeed())) {
						addPetWeightDialog=ChooseDialogUtil.addPetWeight(placeAnOrderActivity, entity, new AsyncDownloadUtils.JsonHttpHandler(){
							@Override
							public void onSuccess(int statusCode, JSONObject response) {
								MyPetListFragment.this.onAddPetOK();
							}
						});
					} else {

						// When no weight is needed, the pet is handed straight to the booking
						// activity.
						placeAnOrderActivity.setSelectPetEntity(entity, insurRule, fostRule);
					}
				}else
				{
					ToastUtils.show(getActivity(),"不支持该宠物寄养哦~~！");
				}
			}

		}

	}

	/**
	 * Used by BookOrderActivity so the back arrow can reach its menu.
	 */
	public static MyPetListFragment newInstance(BookOrderActivity placeAnOrderActivity) {
		MyPetListFragment instance=new MyPetListFragment();
		instance.placeAnOrderActivity=placeAnOrderActivity;
		return instance;
	}

	@Override
	public void onAddPetOK() {
		// Reloads every row seen so far in a single call. Example: pageNo 3 and pageSize 10
		// request page 1 with size 30. With isLoadMore false the list is replaced.
		request.setPageSize(pageNo*pageSize	);
		request.setPageNumber(1);
		isLoadMore=false;
		loadList();
	}

	private Dialog addPetWeightDialog;
	/**
	 * Body posted to the pet-list endpoint; toString serializes it with fastjson for logging.
	 */
	public static class MemberPetRequest
	{
		private String memberId;
		private int pageSize;
		private int pageNumber;

		private String famId;

		public String getFamId() {
			return famId;
		}

		public void setFamId(String famId) {
			this.famId = famId;
		}

		public String getMemberId() {
			return memberId;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getPageNumber() {
			return pageNumber;
		}

		public void setPageNumber(int pageNumber) {
			this.pageNumber = pageNumber;
		}

		@Override
		public String toString()
		{
			return JSON.toJSONString(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView so the static listener registry does not keep
		// this fragment.
		AddPetFragment.unRegistAddPetListener(this);
	}

}
