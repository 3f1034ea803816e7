/*
 * Shows the member's coupons in a pull-to-refresh list, in one of two modes chosen by the
 * launching intent. With a COUPON_LIST extra, it parses the given JSON strings off the main
 * thread, marks the one matching COUPON_ID, and lets the user pick one; the pick is posted on
 * EventBus before the screen closes. Without that extra, pages come from CouponService through the
 * sendList or onError callbacks. Both paths end in completeLoad, which stops the spinners, redraws
 * the adapter and toggles the empty label.
 */
package com.example.a.petbnb.module.Coupon;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import base.BaseApplication;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.Coupon.adapter.CouponAdapter;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.server.CouponService;
import com.example.a.petbnb.server.listener.CouponListListener;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.User.UserUtil;

import de.greenrobot.event.EventBus;

import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends PetBasicActivity implements CouponListListener{
    @ViewInject(R.id.list_view)
    XListView listView;
    @ViewInject(R.id.tv_no_data)
    TextView tvNoData;
    private CouponAdapter adapter;
    /**
     * Rows for the adapter; the activity fills or clears it, then calls completeLoad to redraw.
     */
    List<CouponItem> list = new ArrayList<>();
    private CouponService couponService;
    private UserEntity userEntity;
    private Page page;
    /**
     * Remembers the mode of the last request so sendList knows whether to replace or append.
     */
    private boolean isLoadMore;
    private String couponNo;

    @Override
    public String setTopCenterText() {
        return "我的优惠券";
    }

    @Override
    public void initView() {
        couponService = new CouponService();
        // Must be set before any loadDate call, which reads its member id.
        userEntity = UserUtil.getUserEntity();
        super.initView();
        Typeface typeFace= Typeface.createFromAsset(getAssets(), "font/BRITANIC.TTF");
        tvNoData.setTypeface(typeFace);
        setListView();
        final ArrayList<String> couponStrs = getIntent().getStringArrayListExtra("COUPON_LIST");
        couponNo = getIntent().getStringExtra("COUPON_ID");
        // Selection mode: the list is fixed, so refresh and paging are off and rows show a check
        // image.
        if(couponStrs != null){
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            adapter.needSelect = true;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions include list headers, so the header count is subtracted to index
                    // into list.
                    CouponItem couponItem = list.get(position - listView.getHeaderViewsCount());
                    EventBus.getDefault().post(couponItem);//发送消息通知
                    // Marks only rows with the same coupon number as selected, so a single choice
                    // shows.
                    for(int i=0;i<list.size();i++){
                        CouponItem couponItem1 = list.get(i);
                        if(couponItem.getCouponNo().equals(couponItem1.getCouponNo())){
                            couponItem1.isSelect = true;
                        }else {
                            couponItem1.isSelect = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    onBackPressed();
                }
            });
            // Parsing runs on a worker thread into a local list; list itself is touched only on
            // the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<CouponItem> parsed = new ArrayList<>();
                    for(int i=0;i<couponStrs.size();i++) {
                        CouponItem couponItem =
                                BaseApplication.gson.fromJson(couponStrs.get(i), CouponItem.class);
                        parsed.add(couponItem);
                        // Preselects the coupon whose number equals COUPON_ID; an empty id selects
                        // none.
                        if(!TextUtils.isEmpty(couponNo) &&  couponNo.equals(couponItem.getCouponNo())){
                            couponItem.isSelect = true;
                        }
                    }
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            list.addAll(parsed);
                            completeLoad();
                        }
                    });
                }
            }).start();
        }else {
            loadDate(false);
        }
    }

    private void setListView() {
        tvNoData.setText("没有可用的优惠券");
        adapter = new CouponAdapter(list,this);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadDate(false);
            }

            @Override
            public void onLoadMore() {
                loadDate(true);
            }
        });

    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.coupon_activity,this);
    }

    @Override
    public void loadDate(boolean isLoadMore) {
        super.loadDate(isLoadMore);
        this.isLoadMore = isLoadMore;
        // Paging values come from the inherited pageNo and pageSize; the result arrives on
        // sendList or onError.
        couponService.getCoupList(this,pageNo,pageSize,   userEntity.getMemberId()+"" ,this);

    }

    @Override
    public void excpetionClick() {
        super.excpetionClick();
        // Retry after an error starts again from the first page.
        loadDate(false);
    }

    @Override
    public void completeLoad() {
        super.completeLoad();
        listView.stopRefresh();
        listView.stopLoadMore();
        adapter.notifyDataSetChanged();
        // The empty label shows whenever no rows remain, including after a failed load.
        if(list == null || list.size() == 0){
            tvNoData.setVisibility(View.VISIBLE);
        }else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    public void sendList(List<CouponItem> list, Page page) {
        // A refresh replaces the rows; a load-more appends to them.
        if(!isLoadMore){//非加载更多
            this.list.clear();
        }
        this.list.addAll(list);
        // Paging stays on until the row count reaches the server total: total 25 with 20 loaded
        // keeps it on, and a page bringing 25 turns it off. Without a page, the setting is
        // unchanged.
        if(page != null){
            int totall = page.getTotal();
            if(this.list.size() == totall){
                listView.setPullLoadEnable(false);
            }else {
                listView.setPullLoadEnable(true);
            }
        }
        completeLoad();
    }

    @Override
    public void onError(String message) {
        completeLoad();
    }

}
