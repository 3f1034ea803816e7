/*
 * Builds a swipeable guide. initView picks a list of drawable ids by install source, wraps each id
 * in a HelpItemFragment and adds a GuidanceFragment as the last page. It then gives the fragments
 * and page titles to a pager adapter backed by the child fragment manager. The fragment list is
 * kept so onDestroy can call recycleBitMap on each image page. A click starts MainActivity and
 * then backs out of the host activity.
 */
package com.example.a.petbnb.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.main.fragment.GuidanceFragment;
import com.example.a.petbnb.main.fragment.HelpItemFragment;
import com.example.a.petbnb.utils.IntentUtils;

import framework.util.viewutil.view.annotation.ViewInject;

import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerModelManager;

import java.util.ArrayList;
import java.util.List;

public class HelpPagerFragment extends BaseImageFragment implements View.OnClickListener {


	@ViewInject(R.id.view_pager)
	ViewPager viewPager;

	List<Integer> lists = new ArrayList<>();

	private List<View> views = new ArrayList<View>();

	private List<String> titles = new ArrayList<String>();

	List<Fragment> fragments = new ArrayList<>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return injectView(inflater, R.layout.help_pager_fragment, false, this);
	}

	@Override
	public void initView() {


		// A source string that matches gets five start images; any other source gets four.
		if (PublicConstants.INSTALL_RESOURCE.contains("xiaomi")) {
			lists.add(R.drawable.xiaomi_start_1);
			lists.add(R.drawable.xiaomi_start_2);
			lists.add(R.drawable.xiaomi_start_3);
			lists.add(R.drawable.xiaomi_start_4);
			lists.add(R.drawable.xiaomi_start_5);
		} else {
			lists.add(R.drawable.load1);
			lists.add(R.drawable.load2);
			lists.add(R.drawable.load3);
			lists.add(R.drawable.load4);
		}


		for (int i = 0; i < lists.size(); i++) {
			fragments.add(HelpItemFragment.newInstance(lists.get(i)));
			// Titles are 1-based page numbers as strings, for example "1" to "4" for four images.
			titles.add("" + (i + 1));
		}

		// The fixed "5" is the title for the GuidanceFragment added next. With five images the
		// titles run 1 to 5 and then 5 again.
		titles.add("5");

		fragments.add(new GuidanceFragment());

		PagerModelManager manager = new PagerModelManager();
		manager.addCommonFragment(fragments, titles);
		ModelPagerAdapter adapter = new ModelPagerAdapter(getChildFragmentManager(), manager);
		viewPager.setAdapter(adapter);

	}


	@Override
	public void onDestroy() {
		// Only HelpItemFragment entries have recycleBitMap; the type check skips the trailing
		// GuidanceFragment.
		for (int i = 0; i < fragments.size(); i++) {

			Fragment fragment=fragments.get(i);

			if (fragment instanceof HelpItemFragment ) {
				((HelpItemFragment)fragment).recycleBitMap();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
			// MainActivity starts first, and then the host's back handling runs to leave the guide
			// screen.
			IntentUtils.startActivity(getActivity(),MainActivity.class,null);
		getActivity().onBackPressed();


	}
}
