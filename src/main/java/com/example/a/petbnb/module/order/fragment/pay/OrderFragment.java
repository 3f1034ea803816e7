/*
 * Shows one status tab of the order list and pages it from the "/order/list/0" endpoint into a
 * pull-to-refresh list. Each instance filters by its orderType and by either the family id or the
 * member id, depending on fam. initView registers the instance with PayOrderUtil and
 * CommentServer, and onDestroy removes those registrations. Pay, cancel, foster, delete and
 * comment callbacks reload everything already shown in a single request. A successful response
 * fills the shared list, stamps each item with the tab's status, toggles load-more against the
 * page total and ends in completeLoad.
 */
package com.example.a.petbnb.module.order.fragment.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import base.BaseApplication;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.module.comment.entity.CommentResultEntity;
import com.example.a.petbnb.module.comment.intf.CommentListResult;
import com.example.a.petbnb.module.comment.intf.CommentResullt;
import com.example.a.petbnb.module.comment.serveric.CommentServer;
import com.example.a.petbnb.module.order.OrderDetailActivity;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;
import com.example.a.petbnb.module.order.entity.OrderListEntitity;
import com.example.a.petbnb.module.order.fragment.PayOrderListFragment;
import com.example.a.petbnb.module.order.fragment.pay.adapter.OrderListAadapter;
import com.example.a.petbnb.module.order.fragment.pay.util.PayOrderUtil;
import com.example.a.petbnb.ui.order.NoOrderLayout;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderFragment extends BaseImageFragment implements PayOrderUtil.PayListener, PayOrderUtil.OrderFostListenr, PayOrderUtil.DeleteOrderListener, CommentListResult, CommentResullt {

    @ViewInject(R.id.list_view)
    XListView listView;
    @ViewInject(R.id.no_order_layout)
    NoOrderLayout noOrderLayout;
    /**
     * Status code from the parent ("1" to "5"). It is sent as showStatus in the request, stamped
     * on every loaded item and used to pick the analytics event.
     */
    private String orderType;
    /**
     * Each OrderFragment holds its own value. getInstance sets it from the parent's isFam(), and
     * the adapter, the request and the analytics of this instance read it.
     */
    private boolean fam;
    private OrderListAadapter adapter;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged in completeLoad is
     * enough to show new data.
     */
    List<BookOrderDetail> list = new ArrayList<>();
    private boolean isLoadMore;
    private UserEntity userEntity;
    /**
     * Created lazily by the first initOrderParams and reused afterwards. refershCurrentStatusData
     * dereferences it, so it needs loadData to have run at least once.
     */
    private RequestOrderListEntity requst;
    private PayOrderListFragment payOrderListFragment;
    private CommentServer commentServer = CommentServer.getServer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.order_list, true, this);
    }

    /**
     * Fields are set directly on the new instance, and fam is fixed here from the parent's current
     * isFam().
     */
    public static OrderFragment getInstance(String orderType, PayOrderListFragment payOrderListFragment) {
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.orderType = orderType;
        orderFragment.payOrderListFragment = payOrderListFragment;
        orderFragment.fam = payOrderListFragment.isFam();
        LoggerUtils.infoN("isBook", "fam:" + orderFragment.fam);
        return orderFragment;
    }

    /**
     * setListView must run first because the request callback uses adapter and listView.
     * userEntity must be read before loadData because initOrderParams dereferences it.
     */
    @Override
    public void initView() {
        setListView();
        PayOrderUtil.regisPayListener(this);
        PayOrderUtil.regisOrderFostListener(this);
        PayOrderUtil.regisDelteOrderListener(this);
        commentServer.registCommentResult(this);
        noOrderLayout.setTvDescStr("您还没有相关的订单\n可以去看看那些家庭适合您的宠物");
        userEntity = UserUtil.getUserEntity();
        loadData(false);

    }

    @Override
    public void onDestroy() {
        PayOrderUtil.unRegisPayListener(this);
        PayOrderUtil.unRegisOrderFostListener(this);
        PayOrderUtil.unRegisDelteOrderListener(this);
        commentServer.unRegistCommentListResult(this);
        commentServer.unRegistCommentResult(this);
        listView.onDestroy();
        super.onDestroy();
    }


    private void setListView() {
        adapter = new OrderListAadapter(list, getActivity(), fam);
        listView.setAdapter(adapter);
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView can add header rows, so the click position is offset by the header
                // count to index into list.
                BookOrderDetail bookOrderDetail = list.get(position - listView.getHeaderViewsCount());
                String orderNo = bookOrderDetail.getOrderNo();
                // The detail screen opens only for an order with a number; the analytics event
                // below is logged on every click.
                if (!TextUtils.isEmpty(orderNo)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    bundle.putString("ORDER_TYPE", orderType);
                    bundle.putBoolean("IS_FAM", fam);
                    IntentUtils.startActivity(getActivity(), OrderDetailActivity.class, bundle);
                }

                switch (orderType) {
                    case "1":  //待支付
                        MobclickAgent.onEvent(getActivity(), "m_center_om_wp-detail", "待支付_点击详情");
                        break;
                    case "2":  //待寄养
                        if (!fam) {
                            MobclickAgent.onEvent(getActivity(), "m_center_om_wc_detail", "待寄养_点击详情");
                        } else {
                            MobclickAgent.onEvent(getActivity(), "m_family_om_wc_detail", "家庭_带寄养_点击详情");
                        }

                        break;
                    case "3":  //寄养中
                        if (!fam) {
                            MobclickAgent.onEvent(getActivity(), "m_center_om_cp_detail", "寄养中_点击详情");
                        } else {
                            MobclickAgent.onEvent(getActivity(), "m_family_om_cp_detail", "家庭_寄养中_点击详情");
                        }
                        break;
                    case "4":  //已完成
                        if (!fam) {
                            MobclickAgent.onEvent(getActivity(), "m_center_om_complete_detail", "已完成_点击详情");
                        } else {
                            MobclickAgent.onEvent(getActivity(), "m_family_om_complete_detail", "家庭_已完成_点击详情");
                        }
                        break;
                    case "5":  //已取消
                        if (fam) {
                            MobclickAgent.onEvent(getActivity(), "m_family_om_cancel_detail", "家庭_已取消_点击详情");
                        } else {
                            MobclickAgent.onEvent(getActivity(), "m_center_om_cancel_detail", "已取消_点击详情");
                        }
                        break;
                }

            }
        });
    }

    /**
     * Runs after every successful response, error code or not. It ends both the refresh and the
     * load-more indicators and shows the empty layout when list ends up empty.
     */
    @Override
    public void completeLoad() {
        super.completeLoad();
        adapter.notifyDataSetChanged();
        listView.stopLoadMore();
        listView.stopRefresh();
        if (list.size() == 0) {
            noOrderLayout.setVisibility(View.VISIBLE);
        } else {
            noOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the mode for the async callback, then rebuilds the paging and filter fields before
     * posting.
     */
    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        this.isLoadMore = isLoadMore;
        initOrderParams();
        loadList();
    }

    private void loadList() {


        LoggerUtils.infoN("initOrderParams参数:", requst.toString());
        AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl("/order/list/0"), requst, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only an errorCode of "0" counts as success; any other value shows the server's
                // errorMessage instead.
                if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {

                    JSONObject result = response.optJSONObject("result");


                    // A missing result object or a failed parse leaves the list unchanged, but
                    // completeLoad still runs below.
                    OrderListEntitity orderListEntitity = result == null ? null : BaseApplication.gson.fromJson(result.toString(), OrderListEntitity.class);
                    if (orderListEntitity != null) {


                        Page page = orderListEntitity.getPage();

                        // A refresh replaces the list, and a load more appends to it.
                        if (!isLoadMore) {
                            list.clear();
                        }
                        List<BookOrderDetail> resultList1 = orderListEntitity.getResultList();
                        if (resultList1 != null) {
                            list.addAll(resultList1);
                        }

                        // Every item is stamped again, including those from earlier pages, so each
                        // carries this tab's status.
                        for (int i = 0; i < list.size(); i++) {
                            BookOrderDetail bookOrderDetail = list.get(i);
                            bookOrderDetail.setShowStatus(orderType);
                        }
                        // Load-more stays on until the list reaches the server total, e.g. 20 of
                        // 25 keeps it on and 25 of 25 turns it off. With no page object the
                        // previous setting stays.
                        if (page != null) {
                            int total = page.getTotal();
                            if (list.size() == total) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                            LoggerUtils.infoN("toal", "size:" + list.size() + " toal:" + total);
                        }


                    }

                } else {
                    String errorMessage = response.optString("errorMessage");
                    ToastUtils.show(getActivity(), errorMessage);
                }
                completeLoad();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The failure goes to the inherited onException; completeLoad is not called on
                // this path.
                onException();
            }
        });
    }

    /**
     * Retrying after an error reloads from the first page.
     */
    @Override
    public void excpetionClick() {
        super.excpetionClick();
        loadData(false);
    }

    private void getCouponList() {
    }

    private void initOrderParams() {

        if (requst == null) {
            requst = new RequestOrderListEntity();
        }
        requst.setPageNumber(pageNo);
        requst.setPageSize(pageSize);
        requst.setShowStatus(orderType);

        // fam never changes after getInstance, so each instance only ever sets one of the two ids;
        // the other keeps its default of 0.
        if (fam) {
            requst.setFamId(userEntity.getFamId());
        } else {
            requst.setMemberId(userEntity.getMemberId());

        }
        // The request type follows the same split as the id: "2" for family and "1" for member.
        requst.setType(fam ? "2" : "1");
    }


    /**
     * PayOrderUtil calls every registered OrderFragment, so each tab reloads its own status after
     * a payment.
     */
    @Override
    public void onPaySuccsess(final String oionOrderNo) {


        refershCurrentStatusData();
    }

    private void payOrCancelAction(String oionOrderNo) {

    }

    @Override
    public void onPayFailure() {

    }

    @Override
    public void onpayCancel(String oionOrderNo) {
        refershCurrentStatusData();
    }

    /**
     * Reloads all rows loaded so far in one request, e.g. pageNo 3 and pageSize 10 asks for page 1
     * with 30 rows. isLoadMore is cleared so the list is replaced, and the next loadData restores
     * normal paging through initOrderParams.
     */
    private void refershCurrentStatusData() {
        requst.setPageSize(pageNo * pageSize);
        requst.setPageNumber(1);
        isLoadMore = false;
        loadList();
    }

    @Override
    public void onOrderFost(String oionOrderNo) {

        refershCurrentStatusData();

    }

    @Override
    public void onDeleteSuccsess(String oionOrderNo) {
        refershCurrentStatusData();

    }

    @Override
    public void onDeleteFailure() {

    }


    @Override
    public void onCommentSucceed(CommentResultEntity commentResultEntity) {
        // Only the tab for status "4" reloads after a comment.
        if (orderType.equals("4")) {

            refershCurrentStatusData();

        }

    }

    @Override
    public void onCommentSucceed() {
        if (orderType.equals("4")) {
            refershCurrentStatusData();
        }
    }

    @Override
    public void onCommentFailure() {

    }

    /**
     * Paging and filter values sent to the list endpoint. toString serialises the object with
     * fastjson for the request log in loadList.
     */
    class RequestOrderListEntity {


        private int pageNumber;
        private int famId;

        public int getFamId() {
            return famId;
        }

        public void setFamId(int famId) {
            this.famId = famId;
        }

        public long getMemberId() {
            return memberId;
        }

        public void setMemberId(long memberId) {
            this.memberId = memberId;
        }

        private long memberId;
        private String showStatus;
        private int pageSize;
        private String type;

        public String getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(String showStatus) {
            this.showStatus = showStatus;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }

    }
}
