/*
 * Fills the about tab of a foster family detail screen from a FosterageFameDtailRsult handed in by
 * neInstanc. initView creates a DetailAboutController and, when a detail result is present, lets
 * it build the attention, service type, other service, description, family and pet sections. It
 * then appends a spacer whose height comes from the parent FamDetailFragment. Touches on the inner
 * scroll view post its attach state on EventBus, and getCanScroll reports whether that view has
 * scrolled away from its top. The controller lives from initView to onDestroy.
 */
package com.example.a.petbnb.module.entrust.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.entity.Group;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FosterageFameDtailRsult;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.entrust.controller.DetailAboutController;
import com.example.a.petbnb.ui.BaiduMapContainer;
import com.example.a.petbnb.ui.DragTopLayout.AttachUtil;
import com.example.a.petbnb.ui.GroupListView.PinnedHeaderExpandableListView;
import com.example.a.petbnb.ui.scrollview.ScrollLayout;

import de.greenrobot.event.EventBus;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class DetailsAboutFragment extends BaseImageFragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, View.OnClickListener, ScrollLayout.IsCanScrollListener {

    @ViewInject(R.id.tv_personalDesc)
    TextView tvPersonalDesc;
    @ViewInject(R.id.ll_pet_list_layout)
    LinearLayout llPetListLayout;
    @ViewInject(R.id.type_grid_view)
    GridView gridView;

    @ViewInject(R.id.other_list_view)
    ListView otherListView;
    @ViewInject(R.id.detail_obut_type_layout)
    View typeLayout;
    @ViewInject(R.id.detail_other_layout)
    View otherLayout;
    /**
     * Group list handed to the controller along with the type grid, and read by position in
     * updatePinnedHeader.
     */
    @ViewInject(R.id.expandablelist)
    List<Group> groups = new ArrayList<>();
    @ViewInject(R.id.detail_desc_layout)
    View descLayout;
    @ViewInject(R.id.atte_layout)
    LinearLayout atteLayout;
    @ViewInject(R.id.detail_family_info)
    ViewGroup familyInfo;
    /**
     * Set only through neInstanc and not kept in arguments, so an instance recreated by the system
     * has it null and initView builds no sections.
     */
    private FosterageFameDtailRsult detailResult;
    private DetailAboutController aboutController;
    private FamDetailFragment entDetailFragment;
    @ViewInject(R.id.map_layout)
    BaiduMapContainer mapLayout;
    @ViewInject(R.id.map_view)
    MapView mapView;
    @ViewInject(R.id.inner_scrollview)
    ScrollView innerScrollView;
    @ViewInject(R.id.outer_sphere)
    ViewGroup outerShpere;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.detail_about_fragment, false, this);
    }

    @Override
    public void completeLoad() {
        super.completeLoad();
    }

    @Override
    public void loadData(boolean islLoadMore) {
        super.loadData(islLoadMore);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void initView() {
        aboutController = new DetailAboutController(this);
        loadData(false);
        // Without detail data every section is left as inflated.
        if (detailResult != null) {
            aboutController.getAtteLayout(detailResult, atteLayout, getActivity());
            aboutController.getTypeView(groups, gridView, detailResult, typeLayout);
            aboutController.getOtherServerView(detailResult, otherListView, otherLayout);
            aboutController.getDescView(detailResult, descLayout, tvPersonalDesc);
            aboutController.getFarmilyView(detailResult,familyInfo, getActivity());
            aboutController.getPetList(detailResult, llPetListLayout, getActivity());
            LinearLayout linearLayout = new LinearLayout(getActivity());
            // Adds a spacer as tall as the parent's rpHeight at the end of the outer container;
            // entDetailFragment must be set whenever detailResult is.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, entDetailFragment.rpHeight);
            linearLayout.setLayoutParams(params);
            outerShpere.addView(linearLayout);
            innerScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the scroll view still handle the touch; the post only
                    // reports its current position.
                    EventBus.getDefault().post(AttachUtil.isScrollViewAttach(innerScrollView));
                    return false;
                }
            });
        }
    }

    @Override
    public View getPinnedHeader() {
        // Header for a pinned-header expandable list, inflated with no parent and sized to full
        // width and content height.
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.tv_letters, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

        // firstVisibleGroupPos indexes groups directly, so it must be below groups.size().
        Group firstVisibleGroup = groups.get(firstVisibleGroupPos);
        TextView textView = (TextView) headerView;
        textView.setText(firstVisibleGroup.getName());
    }

    public static DetailsAboutFragment neInstanc(FosterageFameDtailRsult detailResult, FamDetailFragment entDetailFragment) {
        DetailsAboutFragment detailsAboutFragment = new DetailsAboutFragment();
        detailsAboutFragment.detailResult = detailResult;
        detailsAboutFragment.entDetailFragment = entDetailFragment;
        return detailsAboutFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // aboutController is created in initView, which must have run before destroy.
        aboutController.onDestroy();
    }

    @Override
    public boolean getCanScroll() {
        // True once the inner scroll view has moved down from its top, for example scrollY 30; at
        // 0 it returns false.
        return innerScrollView.getScrollY() > 0;
    }

    @Override
    public void onDisPathe(MotionEvent ev) {

    }

    @OnClick(R.id.tv_watch)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_watch:
                //查看协议
                if (detailResult == null) {
                    break;
                }
                LoggerUtils.infoN("ServiceProtocol", detailResult.getResult().getServiceProtocol());
                // Opens the service protocol value from the detail result as a web page.
                ChooseDialogUtil.showWebPage(getActivity(), detailResult.getResult().getServiceProtocol());
                break;
        }
    }
}
