package com.example.a.petbnb.module.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.factory.PetObjectFactory;
import com.example.a.petbnb.entity.responseEntity.PetObject;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.module.account.fragment.activity.pet.PetDetailAcitity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetServerList;
import com.example.a.petbnb.module.order.BookOrderConstant;
import com.example.a.petbnb.module.order.BookOrderOkActitiy;
import com.example.a.petbnb.module.order.Controller.BookOrderContorller;
import com.example.a.petbnb.module.order.PayOrderListActivity;
import com.example.a.petbnb.module.order.constant.PayOrderConstant;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;
import com.example.a.petbnb.module.order.entity.OrderDetailResponse;
import com.example.a.petbnb.module.order.fragment.pay.util.PayOrderUtil;
import com.example.a.petbnb.ui.PetHeadLayout;
import com.example.a.petbnb.ui.wheel.util.WheelUtil;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.CallPhoneUtils;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.MathUtil;
import com.example.a.petbnb.utils.StringUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.ViewAnimationUtils;
import com.example.a.petbnb.utils.clearedit.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import framework.util.DateUtil;
import framework.util.LoggerUtils;
import framework.util.loadimageFramework.AbImageDownloader;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailFragment extends PetbnbBasicFragment implements PayOrderUtil.PayListener,
		WheelUtil.OnCouponChooseListener, PayOrderUtil.OrderFostListenr, PayOrderUtil.DeleteOrderListener {
	private Bundle bundle;
	private String orderNo;
	private BookOrderContorller bookOrderContorller;
	private View remackLayout;
	private PetItemEntity currentPet;
	public boolean isBook;
	@ViewInject(R.id.tv_loc)
	TextView tvLoc;
	@ViewInject(R.id.tv_nick_name)
	TextView tvNickName;
	@ViewInject(R.id.tv_fam_name)
	TextView tvFamName;
	@ViewInject(R.id.user_icon)
	ImageView userIcon;
	@ViewInject(R.id.add_pet_info_layout)
	private LinearLayout addPetInfoLayout;
	public double orderAomunt;
	@ViewInject(R.id.tv_price_info)
	public TextView tvPriceInfo;
	@ViewInject(R.id.tv_amount)
	TextView tvAmount;
	@ViewInject(R.id.tv_end_time)
	TextView tvEndTime;
	@ViewInject(R.id.tv_start_time)
	TextView tvStartTime;
	@ViewInject(R.id.tv_first)
	public Button tvFirst;
	@ViewInject(R.id.tv_seceond)
	public Button tvSeceond;
	public boolean isFam;
	@ViewInject(R.id.tv_ent_info)
	TextView tvEntInfo;
	@ViewInject(R.id.ll_fam_remack)
	LinearLayout llFamRemack;
	private boolean isAccept;
	private FamAction famAction;
	private ClearEditText edtFamRemack;
	@ViewInject(R.id.tv_order_status)
	TextView tvOrderStatus;
	@ViewInject(R.id.tv_order_no)
	TextView tvOrderNo;
	private BookOrderDetail orderResult;
	@ViewInject(R.id.tv_order_Status_desc)
	public TextView tvOrderStatusDesc;
	private String orderType;
	@ViewInject(R.id.ll_btn_layout)
	public View llBtnlayou;
	@ViewInject(R.id.ll_call_me)
	LinearLayout llCallMe;
	@ViewInject(R.id.sv)
	ScrollView sv;
	private OrderDetailResponse entityResult;
	private AbImageDownloader downloader;
	private CouponItem currentCouponItem;
	private Button btnAffirmRefuse;
	private OrderDetailResponse time;
	private RequestConpon requestConpon;
	@ViewInject(R.id.fl_contact)
	FrameLayout fl_contact;
	@ViewInject(R.id.ll_1)
	LinearLayout ll_1;
	@ViewInject(R.id.ll_2)
	LinearLayout ll_2;
	@ViewInject(R.id.iv_close)
	ImageView iv_close;
	List<View> contactItem = new ArrayList<>();
	@ViewInject(R.id.ll_add_pay_list)
	LinearLayout llAddPayList;
	@ViewInject(R.id.ll_order_detail)
	LinearLayout llOrderDetail;

	public LinearLayout getLlOrderDetail() {
		return llOrderDetail;
	}

	private String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return injectView(inflater, R.layout.book_order_detail_fragment, true, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PayOrderUtil.unRegisPayListener(this);
		PayOrderUtil.unRegisOrderFostListener(this);
		PayOrderUtil.unRegisDelteOrderListener(this);
		if (bookOrderContorller != null) {
			bookOrderContorller.ondestroy();
		}
	}

	@Override
	public void initView() {
		bundle = getActivity().getIntent().getExtras();
		downloader = new AbImageDownloader(getActivity(), 60, 60, R.drawable.order_detail_type_defult);
		if (bundle != null) {
			isBook = bundle.getBoolean("IS_BOOK");
			orderNo = bundle.getString("orderNo");
			isFam = bundle.getBoolean("IS_FAM");
			LoggerUtils.infoN("isBook", "detail:" + isBook + "isFam:" + isFam);
		}
		super.initView();
		bookOrderContorller = new BookOrderContorller(this, getfgView());
		PayOrderUtil.regisPayListener(this);
		PayOrderUtil.regisOrderFostListener(this);
		PayOrderUtil.regisDelteOrderListener(this);
		tvEntInfo.setVisibility(View.GONE);
		loadList();
		initPayTypeView();
		loadData(false);
	}

	private void initPayTypeView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.muti_pay_type_layout, null);
		ViewUtils.inject(this, view);
		fl_contact.addView(view);
		fl_contact.getBackground().setAlpha(200);
		contactItem.add(ll_1);
		contactItem.add(ll_2);
		ll_1.setOnClickListener(contackItemClick);
		ll_2.setOnClickListener(contackItemClick);
		iv_close.setOnClickListener(contackItemClick);
	}

	public void showContactView() {
		if (!isFlContactShow) {
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_in);
			fl_contact.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					fl_contact.setVisibility(View.VISIBLE);
					isFlContactShow = true;
					isFlContactHide = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			ViewAnimationUtils.delayViewAnimation(contactItem);
		}
	}

	private void hideContactView() {
		if (!isFlContactHide) {
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_out);
			fl_contact.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					fl_contact.setVisibility(View.GONE);
					isFlContactShow = false;
					isFlContactHide = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
	}

	@Override
	public void loadData(boolean b) {
		super.loadData(b);
	}

	private void initCouponEntity() {
		if (requestConpon == null) {
			requestConpon = new RequestConpon();
		}
		requestConpon.setOrderNo(orderNo);
		requestConpon.setPageNumber(pageNo);
		requestConpon.setPageSize(pageSize);
		LoggerUtils.infoN("initCouponEntity", "initCouponEntity:" + requestConpon.toString());
	}

	private void loadList() {
		/**
		 * 查询订单详情
		 */
		if (isBook) {
			url = "/book/order/detail/0";
		} else {
			url = "/order/detail/0";
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderNo", orderNo);
			AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(url), jsonObject,
					new AsyncDownloadUtils.JsonHttpHandler() {
						@Override
						public void onSuccess(int statusCode, JSONObject response) {
							LoggerUtils.infoN("book_detail", "response:" + response.toString());
							if (isBook) {
								setBookOrder(response);
							} else {
								if (setPayOrder(response)) {
									completeLoad();
									return;
								}
							}
							completeLoad();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							completeLoad();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setBookOrder(JSONObject response) {
		PetObject orderPetObject = PetObjectFactory.getEntity(new PetObject(),
				OrderDetailResponse.class, response, getActivity());
		if (orderPetObject != null && orderPetObject.getResult() != null) {
			entityResult = (OrderDetailResponse) orderPetObject.getResult();
			String bookSubStatus = entityResult.getBookSubStatus();
			String statusStr = BookOrderConstant.BookStatus.getStatusStr(bookSubStatus);
			setOrderNo(entityResult, statusStr);
			setPetView(entityResult.getOrderPetList());
			setCurrentPetServer();
			setTime();
			setAmount();
			setBookLayout(orderPetObject, entityResult);
			if (!isFam) {
				setFamView(entityResult.getFosterageFam(), entityResult.getFamMember());
			} else {
				setFamView(entityResult.getFosterageFam(), entityResult.getOrderMember());
			}
		}
	}

	private boolean setPayOrder(JSONObject response) {
		PetObject<BookOrderDetail> bookOrderPetObject = (PetObject<BookOrderDetail>) PetObjectFactory.getEntity(
				new PetObject(), BookOrderDetail.class, response, getActivity());
		if (bookOrderPetObject == null)
			return true;
		orderResult = bookOrderPetObject.getResult();
		if (orderResult == null)
			return true;
		OrderDetailResponse detailResponse = orderResult.getBookOrderDetail();
		String bookSubStatus = orderResult.getShowStatus();
		String statusStr = PayOrderConstant.getShowStr(bookSubStatus);
		setOrderNo(detailResponse.getOrderNo(), statusStr);
		setPetView(detailResponse.getOrderPetList());
		setCurrentPetServer();
		setTime();
		setAmount();
		List<CouponItem> couponList = orderResult.getCouponList();
		if (couponList != null && couponList.size() > 0) {
			currentCouponItem = couponList.get(0);
		}
		if (!isFam) {
			setFamView(detailResponse.getFosterageFam(), detailResponse.getFamMember());
		} else {
			setFamView(detailResponse.getFosterageFam(), detailResponse.getOrderMember());
		}
		bookOrderContorller.setOrderLayout(orderResult, this);
		return false;
	}

	private void setOrderAmount(BookOrderDetail result) {
		LoggerUtils.infoN("currentPet:", "" + currentPet.toString());
		tvPriceInfo.setText("合计:");
		orderAomunt = result.getPayAmount();
		tvAmount.setText("¥" + StringUtil.subZeroAndDot("" + MathUtil.disposeAmount(orderAomunt)));
	}

	private void setBookLayout(PetObject<OrderDetailResponse> orderPetObject, final OrderDetailResponse result) {
		remackLayout = bookOrderContorller.paserBookResult(orderPetObject.getResult(), isFam);
		if (llFamRemack == null && remackLayout != null) {
			llFamRemack = (LinearLayout) remackLayout.findViewById(R.id.ll_fam_remack);
			edtFamRemack = (ClearEditText) llFamRemack.findViewById(R.id.edt_fam_remack);
			btnAffirmRefuse = (Button) llFamRemack.findViewById(R.id.btn_affirm_refuse);
		}
		//非保姆待接受
		if (!isFam && result.getBookSubStatus().equals(BookOrderConstant.BookSubStatus.BR01)) {
			paserPresonModle();
		}
		//保姆待接受
		else if (isFam && result.getBookSubStatus().equals(BookOrderConstant.BookSubStatus.BR01)) {
			paserFamModle();
		}
		//已接受
		else if (result.getBookSubStatus().equals(BookOrderConstant.BookSubStatus.ACCEPT)) {
			tvSeceond.setVisibility(View.GONE);
			tvFirst.setText("查看订单状态");
			tvFirst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("SHOW_STATUS", result.getShowStatus());
					bundle.putBoolean("IS_FAM", isFam);
					IntentUtils.startActivity(getActivity(), PayOrderListActivity.class, bundle);
					getActivity().onBackPressed();
				}
			});
		} else {
			tvFirst.setVisibility(View.GONE);
			tvSeceond.setClickable(false);
			tvSeceond.setVisibility(View.GONE);
			tvOrderStatusDesc.setVisibility(View.VISIBLE);
			tvOrderStatusDesc.setText(BookOrderConstant.BookSubStatus.getStatusStr(result.getBookSubStatus()));
		}
	}

	private void paserFamModle() {
		tvFirst.setText("接受");
		tvSeceond.setText("拒绝");
		tvFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseDialogUtil.SimpleChooseDialog("确定接受?", getActivity(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isAccept = true;
						if (llFamRemack != null) {
							llFamRemack.setVisibility(View.GONE);
						}
						acceptRefuseOrder();
					}
				});
			}
		});
		tvSeceond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoggerUtils.infoN("edtFamRemack:", "edtFamRemack");
				isAccept = false;
				if (llFamRemack != null) {
					llFamRemack.setVisibility(View.VISIBLE);
					edtFamRemack.setFocusable(true);
					edtFamRemack.requestFocus();
					edtFamRemack.setFocusableInTouchMode(true);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							sv.fullScroll(ScrollView.FOCUS_DOWN);
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
									Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(edtFamRemack, 0);
						}
					}, 500);
					btnAffirmRefuse.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ChooseDialogUtil.SimpleChooseDialog("确定拒绝？", getActivity(), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									acceptRefuseOrder();
								}
							});
						}
					});
				}
			}
		});
	}

	private void acceptRefuseOrder() {
		if (initAccptParam())
			return;
		AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl("/book/order/update/0"), famAction,
				new AsyncDownloadUtils.JsonHttpHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						LoggerUtils.infoN("petList", "response:" + response.toString());
						if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
							if (isAccept) {
								ToastUtils.show(getActivity(), "接受成功");
								getActivity().onBackPressed();
							} else {
								ToastUtils.show(getActivity(), "拒绝成功");
								getActivity().onBackPressed();
							}
						} else {
							String errMsg = response.optString("errorMessage");
							ToastUtils.show(getActivity(), errMsg);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}

	private boolean initAccptParam() {
		if (famAction == null) {
			famAction = new FamAction();
		}
		if (isAccept) {
			famAction.setBookSubStatus(BookOrderConstant.BookSubStatus.ACCEPT);
		} else {
			famAction.setBookSubStatus(BookOrderConstant.BookSubStatus.REFUSE);
			String s = edtFamRemack.getText().toString();
			if (TextUtils.isEmpty(s)) {
				ToastUtils.show(getActivity(), "拒绝理由不能为空哦！");
				return true;
			}
			famAction.setFamRemark(isNull(s, ""));
		}
		famAction.setOrderNo(orderNo);
		return false;
	}

	@Override
	public void onPaySuccsess(String orderNo) {
		Bundle bundle = new Bundle();
		bundle.putString(BookOrderOkActitiy.TYPE, BookOrderOkActitiy.TYPE_PAY_ORDER);
		bundle.putBoolean("IS_FAM", isFam);
		bundle.putString("orderNo", orderNo);
		bundle.putBoolean("NEED_TO_STAY_ENT", true);
		IntentUtils.startActivity(getActivity(), BookOrderOkActitiy.class, bundle);
		getActivity().onBackPressed();
	}

	@Override
	public void onPayFailure() {
	}

	@Override
	public void onpayCancel(String orderNo) {
		getActivity().onBackPressed();
	}

	@Override
	public void onCompleter(CouponItem couponItem) {
	}

	@Override
	public void onOrderFost(String orderNo) {
		getActivity().onBackPressed();
	}

	@Override
	public void onDeleteSuccsess(String orderNo) {
		getActivity().onBackPressed();
	}

	@Override
	public void onDeleteFailure() {

	}

	private void paserPresonModle() {
		tvSeceond.setVisibility(View.GONE);
		tvFirst.setText("取消");
		tvFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(v.getContext(), "m_center_suborder_c", "点击取消预约订单");
				ChooseDialogUtil.SimpleChooseDialog("确定取消？", getActivity(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancleOrder();
					}
				});
			}
		});
	}

	private void cancleOrder() {
		AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl("/book/order/update/0"), getCancle(),
				new AsyncDownloadUtils.JsonHttpHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
							if (isFam) {
								ToastUtils.show(getActivity(), "拒绝成功");
							} else {
								ToastUtils.show(getActivity(), "取消成功");
							}
							getActivity().onBackPressed();
						} else {
							String errMsg = response.optString("errorMessage");
							ToastUtils.show(getActivity(), errMsg);
						}
					}
				});
	}

	private String getCancle() {
		CanleBookEntity canleBookEntity = new CanleBookEntity();
		canleBookEntity.setOrderNo(orderNo);
		canleBookEntity.setBookSubStatus("BR0301");
		return canleBookEntity.toString();
	}

	private void setFamView(final FamEntity famEntity, final UserEntity member) {
		LoggerUtils.infoN("UserEntity--Order", member.toString());
		if (isFam) {
			tvFamName.setText(member.getNickName());
			tvNickName.setText("");
			tvLoc.setText(member.getLocStr());
			llCallMe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CallPhoneUtils.showCallPhone(member.getMobile(), getActivity());
				}
			});
		} else {
			tvFamName.setText(famEntity.getFamName());
			tvNickName.setText(famEntity.getNickName());
			tvLoc.setText(member.getLocStr());
			llCallMe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CallPhoneUtils.showCallPhone(famEntity.getMobile(), getActivity());
				}
			});
		}

		ImageUtils.loadAvatarImage(isFam ? member.getAvatar() : famEntity.getAvatar(), userIcon);
	}

	private String checkCityPro(String provName, String cityName) {
		if (TextUtils.isEmpty(provName)) {
			cityName = isNull(cityName, "");
		} else {
			if (!provName.equals(cityName)) {
				cityName = provName + " " + cityName;
			}
		}
		return cityName;
	}

	private void setAmount() {
		LoggerUtils.infoN("currentPet:", "" + currentPet);
		tvPriceInfo.setText("合计:");
		if (!isBook) {
			orderAomunt = orderResult.getOrderAmount();
		} else {
			orderAomunt = entityResult.getOrderAmount();
		}
		tvAmount.setText("¥" + StringUtil.subZeroAndDot("" + orderAomunt));
	}

	private void setOrderNo(OrderDetailResponse result, String statusStr) {
		tvOrderStatus.setText(statusStr);
		tvOrderNo.setText("订单号:" + result.getOrderNo());
	}

	private void setOrderNo(String orderNo, String statusStr) {
		tvOrderStatus.setText(statusStr);
		tvOrderNo.setText("订单号:" + orderNo);
	}

	double petServerAmount = 0;

	private void setCurrentPetServer() {
		if (currentPet != null) {
			List<PetServerList> orderPetServiceList = currentPet.getOrderPetServiceList();
			View viewS = LayoutInflater.from(getActivity()).inflate(R.layout.oder_detail_server_item, null);
			TextView tvNameS = (TextView) viewS.findViewById(R.id.tv_name);
			TextView tvFostDayS = (TextView) viewS.findViewById(R.id.tv_fost_day);
			TextView tvUnitS = (TextView) viewS.findViewById(R.id.tv_unit);
			TextView tvAmountS = (TextView) viewS.findViewById(R.id.tv_amount);
			tvNameS.setText(isNull(currentPet.getPettypeName(), ""));
			tvUnitS.setText(isNull("¥" + StringUtil.subZeroAndDot("" + currentPet.getPettypePrice()) + "/"
					+ currentPet.getUnit(), ""));
			tvFostDayS.setText(currentPet.getFostDays() + "/" + currentPet.getUnit());
			tvAmountS.setText(isNull("¥" + StringUtil.subZeroAndDot("" + currentPet.getAmount()), ""));
			llAddPayList.addView(viewS);
			if (orderPetServiceList != null && orderPetServiceList.size() > 0) {
				int j = orderPetServiceList.size();
				for (int i = 0; i < j; i++) {
					PetServerList petServerList = orderPetServiceList.get(i);
					View view = LayoutInflater.from(getActivity()).inflate(R.layout.oder_detail_server_item, null);
					TextView tvName = (TextView) view.findViewById(R.id.tv_name);
					TextView tvFostDay = (TextView) view.findViewById(R.id.tv_fost_day);
					TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
					TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
					tvName.setText(isNull(petServerList.getServiceName(), ""));
					tvUnit.setText(isNull("¥" + StringUtil.subZeroAndDot("" + petServerList.getServicePrice()) + "/"
							+ petServerList.getUnit(), ""));
					tvFostDay.setText(petServerList.getCount() + "/" + petServerList.getUnit());
					tvAmount.setText(isNull("¥" + StringUtil.subZeroAndDot("" + petServerList.getAmount()), ""));
					petServerAmount += petServerList.getAmount();
					llAddPayList.addView(view);
				}
			}
		}
	}

	private void setPetView(List<PetItemEntity> orderPetList) {
		if (orderPetList != null && orderPetList.size() > 0) {
			int j = orderPetList.size();
			for (int i = 0; i < j; i++) {
				PetItemEntity petItemEntity = orderPetList.get(i);
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.oder_pet_list, null);
				view.setTag(R.id.position, petItemEntity);
				view.setOnClickListener(petDetatilOnclick);
				PetHeadLayout iv = (PetHeadLayout) view.findViewById(R.id.iv);
				TextView tvNickName = (TextView) view.findViewById(R.id.tv_pet_nick_name);
				TextView tvAge = (TextView) view.findViewById(R.id.tv_age);
				ImageView ivSex = (ImageView) view.findViewById(R.id.iv_sex);
				TextView tvBreedName = (TextView) view.findViewById(R.id.tv_breed_name);
				TextView tvPettypeName = (TextView) view.findViewById(R.id.tv_pettype_name);
				TextView tvPetInfo = (TextView) view.findViewById(R.id.tv_pet_info);
				tvAge.setText(petItemEntity.getAge() > 0 ? petItemEntity.getAge() + "岁" : "1岁");
				tvBreedName.setText("" + petItemEntity.getBreedName());
				tvPettypeName.setText("(" + petItemEntity.getPettypeName() + ") " + petItemEntity.getWeightStr());
				tvNickName.setText(petItemEntity.getPetNickName());
				iv.setPetInfo(petItemEntity.getSex(), petItemEntity.getPetImg());
				tvPetInfo.setText(petItemEntity.getPetInfo());
				addPetInfoLayout.addView(view);
			}
			currentPet = orderPetList.get(0);
		}
	}

	View.OnClickListener petDetatilOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PetItemEntity petItemEntity = (PetItemEntity) v.getTag(R.id.position);
			if (petItemEntity != null) {
				Bundle b = new Bundle();
				b.putString(PetDetailAcitity.MEMBER_PETID, petItemEntity.getMemberPetId());
				IntentUtils.startActivity(getActivity(), PetDetailAcitity.class, b);
			}
		}
	};

	@Override
	public String setTopCenterText() {
		return isBook ? "预约详情" : "订单详情";
	}

	@Override
	public View getedt() {
		return null;
	}

	public void setTime() {
		if (currentPet != null) {
			long startTime = currentPet.getStartTime();
			long endTime = currentPet.getEndTime();
			setTimeToView(startTime, tvStartTime);
			setTimeToView(endTime, tvEndTime);
		}
	}

	private void setTimeToView(long startTime, TextView tvStartTime) {
		Date date;
		date = new Date(startTime);
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(date);

		int syear = startCalendar.get(Calendar.YEAR);
		int smonth = startCalendar.get(Calendar.MONTH);
		int sdayOfMonth = startCalendar.get(Calendar.DAY_OF_MONTH);
		int sday = startCalendar.get(Calendar.DAY_OF_WEEK);
		tvStartTime.setText(syear + "年" + (smonth + 1) + "月" + sdayOfMonth + "日  " + DateUtil.getWeekStr(sday));
	}

	public TextView getTvFirst() {
		return tvFirst;
	}

	public TextView getTvSeceond() {
		return tvSeceond;
	}


	boolean isFlContactShow = false;
	boolean isFlContactHide = true;


	View.OnClickListener contackItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(ll_1)) {
				PayOrderUtil.pay(orderResult.getBookOrderDetail().getOrderNo(), getActivity(),
						bookOrderContorller.getCoupItem(), "zhifubao");
			} else if (v.equals(ll_2)) {
				PayOrderUtil.pay(orderResult.getBookOrderDetail().getOrderNo(), getActivity(),
						bookOrderContorller.getCoupItem(), "weixin");
			}
			hideContactView();
		}
	};

	Handler handler = new Handler();
	private List<CouponItem> couponItems = new ArrayList<>();


	class RequestConpon {
		private String orderNo;
		private int pageNumber;
		private int pageSize;

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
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
		public String toString() {
			return JSON.toJSONString(this);
		}
	}

	class CanleBookEntity {
		private String bookSubStatus;
		private String orderNo;

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getBookSubStatus() {
			return bookSubStatus;
		}

		public void setBookSubStatus(String bookSubStatus) {
			this.bookSubStatus = bookSubStatus;
		}

		@Override
		public String toString() {
			return JSON.toJSONString(this);
		}
	}

	class FamAction {

		private String bookSubStatus;
		private String famRemark;
		private String orderNo;

		@Override
		public String toString() {
			return JSON.toJSONString(this);
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getBookSubStatus() {
			return bookSubStatus;
		}

		public void setBookSubStatus(String bookSubStatus) {
			this.bookSubStatus = bookSubStatus;
		}

		public String getFamRemark() {
			return famRemark;
		}

		public void setFamRemark(String famRemark) {
			this.famRemark = famRemark;
		}
	}
}
