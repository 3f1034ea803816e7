/*
 * Shows one column of the area picker, either the provinces or the cities of the chosen province,
 * as decided by isProvince at creation. In province mode, initView copies the province data from
 * the parent SimpleAreaFragment; city mode starts empty and is filled through setChildList. Clicks
 * report back to the parent: a province click records the name and asks for that province's
 * cities, and a city click completes the selection.
 */
package com.example.a.petbnb.main.Area.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.main.Area.CityAdatper;
import com.example.a.petbnb.main.Area.ProvniceAdapter;

import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityFragment extends BaseImageFragment {
    public static ProvinceCityFragment newInstance(SimpleAreaFragment simpleAreaFragment, boolean isProvince) {
        ProvinceCityFragment provinceCityFragment = new ProvinceCityFragment();
        provinceCityFragment.isProvince = isProvince;
        provinceCityFragment.simpleAreaFragment = simpleAreaFragment;
        return provinceCityFragment;
    }

    List<City> areas = new ArrayList<>();
    private BaseAdapter adatper;
    private boolean isProvince;
    private SimpleAreaFragment simpleAreaFragment;

    /**
     * Replaces the city names and refreshes the list; adatper is created in initView, so this
     * needs the view to be set up first.
     */
    public void setChildList(List<String> cities) {
        citys.clear();
        citys.addAll(cities);
        adatper.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.province_city_fragment, false, this);
    }

    @ViewInject(R.id.list_view)
    ListView listView;
    @ViewInject(R.id.iv_line)
    ImageView ivLine;
    private List<String> citys = new ArrayList<>();

    @Override
    public void initView() {
        if (isProvince) {
            areas.clear();
            // The data is copied into areas so that click positions index the same list the
            // adapter shows.
            areas.addAll(simpleAreaFragment.getCitys().getData());
            adatper = new ProvniceAdapter(areas, getActivity());
        } else {
            adatper = new CityAdatper(citys, getActivity());
        }
        // The divider line is shown only in city mode.
        if (isProvince == false) {
            ivLine.setVisibility(View.VISIBLE);
        } else {
            ivLine.setVisibility(View.GONE);
        }
        listView.setAdapter(adatper);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isProvince) {
                    // The name is stored before onProvincItemClick switches to the city list, so a
                    // later city click can combine the province and city names.
                    simpleAreaFragment.setProvnicName(areas.get(position).getName());
                    simpleAreaFragment.onProvincItemClick(position);
                } else {
                    simpleAreaFragment.setCityName(citys.get(position));

                }
            }
        });
    }
}
