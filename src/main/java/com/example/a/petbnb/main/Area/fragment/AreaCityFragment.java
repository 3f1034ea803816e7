/*
 * Shows a plain list of city names that the owning fragment supplies through updateList. The
 * adapter is created in initView around the same citysNames instance, so updateList must run after
 * initView. It changes that list in place and then tells the adapter to refresh.
 */
package com.example.a.petbnb.main.Area.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.main.Area.adapter.AreaCityAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaCityFragment extends BaseImageFragment {
	private  AreaMainFragment areaMainFragment;

	/**
	 * Keeps a direct reference to the parent fragment instead of passing it through arguments.
	 */
	public static AreaCityFragment newInstance(AreaMainFragment areaMainFragment) {
		AreaCityFragment areaCityFragment = new AreaCityFragment();
		areaCityFragment.areaMainFragment = areaMainFragment;
		return areaCityFragment;
	}

	private ListView listView;
	/**
	 * This exact instance is handed to the adapter, so it is cleared and refilled rather than
	 * reassigned.
	 */
	private List<String> citysNames = new ArrayList<>();
	private AreaCityAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return baseFragmentCreateView(inflater, R.layout.area_city_fragment, true);
	}

	@Override
	public void initView() {
		listView = (ListView) view.findViewById(R.id.listview);
		adapter = new AreaCityAdapter(citysNames,getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	public void updateList(List<String> citysNames){
		// Clearing an empty list would change nothing, so it is only done when there are old names
		// to drop.
		if(this.citysNames!=null&&this.citysNames.size()>0){
			this.citysNames.clear();
		}
		this.citysNames.addAll(citysNames);
		adapter.notifyDataSetChanged();
		// Ends the loading state after the new names are shown.
		completeLoad();
	}




}
