/*
 * Shows a pull-to-refresh list of foster families for the chosen city. Pages are fetched by POST,
 * and the query is rebuilt before each request from the static filter condition, the filter bar
 * state and the logged-in member. initView runs setup in a fixed order: reset the filter, restore
 * the city, build the list, wire clicks, load page one, then track swipes. City picks,
 * located-city confirmations, filter changes, login changes and like events arrive through
 * registered listeners and either update state or start a fresh load. Both success callbacks of
 * the JSON handler end in completeLoad, which hides the loading dialog and toggles the empty-state
 * layout.
 */
package com.example.a.petbnb.module.entrust;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseListAdapter;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.base.PetbnbApplication;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.entity.FiltraCondtionEntity;
import com.example.a.petbnb.entity.PetBasicEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.factory.PetListFactory;
import com.example.a.petbnb.entity.requestEntity.FosterageFamQuery;
import com.example.a.petbnb.entity.responseEntity.FosterageFamResult;
import com.example.a.petbnb.entity.responseEntity.PetListEntity;
import com.example.a.petbnb.main.Area.FullAreaActivity;
import com.example.a.petbnb.main.Area.fragment.CitysListFragment;
import com.example.a.petbnb.main.fragment.MainTabFragment;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.entrust.adapter.EntrustAdapter;
import com.example.a.petbnb.module.entrust.listener.OnCoditionClickListner;
import com.example.a.petbnb.module.entrust.util.ZanRequestUtil;
import com.example.a.petbnb.module.entrust.util.listener.ZanListener;
import com.example.a.petbnb.module.filtra.FiltraFragment;
import com.example.a.petbnb.module.filtra.SearchActivity;
import com.example.a.petbnb.ui.FiltraManage;
import com.example.a.petbnb.ui.LoadingDialog;
import com.example.a.petbnb.ui.SlidingLayout;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.ui.wheel.entity.CityEntity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.SettingsUtil;
import com.example.a.petbnb.utils.SkipUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import framework.ui.pullview.AbPullToRefreshView;
import framework.util.LoggerUtils;
import framework.util.PreferencesUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as a listener for like events, filter conditions, city changes and login state
 * through static registration methods, and onDestroy removes it from each of them.
 */
public class EntFragment extends PetbnbBasicFragment implements View.OnClickListener, ZanListener, OnCoditionClickListner,
        CitysListFragment.OnCityChangeListener, UserUtil.UserStateListener {
    private FiltraManage filtraManage;

    private int currentCodition;
    @ViewInject(R.id.list_view)
    public XListView list_view;

    public int currIndex = 0;
    @ViewInject(R.id.tv_filtrate)
    public TextView tvFiltrate;
    private City city;
    @ViewInject(R.id.tv_loc)
    private TextView tvLoc;
    private String url;
    private boolean isLoadingMore;
    private FosterageFamQuery fosterageFamQuery;
    @ViewInject(R.id.pull_view)
    AbPullToRefreshView pullView;
    /**
     * Holds the items parsed from array responses; setZan updates like counts in this list, while
     * the adapter displays lists.
     */
    private List<PetBasicEntity> list = new ArrayList<PetBasicEntity>();
    private BaseListAdapter<FosterageFamResult> adapter;
    /**
     * Category handed to the adapter and compared with the type of each like event; stays 1 unless
     * newIstance sets it.
     */
    private int type = 1;

    /**
     * Static filter condition: initCondition replaces it, onCondition and city changes write into
     * it, and initParms reads it when building each query.
     */
    public static FiltraCondtionEntity FiltraEntity;

    private Gson gsonHelper;
    private String cityCode;
    private String cityName;
    // 筛选条
    @ViewInject(R.id.filtra_tab)
    LinearLayout filtra_tab;

    @ViewInject(R.id.sliding_layout)
    SlidingLayout sliding_layout;
    HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();
    @ViewInject(R.id.ll_shadow)
    View ll_shadow;
    public int scorllWidth;

    @ViewInject(R.id.no_ent_family_layout)
    View noEntFamilyLayout;

    @ViewInject(R.id.tv_comit)
    TextView tvComit;

    /**
     * Rows backing the adapter; cleared on a fresh load and appended to on load more.
     */
    private List<FosterageFamResult> lists = new ArrayList<FosterageFamResult>();
    /**
     * True until the filter bar first finishes loading its area data, so the located-city check
     * runs once per fragment instance.
     */
    private boolean isNewOpen = true;
    private MainTabFragment parentFragment;
    private float downY;
    @ViewInject(R.id.home_nav)
    View homeNav;

    /**
     * Set on the first touch event of a gesture so downY is captured once, and cleared when the
     * finger lifts or the gesture is cancelled.
     */
    boolean isDown = false;
    /**
     * Set when the rows gathered so far fall short of pageSize times pageNo.
     */
    private boolean noMoreDate;
    private com.example.a.petbnb.main.HomeFragment entMainFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.entrust_fragment, false, this);
    }

    /**
     * Resets the filter to defaults: prices 0, meaning no bound in initParms, and the fixed
     * default city code. It also registers this fragment with the city, user and filter
     * registries. onCityChange calls it again when the city differs, which creates a new static
     * FiltraEntity.
     */
    private void initCondition() {
        gsonHelper = new Gson();
        CitysListFragment.registOnCityChangeListener(this);
        UserUtil.registUserListner(this);
        entity = UserUtil.getUserEntity();
        FiltraFragment.regisCondition(this);
        FiltraEntity = new FiltraCondtionEntity();
        FiltraEntity.setMinPrice(0);
        FiltraEntity.setMaxPrice(0);
        cityCode = "310100";
        FiltraEntity.setCityCode(cityCode);
    }

    @Override
    public void initView() {
        // Must run first, because setText and initParms dereference the FiltraEntity created here.
        initCondition();
        parentFragment = ((MainTabFragment) getParentFragment());
        if (parentFragment != null) {
            parentFragment.checkNeeGui(getClass().getName(), R.drawable.ent_nav_page);
        }
        noEntFamilyLayout.setVisibility(View.GONE);
        // The dialog shown here is dismissed by completeLoad or onException when the first request
        // finishes.
        lodingDialog = new LoadingDialog(getActivity(), R.style.dialog);
        lodingDialog.show();
        setText();
        setListView();
        setListener();
        loadData(false);
        setSv();

    }

    /**
     * Requests a location fix. Only when a current city is known and the located code differs from
     * it does it offer to switch; confirming goes through cityChanged, which reloads the list and
     * the area filter. Matching codes and failures leave everything unchanged.
     */
    public void locationCity() {
        PetbnbApplication.getInstance().startLocation(false,
                new PetbnbApplication.LocationListener() {

                    @Override
                    public void onlocationComplete(final CityEntity cityEntity) {
                        LoggerUtils.infoN("getCityCode", "code--------:" + cityEntity);
                        // A user already viewing the located city is not prompted, because the
                        // codes are equal.
                        if (EntFragment.this.cityEntity != null
                                && !cityEntity.getCityCode().equals(EntFragment.this.cityEntity.getCityCode())) {
                            ChooseDialogUtil.SimpleChooseDialog("定位到您的城市为" + cityEntity.getCityName() + ",是否切换？",
                                    getActivity(), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            City city = new City();
                                            city.setCityCode(cityEntity.getCityCode());
                                            city.setCityName(cityEntity.getCityName());
                                            cityChanged(city);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onLocationFailure() {

                    }
                });
    }

    /**
     * Shows or hides the parent's bottom tab bar based on the vertical direction of each finished
     * swipe on the list.
     */
    private void setSv() {
        list_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Captures the start Y on the first event of a gesture, whatever its action;
                // isDown stays true until the gesture ends, so later moves do not overwrite it.
                if (!isDown) {
                    downY = event.getRawY();
                    isDown = true;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:// 手指抬起时按滑动方向显示或隐藏底部导航
                        float upY = event.getRawY();
                        // Raw Y grows downward, so a larger upY means the finger moved down. For
                        // example, downY 400 and upY 520 shows the tab bar, upY 300 hides it, and
                        // equal values change nothing.
                        if (parentFragment != null && upY > downY) {
                            LoggerUtils.infoN("downY--", "下滑" + (upY - downY));
                            parentFragment.showTabHost();

                        } else if (parentFragment != null && upY < downY) {
                            LoggerUtils.infoN("downY--", "上滑" + (upY - downY));
                            parentFragment.hideTabHost();

                        }
                        // Resets so the next gesture records a fresh start point.
                        downY = upY;
                        isDown = false;
                        break;

                    default:
                        break;
                }
                // Returning false passes the event on to the list, so scrolling and
                // pull-to-refresh keep working.
                return false;
            }
        });

    }


    @Override
    public String setTopCenterText() {
        return null;
    }

    @Override
    public View getedt() {
        return null;
    }

    private void setListener() {
        tvLoc.setOnClickListener(this);
        tvFiltrate.setOnClickListener(this);
    }

    /**
     * Removes this fragment from every registry it joined so they stop calling it, then releases
     * the filter manager and the list view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ZanRequestUtil.reMoveZanListener(this);
        FiltraFragment.removeCondition(this);
        CitysListFragment.removeOnCityChangeListener(this);
        UserUtil.removeUserListner(this);
        if (filtraManage != null) {
            filtraManage.onContextDestroy();
        }
        if (list_view != null) {
            list_view.onDestroy();
        }
    }

    /**
     * Load more stays disabled until a response returns a full page. Refresh reloads from the
     * first page (isLoadMore false), and load more appends (true).
     */
    public void setListView() {
        adapter = new EntrustAdapter(lists, getActivity(), type);
        list_view.setAdapter(adapter);
        list_view.setHeaderDividersEnabled(false);
        list_view.setPullLoadEnable(false);
        // Per the two flags, image loading pauses while the list scrolls but not while it flings.
        list_view.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
        list_view.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
    }

    // 点赞监听
    @Override
    public void onZanSuccess(int id, int type) {
        setZan(type, 1, id);

    }

    /**
     * Applies a like or unlike to matching items in list, but only when the event's type equals
     * this fragment's type. A like sets isZan 1 and adds one, so count 3 becomes 4. An unlike
     * subtracts one only from a positive count, so 0 stays 0. The adapter is notified whether or
     * not an item matched.
     */
    private void setZan(int type, int isZan, int id) {
        if (type == this.type) {
            for (PetBasicEntity next : list) {
                if (id == next.getId()) {
                    next.setIsZan(isZan);
                    if (isZan == 1) {
                        next.setZan(next.getZan() + 1);
                    } else {
                        if (next.getZan() > 0) {
                            next.setZan(next.getZan() - 1);
                        }
                    }
                }
            }

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onZanCancel(int id, int type) {
        setZan(type, 0, id);
    }

    private City cityEntity;

    /**
     * Restores the city from the saved JSON string, or falls back to the default code labelled
     * 上海市. It copies that city into the filter, the label and cityEntity, which locationCity later
     * compares against. It then builds the filter bar for the code and fires the static init
     * callback.
     */
    private void setText() {
        if (cityEntity == null) {
            cityEntity = new City();
        }
        String citystr = com.example.a.petbnb.utils.SettingsUtil.getCityStr(getActivity());
        String code;
        if (!TextUtils.isEmpty(citystr)) {
            city = gson.fromJson(citystr, City.class);
            code = city.getCityCode();
            FiltraEntity.setCityCode(city.getCityCode());
            tvLoc.setText(city.getCityName());
            cityEntity.setCityCode(city.getCityCode());
            cityEntity.setCityName(city.getCityName());

        } else {
            code = "310100";
            FiltraEntity.setCityCode("310100");
            tvLoc.setText("上海市");
            cityEntity.setCityCode(code);
            cityEntity.setCityName("上海市");
        }
        initFiltraManage(code);

        if (oninitFiltraEntity != null) {
            oninitFiltraEntity.completer();
        }
    }

    /**
     * Creates the filter bar once but resets it on every call, including each city change; the
     * three listeners are set again each time.
     */
    private void initFiltraManage(String code) {
        if (filtraManage == null) {
            filtraManage = new FiltraManage(getActivity(), code, filtra_tab, sliding_layout, ll_shadow);
        }
        filtraManage.reset();
        filtraManage.setiOnFiltraChangedListner(new FiltraManage.IOnFiltraChangedListner() {

            @Override
            public void onFiltraChanged() {
                // Any change made in the filter bar reloads the list from its refresh header.
                list_view.showHeaderAndRefresh();

            }
        });
        filtraManage.setOnAreaLoadCompleterListener(new FiltraManage.OnAreaLoadCompleterListener() {

            @Override
            public void onAreaLoadCompleter() {
                // The first completed area load triggers the located-city check; afterwards
                // isNewOpen stays false, so area reloads after city changes do not prompt again.
                if (isNewOpen) {
                    locationCity();
                }
                isNewOpen = false;

            }
        });

        filtraManage.setiSwitchModleListener(new FiltraManage.ISwitchModleListener() {

            @Override
            public void onModleChange() {
                // Passes the filter bar's current list-mode flag to the adapter so rows are drawn
                // in the chosen layout.
                if (adapter instanceof EntrustAdapter) {
                    ((EntrustAdapter) adapter).switchModle(filtraManage.isListModle());
                }
            }
        });
    }

    /**
     * Records whether this request appends, rebuilds the query from current filter state and posts
     * it. jsonHandler reads isLoadingMore to decide between replacing and appending rows.
     */
    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        this.isLoadingMore = isLoadMore;
        isSearchFamName = false;
        initParms();
        AsyncDownloadUtils.getJsonToPost(getActivity(), url, fosterageFamQuery, jsonHandler);

    }

    /**
     * Rebuilds the single reused query object. Because the object survives between requests, each
     * field that can change must be written every time. Non-positive prices are sent as 0, and the
     * member id is 0 when nobody is logged in. sortBy is written only when the filter bar has a
     * sort selection.
     */
    private void initParms() {
        url = PetbnbUrl.getNewUrl(PetbnbUrl.FOSTERAGEFAM_LIST_1);
        if (fosterageFamQuery == null) {
            fosterageFamQuery = new FosterageFamQuery();
        }
        fosterageFamQuery.setCurrentLatitude(PublicConstants.LATITUDE);
        fosterageFamQuery.setCurrentLongitude(PublicConstants.LONGITUDE);
        fosterageFamQuery.setMemberId(entity != null && entity.getMemberId() > 0L ? entity.getMemberId() : 0L);
        fosterageFamQuery.setPageSize(pageSize);
        fosterageFamQuery.setPageNumber(pageNo);
        fosterageFamQuery.setQueryMinPrice(FiltraEntity.getMinPrice() > 0 ? FiltraEntity.getMinPrice() : 0);
        fosterageFamQuery.setQueryMaxPrice(FiltraEntity.getMaxPrice() > 0 ? FiltraEntity.getMaxPrice() : 0);
        // Pet types from the filter condition act as a fallback; when the filter bar exists, its
        // value overwrites them below.
        fosterageFamQuery
                .setQueryPetTypes(TextUtils.isEmpty(FiltraEntity.getPetType()) ? "" : FiltraEntity.getPetType());
        fosterageFamQuery.setCityCode(FiltraEntity.getCityCode());
        if (filtraManage != null) {
            // The district code is sent as text, and as an empty string when no district is
            // picked.
            fosterageFamQuery.setCtyCode(filtraManage.ctyEntity != null ? (filtraManage.ctyEntity.getCtyCode() + "")
                    : "");
            if (filtraManage.sortEntity != null) {
                fosterageFamQuery.setSortBy(filtraManage.sortEntity.sortById);
            }
            if (!TextUtils.isEmpty(filtraManage.petSortStr)) {
                fosterageFamQuery.setQueryPetTypes(filtraManage.petSortStr);
            } else {// 要传空字符串，否则query会保留上一次传的值
                fosterageFamQuery.setQueryPetTypes("");
            }

            if (!TextUtils.isEmpty(filtraManage.serverTypeStr)) {
                fosterageFamQuery.setQueryPetService(filtraManage.serverTypeStr);
            } else {
                fosterageFamQuery.setQueryPetService("");
            }
        }
        LoggerUtils.infoN("fosterageFamQuery", "fosterageFamQuery:" + fosterageFamQuery.toString());
    }

    /**
     * Stops both the refresh and load-more indicators so neither keeps spinning after a failure or
     * after a short last page.
     */
    @Override
    public void onException() {
        super.onException();
        lodingDialog.dismiss();
        list_view.stopLoadMore();
        list_view.stopRefresh();// 防止一直加载
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Runs after each success: hides the dialog, refreshes the adapter and switches the
     * empty-state layout based on lists. On a fresh load that has rows, it scrolls back to the
     * first row.
     */
    @Override
    public void completeLoad() {
        lodingDialog.dismiss();
        super.completeLoad();
        adapter.notifyDataSetChanged();
        examineList(lists, new BaseImageFragment.NoDataAction() {

            @Override
            public void onNodata() {
                noEntFamilyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHavedata() {
                noEntFamilyLayout.setVisibility(View.GONE);
            }
        });
        // Load more keeps the current scroll position; only a fresh load jumps to the top.
        if (!isLoadingMore)
            if (lists.size() > 0) {
                list_view.setSelection(0);
            }

        list_view.stopLoadMore();
        list_view.stopRefresh();// 防止一直加载

        lodingDialog.dismiss();
    }

    /**
     * Retry from the error view: shows the dialog again and reloads the first page.
     */
    @Override
    public void excpetionClick() {
        super.excpetionClick();
        lodingDialog.show();
        loadData(false);
    }

    /**
     * Each view maps to one action: the location label opens the area picker from the bottom, the
     * filter label shows the home sliding content, the commit label runs the family check, and the
     * search bar opens search. The filter label gets its clicks only through setListener.
     */
    @OnClick({R.id.tv_comit, R.id.tv_loc, R.id.ll_search_fam})
    @Override
    public void onClick(View v) {

        if (v.equals(tvLoc)) {
            com.example.a.petbnb.utils.IntentUtils.startActivityFromBottom(getActivity(), FullAreaActivity.class, null);
        } else if (v.equals(tvFiltrate)) {
            com.example.a.petbnb.main.HomeFragment.slidingContent.showContent();
        } else if (v.getId() == R.id.tv_comit) {
            com.example.a.petbnb.utils.SkipUtil.checkIsFamily(getActivity());
        } else if (v.getId() == R.id.ll_search_fam) {
            IntentUtils.startActivity(getActivity(), SearchActivity.class, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private boolean isSearchFamName;

    /**
     * Factory that only sets the type used by the adapter and by like filtering.
     */
    public static Fragment newIstance(int type_adoption) {
        EntFragment fragment = new EntFragment();
        fragment.type = type_adoption;
        return fragment;

    }

    /**
     * Keeps a reference to the home fragment; type keeps its default of 1.
     */
    public static EntFragment newInstance(com.example.a.petbnb.main.HomeFragment entMainFragment) {
        EntFragment entFragment = new EntFragment();
        entFragment.entMainFragment = entMainFragment;
        return entFragment;
    }

    /**
     * Copies the pet type and price range from the filter screen into the shared condition,
     * leaving the city unchanged, then refreshes so initParms picks them up.
     */
    @Override
    public void onCondition(FiltraCondtionEntity entity) {
        FiltraEntity.setPetType(entity.getPetType());
        FiltraEntity.setMinPrice(entity.getMinPrice());
        FiltraEntity.setMaxPrice(entity.getMaxPrice());
        if (FiltraEntity != null) {
            LoggerUtils.infoN("PushModifyFragment", FiltraEntity.getPetType());
        }

        LoggerUtils.infoN("FiltraEntity-----------", "onCondition");
        list_view.showHeaderAndRefresh(); // 点击后清除数据刷新页面

    }

    private UserEntity entity;
    private LoadingDialog lodingDialog;

    /**
     * Static callback fired at the end of setText, after the filter condition holds the restored
     * city.
     */
    public static OninitFiltraEntity oninitFiltraEntity;

    public interface OninitFiltraEntity {
        public void completer();
    }

    /**
     * Called from the city list. When the picked code differs from the filter's code,
     * initCondition first resets the filter to defaults, and cityChanged then overwrites the
     * default code with the picked one, so this order matters. Picking the same city keeps the
     * filter and only reloads.
     */
    @Override
    public void onCityChange(City cityEntity) {
        showLoadingPager(); // 显示加载页
        this.cityEntity = cityEntity;

        if (!cityEntity.getCityCode().equals(FiltraEntity.getCityCode())) {
            initCondition(); // 与当前筛选城市不同时重置筛选条件
        }
        cityChanged(cityEntity);
    }

    /**
     * Updates the label and the filter's city and stores the city in preferences. It then
     * refreshes the list, resets the filter bar and reloads its area data for the new code.
     */
    private void cityChanged(City cityEntity) {
        cityName = cityEntity.getCityName(); // 城市名字
        cityCode = cityEntity.getCityCode();// 城市id
        FiltraEntity.setCityCode(cityCode);
        tvLoc.setText(cityName);
        PreferencesUtils.setPreferences(getActivity(), "preferences_name", "city", cityEntity.toString());
        LoggerUtils.infoN("FiltraEntity-----------", "onCityChange");
        list_view.showHeaderAndRefresh(); // 点击后清除数据刷新页面

        // 城市改变则需要重新定位筛选条
        initFiltraManage(cityCode);
        // Safe to dereference here because initFiltraManage has just created filtraManage if it
        // was missing.
        filtraManage.refershAreaData(FiltraEntity.getCityCode());

    }

    /**
     * Reloads the first page so the member id sent in the query, and with it the like state,
     * matches the logged-in user.
     */
    @Override
    public void onLogin(UserEntity entity) {
        this.entity = entity;
        loadData(false);// 刷新页面是否点赞
        LoggerUtils.infoN("FiltraEntity-----------", "onLogin");
    }

    @Override
    public void onLoginOut() {
        // With entity null, initParms sends member id 0 on the reload.
        entity = null;
        loadData(false);// 刷新页面是否点赞
        LoggerUtils.infoN("FiltraEntity-----------", "onLoginOut");
    }

    @Override
    public void onUserUpdate(UserEntity user) {
        // Only refreshes the cached user; the list is not reloaded.
        entity = UserUtil.getUserEntity();
        LoggerUtils.infoN("FiltraEntity-----------", "onUserUpdate");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     *  接收网络请求的回调接口
     */
    AsyncDownloadUtils.JsonHttpHandler jsonHandler = new AsyncDownloadUtils.JsonHttpHandler(){
        // Handles the paged object response. errorCode "0" means success; any other code shows the
        // server's errorMessage instead. A null response skips straight to completeLoad, which
        // runs last in every case.
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            if (response != null) {
                if (response.optString("errorCode").equals("0")) {
                    PetListEntity<FosterageFamResult> baseEntity = PetListFactory.getEntity(
                            new PetListEntity<FosterageFamResult>(), FosterageFamResult.class, response, getActivity());
                    List<FosterageFamResult> result = baseEntity.getResult();
                    // A fresh load replaces the rows, and load more appends to them.
                    if (!isLoadingMore) {
                        lists.clear();
                    }
                    if (result != null) {
                        lists.addAll(result);
                    }
                    // Compares the rows gathered so far with the number expected. For example,
                    // with pageSize 10 and pageNo 2, 15 rows means the last page was short, so
                    // there is no more data and the indicators stop.
                    if (lists.size() < pageSize * pageNo) {
                        noMoreDate = true;
                        onException();
                    } else {
                        noMoreDate = false;
                    }

                    // Pull-up loading stays enabled only when this page came back full. A page of
                    // 7 with pageSize 10 disables it and, during load more, shows the no-more
                    // toast.
                    if (result != null && result.size() >= pageSize) {
                        list_view.setPullLoadEnable(true);
                    } else {
                        list_view.setPullLoadEnable(false);
                        // Skips getString and the toast when the fragment has no activity, since
                        // getString needs an attached fragment.
                        if (isLoadingMore && getActivity() != null) {
                            ToastUtils.show(getActivity(), getString(R.string.no_more));
                        }
                    }
                } else {
                    String errorMessage = response.optString("errorMessage");
                    ToastUtils.show(getActivity(), errorMessage);
                }
            }
            completeLoad();
        }

        // Handles an array response by parsing each element into list, clearing it first on a
        // fresh load; setZan updates these items. Like the object path, it ends in completeLoad.
        @Override
        public void onSuccess(int statusCode, JSONArray response) {
            LoggerUtils.infoN("msg", "result:" + response.toString());
            super.onSuccess(statusCode, response);
            if (!isLoadingMore) {
                list.clear();
            }

            if (response != null) {
                int j = response.length();
                for (int i = 0; i < j; i++) {
                    PetBasicEntity entity = gson.fromJson(response.optJSONObject(i).toString(), PetBasicEntity.class);
                    list.add(entity);

                }
            }
            completeLoad();
        }

        // A failed request only stops the indicators and hides the dialog; rows already shown
        // remain.
        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            onException();
        }
    };
}
