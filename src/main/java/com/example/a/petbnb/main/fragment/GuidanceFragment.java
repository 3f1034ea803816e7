/*
 * Shows the guide pager built from a list of inflated page views, with a start action that leads
 * into the main screen. initView inflates one guide page into views, and the adapter serves pages
 * straight from that list. It wires any tv_start button inside a page to this fragment's onClick,
 * which logs a Umeng event, opens MainActivity and then backs out of the guide.
 */
package com.example.a.petbnb.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GuidanceFragment extends BaseImageFragment implements View.OnClickListener {
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.tv_start)
    TextView tvStart;
    /**
     * The adapter's only data source; its size is the page count, one page after initView.
     */
    List<View> views = new ArrayList<>();
    private ViewGroup view1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.guidance_fragment, false, this);
    }

    @Override
    public void initView() {
        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        view1 = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.guidance_item, null);
        views.add(view1);
        GuidanceAdapter guidanceAdapter = new GuidanceAdapter();
        viewPager.setAdapter(guidanceAdapter);
    }

    @Override
    public void onClick(View view) {
        // Matches by id because the listener is set on the tv_start found inside the page view by
        // the adapter.
        if (view.getId() == R.id.tv_start) {
            MobclickAgent.onEvent(getActivity(), "guide_begin", "引导_开始体验");// 友盟统计
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // SINGLE_TOP reuses MainActivity if it is already on top instead of stacking another
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
            // Leaves the guide after starting the main screen, so going back does not return to
            // it.
            getActivity().onBackPressed();
        }
    }

    class GuidanceAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance from the list is added each time rather than a new one being
            // inflated.
            View view = views.get(position);
            TextView tvStart = (TextView) view.findViewById(R.id.tv_start);
            if (tvStart != null) {
                tvStart.setOnClickListener(GuidanceFragment.this);
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the adapter reports a data
            // change.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same instance that instantiateItem added for this position.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view == o;
        }
    }
}
