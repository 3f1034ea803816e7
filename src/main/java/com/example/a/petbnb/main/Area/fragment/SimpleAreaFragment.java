/*
 * Hosts the two-step area picker, with a province list in a sliding menu and a city list in the
 * content pane, both ProvinceCityFragment instances. initView parses the bundled city.config JSON
 * into citys, configures the sliding manager, places both child fragments and opens the menu.
 * Tapping a province sends that province's cities to the city fragment and slides to it. Tapping a
 * city returns the chosen names to the calling activity and leaves the screen.
 */
package com.example.a.petbnb.main.Area.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.entity.Citys;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewAbove;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewBehind;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.SlidingContentManager;

import framework.util.DisplayUtils;
import framework.util.ResourceUtils;
import framework.util.viewutil.view.annotation.ViewInject;

public class SimpleAreaFragment extends PetbnbBasicFragment {
    public Citys getCitys() {
        return citys;
    }

    private Citys citys;
    private SlidingContentManager contentManager;
    @ViewInject(R.id.custon_view_above)
    ContentViewAbove viewAbove;
    @ViewInject(R.id.custom_view_behind)
    ContentViewBehind viewBehind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.simple_area_fragment, false, this);
    }

    @Override
    public void initView() {
        super.initView();
        // citys is parsed before the child fragments are added, because the province fragment
        // reads getCitys() in its own initView.
        String json = ResourceUtils.geFileFromAssets(getActivity(), "city.config");
        citys = gson.fromJson(json, Citys.class);
        contentManager = new SlidingContentManager(getActivity(), viewAbove, viewBehind);
        //设置管理器中内容页，及菜单栏布局
        contentManager.setContent(R.layout.fram_slidecontent_content);
        contentManager.setMenu(R.layout.fram_slidecontent_menu);
        //设置滑动时菜单侧的滑动比例
        contentManager.setBehindScrollScale(0);
        //设置菜单滑出偏移量
        contentManager.setBehindOffset(DisplayUtils.convertDIP2PX(getActivity(), DisplayUtils.convertPX2DIP(getActivity(), PublicConstants.SCREEN_WIDTH * 2 / 9)));
        //设置菜单栏提出时，内容页的遮盖程度
        contentManager.setFadeDegree(0);
        //设置菜单阴影宽度
        contentManager.setShadowWidth(10);
        //设置菜单模式
        contentManager.setMode(SlidingContentManager.LEFT);
        //设置范围边缘侧滑的可用情况
        contentManager.setTouchModeAbove(SlidingContentManager.TOUCHMODE_FULLSCREEN);
        // Both fragments go into the fram_slidecontent containers, so the content and menu layouts
        // are set first. The city fragment's tag ends in " city" so that the two instances get
        // different tags.
        setContentbinde();
        setViewAbove();
        // The picker opens with the province menu showing.
        contentManager.showMenu();

    }

    private void setViewAbove() {
        cf = ProvinceCityFragment.newInstance(this, false);
        getChildFragmentManager().beginTransaction().replace(R.id.fram_slidecontent_content, cf, ProvinceCityFragment.class.getName() + " city").commitAllowingStateLoss();
    }

    private void setContentbinde() {
        pf = ProvinceCityFragment.newInstance(this, true);
        getChildFragmentManager().beginTransaction().replace(R.id.fram_slidecontent_menu, pf, ProvinceCityFragment.class.getName()).commitAllowingStateLoss();
    }

    private ProvinceCityFragment cf;
    private ProvinceCityFragment pf;

    public void onProvincItemClick(int position) {
        // position indexes citys.getData() directly, which matches the province list because that
        // list was copied from the same data in the same order.
        cf.setChildList(citys.getData().get(position).getCities());
        contentManager.showContent();
    }

    @Override
    public String setTopCenterText() {
        return "地区";
    }

    @Override
    public View getedt() {
        return null;
    }

    private String provinceName, cityName;

    public void setProvnicName(String name) {
        provinceName = name;
    }

    /**
     * Returns result code 1 with the extra "info" holding the province and city joined by a space,
     * for example "A B". If no province was chosen, provinceName is null and the text begins with
     * "null". onBackPressed then leaves the picker.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
        Intent intent = new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("info",provinceName + " " + cityName);
        intent.putExtras(bundle);
        getActivity().setResult(1,intent);
        getActivity().onBackPressed();
    }
}
