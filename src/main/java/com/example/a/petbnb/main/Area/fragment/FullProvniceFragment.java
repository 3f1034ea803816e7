/*
 * Shows a list of provinces grouped under letter headers, with a grid of hot-city names from a
 * string-array resource and a side letter bar for jumping between letters. initView builds
 * everything once: SectionTool is given the province list, a per-letter grouping is built and
 * logged, the grid and list adapters are set, and then the listeners are attached. The list
 * adapter also serves as the SectionIndexer that both the scroll listener and the side bar use to
 * map rows to letter sections. Tapping a province row passes its cities to the owning
 * AreaMainFragment.
 */
package com.example.a.petbnb.main.Area.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.entity.Group;
import com.example.a.petbnb.main.Area.adapter.AreaProvinceAdapter;
import com.example.a.petbnb.main.Area.adapter.HeadAdapter;
import com.example.a.petbnb.ui.grideView.MyGridView;
import com.example.a.petbnb.ui.sort.SideBar;
import com.example.a.petbnb.utils.SectionTool;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体地区
 */
public class FullProvniceFragment extends BaseImageFragment implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {
    /**
     * The fields are set directly rather than through arguments, so a fragment that Android
     * recreates without this factory has a null provinces list and a null areaMainFragment.
     */
    public static FullProvniceFragment newInstance(AreaMainFragment areaMainFragment, List<City> provnice) {
        FullProvniceFragment areaProvinceFragment = new FullProvniceFragment();
        areaProvinceFragment.areaMainFragment = areaMainFragment;
        areaProvinceFragment.provinces = provnice;
        return areaProvinceFragment;
    }

    @ViewInject(R.id.ll_tv_letter_layout)
    private LinearLayout llTvLetterLayout;
    @ViewInject(R.id.sidebar)
    private SideBar sideBar;
    @ViewInject(R.id.tv_letters)
    private TextView tvLetters;
    @ViewInject(R.id.listview)
    private ListView listView;
    /**
     * This is the same object as adapter, cast once in setListView, and it stays null until that
     * runs.
     */
    private SectionIndexer indexer;
    private List<City> provinces;
    private SectionTool sectionTool;
    @ViewInject(R.id.tv_dialog)
    private TextView tvDialog;
    private View headView;
    private HeadAdapter headAdapter;
    @ViewInject(R.id.grid_view)
    MyGridView gridView;
    private BaseAdapter adapter;
    private AreaMainFragment areaMainFragment;
    private List<String> strings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.area_province_fragment, false, this);
    }

    @Override
    public void initView() {
        sectionTool = new SectionTool();
        sectionTool.setLetters(provinces);
        getGroup(provinces);
        // The array is copied into a mutable list for HeadAdapter; this local array hides the
        // field of the same name, which is why the field is reached through this.
        String[] strings = getActivity().getResources().getStringArray(R.array.hot_city);
        this.strings = new ArrayList<>();
        for (String s : strings) {
            this.strings.add(s);
        }
        headAdapter = new HeadAdapter(this.strings, getActivity());
        gridView.setAdapter(headAdapter);
        sideBar.setTextView(tvDialog);
        // setListView must run before setListener, because the scroll and side-bar listeners read
        // indexer and adapter, which stay null until setListView runs.
        setListView();
        setListener();
    }

    /**
     * For every letter in SideBar.LETTERS, collects the provinces whose sort letter equals that
     * letter into a Group. setObjects is called only after a match, so a letter with no province
     * keeps whatever Group holds by default. The groups list is local, and only the first group's
     * name is logged.
     */
    private void getGroup(List<City> provinces) {
        List<Group> groups = new ArrayList<>();
        for (String letter : SideBar.LETTERS) {
            Group group = new Group(letter);
            group.setName(letter);
            List<City> objects = new ArrayList<>();
            for (int i = 0, l = provinces.size(); i < l; i++) {
                City country = provinces.get(i);
                if (country.getSortLetters().equals(letter)) {
                    objects.add(country);
                    group.setObjects(objects);
                }
            }
            groups.add(group);
        }
        LoggerUtils.infoN("getGroup", groups.get(0).getName());
    }

    private void setListView() {
        // AreaProvinceAdapter must implement SectionIndexer, or the cast on the next line throws
        // ClassCastException.
        adapter = new AreaProvinceAdapter(provinces, getActivity(), listView);
        indexer = (SectionIndexer) adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
    }

    private void setListener() {
        sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
        listView.setOnScrollListener(onScrollListener);
        listView.setOnItemClickListener(onItemClickListener);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Starts at -1 so that the first onScroll call always differs from it and sets the floating
     * letter.
     */
    Integer lastFirstVisibleItem = -1;

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position counts header rows, so the header count is subtracted before
            // indexing provinces; with one header view, position 3 maps to provinces.get(2).
            areaMainFragment.setCitys(provinces.get(position - listView.getHeaderViewsCount()).getCities());
        }
    };

    /**
     * listview滚动监听器
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Returns before indexer is used when there are no provinces.
            if (provinces == null || provinces.size() <= 0) {
                return;
            }
            // section is the letter section of the top row; nextSecPosition is where the following
            // row's section begins, so it equals firstVisibleItem + 1 exactly when the next row
            // starts a new letter.
            int section = indexer.getSectionForPosition(firstVisibleItem);
            int nextSection = indexer.getSectionForPosition(firstVisibleItem + 1);
            int nextSecPosition = indexer.getPositionForSection(+nextSection);
            // Only when the top row changes is the floating header reset to margin 0 and given the
            // sort letter of the first province in the top row's section.
            if (firstVisibleItem != lastFirstVisibleItem) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llTvLetterLayout.getLayoutParams();
                params.topMargin = 0;
                llTvLetterLayout.setLayoutParams(params);
                tvLetters.setText(provinces.get(indexer.getPositionForSection(section)).getSortLetters());
            }
            // When the next row opens a new section, the floating header is pushed up by the
            // amount the top row's bottom edge sits above the header's height: with titleHeight 40
            // and bottom 25, topMargin becomes -15. Once bottom reaches 40 or more, the margin
            // goes back to 0.
            if (nextSecPosition == firstVisibleItem + 1) {
                View childView = view.getChildAt(0);
                if (childView != null) {
                    int titleHeight = llTvLetterLayout.getHeight();
                    int bottom = childView.getBottom();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llTvLetterLayout.getLayoutParams();
                    if (bottom < titleHeight) {
                        float pushedDistance = bottom - titleHeight;
                        params.topMargin = (int) pushedDistance;
                        llTvLetterLayout.setLayoutParams(params);
                    } else {
                        // Layout params are applied again only when the margin actually changes,
                        // which avoids an extra layout pass on every scroll event.
                        if (params.topMargin != 0) {
                            params.topMargin = 0;
                            llTvLetterLayout.setLayoutParams(params);
                        }
                    }
                }
            }
            lastFirstVisibleItem = firstVisibleItem;
        }
    };

    /**
     * 滑动时弹出字母及更改listview
     */
    SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            if (s != null) {
                // The first char of the touched letter is passed as the section value, widened to
                // its int code. When the adapter returns -1, the list stays where it is.
                int position = ((SectionIndexer) adapter).getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        }
    };

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // Returning false leaves the child click unconsumed.
        return false;
    }

    /**
     * Receives clicks from the hot-city grid registered in setListener, not from listView, which
     * has its own listener.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


}
