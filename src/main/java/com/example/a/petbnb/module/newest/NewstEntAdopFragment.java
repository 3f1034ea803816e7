/*
 * Lists one member's posts of the kind chosen by the "type" argument (20 or 30), which selects
 * both the request URL and the header text. Pull-down calls loadData(false) to replace the list
 * and pull-up calls loadData(true) to append; both post page, pageSize and memberId, and the
 * shared adopHttpHandler parses the JSON array reply into PetBasicEntity items. completeLoad then
 * refreshes the adapter and ends both pull indicators. Each row has a two-item swipe menu whose
 * first item opens PushModifyActivity with the row's entity string and the type.
 */
package com.example.a.petbnb.module.newest;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BasicDataList;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.PetBasicEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.module.newest.adapter.NewestAdapter;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.ui.pullview.AbPullToRefreshView;
import framework.ui.swipemenulistview.SwipeMenu;
import framework.ui.swipemenulistview.SwipeMenuCreator;
import framework.ui.swipemenulistview.SwipeMenuItem;
import framework.ui.swipemenulistview.SwipeMenuListView;
import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewstEntAdopFragment extends PetbnbBasicFragment {
    @ViewInject(R.id.swipe_listview)
    SwipeMenuListView swipeListView;
    @ViewInject(R.id.basic_nav)
    View nav;
    @ViewInject(R.id.pull_view)
    AbPullToRefreshView pullView;
    /**
     * Shared by the adapter, the response handler and the menu listener; menu positions index
     * straight into it.
     */
    List<PetBasicEntity> list = new ArrayList<PetBasicEntity>();
    private NewestAdapter newestAdapter;
    /**
     * Stays 0 when no arguments are set; only 20 and 30 choose a URL in loadData, so any other
     * value leaves url unchanged.
     */
    private int type;
    private String url;
    /**
     * Read once in initView and used on every load for memberId.
     */
    private UserEntity user;

    @Override
    public void initView() {
        // Set before super.initView so the inherited paging state sees a page size of 20.
        pageSize = 20;
        user = UserUtil.getUserEntity();
        Bundle bs = getArguments();
        if (bs != null) {
            type = bs.getInt("type");
            LoggerUtils.infoN("hight", "-----------type---" + type);
        }
        // super.initView sets the title from type, so type is read first.
        super.initView();
        measureView();
        setOnRefresh();
        setListView();
    }

    private void measureView() {
        // measure(0, 0) passes UNSPECIFIED specs for width and height, so the nav bar reports its
        // natural height before layout has run.
        nav.measure(0, 0);
        int baseNavHeight = nav.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = swipeListView.getLayoutParams();
        // The list fills the screen below the nav bar and status bar, e.g. 1920 − 144 − 75 = 1701
        // px.
        layoutParams.height = PublicConstants.SCREEN_HIGHT - baseNavHeight - PublicConstants.STATUS_BARHEIGHT;
        swipeListView.setLayoutParams(layoutParams);
    }

    private void setOnRefresh() {
        // 设置下拉刷新监听器
        pullView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Header refresh replaces the list contents; footer load appends to them, as the
                // handler clears the list only when isLoadMore is false.
                loadData(false);
            }
        });
        // 设置加载更多监听器
        pullView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadData(true);
            }
        });
    }

    private void setListView() {
        // The adapter gets the type so it can render rows for the matching kind of post.
        newestAdapter = new NewestAdapter(list, getActivity(), type);
        swipeListView.setAdapter(newestAdapter);
        swipeListView.setHeaderDividersEnabled(true);
        swipeListView.setFooterDividersEnabled(false);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(255, 191,
                        52)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("修改");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
// set creator
        swipeListView.setMenuCreator(creator);

// step 2. listener item click event
        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                ToastUtils.show(getActivity(), "position:" + position + "  index: " + index);
                // index is the menu item's position in the order added in create: 0 is the edit
                // item, 1 is the delete item, and 1 reaches default, where only the toast above
                // runs.
                switch (index) {
                    case 0:

                        PetBasicEntity entity = list.get(position);
                        Bundle bundle = new Bundle();
                        // The entity goes as its toString text, and type lets PushModifyActivity
                        // pick the matching edit fragment.
                        bundle.putString("entity", entity.toString());
                        bundle.putInt("type", type);
                        LoggerUtils.infoN("hight", "position:" + position + "  entity: " + (entity == null));
                        IntentUtils.startActivity(getActivity(), PushModifyActivity.class, bundle);
                        // open
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

// set SwipeListener
        swipeListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

    }

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 90 dp at density 2.75
     * gives 247.5, so 247.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.newest_adop_fragment, false, this);
    }

    /**
     * Holds the flag from the most recent loadData call; the shared handler reads it when the
     * reply arrives.
     */
    private boolean isLoadMore;

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        this.isLoadMore = isLoadMore;
        // 20 selects the foster list URL and 30 the adoption list URL.
        if (type == 20)
            url = PetbnbUrl.getUrl(PetbnbUrl.MEMBER_FOSLIST);
        else if (type == 30)
            url = PetbnbUrl.getUrl(PetbnbUrl.MEMBER_ADOLISTT);
        BasicDataList data = new BasicDataList();
        // Every value is sent as a string; pageNo comes from the base class paging state.
        data.putValue("page", "" + pageNo).putValue("pageSize", "" + pageSize).putValue("memberId", "" + user.getMemberId());
        LoggerUtils.infoN("xxxx", "寄养收养参数:url" + url + "  " + data.getNvlp());
        AsyncDownloadUtils.postToNameValuePair(getActivity(), url, adopHttpHandler, data.getNvlp());
    }

    /**
     * Ends both the header and footer indicators whichever one started the load, after the adapter
     * picks up the changed list.
     */
    @Override
    public void completeLoad() {
        super.completeLoad();
        newestAdapter.notifyDataSetChanged();
        pullView.onHeaderRefreshFinish();
        pullView.onFooterLoadFinish();
    }

    /**
     * One handler serves every request. An object reply is only logged, so the list and the pull
     * indicators change only on the array path.
     */
    AsyncDownloadUtils.JsonHttpHandler adopHttpHandler = new AsyncDownloadUtils.JsonHttpHandler() {

        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            LoggerUtils.infoN("msg", "获取收养寄养:" + response.toString());
        }

        @Override
        public void onSuccess(int statusCode, JSONArray response) {
            super.onSuccess(statusCode, response);
            // Clearing before parsing means an empty array on refresh leaves an empty list, while
            // an empty array on load-more leaves the list unchanged.
            if (!isLoadMore)
                list.clear();
            LoggerUtils.infoN("msg", "获取收养寄养JSONArray:" + response.toString());
            if (response != null && response.length() > 0) {
                for (int i = 0, j = response.length(); i < j; i++) {
                    JSONObject jsonObject = response.optJSONObject(i);
                    String jsonStr = jsonObject.toString();
                    // Each element is turned back into text and parsed with the inherited gson
                    // instance, so the PetBasicEntity field names must match the JSON keys.
                    PetBasicEntity entity = gson.fromJson(jsonStr, PetBasicEntity.class);
                    list.add(entity);
                }
            }
            completeLoad();
        }
    };

    @Override
    public String setTopCenterText() {
        // Only 20 gets the first title; 30 and any other value get the second.
        return type == 20 ? "托管信息" : "寄养信息";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the pull view into its header-refresh state on every resume, including each return
        // from PushModifyActivity.
        pullView.headerRefreshing();
    }

    @Override
    public View getedt() {
        return null;
    }
}
