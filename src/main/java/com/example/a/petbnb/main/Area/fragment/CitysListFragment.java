/*
 * A city picker. It groups the supplied cities by sort letter into an expandable list with a
 * pinned heading and a letter sidebar. A header above the list shows the current city and a grid
 * of hot cities. Picking a city from the grid or a row updates the current city, presses back and
 * passes the city to every registered OnCityChangeListener. The listener list and the hot-city
 * list are static, so they are shared by all instances. newIsntanc must supply result before
 * initView runs.
 */
package com.example.a.petbnb.main.Area.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.entity.Group;
import com.example.a.petbnb.main.Area.SearchCityOrPetTypeActivity;
import com.example.a.petbnb.main.Area.adapter.ExpandListAdapter;
import com.example.a.petbnb.main.Area.adapter.HeadAdapter;
import com.example.a.petbnb.ui.GroupListView.PinnedHeaderExpandableListView;
import com.example.a.petbnb.ui.GroupListView.StickyLayout;
import com.example.a.petbnb.ui.grideView.MyGridView;
import com.example.a.petbnb.ui.sort.SideBar;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.SectionTool;

import framework.util.PreferencesUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class CitysListFragment extends BaseImageFragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        View.OnClickListener, StickyLayout.OnGiveUpTouchEventListener, ExpandableListView.OnChildClickListener {
    @ViewInject(R.id.tv_loc)
    TextView tvLoc;
    @ViewInject(R.id.tv_current_city)
    TextView tvCurrentCity;
    @ViewInject(R.id.grid_view)
    GridView gridView;
    @ViewInject(R.id.sidebar)
    private SideBar sideBar;
    @ViewInject(R.id.tv_dialog)
    private TextView tvDialog;
    @ViewInject(R.id.expandablelist)
    PinnedHeaderExpandableListView expandableListView;
    private ExpandListAdapter listAdapter;
    private List<Group> groups;
    private List<List<City>> childs;
    private City city1;
    private List<City> result;
    private AreaMainFragment areaMainFragment;
    /**
     * Static and null until the first register or remove call; notifyCityChanged loops over it
     * directly.
     */
    public static List<OnCityChangeListener> onCityChangeListeners;
    /**
     * Shared by every instance and replaced in newIsntanc; the grid adapter and grid clicks both
     * read it.
     */
    public static List<City> hotCityList = new ArrayList<City>();

    private MyGridView myGridView;
    private HotCityAdapter hotCityAdapter;

    private static void initOnCityChangeListener() {
        if (onCityChangeListeners == null)
            onCityChangeListeners = new ArrayList<>();
    }

    public static void registOnCityChangeListener(OnCityChangeListener listener) {
        initOnCityChangeListener();
        // Uses contains, so registering the same listener twice keeps a single entry.
        if (onCityChangeListeners.contains(listener))
            return;
        onCityChangeListeners.add(listener);
    }

    public static void removeOnCityChangeListener(OnCityChangeListener listener) {
        initOnCityChangeListener();
        onCityChangeListeners.remove(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.expand_test_fragment, true, this);
    }

    @Override
    public void initView() {

        SectionTool sectionTool = new SectionTool();
        // getGroup compares each city's sort letters, so setLetters is run on the same list first.
        sectionTool.setLetters(result);
        getGroup(result);
        // Adds the header before setListener attaches the adapter, because older Android versions
        // reject addHeaderView after setAdapter.
        setMyGrideView();
        setCurrentCity();
        setListener();

        // listAdapter exists only after setListener, so this loop must follow it.
        int groupCount = listAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                // Every group is expanded, so all cities are visible from the start and the
                // letters cover the whole list.
                expandableListView.expandGroup(i);
        }
        sideBar.setTextView(tvDialog);
        loadData(false);
    }

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
    }

    private void setMyGrideView() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hot_city_layout, null);
        // Binds this fragment's @ViewInject fields found in the header layout, such as the grid,
        // before gridView is used.
        ViewUtils.inject(this, view);
        hotCityAdapter = new HotCityAdapter(hotCityList, getActivity());
        gridView.setAdapter(hotCityAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Grid position maps straight into the static hot-city list backing the adapter.
                notifyGetCity(hotCityList.get(position));
            }
        });
        expandableListView.addHeaderView(view);
    }

    private void setCurrentCity() {
        // Reads the stored city as JSON. When nothing is stored or parsing yields null, a built-in
        // default city is used instead.
        String city = PreferencesUtils.getPreference(getActivity(), "preferences_name", "city", "");
        city1 = gson.fromJson(city, City.class);
        if (city1 == null) {
            city1 = new City();
            city1.setCityCode("310100");
            city1.setCityName("上海市");
        }
        tvCurrentCity.setText(city1.getCityName());
    }

    private void setGridView() {
        String[] hotCities = getActivity().getResources().getStringArray(R.array.hot_city);
        List<String> list = new ArrayList<>();
        for (String aHotCity : hotCities) {
            list.add(aHotCity);
        }
        HeadAdapter adapter = new HeadAdapter(list, getActivity());
        gridView.setAdapter(adapter);
    }

    // ListView 里面的索引listener 当索引移动去的时候要移动到制定的field 还有当索引手指移过去显示的textView 框
    SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            if (s != null) {
                // Worked case: touching "B" when only groups "A" and "C" exist gives -1, and the
                // list stays where it is.
                int position = listAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    expandableListView.setSelectedGroup(position);
                }
            }
        }
    };

    private void setListener() {
        sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
        // Passing this fragment lets child-row clicks in the adapter call back into notifyGetCity.
        listAdapter = new ExpandListAdapter(expandableListView, groups, childs, getActivity(), this);
        expandableListView.setAdapter(listAdapter);
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    /**
     * Builds one group per entry of SideBar.LETTERS, in that order, holding the cities whose sort
     * letters equal that entry. For example, entries X, Y, Z with cities only under X and Z give
     * groups X and Z.
     */
    private void getGroup(List<City> cities) {
        groups = new ArrayList<>();
        childs = new ArrayList<>();
        for (String letters : SideBar.LETTERS) {
            Group group = new Group(letters);
            group.setName(letters);

            List<City> list = new ArrayList<>();
            for (int i = 0, length = cities.size(); i < length; i++) {
                City city = cities.get(i);
                // The match is exact string equality with the SideBar entry, so cities whose sort
                // letters don't appear in SideBar.LETTERS end up in no group.
                if (city.getSortLetters().equals(letters)) {
                    list.add(city);
                }
            }
            childs.add(list);
            group.setObjects(list);
            groups.add(group);
        }

        // Second pass: collects the groups that got no cities so they can be dropped.
        List<Group> temp = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getObjects().size() == 0)
                temp.add(groups.get(i));
        }
        List<List<City>> chilTemp = new ArrayList<>();
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).size() == 0) {
                chilTemp.add(childs.get(i));
            }
        }

        groups.removeAll(temp);
        // removeAll matches by equals, and any two empty ArrayLists are equal, so every empty
        // child list is removed; what remains lines up with the groups kept.
        childs.removeAll(chilTemp);
    }

    public static CitysListFragment newIsntanc(AreaMainFragment areaMainFragment, List<City> result, List<City> hotCityList) {
        CitysListFragment fragment = new CitysListFragment();
        // The hot list is stored statically, so it is shared by every instance, not just the new
        // one.
        CitysListFragment.hotCityList = hotCityList;
        fragment.areaMainFragment = areaMainFragment;
        fragment.result = result;
        return fragment;
    }

    @Override
    public View getPinnedHeader() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.tv_letters, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        inflate.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        return inflate;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        Group firstVisibleGroup = (Group) listAdapter.getGroup(firstVisibleGroupPos);
        // getGroup returns null for positions outside the list, and the heading text is then left
        // unchanged.
        if (firstVisibleGroup != null) {
            TextView tv = ((TextView) headerView);
            tv.setText(firstVisibleGroup.getName());
        }

    }

    @OnClick({R.id.ll_search_city, R.id.tv_current_city})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_current_city) {

            // Re-broadcasts the city that is already current, then leaves the screen.
            notifyCityChanged(city1);
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.ll_search_city) {
            IntentUtils.startActivity(getActivity(), SearchCityOrPetTypeActivity.class, null);

            getActivity().finish();
        }
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // Returns true only when the list is scrolled fully to the top, meaning its first child's
        // top is not above the list, which gives up the touch event.
        if (expandableListView.getFirstVisiblePosition() == 0) {
            View view = expandableListView.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true marks child clicks as handled; row clicks are processed by the adapter's
        // own listener.
        return true;
    }


    public void notifyGetCity(City city) {
        getActivity().onBackPressed();
        // Replacing city1 means a later tap on the current-city view re-broadcasts this choice.
        city1 = city;
        tvCurrentCity.setText(city1.getCityName());
        notifyCityChanged(city);
    }

    public static void notifyCityChanged(City city) {
        // Throws if no listener was ever registered or removed, since the list is created only by
        // those calls.
        for (OnCityChangeListener onCityChangeListener : onCityChangeListeners) {
            onCityChangeListener.onCityChange(city);
        }
    }
// 使用的hotCityAdapter

    class HotCityAdapter extends BaseListAdapter<City> {

        public HotCityAdapter(List<City> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            City city = list.get(position);
            if (convertView == null) {
                // Each new row gets a holder whose @ViewInject field is bound to the row's views
                // once, then reused on recycling.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_city_item, null);
                ViewHodler viewHodler = new ViewHodler();
                ViewUtils.inject(viewHodler, convertView);
                convertView.setTag(viewHodler);
            }
            ViewHodler viewHodler = (ViewHodler) convertView.getTag();

            viewHodler.tv_city_name.setText(city.getCityName());

            return convertView;
        }

        class ViewHodler {
            @ViewInject(R.id.tv_city_name)
            TextView tv_city_name;
        }
    }

    /**
     * Receives each city the user picks or re-confirms.
     */
    public interface OnCityChangeListener {
        public void onCityChange(City city);
    }
}
