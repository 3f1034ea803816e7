/*
 * Shows one tab of paginated orders, for either the family side or the member side depending on
 * isFamModle, and reloads it when asked. initView wires up the list, starts the first load and
 * subscribes to the order service, payment results and EventBus; onDestroy drops all three
 * subscriptions. Each load builds a JSON body in loadOrderList or refresh and posts it through
 * loadOrderData. The response handler fills newOrderListEntities, the list the adapter reads, and
 * completeLoad then stops the pull indicators and decides whether more can be loaded.
 */
package com.example.a.petbnb.module.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import base.BaseApplication;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.NewOrderListEntity;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.module.account.fragment.activity.NewOrderListActivity;
import com.example.a.petbnb.module.account.fragment.adapter.NewOrderListAdapter;
import com.example.a.petbnb.module.order.fragment.pay.util.PayOrderUtil;
import com.example.a.petbnb.server.NewOrderService;
import com.example.a.petbnb.server.listener.IBaseObseveListener;
import com.example.a.petbnb.ui.order.NoOrderLayout;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;

import de.greenrobot.event.EventBus;

import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderListFragment extends BaseImageFragment implements IBaseObseveListener, PayOrderUtil.PayListener {

    @ViewInject(R.id.list_view)
    XListView listView;
    /**
     * Selects both the request key (fTab or mTab) and the endpoint, and is passed on to the detail
     * screen as IS_FAM.
     */
    public boolean isFamModle;
    private String type;
    /**
     * The adapter gets this same list, so changes made here show after notifyDataSetChanged.
     */
    List<NewOrderListEntity> newOrderListEntities = new ArrayList<NewOrderListEntity>();
    private NewOrderListAdapter newOrderListAdapter;
    /**
     * Last page info from the server. It stays null until the first successful response, and while
     * null, completeLoad leaves pull-to-load unchanged.
     */
    private Page page;
    @ViewInject(R.id.no_order_layout)
    NoOrderLayout no_order_layout;
    private NewOrderListActivity newOrderListActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.order_list, true, this);
    }

    /**
     * Values are stored straight into fields, so the fragment must be created through this before
     * initView runs, since the adapter, the request key and the endpoint all read them.
     */
    public static NewOrderListFragment newInstance(boolean isFamModle, NewOrderListActivity newOrderListActivity, String type) {
        NewOrderListFragment newOrderListFragment = new NewOrderListFragment();
        newOrderListFragment.isFamModle = isFamModle;
        newOrderListFragment.type = type;
        newOrderListFragment.newOrderListActivity = newOrderListActivity;
        return newOrderListFragment;
    }

    @Override
    public void initView() {
        loadData(false);
        NewOrderService.newInstance().registRefreshListener(this);
        PayOrderUtil.regisPayListener(this);
        no_order_layout.setTvDescStr("您还没有相关的订单\n可以去看看那些家庭适合您的宠物");
        newOrderListAdapter = new NewOrderListAdapter(type, this, newOrderListEntities, getActivity(), newOrderListActivity);
        listView.setAdapter(newOrderListAdapter);
        // Pull-down posts "refreshCount" on EventBus and reloads the first page; pull-up asks for
        // the next page.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post("refreshCount");
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so the header count is subtracted to index
                // into newOrderListEntities.
                int ps = position - listView.getHeaderViewsCount();
                NewOrderListEntity entity = newOrderListEntities.get(ps);
                Bundle bundle=new Bundle();
                bundle.putString("ORDER_NO", entity.getOrderNo());
                bundle.putBoolean("IS_FAM",isFamModle);
                IntentUtils.startActivity(getActivity(), NewOrderDetailActivity.class, bundle);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData(boolean loadMore) {
        super.loadData(loadMore);
        loadOrderList();
    }

    /**
     * EventBus calls this for posted strings; a successful comment reloads the list at its current
     * length.
     */
    public void onEvent(String eventString) {
        switch (eventString) {
            case "comment_onSuccess":
                refresh();
                break;
        }
    }

    /**
     * Requests a single page sized by the inherited pageNo and pageSize.
     */
    private void loadOrderList() {
        JSONObject json = new JSONObject();
        try {
            json.put(isFamModle ? "fTab" : "mTab", type);
            json.put("pageSize", pageSize);
            json.put("pageNumber", pageNo);
            loadOrderData(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NewOrderService.newInstance().unRegistRefreshListener(this);
        PayOrderUtil.unRegisPayListener(this);
        EventBus.getDefault().unregister(this);
    }

    private void loadOrderData(JSONObject json) throws JSONException {
        AsyncDownloadUtils.getJsonToPost(getActivity(), isFamModle ? PetbnbUrl.FOSTORDER_FAM_LIST_0 : PetbnbUrl.FOSTORDER_MEMBER_LIST_0, json, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // When the response is null or its error code is not "0", the list keeps its
                // entries and only the empty view and indicators are updated.
                if (response != null) {
                    String error_code = response.optString(PetbnbUrl.ERROR_CODE);
                    if ("0".equals(error_code)) {
                        JSONObject result = response.optJSONObject("result");
                        String pageStr = result.optJSONObject("page").toString();
                        page = BaseApplication.gson.fromJson(pageStr, Page.class);
                        JSONArray jsonArray = result.optJSONArray("resultList");
                        // A fresh load replaces the list, while a load-more appends the new page
                        // after what is already shown.
                        if (!isLoadMore) {
                            newOrderListEntities.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String entityStr = jsonArray.optJSONObject(i).toString();
                            NewOrderListEntity entity = BaseApplication.gson.fromJson(entityStr, NewOrderListEntity.class);
                            newOrderListEntities.add(entity);
                        }
                    }
                }
                if (newOrderListEntities.size() == 0) {
                    no_order_layout.setVisibility(View.VISIBLE);
                } else {
                    no_order_layout.setVisibility(View.GONE);
                }
                completeLoad();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                completeLoad();
            }
        });
    }

    @Override
    public void completeLoad() {
        super.completeLoad();
        listView.stopLoadMore();
        listView.stopRefresh();
        newOrderListAdapter.notifyDataSetChanged();
        if (page != null) {
            // Pull-to-load turns off once the list holds as many orders as the server total, for
            // example 25 of 25; with 20 of 25 it stays on.
            if (page.getTotal() == newOrderListEntities.size()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }

    }

    /**
     * Reloads every page fetched so far in one request: page 1 with a size of pageNo * pageSize,
     * so pageNo 3 and pageSize 10 ask for 30 orders. Clearing isLoadMore makes the response
     * replace the list instead of appending to it.
     */
    public void refresh() {
        JSONObject json = new JSONObject();
        try {
            json.put(isFamModle ? "fTab" : "mTab", type);
            isLoadMore = false;
            json.put("pageSize", pageNo * pageSize);
            json.put("pageNumber", 1);
            loadOrderData(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from the order service listener registered in initView; a reported change reloads
     * the list.
     */
    @Override
    public void ok() {
        refresh();
    }

    @Override
    public void error() {

    }

    /**
     * A successful payment reloads the list so the paid order's entry is updated; failure and
     * cancel leave it as is.
     */
    @Override
    public void onPaySuccsess(String orderNo) {
        refresh();
    }

    @Override
    public void onPayFailure() {

    }

    @Override
    public void onpayCancel(String orderNo) {

    }
}
