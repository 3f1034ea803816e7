package com.example.a.petbnb.server;

import android.content.Context;
import android.view.View;

import base.BaseApplication;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.RefuseEntity;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.server.listener.IBaseObseveListener;
import com.example.a.petbnb.ui.LoadingDialog;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles order actions for both the fostering family side and the member side. Each action posts
 * one request and reports the result to registered listeners. A response counts as success only
 * when its error code equals "0".
 */
public class NewOrderService {
	/**
	 * Shared instance made by newInstance. All listener lists and the refusal-reason cache live on
	 * it.
	 */
	static NewOrderService service;
	List<IBaseObseveListener> iBaseObseveListeners = new ArrayList<IBaseObseveListener>();
	List<OrderStatusListner> orderStatusListners = new ArrayList<OrderStatusListner>();
	/**
	 * Cache for getRefuseList. Once it holds entries, later calls answer from it without sending a
	 * request.
	 */
	List<RefuseEntity> refuseEntities = new ArrayList<RefuseEntity>();

	public interface RefuseListCallBack {
		void getRefuselist(List<RefuseEntity> refuseEntities);
		void onError();
	}
	
	public interface OrderStatusListner {
		void onFamAccpet();
		void onFamRefuse();
		void onError();
		void onCancel();
		void onComplter();
		void onDelete();
	}

	public interface IModifyPriceListener {
		void modifyPrice(String price);
	}

	/**
	 * Creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static NewOrderService newInstance() {
		if (service == null) {
			service = new NewOrderService();
		}
		return service;
	}

	public void registRefreshListener(IBaseObseveListener iBaseObseveListener) {
		// The contains check stops a listener from being registered twice, so each notification
		// reaches it once.
		if (!this.iBaseObseveListeners.contains(iBaseObseveListener)) {
			this.iBaseObseveListeners.add(iBaseObseveListener);
		}
	}

	public void registOrderStatusListner(OrderStatusListner orderStatusListner) {
		if (!this.orderStatusListners.contains(orderStatusListner)) {
			orderStatusListners.add(orderStatusListner);
		}
	}

	public void unRegistOrderStatusListner(OrderStatusListner orderStatusListner) {
		// Removing a listener that was never registered leaves the list unchanged.
		orderStatusListners.remove(orderStatusListner);
	}

	public void unRegistRefreshListener(IBaseObseveListener iBaseObseveListener) {
		iBaseObseveListeners.remove(iBaseObseveListener);
	}

	public void notifyError() {
		for (int i = 0; i < iBaseObseveListeners.size(); i++) {
			iBaseObseveListeners.get(i).error();
		}
	}

	public void notifyRefresh() {
		// Every successful action in this class passes through here. It posts the string
		// "refreshCount" on the default EventBus before the listeners hear ok().
		EventBus.getDefault().post("refreshCount");
		for (int i = 0; i < iBaseObseveListeners.size(); i++) {
			iBaseObseveListeners.get(i).ok();
		}
	}


	/**
	 * 获取订单各状态的数量，并通过EventBus发送结果。
	 * 
	 * @param context
	 * @param isFam
	 */
	public void refreshCount(final Context context,final boolean isFam) {
		// isFam selects the family-side or the member-side count endpoint.
		String url = isFam ? PetbnbUrl.FOSTORDER_FAM_TAB_COUNT_0
				: PetbnbUrl.FOSTORDER_MEMBER_TAB_COUNT_0;
		AsyncDownloadUtils.getJsonToPost(context, url, new JSONObject(),
				new AsyncDownloadUtils.JsonHttpHandler() {

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						if (null != response
								&& response.optString(PetbnbUrl.ERROR_CODE)
										.equals("0")) {
							JSONObject jsonObject = response
									.optJSONObject("result");
							try {
								// Tags the result "1" or "0" so subscribers receiving this
								// JSONObject can tell which side's counts it carries. Nothing is
								// posted when the error code is not "0".
								jsonObject.put("isFam", isFam ? "1" : "0");
								EventBus.getDefault().post(jsonObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * 修改价格
	 * 
	 * @param price
	 * @param context
	 */
	public void modifyPrice(final Context context, String price, String orderNo,
			final IBaseObseveListener iModifyPriceListener) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The dialog is shown before the request. It is dismissed in both the success and the
			// failure callback, including when the response is null.
			final LoadingDialog lodingDialog = new LoadingDialog(context);
			lodingDialog.show();
			// The price is sent exactly as given, as a string under "preferentialAmount".
			jsonObject.put("preferentialAmount", price);
			jsonObject.put("orderNo", orderNo);
			String oUrl = PetbnbUrl.FOSTORDER_FAM_MODIFY_AMOUNT_0;
			AsyncDownloadUtils.getJsonToPost(context, oUrl, jsonObject,
					new AsyncDownloadUtils.JsonHttpHandler() {

						@Override
						public void onSuccess(int statusCode,
								JSONObject response) {
							if (null != response) {
								boolean isOK = response.optString(
										PetbnbUrl.ERROR_CODE).equals("0");
								if (isOK) {
									// On success the registered listeners refresh first, then the
									// toast is shown, then the passed listener's ok() is called.
									notifyRefresh();
									ToastUtils.show(context, context.getString(R.string.modify_price_ok));
									if (iModifyPriceListener != null) {
										iModifyPriceListener.ok();
									}
								} else {
									String errorMessage = response
											.optString("errorMessage");
									if (context != null) {
										ToastUtils.show(context, errorMessage);
									}
									if (iModifyPriceListener != null) {
										iModifyPriceListener.error();
									}
									notifyError();
								}
							}
							lodingDialog.dismiss();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							// A transport failure reaches both the registered listeners and the
							// passed listener.
							notifyError();
							lodingDialog.dismiss();
							if (iModifyPriceListener != null) {
								iModifyPriceListener.error();
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 接受订单
	 * 
	 * @param context
	 */
	public void accpetOrder(String orderNo, final Context context) {
		try {
			final LoadingDialog lodingDialog = new LoadingDialog(context);
			lodingDialog.show();
			String url = PetbnbUrl.FOSTORDER_FAM_AFFIRM_ORDER_0;
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderNo", orderNo);
			AsyncDownloadUtils.getJsonToPost(context, url, jsonObject,
					new AsyncDownloadUtils.JsonHttpHandler() {
						@Override
						public void onSuccess(int statusCode,
								JSONObject response) {
							if (null != response) {
								boolean isOK = response.optString(
										PetbnbUrl.ERROR_CODE).equals("0");
								if (isOK) {
									// This action takes no per-call callback, so only registered
									// listeners hear the outcome.
									notifyRefresh();
									ToastUtils.show(context, context.getString(R.string.accpet_ok));
								} else {
									String errorMessage = response
											.optString("errorMessage");
									if (context != null) {
										ToastUtils.show(context, errorMessage);
									}
									notifyError();
								}
							}
							lodingDialog.dismiss();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							notifyError();
							lodingDialog.dismiss();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消
	 */
	public void cancelOrder(String orderNo, final Context context) {
		try {
			final LoadingDialog lodingDialog = new LoadingDialog(context);
			lodingDialog.show();
			// Cancelling uses the member-side endpoint.
			String url = PetbnbUrl.FOSTORDER_MEMBER_CANCEL_ORDER_0;
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderNo", orderNo);// 跟订单号
			AsyncDownloadUtils.getJsonToPost(context, url, jsonObject,
					new AsyncDownloadUtils.JsonHttpHandler() {
						@Override
						public void onSuccess(int statusCode,
								JSONObject response) {
							if (null != response) {
								boolean isOK = response.optString(
										PetbnbUrl.ERROR_CODE).equals("0");
								if (isOK) {
									notifyRefresh();
									ToastUtils.show(context, context.getString(R.string.cancel_ok));
								} else {
									String errorMessage = response
											.optString("errorMessage");
									if (context != null) {
										ToastUtils.show(context, errorMessage);
									}
									notifyError();
								}
							}
							lodingDialog.dismiss();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							notifyError();
							lodingDialog.dismiss();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 确认后完结订单。
	 */
	public void completerOrder(final Context context, final String orderNo) {
		final JSONObject jsonObject = new JSONObject();
		// The request is built and sent from the dialog's click handler, so nothing goes out until
		// that handler runs.
		ChooseDialogUtil.SimpleChooseDialog(context.getString(R.string.affirm_complter), context, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					final LoadingDialog lodingDialog = new LoadingDialog(context);
					lodingDialog.show();
					// The JSONObject is shared across clicks. Putting "orderNo" again replaces the
					// old value, so repeated clicks send the same body.
					jsonObject.put("orderNo", orderNo);
					String cUrl = PetbnbUrl.FOSTORDER_MEMBER_AFFIRM_ORDER_END_0;
					AsyncDownloadUtils.getJsonToPost(context, cUrl, jsonObject,
							new AsyncDownloadUtils.JsonHttpHandler() {

								@Override
								public void onSuccess(int statusCode,
													  JSONObject response) {
									if (null != response) {
										boolean isOK = response.optString(
												PetbnbUrl.ERROR_CODE).equals("0");
										if (isOK) {
											notifyRefresh();
											ToastUtils.show(context, context.getString(R.string.affirm_ok));
										} else {
											String errorMessage = response
													.optString("errorMessage");
											if (context != null) {
												ToastUtils.show(context, errorMessage);
											}
											notifyError();
										}
									}
									lodingDialog.dismiss();
								}

								@Override
								public void onFailure(Throwable error, String content) {
									super.onFailure(error, content);
									notifyError();
									lodingDialog.dismiss();
								}
							});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void deleteOrder(final String orderNo,final boolean isFamModle, final Context context) {
			try {
				final LoadingDialog lodingDialog = new LoadingDialog(context);
				lodingDialog.show();
				// isFamModle chooses between the family and member delete endpoints. The request
				// body is the same for both.
				String dUrl = isFamModle ? PetbnbUrl.FOSTORDER_FAM_DELETE_ORDER_0 : PetbnbUrl.FOSTORDER_MEMBER_DELETE_ORDER_0;
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("orderNo", orderNo);
				AsyncDownloadUtils.getJsonToPost(context, dUrl, jsonObject,
						new AsyncDownloadUtils.JsonHttpHandler() {
							@Override
							public void onSuccess(int statusCode,
												  JSONObject response) {
								if (null != response) {
									boolean isOK = response.optString(
											PetbnbUrl.ERROR_CODE).equals("0");
									if (isOK) {
										notifyRefresh();
										// Deletion also tells the order-status listeners through
										// onDelete, after the refresh listeners have run.
										notifyDelete();
										ToastUtils.show(context, context.getString(R.string.delete_ok));
									} else {
										String errorMessage = response
												.optString("errorMessage");
										if (context != null) {
											ToastUtils.show(context,
													errorMessage);
										}
										notifyError();
									}
								}
								lodingDialog.dismiss();
							}

							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								notifyError();
								lodingDialog.dismiss();
							}
						});
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	private void notifyDelete() {
		for (OrderStatusListner orderStatusListner : orderStatusListners) {
			orderStatusListner.onDelete();
		}
	}

	/**
	 * 获取拒绝原因的列表。
	 *
	 */
	public void getRefuseList(final Context context, final RefuseListCallBack refuseListCallBack) {
		JSONObject jsonObject = new JSONObject();
		// A non-empty cache is returned directly and an empty one triggers a fetch. If the server
		// returns no reasons, every call sends a request.
		if (refuseEntities.size() > 0) {
			if (refuseListCallBack != null) {
				// Callers receive the cached list itself, not a copy. A later fetch clears and
				// refills this same list.
				refuseListCallBack.getRefuselist(refuseEntities);
			}
		} else {
			try {
				jsonObject.put("type", "1");
				String url = PetbnbUrl.COMMON_GET_REASON_0;
				AsyncDownloadUtils.getJsonToPost(context, url, jsonObject, new AsyncDownloadUtils.JsonHttpHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						if (null != response) {
							LoggerUtils.infoN("refuse_reason", "" + response.toString());
							boolean isOK = response.optString(
									PetbnbUrl.ERROR_CODE).equals("0");
							if (isOK) {
								JSONArray jsonArray = response.optJSONArray("result");
								// Cleared before filling so that overlapping fetches do not append
								// duplicates to earlier results.
								refuseEntities.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									String item = jsonArray.optJSONObject(i).toString();
									// Each array element is turned back into a string and parsed
									// by the shared Gson into a RefuseEntity.
									RefuseEntity refuseEntity = BaseApplication.gson.fromJson(item, RefuseEntity.class);
									refuseEntities.add(refuseEntity);
								}
								if (refuseListCallBack != null) {
									refuseListCallBack.getRefuselist(refuseEntities);
								}
							} else {
								String errorMessage = response.optString("errorMessage");
								if (context != null) {
									ToastUtils.show(context, errorMessage);
									if (refuseListCallBack != null) {
										refuseListCallBack.onError();
									}
								}
							}
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拒绝订单。
	 * @param jsonObject
	 * @param context
	 */
	public void refuseOrder(final JSONObject jsonObject, final Context context, final IBaseObseveListener iBaseObseveListener) {
		// The caller builds the request body, and it is posted unchanged.
		final LoadingDialog lodingDialog = new LoadingDialog(context);
		lodingDialog.show();
		String refuserUrl = PetbnbUrl.FOSTORDER_FAM_REFUSE_ORDER_0;
		AsyncDownloadUtils.getJsonToPost(context, refuserUrl, jsonObject, new AsyncDownloadUtils.JsonHttpHandler() {
			@Override
			public void onSuccess(int statusCode,JSONObject response) {
				if (null != response) {
					boolean isOK = response.optString(
							PetbnbUrl.ERROR_CODE).equals("0");
					if (isOK) {
						// On success the registered listeners refresh before the passed listener's
						// ok() is called.
						notifyRefresh();
						if (iBaseObseveListener != null) {
							iBaseObseveListener.ok();
						}
						ToastUtils.show(context, context.getString(R.string.refuse_ok));
					} else {
						String errorMessage = response.optString("errorMessage");
						if (context != null) {
							ToastUtils.show(context, errorMessage);
						} if (iBaseObseveListener != null) {
							iBaseObseveListener.error();
						}
						notifyError();
					}
				}
				lodingDialog.dismiss();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				// A transport failure here tells only the passed listener. Registered listeners
				// get no error() call.
				super.onFailure(error, content);
				if (iBaseObseveListener != null) {
					iBaseObseveListener.error();
				}
				lodingDialog.dismiss();
			}
		});
	}
}
