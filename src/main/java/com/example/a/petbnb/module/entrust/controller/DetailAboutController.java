/*
 * Fills the "about the host" part of a foster-family detail screen from one
 * FosterageFameDtailRsult. The fragment passes in its own views, and each getXxx method fills one
 * section: the pet-type grid, the offered services, the description, family rows, certification
 * badges, the map marker and a paged list of the host's pets. Each of these methods hides its
 * section when the matching data is empty. The pet list is loaded through the shared PetServer,
 * which calls back into onSuccess/onFailure on this controller. getPetList must run before
 * loadDate, because initParam reads the famId and result that it stores.
 */
package com.example.a.petbnb.module.entrust.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseFragmentControl;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.Group;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamService;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FosterageFameDtailRsult;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FramPetype;
import com.example.a.petbnb.module.account.fragment.activity.pet.PetDetailAcitity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetListEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.fragment.MyPetListFragment;
import com.example.a.petbnb.module.entrust.Fragment.DetailsAboutFragment;
import com.example.a.petbnb.module.entrust.controller.adapter.DetailTypeAdapter;
import com.example.a.petbnb.module.entrust.controller.adapter.OtherServerAdapter;
import com.example.a.petbnb.module.order.OrderPetAdapter;
import com.example.a.petbnb.server.PetServer;
import com.example.a.petbnb.ui.custom.MyListView;
import com.example.a.petbnb.ui.grideView.MyGridView;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ListViewUtil;

import framework.util.DisplayUtils;
import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 详情里 关于主人 业务
 */
public class DetailAboutController extends BaseFragmentControl<DetailsAboutFragment> implements PetServer.GetPetListener {
    /**
     * Owning fragment, also handed to the base class; its activity is captured once in the
     * constructor.
     */
    private final DetailsAboutFragment detailsAboutFragment;
    /**
     * Context for adapters and PetServer requests; set in the constructor and replaced by
     * getPetList with the activity passed there.
     */
    private FragmentActivity activity;
    private View view;
    private OtherServerAdapter serverAdapter;
    /**
     * Services whose status is 1. The same list instance is given to serverAdapter, so it is
     * cleared and refilled rather than replaced.
     */
    private List<FamService> osts = new ArrayList<>();

    private boolean isAdd = true;
    private DetailTypeAdapter typeAdapter;
    private List<Group> groups;
    private int[] typeImages = new int[]{R.drawable.small_dog_normal, R.drawable.middle_dog_normal, R.drawable.big_dog_normal
            , R.drawable.cat_normal, R.drawable.other_pet_normal};
    private String[] typeNames = new String[]{"小型犬", "中型犬", "大型犬", "猫咪", "其他小宠"};
    private  int[] price = {20,80,130,230,35};
    /**
     * Maps the pet-type codes "100" to "104" to drawables; filled by the instance initializer
     * below, which runs before the constructor body.
     */
    private HashMap<String, Integer> typeMap = new HashMap<>();
    private MyListView xListView;
    private LinearLayout llPetListLayout;
    private  int famId;
    private  FamEntity result;
    private MyPetListFragment.MemberPetRequest memberPetRequest;
    private OrderPetAdapter orderPetAdapter;
    private  MyGridView gridView;

    {
        typeMap.put("100", R.drawable.small_dog_normal);
        typeMap.put("101", R.drawable.middle_dog_normal);
        typeMap.put("102", R.drawable.big_dog_normal);
        typeMap.put("103", R.drawable.cat_normal);
        typeMap.put("104", R.drawable.other_pet_normal);
    }


    /**
     * Pet types kept by initTypeData (status 1 with a non-null code); new entries are appended on
     * each call and the list is shown by DetailTypeAdapter.
     */
    private List<FramPetype> typeList = new ArrayList<>();
    private  final PetServer petServer;

    /**
     * Registers this controller as the pet-list listener of the PetServer singleton, so PetServer
     * results arrive in onSuccess/onFailure; onDestroy undoes the registration.
     */
    public DetailAboutController(DetailsAboutFragment detailsAboutFragment) {
        super(detailsAboutFragment);
        this.detailsAboutFragment = detailsAboutFragment;
        petServer = PetServer.getPetServer();
        petServer.registPetlistListener(this);
        activity = detailsAboutFragment.getActivity();
    }

    @Override
    public void initViews() {

    }


    /**
     * 获取宠物分类
     */
    public void getTypeView(List<Group> groups, GridView gridView, FosterageFameDtailRsult fosterageFameDtailRsult, View petTypeLayout) {
        // initTypeData must run first, because the adapter below displays typeList, which that
        // method fills.
        this.groups = groups;
        initTypeData(fosterageFameDtailRsult, petTypeLayout);
        List<FramPetype> famPetTypeList = fosterageFameDtailRsult.getResult().getFamPetTypeList();
        // The grid gets an adapter only when the raw type list is non-empty. For example, three
        // types with statuses 1, 0 and 1 and non-null codes produce a grid of two.
        if ((famPetTypeList != null) && (famPetTypeList.size() != 0)) {
            typeAdapter = new DetailTypeAdapter(typeList, activity);
            gridView.setAdapter(typeAdapter);
        } else {
            //当且仅当没有宠物数据的时候隐藏布局
            petTypeLayout.setVisibility(View.GONE);
        }


    }

    private void initTypeData(FosterageFameDtailRsult fosterageFameDtailRsult, View petTypeLayout) {

        if ((fosterageFameDtailRsult == null) || (fosterageFameDtailRsult.getResult() == null)) {
            return;
        } else {
            // A null list counts as size 0, so the loop below is skipped.
            int size = fosterageFameDtailRsult.getResult().getFamPetTypeList() == null ? 0 : fosterageFameDtailRsult.getResult().getFamPetTypeList().size();
            FramPetype fPetype;
            List<FramPetype> famPetTypeList = fosterageFameDtailRsult.getResult().getFamPetTypeList();
            if ((famPetTypeList == null) || (famPetTypeList.size() == 0)) {
                //当且仅当没有宠物数据的时候隐藏布局
                petTypeLayout.setVisibility(View.GONE);
            }

            for (int i = 0; i < size; i++) {

                fPetype = famPetTypeList.get(i);
                String pettypeCode = fPetype.getPettypeCode();
                String pettypeName = fPetype.getPettypeName();

                // Only types with status 1 and a type code are displayed; any other entry is
                // dropped without notice.
                if (fPetype.getStatus() == 1) {
                    if ((pettypeCode != null)) {
                        //只保留状态为1且有类型编码的宠物类型
                        typeList.add(fPetype);
                    }


                }
            }

        }


    }

    /**
     * 获取提供的服务
     */
    public void getOtherServerView(
            FosterageFameDtailRsult fosterageFameDtailRsult, ListView otherServerList, View otherServerLayout
    ) {
        // Only a null result object exits early; a result whose service list is null reaches
        // initOtherServerData, which treats it as empty.
        if (fosterageFameDtailRsult == null) {
            return;
        } else {

            List<FamService> famServiceList = fosterageFameDtailRsult.getResult().getFamServiceList();
            initOtherServerData(famServiceList, otherServerLayout);
            serverAdapter = new OtherServerAdapter(osts, activity);
            otherServerList.setAdapter(serverAdapter);
            // Runs after setAdapter, so the height it sets is based on the rows of the adapter
            // just attached.
            ListViewUtil.setListViewHeightBasedOnChildren(otherServerList);
        }


    }

    private void initOtherServerData(List<FamService> famServiceList, View otherServerLayout) {
        // Clearing first means a repeated call replaces the services instead of duplicating them
        // in the shared adapter list.
        osts.clear();
        int j = famServiceList == null ? 0 : famServiceList.size();
        FamService ost;

        for (int i = 0; i < j; i++) {
            ost = famServiceList.get(i);

            if (ost.getStatus() == 1) {
                osts.add(ost);
            }

        }
        // The section is hidden when no service has status 1, including when the input list was
        // null.
        if (osts == null || osts.size() == 0) {
            otherServerLayout.setVisibility(View.GONE);
        }
    }

    public void getDescView(FosterageFameDtailRsult fosterageFameDtailRsult, View personalDescLayout, TextView personalDesc) {
        String desc = fosterageFameDtailRsult.getResult().getPersonalDesc();
        // TextUtils.isEmpty covers both null and "", so either one hides the description section.
        if (TextUtils.isEmpty(desc)) {
            personalDescLayout.setVisibility(View.GONE);
        } else {
            personalDesc.setText(desc);
        }

    }

    /**
     * 动态添加家庭信息
     */
    public void getFarmilyView(FosterageFameDtailRsult fosterageFameDtailRsult, ViewGroup farmilyInfo, Context context) {
        // Rows are added in a fixed order, ending with the profession row, whose divider
        // addFarmilyItem hides. Any row whose text maps to "" is skipped inside addFarmilyItem,
        // so, for example, residType "5" adds no housing row.
        FamEntity result = fosterageFameDtailRsult.getResult();
        if (result != null) {
            addFarmilyItem(getResidTypeStr(result.getResidType()), "住宅类型", farmilyInfo, context);

            // The area row is added only when the area is present; a value of "80" shows as
            // "80平方".
            if (!TextUtils.isEmpty(result.getResidArea())) {
                addFarmilyItem(String.format("%1$s平方", result.getResidArea()), "住宅面积", farmilyInfo, context);
            }
            addFarmilyItem(getFostForm(result.getFostForm()), "寄养形式", farmilyInfo, context);

            addFarmilyItem(String.format("%1$s年", result.getExperience()), "养宠经验", farmilyInfo, context);
            addFarmilyItem(getProfStatus(result.getProfStatus()), "职业状态", farmilyInfo, context);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared PetServer so that later pet-list results are no longer
        // delivered to this controller.
        petServer.unRegistPetlistListener(this);
    }

    private String getProfStatus(String profStatus) {
        // "1" maps to full-time and "2" to part-time; any other value, null or empty gives "",
        // which keeps the row from being added.
        return TextUtils.isEmpty(profStatus) ? "" : profStatus.equals("1") ? "全职" : profStatus.equals("2") ? "兼职" : "";
    }

    private String getFostForm(String fostForm) {

        // "1" maps to not caged and "2" to caged; any other value gives "".
        return TextUtils.isEmpty(fostForm) ? "" : fostForm.equals("1") ? "非笼养" : fostForm.equals("2") ? "笼养" : "";

    }

    private String getResidTypeStr(String residType) {

        // "1" maps to apartment, "2" to bungalow and "3" to villa; any other value gives "".
        return TextUtils.isEmpty(residType) ? "" : residType.equals("1") ? "公寓" : residType.equals("2") ? "平房" : residType.equals("3") ? "别墅" : "";
    }

    private void addFarmilyItem(String text, String titleText, ViewGroup farmilyInfo, Context context) {
        // Inflated with no parent, so addView below applies the container's default layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.farmily_item, null);

        // Empty text means the inflated view is discarded and no row is added.
        if (!TextUtils.isEmpty(text)) {
            TextView title;
            TextView value;
            title = inflate.findViewById(R.id.tv_title);
            value = inflate.findViewById(R.id.tv_value);
            // The profession row is added last by getFarmilyView, so its bottom divider line is
            // hidden.
            if (titleText.equals("职业状态")) {
                //设置底的线为不可见
                ImageView iv_bottom_line = inflate.findViewById(R.id.iv_bottom_line);
                iv_bottom_line.setVisibility(View.GONE);
            }
            title.setText(titleText);
            value.setText(text);
            farmilyInfo.addView(inflate);
        }
    }

    /**
     * 获取经纬度 获取地图
     */
    public void getMapView(FosterageFameDtailRsult fosterageFameDtailRsult, MapView mapView, LinearLayout mapInfoLayout, FragmentActivity activity) {
        //1.获取地图对象
        BaiduMap baiduMap = mapView.getMap();
        // The host's stored latitude and longitude give both the marker position and the map
        // center.
        FamEntity result = fosterageFameDtailRsult.getResult();
        double latitude = result.getFamLatitude();
        double longitude = result.getFamLongitude();
        double lat = latitude;
        double lng = longitude;
        LatLng latLng = new LatLng(lat, lng);
        //描述坐标点的图标   所以的点之间的覆盖物使用MarkerOption描述
        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));

        //描述地图状态的更新,使用MapStatusUpdateFactory
        //参数1. 经纬度
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);

        // The marker is added first, then the map animates to center on it. The zoom to level 15
        // is issued as a separate update afterwards.
        baiduMap.addOverlay(markerOptions);//添加图标

        //更新地图状态
        baiduMap.animateMapStatus(mapStatusUpdate);
        // onResume is called on the MapView directly here, after the marker and the center update
        // are set.
        mapView.onResume();

        //地图放大
        MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.animateMapStatus(mapStatusUpdate1);


    }

    public void getPetList(FosterageFameDtailRsult fosterageFameDtailRsult, LinearLayout petListLayout, FragmentActivity activity) {
        // famId, result, llPetListLayout and activity are stored here because initParam and
        // onSuccess read them later.
        famId = fosterageFameDtailRsult.getResult().getFamId();
        llPetListLayout = petListLayout;
        result = fosterageFameDtailRsult.getResult();
        this.activity = activity;
        xListView = petListLayout.findViewById(R.id.my_list_view);
        // The adapter shares the list field, so pages appended in onSuccess appear after
        // notifyDataSetChanged.
        orderPetAdapter = new OrderPetAdapter(list, activity, false);
        xListView.setAdapter(orderPetAdapter);

        // The first page loads immediately. Later pages come from the list's load-more callback,
        // which calls loadDate(true).
        loadDate(false);
        xListView.setLoadMoreLinster(new MyListView.LoadMoreLinster() {
            @Override
            public void loadMore() {
                loadDate(true);
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Click positions include header rows, so the header count is subtracted. With one
                // header, tapping position 1 opens list index 0.
                PetItemEntity petItemEntity = list.get(position - xListView.getHeaderViewsCount());
                Bundle bundle = new Bundle();
                //传递当前宠物id
                bundle.putString(PetDetailAcitity.MEMBER_PETID, petItemEntity.getMemberPetId() + "");

                IntentUtils.startActivity(activity, PetDetailAcitity.class, bundle);

            }


        });

    }

    @Override
    public void loadDate(boolean isLoadMore) {
        // pageNo belongs to the base class. It is read by initParam after super.loadDate runs, so
        // the request carries the page number that the base class leaves.
        super.loadDate(isLoadMore);
        initParam();
        petServer.getPetList(memberPetRequest, activity, PetbnbUrl.PET_MEMBER_PET_LIST);
    }

    private void initParam() {
        // One request object is created lazily and reused, and its fields are reset on every load.
        if (memberPetRequest == null) {
            memberPetRequest = new MyPetListFragment.MemberPetRequest();
        }
        memberPetRequest.setFamId(famId + "");
        memberPetRequest.setMemberId(result.getMemberId() + "");

        // Pages hold 5 pets, which sets how many rows each load-more adds.
        memberPetRequest.setPageSize(5);
        memberPetRequest.setPageNumber(pageNo);

        LoggerUtils.infoN("memberPetRequest", "memberPetRequest:" + memberPetRequest.toString());

    }

    /**
     * Holds every page loaded so far and is shared with orderPetAdapter; onSuccess appends to it.
     */
    List<PetItemEntity> list = new ArrayList<>();

    @Override
    public void onSuccess(PetListEntity petListEntity) {
        Page page = petListEntity.getPage();
        int total = page.getTotal();
        if (petListEntity != null) {
            List<PetItemEntity> resultList = petListEntity.getResultList();
            // New results are appended, not swapped in, because the list accumulates across pages.
            list.addAll(resultList);
        }
        // The whole pet section is hidden only when no pets have been loaded at all.
        if (list.size() == 0) {
            llPetListLayout.setVisibility(View.GONE);
        }

        orderPetAdapter.notifyDataSetChanged();
        // A second refresh runs 500 ms later through runnable.
        handler.postDelayed(runnable, 500);

        if (xListView != null) {
            // Load-more is turned off once every pet is loaded. With a total of 12 and pages of 5,
            // the counts reach 5, 10 and then 12, which stops it after the third page.
            if (total == list.size()) {
                xListView.setLoadMore(false);
            }
            // stopLoadMore ends the loading state whether or not more pages remain.
            xListView.stopLoadMore();
        }


    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this controller.
     */
    Handler handler = new Handler();

//进行刷新
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            orderPetAdapter.notifyDataSetChanged();

        }
    };


    @Override
    public void onFailure(Throwable error, String content) {
        // Steps pageNo back after a failure so the next load asks for the same page again; it
        // never goes below 1.
        if (pageNo > 1) pageNo--;
        if (xListView != null) {
            xListView.stopLoadMore();
        }
    }

    public void getAtteLayout(FosterageFameDtailRsult fosterageFameDtailRsult, LinearLayout atteLayout, Context context) {
        FamEntity result = fosterageFameDtailRsult.getResult();
        if (result != null) {
            String atteStatus = result.getAtteStatus();
            String visitAtteStatus = result.getVisitAtteStatus();
            // A real-name badge is added only for atteStatus "4". It is followed by a 0.5 dp
            // divider with 10 dp margins on both sides, converted to pixels for this screen.
            if (!TextUtils.isEmpty(atteStatus) && atteStatus.equals("4")) {
                addAtteItem(context, "实名认证", R.drawable.atte, atteLayout);
                ImageView line = new ImageView(context);
                line.setBackgroundResource(R.color.e7e7e7e);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.convertDIP2PX(context, 0.5f));
                layoutParams.setMargins(DisplayUtils.convertDIP2PX(context, 10f), 0, DisplayUtils.convertDIP2PX(context, 10f), 0);
                atteLayout.addView(line, layoutParams);
            }
            // A home-visit badge is added only for visitAtteStatus "1".
            if (!TextUtils.isEmpty(visitAtteStatus) && visitAtteStatus.equals("1")) {
                addAtteItem(context, "上门认证", R.drawable.vist, atteLayout);
            }

            // The section is hidden only when both statuses are empty; a null result also hides
            // it, through the else branch.
            if (TextUtils.isEmpty(atteStatus) && TextUtils.isEmpty(visitAtteStatus)) {
                //如果两个都为空
                atteLayout.setVisibility(View.GONE);
            }
        } else {
            atteLayout.setVisibility(View.GONE);
        }

    }

    private void addAtteItem(Context context, String attename, int resouce, ViewGroup parentLay) {
        // Inflates one badge row, sets its title and icon, and adds it at full width with
        // wrap-content height; rows are added in call order.
        View inflate = LayoutInflater.from(context).inflate(R.layout.atte_item, null);

        TextView atte_title = inflate.findViewById(R.id.tv_atte_title);
        atte_title.setText(attename);
        ImageView iv = inflate.findViewById(R.id.iv);
        iv.setImageResource(resouce);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLay.addView(inflate, layoutParams);

    }
}
