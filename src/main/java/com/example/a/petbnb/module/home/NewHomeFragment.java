/*
 * Builds the home tab: a pull-to-refresh list of theme items, fetched page by page from the theme
 * list endpoint, under a header holding an endlessly looping, auto-scrolling banner of focus
 * items, plus a scan button. initView wires the list, then the banner header, then sends the first
 * request, then attaches the touch listener that shows or hides the parent fragment's tab bar. A
 * refresh replaces both the banner items and the list items, while load-more only appends list
 * items. The two adapters share the fragment's lists, so each change is followed by a notify call.
 * The banner's auto-scroll is restarted after every successful load and on resume, and stopped on
 * pause.
 */
package com.example.a.petbnb.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseApplication;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.entity.responseEntity.HomeFocusItem;
import com.example.a.petbnb.entity.responseEntity.HomeIndex;
import com.example.a.petbnb.entity.responseEntity.HomeItemEntity;
import com.example.a.petbnb.entity.responseEntity.HomeResponseEntity;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.main.fragment.MainTabFragment;
import com.example.a.petbnb.module.home.adapter.HomeItemAdapter;
import com.example.a.petbnb.module.home.adapter.InfinitePagerAdapter;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.ui.viewpager.InfiniteLoopViewPager;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.SkipUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.codeScan.zxing.activity.CaptureActivity;
import com.example.a.petbnb.utils.codeScan.ScanConstsFiled;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import framework.util.DisplayUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeFragment extends BaseImageFragment implements View.OnClickListener {
    @ViewInject(R.id.vp)
    InfiniteLoopViewPager viewPager;
    @ViewInject(R.id.iv_page_num)
    ImageView iv_page_num;
    @ViewInject(R.id.tv_click_count)
    TextView tv_click_count;
    @ViewInject(R.id.tv_page_num)
    TextView tv_page_num;
    List<View> focusViews = new ArrayList<>();
    /**
     * Banner data shared with InfinitePagerAdapter; the page-selected callback indexes it by pager
     * position modulo its size.
     */
    List<HomeFocusItem> homeFocusItems = new ArrayList<>();
    /**
     * Backs HomeItemAdapter; the success callback declares a local of the same name, which is why
     * it reaches this field through NewHomeFragment.this.
     */
    List<HomeItemEntity> resultList = new ArrayList<>();
    private HomeItemAdapter homeItemAdapter;
    private InfinitePagerAdapter infinitePagerAdapter;
    private final static String TAG = "NewHomeFragment";
    /**
     * Only the first refresh jumps the banner far from position zero; later refreshes keep the
     * page the user is on.
     */
    private boolean isFirst = true;
    @ViewInject(R.id.listview)
    XListView listview;
    private MainTabFragment parentFragment;
    /**
     * Raw screen Y of the first touch event of the current gesture, compared with the Y at lift or
     * cancel.
     */
    private float downY;
    private int currentIndex;
    private int offset;
    @Override
    public void onDestroy() {
        if (listview != null) {
            listview.onDestroy();
        }
        // The list is released before the base class tears down the fragment.
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.new_home_fragment, false, this);
    }

    @Override
    public void initView() {
        // The hosting fragment must be a MainTabFragment, or this cast throws; its tab bar is what
        // the swipe gestures toggle.
        parentFragment = (MainTabFragment) getParentFragment();
        initListView();
        // Runs after initListView because it adds the banner as a header of the already configured
        // list.
        initViewPager();
        loadData(false);
        setSv();
    }

    /**
     * True from the first event recorded for a gesture until lift or cancel, so downY is set only
     * once per gesture, from whatever event reaches the listener first.
     */
    boolean isDown = false;
    private void setSv() {
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                LoggerUtils.infoN("downY++", "按下:");
                if (!isDown) {
                    downY = event.getRawY();
                    isDown = true;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                         break;
                    // At lift or cancel the total vertical travel decides: for example, down at
                    // 800 and up at 500 gives rawY < downY, so the tab bar hides; equal values
                    // change nothing.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        float rawY = event.getRawY();
                         LoggerUtils.infoN("downY++", "下滑" + (rawY - downY));
                        // Swiping down shows the tab bar, swiping up hides it
                        if (rawY > downY) {
                            LoggerUtils.infoN("downY--", "下滑" + (rawY - downY));
                            parentFragment.showTabHost();
                        } else if (rawY < downY) {
                            LoggerUtils.infoN("downY--", "上滑" + (rawY - downY));
                            parentFragment.hideTabHost();
                        }
                        downY = rawY;
                        // Clearing the flag lets the next gesture record its own starting Y.
                        isDown = false;
                        break;
                    default:

                        break;
                }
                // Returning false leaves every event to the list itself, so scrolling and
                // pull-to-refresh keep working.
                return false;
            }
        });

    }
    private void initListView() {
        // Image loading pauses while a finger drags the list but carries on during flings.
        listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                true, false));
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        // A blank footer padded 20dp on each side leaves empty space below the last item.
        TextView tv = new TextView(getActivity());
        int padding = DisplayUtils.convertDIP2PX(getActivity(), 20);
        tv.setPadding(padding,padding,padding,padding);
        listview.addFooterView(tv);
        homeItemAdapter = new HomeItemAdapter(resultList, getActivity());
        listview.setAdapter(homeItemAdapter);
    }

    @Override
    public void loadData(boolean isLoadMore) {
        // The base call runs first; the request then sends the inherited pageSize and pageNo, and
        // the callback reads the inherited isLoadMore flag, so the base decides which page is
        // asked for and whether results replace or append.
        super.loadData(isLoadMore);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNumber", pageNo);
            jsonObject.put("currentLongitude", PublicConstants.LONGITUDE);
            jsonObject.put("currentLatitude", PublicConstants.LATITUDE);
            AsyncDownloadUtils.getJsonToPost(
                    getActivity(),
                    PetbnbUrl.getNewUrl("/app/index/theme/list.htm"),
                    jsonObject,
                    new AsyncDownloadUtils.JsonHttpHandler() {

                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            if (response != null) {
                                String error = response.optString(PetbnbUrl.ERROR_CODE);
                                // An error code of "0" marks success; any other code shows the
                                // server's errorMessage and changes no data.
                                if (error.equals("0")) {
                                    String s = response.optJSONObject("result").toString();
                                    LoggerUtils.infoN(TAG, "result:" + s);
                                    HomeResponseEntity homeResponseEntity = BaseApplication.gson.fromJson(s, HomeResponseEntity.class);
                                    HomeIndex index = homeResponseEntity.getIndex();
                                    Page page = index.getPage();
                                    List<HomeItemEntity> resultList = homeResponseEntity.getIndex().getResultList();
                                    // On refresh the banner items are swapped for the new focus
                                    // list and the item list is emptied before the new page is
                                    // appended below.
                                    if (!NewHomeFragment.this.isLoadMore) {
                                        focusViews.clear();
                                        homeFocusItems.clear();
                                        List<HomeFocusItem> focus = homeResponseEntity.getFocus();
                                        homeFocusItems.addAll(focus);
                                        infinitePagerAdapter.notifyDataSetChanged();
                                        if (isFirst) {
                                            // Starting at size*100 leaves many pages to the left.
                                            // With 5 focus items the pager opens at 500, and 500 %
                                            // 5 = 0 shows the first item.
                                            viewPager.setCurrentItem(homeFocusItems.size() * 100);
                                            isFirst = false;
                                        }
                                        NewHomeFragment.this.resultList.clear();
                                    }

                                    NewHomeFragment.this.resultList.addAll(resultList);
                                    homeItemAdapter.notifyDataSetChanged();
                                    viewPager.autoScrollViewpager();
                                    // Load-more is disabled once the server's total falls short of
                                    // the pages requested so far. With pageSize 10 and pageNo 3, a
                                    // total of 25 disables it; a total of 30 keeps it on.
                                    if (page.getTotal() < pageNo * pageSize) {
                                        listview.setPullLoadEnable(false);
                                    } else {
                                        listview.setPullLoadEnable(true);
                                    }
                                } else {
                                    String errorMessage = response.optString("errorMessage");
                                    ToastUtils.show(getActivity(), errorMessage);
                                }
                                // Both indicators are stopped whichever way the error code went,
                                // so neither the refresh nor the load-more spinner stays open.
                                listview.stopLoadMore();
                                listview.stopRefresh();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            listview.stopLoadMore();
                            listview.stopRefresh();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        initViewList();
        // The banner lives in a separate header layout; injecting it binds the pager and the
        // page-number and click-count views to this fragment's fields.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.home_focus_layout, null);
        ViewUtils.inject(this,inflate);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.width = PublicConstants.SCREEN_WIDTH;
        // The banner keeps a 4:3 shape at full screen width; a 1080px screen gives 810px.
        layoutParams.height = PublicConstants.SCREEN_WIDTH * 3 / 4;
        viewPager.setLayoutParams(layoutParams);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Positions are virtual, so each is reduced modulo the item count. With 5 items,
                // position 502 maps to index 2, shows "3/5", and shows item 2's click count.
                offset = currentIndex % homeFocusItems.size();
                tv_page_num.setText(((position % homeFocusItems.size()) + 1) + "/" + homeFocusItems.size());
                tv_click_count.setText(homeFocusItems.get(position % homeFocusItems.size()).clickCount + " 位用户响应");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Each transformed page rotates the page-number image about its centre by 180
                // degrees per unit of page offset, so a full swipe turns it half a turn.
                ViewHelper.setPivotX(iv_page_num, iv_page_num.getWidth() / 2);
                ViewHelper.setPivotY(iv_page_num, iv_page_num.getHeight() / 2);
                ViewHelper.setRotation(iv_page_num, 180 * position);
            }
        });
        infinitePagerAdapter = new InfinitePagerAdapter(homeFocusItems, getActivity());
        viewPager.setAdapter(infinitePagerAdapter);
        // The header is added after the list adapter is set.
        listview.addHeaderView(inflate);
        ((MainActivity) getActivity()).getSm().addIgnoredView(viewPager);
    }

    private void initViewList() {
    }


    /**
     * Bound to the scan icon; the scanner opens with CLEAR_TOP and this fragment's request code,
     * so its result returns to this fragment's onActivityResult.
     */
    @OnClick(R.id.iv_scan)
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, ScanConstsFiled.SCANNIN_GREQUEST_CODE);
    }

    /**
     * 扫一扫的结果回到这里（不经过 MainActivity 的 case 1）：显示扫到的内容，是链接时打开它
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for the scan request is handled; the scanned text comes from
        // the "result" extra and is passed to SkipUtil.paserScanCode.
        if (requestCode == ScanConstsFiled.SCANNIN_GREQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String scanResult = data.getStringExtra("result");
            ToastUtils.show(getActivity(), scanResult);
            SkipUtil.paserScanCode(getActivity(), scanResult);
        }
    }

    @Override
    public void onResume() {
        // Auto-scroll restarts only once banner items exist; before the first load the pager has
        // nothing to cycle.
        if (homeFocusItems.size() > 0) {
            viewPager.autoScrollViewpager();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stopping here keeps the banner from paging while the fragment is not in the foreground.
        viewPager.stopAutoScroll();
        super.onPause();
    }
}
