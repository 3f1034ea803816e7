/*
 * Hosts a sliding pair of views: a content pane for city names and a side menu for the full city
 * picker. On init it sets up the sliding manager and POSTs for the city list. When that succeeds,
 * it parses the data, places an AreaCityFragment in the content pane, shows the menu and then
 * requests the hot cities. A second success with error code "0" builds a CitysListFragment in the
 * menu pane from the parsed result and the hot list. setCitys later pushes names into the content
 * pane and slides back to it.
 */
package com.example.a.petbnb.main.Area.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.entity.Citys;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewAbove;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewBehind;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.SlidingContentManager;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.google.gson.Gson;

import framework.util.DisplayUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaMainFragment extends BaseImageFragment {
	@ViewInject(R.id.slidingcontent_menu) ContentViewBehind menu;
	@ViewInject(R.id.slidingcontent_content) ContentViewAbove content;
	private SlidingContentManager slidingContent;

	private Citys citys;
	private List<City> provnice;
	private List<City> hotCityList;
	private AreaCityFragment cityf;
	private FullProvniceFragment provF;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		return injectView(inflater, R.layout.sliding_fragment, true, this);
	}
	@Override
	public void initView() {
		slidingContent = new SlidingContentManager(
                getActivity(),// The activity
                content,// The above view
                menu);// The behind or side view
		slidingContent.setContent(R.layout.fram_slidecontent_content);
		slidingContent.setMenu(R.layout.fram_slidecontent_menu);
		slidingContent.setBehindScrollScale(0.0f);
		// The offset is SCREEN_WIDTH*2/6 in integer arithmetic, so a width of 1080 gives 360
		// pixels. That value goes through DisplayUtils' pixel-to-dip conversion and back.
		slidingContent.setBehindOffset(DisplayUtils.convertDIP2PX(getActivity(),DisplayUtils.convertPX2DIP(getActivity(),PublicConstants.SCREEN_WIDTH*2/6)));
		slidingContent.setFadeDegree(0.0f);
		slidingContent.setMode(SlidingContentManager.LEFT);
    	slidingContent.setTouchModeAbove(SlidingContentManager.TOUCHMODE_FULLSCREEN);
		// Starts the network chain; nothing is shown in either pane until it succeeds.
		loadData(false);
	}

	private void paserCityData(String s) {
		// An empty response leaves citys unset, and setProvince later reads it.
		if (!TextUtils.isEmpty(s)){
			citys = gson.fromJson(s, Citys.class);
			provnice = citys.getData();
			setCities();
			slidingContent.showMenu();
		}
	}

	private void setCities() {
		cityf = AreaCityFragment.newInstance(this);
		// commitAllowingStateLoss lets this run from a network callback even after the fragment's
		// state has been saved, at the cost of that transaction not being kept in the saved state.
		getChildFragmentManager().beginTransaction().replace(R.id.fram_slidecontent_content, cityf, AreaCityFragment.class.getName()).commitAllowingStateLoss();
	}

	@Override
	public void loadData(boolean b) {
		super.loadData(b);
		loadCitys();
	}

	private void loadCitys() {
		JSONObject js = new JSONObject();
		AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.COMMON_CITY_LIST,js, new AsyncDownloadUtils.JsonHttpHandler(){
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
				// The parse runs before the hot-city request so that citys is ready when
				// setProvince uses it.
				paserCityData(response.toString());
				loadHotCity();
            }
        });
	}


	/**加载热门城市*/
	private void loadHotCity() {
		AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.FOSTERAGEFAM_HOST_CITY_0, new JSONObject(), new AsyncDownloadUtils.JsonHttpHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (response != null) {
					Gson gson = new Gson();
					// Only error code "0" builds the menu and ends loading; any other code shows
					// the server's errorMessage as a toast and leaves the menu pane empty.
					if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
						JSONArray jsonArray = response.optJSONArray("result");
						hotCityList = new ArrayList<>();
						// A missing "result" array gives an empty hot-city list instead of
						// stopping the build.
						for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							City hotCity = gson.fromJson(jsonObject.toString(), City.class);
							hotCityList.add(hotCity);
						}
						setProvince();
						completeLoad();
					} else {
						String errorMsg = response.optString("errorMessage");
						ToastUtils.show(getActivity(),errorMsg);
					}
				}
			}
		});
	}




	public void setCity(City province) {
	}
	public void setProvince() {
		// The city picker is built from citys.getResult(), not from the list kept in provnice.
		CitysListFragment cityListFragment = CitysListFragment.newIsntanc(this,citys.getResult(),hotCityList);
		getChildFragmentManager().beginTransaction().replace(R.id.fram_slidecontent_menu, cityListFragment, CitysListFragment.class.getName()).commitAllowingStateLoss();
	}

    /**
     * Needs cityf, which exists only after the city-list request has succeeded.
     */
    public void setCitys(List<String> cities) {
		cityf.updateList(cities);
		slidingContent.showContent();
    }


}
