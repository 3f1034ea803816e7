/*
 * Lets the user search either cities or pet breeds by typing a key and pressing Enter, with the
 * mode taken from the launching intent. initView reads the extras into the static SEARCH_TYPE and
 * brandTypeCode, then setListView creates one of the two adapters over its list, cityList or
 * listTypes. The editor listener picks the search by which adapter exists, posts a JSON query,
 * refills that list and shows or hides the no-result layout. Tapping a row hands the choice back,
 * to CitysListFragment for a city or as a broadcast for a breed, then closes the screen.
 */
package com.example.a.petbnb.main.Area;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseApplication;
import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.entity.factory.PetListFactory;
import com.example.a.petbnb.entity.responseEntity.PetListEntity;
import com.example.a.petbnb.main.Area.fragment.CitysListFragment;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.BrandTypeEntity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.clearedit.ClearEditText;

import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索城市 或 宠物品种
 */
public class SearchCityOrPetTypeActivity extends PetBasicActivity implements View.OnClickListener {

    public static String SEARCH_TYPE_CITY = "1";//搜索城市
    public static String SEARCH_TYPE_PET = "2";//搜索宠物品种
    /**
     * Static, so the mode is shared by every instance of this screen; getBundle assigns it on each
     * initView, so a value left by an earlier instance does not carry over.
     */
    public static String SEARCH_TYPE = SEARCH_TYPE_CITY;//搜索城市
    @ViewInject(R.id.tv_search)
    TextView tv_search;
    @ViewInject(R.id.edt_search)
    ClearEditText edt_search;
    @ViewInject(R.id.list_view)
    ListView listView;
    /**
     * Backs SearchCityAdapter directly, so clearing and refilling it followed by
     * notifyDataSetChanged redraws the rows.
     */
    List<City> cityList = new ArrayList<>();
    private SearchCityAdapter searchCityAdapter;
    List<BrandTypeEntity> listTypes = new ArrayList<>();
    private SearchPetAdapter searchPetAdapter;
    @ViewInject(R.id.ll_no_search_layout)
    LinearLayout ll_no_search_layout;
    /**
     * Read from the BRAND_TYPECODE extra and sent with every breed query; null when the extra is
     * absent.
     */
    private String brandTypeCode;

    @Override
    public String setTopCenterText() {
        // Any mode other than the two known ones gives an empty title.
        return SEARCH_TYPE.equals(SEARCH_TYPE_CITY) ? getString(R.string.search_city_title) : SEARCH_TYPE.equals(SEARCH_TYPE_PET) ? getString(R.string.search_pet_title) : "";
    }


    /**
     * Row holder for the tv_name view of province_item, shared by both adapters and stored as the
     * row's tag.
     */
    class ViewHodle {
        @ViewInject(R.id.tv_name)
        TextView tv_name;
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.search_city_activity, this);
    }


    @Override
    public void initView() {
        // Read the extras first. The hint and the adapter choice below branch on SEARCH_TYPE;
        // the key listener follows the adapter created here.
        getBundle();
        super.initView();
        LoggerUtils.infoN("SearchCityOrPetTypeActivity", " " + SEARCH_TYPE + "   " + brandTypeCode);
        if (SEARCH_TYPE.equals(SEARCH_TYPE_PET)) {
            edt_search.setHint(getString(R.string.enter_pet_name));
        }
        // Only one adapter is created here, and its being non-null is what the key listener later
        // uses to choose the search.
        setListView();
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event, as an IME action button can deliver, triggers no search.
                if (event != null) {
                    if (searchCityAdapter != null) {
                        searchCity(event);
                    } else if (searchPetAdapter != null) {
                        searchPet(event);
                    }
                }
                // Returning false leaves the event to the editor's default handling.
                return false;
            }

            // Runs only for the Enter key code and non-empty text; any other key or empty input
            // sends nothing.
            private void searchCity(KeyEvent event) {
                int action = event.getKeyCode();
                switch (action) {
                    case KeyEvent.KEYCODE_ENTER:
                        String searchKey = edt_search.getText().toString();
                        if (!TextUtils.isEmpty(searchKey)) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("cityName", searchKey);
                                AsyncDownloadUtils.getJsonToPost(SearchCityOrPetTypeActivity.this, PetbnbUrl.COMMON_QUERY_CITY_NAME_0, jsonObject, new AsyncDownloadUtils.JsonHttpHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, JSONObject response) {
                                        // An errorCode of "0" means success; otherwise the
                                        // server's errorMessage is toasted and the current list is
                                        // left as it was.
                                        if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                                            cityList.clear();
                                            JSONArray jsonArray = response.optJSONArray("result");
                                            // A missing or empty result array shows the no-result
                                            // layout; the loop below also guards against the null
                                            // array.
                                            if (jsonArray == null || jsonArray.length() == 0) {
                                                ll_no_search_layout.setVisibility(View.VISIBLE);
                                            } else {
                                                ll_no_search_layout.setVisibility(View.GONE);
                                            }
                                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                                JSONObject item = jsonArray.optJSONObject(i);
                                                // Each array element is re-serialized and parsed
                                                // into a City with the shared Gson instance.
                                                City city = BaseApplication.gson.fromJson(item.toString(), City.class);
                                                cityList.add(city);
                                            }
                                            searchCityAdapter.notifyDataSetChanged();
                                        } else {
                                            String errorMsg = response.optString("errorMessage");
                                            ToastUtils.show(SearchCityOrPetTypeActivity.this, errorMsg);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable error, String content) {
                                        super.onFailure(error, content);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }


        });

    }

    /**
     * Same flow as the city search, but the query carries breedName plus the brandTypeCode from
     * the intent.
     */
    private void searchPet(KeyEvent event) {
        int action = event.getKeyCode();
        switch (action) {
            case KeyEvent.KEYCODE_ENTER:
                String searchKey = edt_search.getText().toString();
                if (!TextUtils.isEmpty(searchKey)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("breedName", searchKey);
                        jsonObject.put("brandTypeCode", brandTypeCode);
                        AsyncDownloadUtils.getJsonToPost(SearchCityOrPetTypeActivity.this, PetbnbUrl.PETLIB_QUERY_BREED_0, jsonObject, new AsyncDownloadUtils.JsonHttpHandler() {
                            @Override
                            public void onSuccess(int statusCode, JSONObject response) {
                                LoggerUtils.infoN("sendTypeCode:", "response:" + response.toString());
                                PetListEntity<BrandTypeEntity> entity = PetListFactory.getEntity(new PetListEntity<BrandTypeEntity>(), BrandTypeEntity.class, response, SearchCityOrPetTypeActivity.this);
                                // The list is cleared before checking the entity, so a null entity
                                // or null result leaves it empty and the no-result layout is
                                // shown.
                                listTypes.clear();
                                if (entity != null) {
                                    List<BrandTypeEntity> result = entity.getResult();
                                    if (result != null) listTypes.addAll(result);
                                }
                                if (listTypes == null || listTypes.size() == 0) {
                                    ll_no_search_layout.setVisibility(View.VISIBLE);
                                } else {
                                    ll_no_search_layout.setVisibility(View.GONE);
                                }
                                searchPetAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Throwable error, String content) {
                                super.onFailure(error, content);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without extras the mode falls back to city. With extras, the mode is read under the key
     * equal to the current SEARCH_TYPE value, defaulting to city when absent.
     */
    private void getBundle() {
        //获取搜索类型
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            SEARCH_TYPE = extras.getString(SEARCH_TYPE, SEARCH_TYPE_CITY);
            brandTypeCode = extras.getString("BRAND_TYPECODE");
        } else SEARCH_TYPE = SEARCH_TYPE_CITY;

    }

    /**
     * When SEARCH_TYPE matches neither mode, no adapter or click listener is set and key presses
     * do nothing.
     */
    private void setListView() {
        if (SEARCH_TYPE.equals(SEARCH_TYPE_CITY)) {
            searchCityAdapter = new SearchCityAdapter(cityList, SearchCityOrPetTypeActivity.this);
            listView.setAdapter(searchCityAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes cityList directly because the adapter wraps that same
                    // list.
                    City city = cityList.get(position);
                    CitysListFragment.notifyCityChanged(city);
                    onBackPressed();
                }
            });
        } else if (SEARCH_TYPE.equals(SEARCH_TYPE_PET)) {
            searchPetAdapter = new SearchPetAdapter(listTypes, SearchCityOrPetTypeActivity.this);
            listView.setAdapter(searchPetAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    BrandTypeEntity brandTypeEntity = listTypes.get(position);

                    // The breed goes back as its toString text under PET_BRAND_ENTITY, so a
                    // receiver must parse that string rather than get the object.
                    Intent intent = new Intent("PET_SEARCH_ACTION");
                    intent.putExtra("PET_BRAND_ENTITY", brandTypeEntity.toString());
                    sendBroadcast(intent);
                    onBackPressed();
                }
            });

        }


    }

    /**
     * Both adapters inflate a row only when convertView is null and otherwise reuse the holder
     * kept in its tag.
     */
    class SearchCityAdapter extends BaseListAdapter<City> {
        public SearchCityAdapter(List<City> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            City city = list.get(position);
            if (convertView == null) {
                // Inflated with no parent, so the row is not attached here; the ListView adds it
                // when the view is returned.
                convertView = LayoutInflater.from(SearchCityOrPetTypeActivity.this).inflate(R.layout.province_item, null);
                ViewHodle viewHodle = new ViewHodle();
                ViewUtils.inject(viewHodle, convertView);
                convertView.setTag(viewHodle);
            }
            ViewHodle viewHodle = (ViewHodle) convertView.getTag();
            viewHodle.tv_name.setText(city.getCityName());
            return convertView;
        }
    }


    class SearchPetAdapter extends BaseListAdapter<BrandTypeEntity> {
        public SearchPetAdapter(List<BrandTypeEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandTypeEntity typeEntity = list.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchCityOrPetTypeActivity.this).inflate(R.layout.province_item, null);
                ViewHodle viewHodle = new ViewHodle();
                ViewUtils.inject(viewHodle, convertView);
                convertView.setTag(viewHodle);
            }
            ViewHodle viewHodle = (ViewHodle) convertView.getTag();
            viewHodle.tv_name.setText(typeEntity.getName());
            return convertView;
        }
    }


    @Override
    @OnClick({R.id.tv_back,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null, so this screen exposes no edit view through getedt.
     */
    @Override
    public View getedt() {
        return null;
    }
}
