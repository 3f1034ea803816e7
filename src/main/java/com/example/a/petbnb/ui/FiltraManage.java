/*
 * Builds a four-tab filter bar inside the given horizontal LinearLayout and keeps the user's
 * current filter choices in public fields. Tabs 0 to 2 open a panel inside the SlidingLayout (area
 * list, sort list, and a pet-type/service-type grid panel) behind a shadow overlay. Tab 3 only
 * flips a mode flag and tells its listener. Area data arrives through the AreaUtil load callback,
 * while pet and service types come from two async POST requests. The host reads ctyEntity,
 * sortEntity, petSortStr and serverTypeStr after IOnFiltraChangedListner.onFiltraChanged fires.
 * The constructor must build tabs before the lists, because list setup writes into tabGroup
 * entries.
 */
package com.example.a.petbnb.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseApplication;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.FiltraServerType;
import com.example.a.petbnb.entity.PetFiltraEntity;
import com.example.a.petbnb.main.Area.AreaUtil;
import com.example.a.petbnb.module.filtra.adapter.FiltraAreaListAdapter;
import com.example.a.petbnb.module.filtra.adapter.FiltraServerTypeAdapter;
import com.example.a.petbnb.module.filtra.adapter.FiltraSortAdapter;
import com.example.a.petbnb.module.filtra.adapter.PetFiltraAdapter;
import com.example.a.petbnb.ui.progressBar.CircularProgressButton;
import com.example.a.petbnb.ui.wheel.entity.CtyEntity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;

import framework.util.DisplayUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the AreaUtil load listener so that onComplter runs once area data is ready; it is
 * registered in initAreaList and unregistered in onContextDestroy.
 */
public class FiltraManage implements AreaUtil.IOnAreaLoadListener {
    /**
     * Tab indices have fixed roles: 0 area, 1 sort, 2 pet/service filter, and TAB_COUNT - 1 (3)
     * the mode switch, which opens no panel.
     */
    private static final int TAB_COUNT = 4;
    public Context context;
    /**
     * Currently chosen area; after handleAreaList runs, this is the synthetic "all area" entry at
     * index 0 with an empty city code until the user picks another.
     */
    public CtyEntity ctyEntity;
    private final String cityCode;
    private final LinearLayout filtra_tab;
    private final View ll_shadow;
    @ViewInject(R.id.sliding_layout)
    SlidingLayout slidingLayout;
    /**
     * Last tab clicked, or null before any click; hideFiltraList and the panel's confirm button
     * re-click it to close the panel.
     */
    private View currentSelectTab;
    /**
     * Backing list of areaListAapter, so it must be changed in place and followed by
     * notifyDataSetChanged; index 0 is the synthetic "all area" entry.
     */
    List<CtyEntity> areaList = new ArrayList<>();
    private ListView listView;
    private FiltraAreaListAdapter areaListAapter;
    /**
     * Tab views in index order, matching each tab's tag, so tabGroup.get(i) is the view whose
     * click handler receives tag i.
     */
    List<ViewGroup> tabGroup = new ArrayList<>();
    private FiltraSortAdapter filtraSortAdapter;
    List<SortEntity> sortList = new ArrayList<>();
    private ListView sortListView;
    /**
     * Starts false and is flipped by each click on tab 3; the host reads it through isListModle().
     */
    boolean isListModle;
    private ISwitchModleListener iSwitchModleListener;
    OnAreaLoadCompleterListener onAreaLoadCompleterListener;
    @ViewInject(R.id.pet_grid_view)
    GridView pet_grid_view;
    @ViewInject(R.id.server_grid_view)
    GridView server_grid_view;
    @ViewInject(R.id.tv_affirm)
    TextView tv_affirm;
    @ViewInject(R.id.tv_reset)
    TextView tv_reset;
    @ViewInject(R.id.tv_other_server)
    TextView tv_other_server;
    @ViewInject(R.id.tv_pet_type)
    TextView tv_pet_type;
    private PetFiltraAdapter petFiltraAadapter;
    List<PetFiltraEntity> petEntits = new ArrayList<>();
    private View petSortLayout;
    /**
     * Comma-joined pet type codes of the selected grid items in list order, e.g. "2,5"; empty
     * string when nothing is selected.
     */
    public String petSortStr;
    private FiltraServerTypeAdapter typeAdapter;
    private List<FiltraServerType> filtraServerTypes = new ArrayList<>();
    /**
     * Comma-joined service codes of the selected service items in list order; empty string when
     * nothing is selected.
     */
    public String serverTypeStr;
    public IOnFiltraChangedListner iOnFiltraChangedListner;

    public String getServerTypeStr() {
        return serverTypeStr;
    }

    public void setiOnFiltraChangedListner(IOnFiltraChangedListner iOnFiltraChangedListner) {
        this.iOnFiltraChangedListner = iOnFiltraChangedListner;
    }

    /**
     * Restores the defaults: first sort entry, first area entry ("all area" once loaded), and no
     * pet or service selections. Only selection flags, the current entities and adapters change
     * here; tab titles and the change listener are not touched. Empty lists are skipped, so a
     * reset before data loads leaves ctyEntity as it was.
     */
    public void reset(){
        if (sortList != null && sortList.size() > 0){
            for (int i = 0; i < sortList.size(); i++) {
                SortEntity entity = sortList.get(i);
                if (i == 0){
                    this.sortEntity = entity;
                    entity.isSelect = true;
                }else {
                    entity.isSelect = false;
                }
            }
            filtraSortAdapter.notifyDataSetChanged();
        }
        if (areaList != null && areaList.size() > 0){
            for (int i = 0; i < areaList.size(); i++) {
                CtyEntity entity = areaList.get(i);
                if (i == 0){
                    this.ctyEntity = entity;
                    entity.setIsSelect(true);
                }else {
                    entity .setIsSelect(false);
                }
            }
            areaListAapter.notifyDataSetChanged();
        }
        resetPetTypeAndServerType();
    }

    /**
     * Clears every pet and service selection and empties both code strings. The panel's reset
     * button also calls this, which clears choices without closing the panel or notifying the
     * listener.
     */
    private void resetPetTypeAndServerType() {
        if (petEntits != null && petEntits.size() > 0){
            for (int i = 0; i < petEntits.size(); i++) {
                PetFiltraEntity entity = petEntits.get(i);
                entity.setSelect(false);
            }
            petFiltraAadapter.notifyDataSetChanged();
        }

        petSortStr = "";

        if (filtraServerTypes != null && filtraServerTypes.size() > 0){
            for (int i = 0; i < filtraServerTypes.size(); i++) {
                filtraServerTypes.get(i).setIsSelect(false);
            }
            typeAdapter.notifyDataSetChanged();
        }

        serverTypeStr = "";
    }

    public void setiSwitchModleListener(ISwitchModleListener iSwitchModleListener) {
        this.iSwitchModleListener = iSwitchModleListener;
    }

    public void setOnAreaLoadCompleterListener(OnAreaLoadCompleterListener onAreaLoadCompleterListener) {
        this.onAreaLoadCompleterListener = onAreaLoadCompleterListener;
    }

    /**
     * Runs when AreaUtil reports that area data is loaded, then requests the area list for the
     * constructor's city code. The cast requires the context to be an Activity. A null result
     * leaves the list untouched and skips the completion callback.
     */
    @Override
    public void onComplter() {//通知 区域 加载完成
        AreaUtil.getAreaList(cityCode, (Activity) context,new AreaUtil.IGetAreaListListener() {
            @Override
            public void onSucusses(List<CtyEntity> entitys) {
                if (entitys != null) {
                    handleAreaList(entitys);
                    if (onAreaLoadCompleterListener != null) {
                        onAreaLoadCompleterListener.onAreaLoadCompleter();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds areaList as a new "all area" entry (empty code, selected) followed by the loaded
     * areas. It resets ctyEntity to that entry, so any earlier area choice is dropped, and updates
     * tab 0's title.
     */
    private void handleAreaList(List<CtyEntity> entitys) {
        areaList.clear();
        CtyEntity entity = new CtyEntity();
        entity.setCtyName(context.getString(R.string.all_area));
        entity.setCtyCode("");
        areaList.add(entity);
        ctyEntity = entity;
        entity.setIsSelect(true);
        refershAreaText();

        areaList.addAll(entitys);
        areaListAapter.notifyDataSetChanged();
        // If the area panel is the current tab, put the list back into the sliding layout so the
        // panel shows the fresh data.
        if (currentSelectTab == tabGroup.get(0)) {
            slidingLayout.replace(listView);
        }
    }

    /**
     * Writes the chosen area name into tab 0's title and hides its spinner, which initTabViews
     * starts spinning until a value exists.
     */
    private void refershAreaText() {
        if (null != ctyEntity) {
            String ctyName = ctyEntity.getCtyName();
            ViewGroup tab = tabGroup.get(0);
            ((TextView) tab.findViewById(R.id.tv_title)).setText(ctyName);
            CircularProgressButton progress = ((CircularProgressButton) tab.findViewById(R.id.cpb));
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Same as refershAreaText but for tab 1 and the chosen sort entry; it is first called from
     * initSortList, which needs tabGroup already filled.
     */
    private void refershSortText() {
        if (sortEntity != null) {
            String title = sortEntity.title;
            ViewGroup tab = tabGroup.get(1);
            ((TextView) tab.findViewById(R.id.tv_title)).setText(title);
            CircularProgressButton progress = ((CircularProgressButton) tab.findViewById(R.id.cpb));
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Clears filtra_tab before adding views, so nothing added earlier stays in the bar. The order
     * matters: initTabViews fills tabGroup, which initSortList and initPetFiltraList then use
     * through tabGroup.get(1) and get(2).
     */
    public FiltraManage(Context context, String cityCode, LinearLayout filtra_tab, SlidingLayout
            slidingLayout, View ll_shadow) {
        super();
        this.context = context;
        this.cityCode = cityCode;
        this.filtra_tab = filtra_tab;
        filtra_tab.removeAllViews();
        filtra_tab.setOrientation(LinearLayout.HORIZONTAL);
        filtra_tab.setBackgroundColor(context.getResources().getColor(R.color.white));
        this.slidingLayout = slidingLayout;
        this.ll_shadow = ll_shadow;
        initShadow();
        initTabViews();
        initFiltraLists();
    }

    /**
     * Requests the area list for a new area code and rebuilds the area tab when the list arrives.
     * resetFiltra is called right after the request is issued, without waiting for onSucusses.
     */
    public void refershAreaData(String areaCode) {
        AreaUtil.getAreaList(areaCode, (Activity) context,new AreaUtil.IGetAreaListListener() {
            @Override
            public void onSucusses(List<CtyEntity> entitys) {//获取地区列表回调
                if (entitys != null) {
                    handleAreaList(entitys);
                }
            }
        });

        resetFiltra();
    }

    private void resetFiltra() {
        notifyFiltraChanged();
    }

    /**
     * The overlay starts hidden and fully transparent; the cast-free getBackground call requires
     * ll_shadow to have a background drawable. Tapping the overlay re-clicks the open tab, which
     * toggles it closed.
     */
    private void initShadow() {
        Drawable background = ll_shadow.getBackground();
        background.setAlpha(0);
        ll_shadow.setVisibility(View.GONE);
        ll_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSelectTab != null) {
                    hideFiltraList();
                }
            }
        });
    }

    /**
     * Closes the panel by re-clicking the current tab, relying on setSelectTab's toggle. It throws
     * if no tab was ever clicked. Called while the panel is already closed, it opens the same tab
     * again.
     */
    public void hideFiltraList() {
        currentSelectTab.performClick();
    }

    private void initFiltraLists() {
        initAreaList();
        initSortList();
        initPetFiltraList();
    }

    private void initPetFiltraList() {
        petSortLayout = LayoutInflater.from(context).inflate(R.layout.filtra_pet_layout, null);
        ViewUtils.inject(this, petSortLayout);
        initPetTypeList();
        initServerTypeList();

        // Confirm sends the change to the listener first, then closes the panel by toggling the
        // current tab.
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyFiltraChanged();
                currentSelectTab.performClick();
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPetTypeAndServerType();
            }
        });
        // Tab 2 has a fixed title set in initTabViews, so its spinner is hidden at once instead of
        // waiting for data.
        ViewGroup viewGroup = tabGroup.get(2);
        CircularProgressButton cpb = (CircularProgressButton) viewGroup.findViewById(R.id.cpb);
        cpb.setVisibility(View.GONE);
    }

    /**
     * Sends a POST with an empty JSON body. When errorCode is "0", each element of "result" is
     * parsed with Gson and appended without clearing the list first. The pet-type header stays
     * hidden when nothing arrived. Any other errorCode shows errorMessage as a toast.
     */
    private void initPetTypeList() {
        petFiltraAadapter = new PetFiltraAdapter(petEntits, context, true);
        pet_grid_view.setAdapter(petFiltraAadapter);
        AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl(PetbnbUrl.FOSTERAGEFAM_PET_TYPE),
                new JSONObject(), new AsyncDownloadUtils.JsonHttpHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject data) {
                        if (null != data) {
                            String errorCode = data.optString("errorCode");
                            if (errorCode.equals("0")) {
                                JSONArray arr = data.optJSONArray("result");
                                for (int i = 0; arr != null && i < arr.length(); i++) {
                                    String jsonObject = arr.optJSONObject(i).toString();
                                    PetFiltraEntity entity = BaseApplication.gson.fromJson
                                            (jsonObject, PetFiltraEntity.class);
                                    petEntits.add(entity);
                                }
                                petFiltraAadapter.notifyDataSetChanged();
                                int size = petEntits.size();
                                if (size == 0){
                                    tv_pet_type.setVisibility(View.GONE);
                                }else{
                                    tv_pet_type.setVisibility(View.VISIBLE);
                                }
                            } else {
                                String message = data.optString("errorMessage");
                                ToastUtils.show(context, message);
                            }
                        }
                    }
                });
        // Toggles the tapped item and rebuilds petSortStr from every selected item, not just the
        // tapped one. Example: items with codes 1, 2, 3 where 1 is selected and 3 is tapped gives
        // "1,3," and then "1,3" after the trailing comma is cut.
        pet_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringBuffer sbf = new StringBuffer();
                petSortStr = "";
                int size = petEntits.size();
                for (int i = 0; i < size; i++) {
                    PetFiltraEntity entity = petEntits.get(i);
                    if (i == position) {
                        entity.setSelect(!entity.isSelect());
                    }
                    if (entity.isSelect()) {
                        sbf = sbf.append(entity.getPettypeCode() + ",");
                    }
                }
                int length = sbf.length();
                if (length > 0) {
                    String petTypeStr = sbf.toString();
                    petSortStr = petTypeStr.substring(0, petTypeStr.length() - 1);
                }
                LoggerUtils.infoN("petSortStr",petSortStr);
                petFiltraAadapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Works like initPetTypeList but for service types: it uses the service-type URL, fills
     * filtraServerTypes, and controls the tv_other_server header.
     */
    private void initServerTypeList() {
        typeAdapter = new FiltraServerTypeAdapter(filtraServerTypes,context);
        server_grid_view.setAdapter(typeAdapter);
        AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl(PetbnbUrl.FOSTERAGEFAM_SERVICE_TYPE),
                new JSONObject(), new AsyncDownloadUtils.JsonHttpHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject data) {
                        if (null != data) {
                            String errorCode = data.optString("errorCode");
                            if (errorCode.equals("0")) {
                                JSONArray arr = data.optJSONArray("result");
                                for (int i = 0; arr != null && i < arr.length(); i++) {
                                    String jsonObject = arr.optJSONObject(i).toString();
                                    FiltraServerType entity = BaseApplication.gson.fromJson
                                            (jsonObject, FiltraServerType.class);
                                    filtraServerTypes.add(entity);
                                }
                                typeAdapter.notifyDataSetChanged();
                                int size = filtraServerTypes.size();
                                if (size == 0){
                                    tv_other_server.setVisibility(View.GONE);
                                }else{
                                    tv_other_server.setVisibility(View.VISIBLE);
                                }
                            } else {
                                String message = data.optString("errorMessage");
                                ToastUtils.show(context, message);
                            }
                        }
                    }
                });
        // Toggles the tapped service and rebuilds serverTypeStr from all selected services in list
        // order. If tapping deselects the only chosen one, the buffer stays empty and
        // serverTypeStr remains "".
        server_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringBuffer sbf = new StringBuffer();
                serverTypeStr = "";
                int size = filtraServerTypes.size();
                for (int i = 0; i < size; i++) {
                    FiltraServerType entity = filtraServerTypes.get(i);
                    if (i == position) {
                        entity.setIsSelect(!entity.isSelect());
                    }
                    if (entity.isSelect()) {
                        sbf = sbf.append(entity.getServiceCode() + ",");
                    }
                }
                int length = sbf.length();
                if (length > 0) {
                    String petTypeStr = sbf.toString();
                    serverTypeStr = petTypeStr.substring(0, petTypeStr.length() - 1);
                }
                LoggerUtils.infoN("serverTypeStr",serverTypeStr);
                typeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPetFiltra() {
        petEntits.clear();
        String[] stringArray = context.getResources().getStringArray(R.array.pet_name);
        int[] imgs = new int[]{R.drawable.smail_dog, R.drawable.middle_dog, R.drawable.big_dog,
                R.drawable.cat, R.drawable.other_pet};
        for (int i = 0; i < imgs.length; i++) {
            PetFiltraEntity filtraEntity = new PetFiltraEntity();
            filtraEntity.setId(100 + i);
            filtraEntity.setName(stringArray[i]);
            filtraEntity.setImageId(imgs[i]);
            petEntits.add(filtraEntity);
        }
    }

    /**
     * Builds three fixed sort entries from the icons and sort_array_list, which must hold at least
     * three strings. sortById is the 1-based index as text ("1", "2", "3"), and entry 0 starts
     * selected and becomes sortEntity.
     */
    private void initSortList() {
        int[] icons = new int[]{R.drawable.my_closest,
                R.drawable.order, R.drawable.the_lowest_price};
        String[] strings = context.getResources().getStringArray(R.array.sort_array_list);
        for (int i = 0; i < icons.length; i++) {
            SortEntity sortEntity = new SortEntity();
            sortEntity.icon = icons[i];
            sortEntity.title = strings[i];
            sortEntity.sortById = "" + (i + 1);
            if (i == 0) {
                sortEntity.isSelect = true;
                this.sortEntity = sortEntity;
            } else {
                sortEntity.isSelect = false;
            }
            sortList.add(sortEntity);
        }

        refershSortText();

        filtraSortAdapter = new FiltraSortAdapter(sortList, context);
        sortListView = new ListView(context);
        sortListView.setAdapter(filtraSortAdapter);
        // Picking a sort stores it, updates tab 1's title and makes it the only selected entry. It
        // then hides the shadow and re-clicks tab 1, whose toggle deselects it and hides the
        // shadow again, and finally notifies the listener.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortEntity = sortList.get(position);
                refershSortText();
                for (int i = 0; i < sortList.size(); i++) {
                    SortEntity sortEntity = sortList.get(i);
                    if (position == i) {
                        sortEntity.isSelect = true;
                    } else {
                        sortEntity.isSelect = false;
                    }
                }
                filtraSortAdapter.notifyDataSetChanged();
                slidingLayout.hide(ll_shadow);
                tabGroup.get(1).performClick();
                notifyFiltraChanged();
            }
        });

    }

    /**
     * Current sort choice; set to the first entry by initSortList and replaced on each sort click
     * or reset.
     */
    public SortEntity sortEntity;

    /**
     * Inner (non-static) holder for one sort row; isSelect drives FiltraSortAdapter's highlight
     * and sortById is the value the host reads.
     */
    public class SortEntity {
        public int icon;
        public String title;
        public boolean isSelect;
        public String sortById;
    }

    /**
     * Tabs 0 to 2 are inflated from filtra_tab, each followed by a 0.5dp divider view. Tab 3 is
     * built in code as a centered text with a left icon. Each tab's tag is its loop index, which
     * the shared click handler switches on.
     */
    @TargetApi(11)
    private void initTabViews() {
        int paddingValue = DisplayUtils.convertDIP2PX(context, 5);
        for (int i = 0; i < TAB_COUNT; i++) {
            LinearLayout tabItem = null;
            if (i == TAB_COUNT - 1) {
                tabItem = new LinearLayout(context);
                TextView tv = new TextView(context);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setSingleLine();
                tv.setTextColor(context.getResources().getColor(R.color.c808080));
                tv.setTextSize(13);
                Drawable drawable = context.getResources().getDrawable(R.drawable.filtra_tab_modle);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setCompoundDrawablePadding(DisplayUtils.convertDIP2PX(context, 2f));
                tv.setText(context.getString(R.string.switch_list_modle));
                tv.setGravity(Gravity.CENTER);
                tabItem.setGravity(Gravity.CENTER);
                int paddingxx = DisplayUtils.convertDIP2PX(context, 10);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                                .MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                tabItem.setPadding(paddingxx, paddingxx, paddingxx, paddingxx);
                tabItem.addView(tv, layoutParams);

                addTabView(tabItem);
            } else {
                tabItem = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.filtra_tab,
                        null);
                addTabView(tabItem);

                if (i < TAB_COUNT - 1) {
                    // vertical divider between tabs
                    ImageView imageView = new ImageView(context);
                    imageView.setPadding(0, paddingValue, 0, paddingValue);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                            (DisplayUtils.convertDIP2PX(context, 0.5f), LinearLayout.LayoutParams
                                    .MATCH_PARENT);
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(context.getResources().getColor(R.color.e7e7e7e));
                    imageView.setImageDrawable(colorDrawable);
                    filtra_tab.addView(imageView, lp);
                }
                // Only tab 2 gets a fixed title here; tabs 0 and 1 get theirs from refershAreaText
                // and refershSortText.
                if (i == 2) {
                    ((TextView) tabItem.findViewById(R.id.tv_title))
                            .setText(context.getString(R.string.filtrate));
                }

                // Spinner stays indeterminate on the tab until its title is filled in.
                CircularProgressButton cpb = (CircularProgressButton) tabItem.findViewById(R.id.cpb);
                cpb.setIndeterminateProgressMode(true);
                cpb.setVisibility(View.VISIBLE);
                cpb.setProgress(50);
            }
            tabItem.setTag(i);
            tabGroup.add(tabItem);
            tabItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab 0 shows a "prepare data" toast and does nothing until areas are loaded.
                    // Tab 2 is silently ignored while both type lists are empty. Otherwise the
                    // tab's selection is toggled before the matching panel content is placed.
                    int tag = (int) v.getTag();
                    if (tag == 0) {
                        if (areaList.size() == 0) {
                            ToastUtils.show(v.getContext(), v.getResources().getString(R
                                    .string.prepare_data));
                            return;
                        }
                    } else if (tag == 2) {
                        if (petEntits.size() == 0 && filtraServerTypes.size() == 0){
                            return;
                        }
                    }
                    setSelectTab(tag);
                    switch (tag) {
                        case 0:
                            handleAreaList();
                            break;
                        case 1:
                            handleSort();
                            break;
                        case 2:
                            handleFiltra();
                            break;
                        // TAB_COUNT - 1 is 3, the mode switch tab, whose handler never touches the
                        // sliding layout content.
                        case TAB_COUNT - 1:
                            handleSwitchModle();
                            break;
                    }
                }
            });
        }
    }

    /**
     * The only path to the host's onFiltraChanged; it is a no-op until a listener is set.
     */
    private void notifyFiltraChanged() {
        if (iOnFiltraChangedListner != null) {
            iOnFiltraChangedListner.onFiltraChanged();
        }
    }

    public interface IOnFiltraChangedListner {
        void onFiltraChanged();
    }

    /**
     * Flips the mode before calling the listener, so onModleChange sees the new value through
     * isListModle().
     */
    private void handleSwitchModle() {
        isListModle = !isListModle;
        if (null != iSwitchModleListener) {
            iSwitchModleListener.onModleChange();
        }
    }

    private void handleFiltra() {
        LoggerUtils.infoN("handleFiltra","petSortLayout:"+petSortLayout);
        slidingLayout.replace(petSortLayout);
    }

    private void handleSort() {
        slidingLayout.replace(sortListView);
    }

    private void handleAreaList() {
        slidingLayout.replace(listView);
    }

    /**
     * Toggles the selected state of every child of the chosen tab and clears all other tabs. The
     * shadow is shown when the chosen tab becomes selected and hidden when it is deselected, but
     * always hidden for the last tab. Example: tab 1 clicked while tab 0 is open clears tab 0,
     * selects tab 1 and keeps the shadow shown.
     */
    private void setSelectTab(int index) {
        for (int i = 0; i < tabGroup.size(); i++) {
            ViewGroup group = tabGroup.get(i);
            if (index == i) {
                currentSelectTab = tabGroup.get(i);
                int childCount = group.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View childAt = group.getChildAt(j);
                    if (childAt != null) {
                        boolean selected = !childAt.isSelected();
                        childAt.setSelected(selected);

                        // The mode tab never opens a panel, so the overlay is hidden even when its
                        // text becomes selected.
                        if (index == tabGroup.size() - 1) {
                            slidingLayout.hide(ll_shadow);
                        } else {
                            if (selected) {
                                slidingLayout.show(ll_shadow);
                            } else {
                                slidingLayout.hide(ll_shadow);
                            }
                        }
                    }
                }
            } else {
                int childCount = group.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View childAt = group.getChildAt(j);
                    if (childAt != null) {
                        boolean selected = false;
                        childAt.setSelected(selected);
                    }
                }
            }
        }
    }

    public boolean isListModle() {
        return isListModle;
    }

    /**
     * Zero width with weight 1 splits the bar's width equally among the four tabs; the dividers
     * keep their fixed width outside that split.
     */
    private void addTabView(View tabItem) {
        // 设置均分宽度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        filtra_tab.addView(tabItem, lp);
    }

    public interface ISwitchModleListener {
        void onModleChange();
    }

    public interface OnAreaLoadCompleterListener {
        void onAreaLoadCompleter();
    }

    /**
     * Registers for the area-loaded callback, starts AreaUtil's area load, and then builds the
     * area ListView and its adapter. Tapping an area selects it alone, updates tab 0's title,
     * closes the panel by re-clicking tab 0, and notifies the listener.
     */
    private void initAreaList() {
        AreaUtil.registAreaLoadLisntenr(this);
        AreaUtil.getArea(context);
        listView = new ListView(context);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        areaListAapter = new FiltraAreaListAdapter(areaList, context);
        listView.setAdapter(areaListAapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ctyEntity = areaList.get(position);
                if (ctyEntity != null) {
                    refershAreaText();
                }

                for (int i = 0; i < areaList.size(); i++) {
                    CtyEntity entity = areaList.get(i);
                    if (position == i) {
                        entity.setIsSelect(true);
                    } else {
                        entity.setIsSelect(false);
                    }
                }

                slidingLayout.hide(ll_shadow);

                areaListAapter.notifyDataSetChanged();
                tabGroup.get(0).performClick();

                notifyFiltraChanged();
            }
        });
    }

    /**
     * Call this when the host's context is destroyed. It unregisters this instance from AreaUtil
     * and clears AreaUtil's static areaEntity and isNeedGetArea.
     */
    public void onContextDestroy(){
        AreaUtil.unRegistAreaLoadLisntenr(this);
        AreaUtil.areaEntity = null;
        AreaUtil.isNeedGetArea = false;
    }
}
