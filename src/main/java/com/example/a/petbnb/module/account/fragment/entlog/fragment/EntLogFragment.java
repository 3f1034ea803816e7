/*
 * Shows the logged-in family's fostering log as a pull-to-refresh list fed by the shared
 * EntLogController. initView registers this fragment as the controller's listener and starts the
 * first load. Pull-down reloads from scratch and pull-up appends. The controller's callbacks fill
 * resultList, refresh the adapter and stop the list's loading indicators. The fragment unregisters
 * in onDestroy.
 */
package com.example.a.petbnb.module.account.fragment.entlog.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.module.account.fragment.entlog.adapter.EntLogAdatper;
import com.example.a.petbnb.module.account.fragment.entlog.controller.EntLogController;
import com.example.a.petbnb.module.account.fragment.entlog.listener.IGetEntLogCallback;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;
import com.example.a.petbnb.module.order.entity.OrderListEntitity;
import com.example.a.petbnb.ui.pull.XListView;

import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 寄养日志
 */

public class EntLogFragment extends PetbnbBasicFragment implements XListView.IXListViewListener, IGetEntLogCallback {
    @ViewInject(R.id.ent_log_layout)
    ViewGroup group;
    @ViewInject(R.id.list_view)
    XListView listView;
    private EntLogController logController;
    private List<BookOrderDetail> resultList = new ArrayList<>();
    /**
     * Set by loadData and read when the reply arrives, to decide whether the new rows replace or
     * extend resultList.
     */
    private boolean isLoadMore;
    private EntLogAdatper entLogAdatper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return injectView(inflater, R.layout.ent_log_fragment, true, this);
    }

    @Override
    public void initView() {
        super.initView();
        checkNeeGuidance(this.getClass().getName(), group, R.drawable.ent_log_nav_page);
        logController = EntLogController.newInstance();
        logController.regisGetEntLogObsever(this);
        listView.setXListViewListener(this);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setPullLoadEnable(true);
        entLogAdatper = new EntLogAdatper(resultList, getActivity());

        listView.setAdapter(entLogAdatper);


        loadData(false);
    }

    @Override
    public String setTopCenterText() {
        return "寄养日志";
    }

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
        isLoadMore = b;

        // pageNo and pageSize are inherited fields. The reply comes back asynchronously through
        // getEntLogList or getFailure.
        logController.getEntLogsList(getActivity(), pageNo, pageSize);
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    public void completeLoad() {
        super.completeLoad();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Refresh turns load-more back on, since reaching the last page may have switched it off.
        listView.setPullLoadEnable(true);
        loadData(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needed because the controller is a process-wide instance. Without this, the destroyed
        // fragment would stay referenced and keep receiving replies.
        logController.unRegisGetEntLogObsever(this);
    }

    @Override
    public void onLoadMore() {
        loadData(true);
    }

    @Override
    public void getEntLogList(OrderListEntitity orderListEntitity) {
        if (!isLoadMore) {
            resultList.clear();
        }
        resultList.addAll(orderListEntitity.getResultList());

        // Load-more stops once every row is held. For example, with a total of 25 and replies of
        // 10, 10 and 5 rows, the size reaches 25 after the third reply.
        if (orderListEntitity.getPage().getTotal() == resultList.size()) {
            listView.setPullLoadEnable(false);
        }

        entLogAdatper.notifyDataSetChanged();


        completeLoad();

    }

    @Override
    public void getFailure() {
        onException();
    }
}
