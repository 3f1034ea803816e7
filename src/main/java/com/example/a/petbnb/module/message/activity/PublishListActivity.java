/*
 * Shows the current member's published push notices in a pull-to-refresh list. initView wires a
 * PublishAdapter over the shared list field and starts the first load. Pull-down and pull-up both
 * go through loadDate. loadDate posts the paging fields and member id, parses the result with Gson
 * into the list, and turns pull-up loading on or off depending on whether every row the server
 * counts is already shown. The success path and the failure path both stop the list's refresh and
 * load-more indicators.
 */
package com.example.a.petbnb.module.message.activity;

import android.view.View;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.PublisData;
import com.example.a.petbnb.entity.PublishListEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.message.adapter.PublishAdapter;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.google.gson.Gson;

import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishListActivity extends PetBasicActivity {
    /**
     * Backing rows shared with publishAdapter; the adapter is notified after each successful
     * change to them.
     */
    List<PublisData> list = new ArrayList<>();
    private PublishAdapter publishAdapter;
    @ViewInject(R.id.list_view)
    XListView listView;

    @Override
    public void initView() {
        super.initView();
        publishAdapter = new PublishAdapter(list, this);
        listView.setAdapter(publishAdapter);
        // Pull-up loading stays off until a response shows that the server holds more rows than
        // the list does.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The flag reaches loadDate, which hands it to the base class before building the
                // request; onLoadMore passes true instead.
                loadDate(false);
            }

            @Override
            public void onLoadMore() {
                loadDate(true);
            }
        });
        loadDate(false);
    }

    @Override
    public void loadDate(boolean b) {
        // Runs first, so any paging state the base class keeps is updated before pageSize, pageNo
        // and isLoadMore are read below.
        super.loadDate(b);
        try {
            JSONObject json = new JSONObject();
            json.put("pageSize", pageSize);
            json.put("pageNumber", pageNo);
            json.put("memberId", UserUtil.getUserEntity().getMemberId());
            AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.PUBLISH_PUSH_LIST_GET_0, json, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    // An error code of "0" marks success; any other value shows the server's
                    // errorMessage in a toast and leaves the list unchanged.
                    if(response.optString(PetbnbUrl.ERROR_CODE).equals("0")){
                        JSONObject jsonObject = response.optJSONObject("result");
                        PublishListEntity publishEntity = new Gson().fromJson(jsonObject.toString(),PublishListEntity.class);
                        // A refresh replaces the rows, while a load-more keeps them and appends
                        // the new page after them.
                        if(!isLoadMore){
                            list.clear();
                        }
                        List<PublisData> resultList = publishEntity.getResultList();
                        list.addAll(resultList);
                        // Pull-up stays enabled only while rows are still missing; for example,
                        // with a total of 25 and pages of 10, it is disabled once the third page
                        // brings the list to 25.
                        if(publishEntity.getPage().getTotal() == list.size()){
                            listView.setPullLoadEnable(false);
                        }else {
                            listView.setPullLoadEnable(true);
                        }
                        publishAdapter.notifyDataSetChanged();
                    }else{
                        String errorMsg = response.optString("errorMessage");
                        ToastUtils.show(PublishListActivity.this,errorMsg);
                    }
                    // Indicators are stopped on both the success and error-code paths so the list
                    // does not stay in a loading state.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
            });
        } catch (JSONException e) {
            // Only building the request body can throw here, and in that case no request is sent.
            e.printStackTrace();
        }

    }

    @Override
    public String setTopCenterText() {
        return getString(R.string.app_name);
    }

    @Override
    public PetBasicActivity.ViewContent getViewContent() {
        return new ViewContent(R.layout.publish_list_activity, this);
    }

    @Override
    public View getedt() {
        return null;
    }
}
