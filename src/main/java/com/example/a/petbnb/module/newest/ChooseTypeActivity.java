/*
 * Shows pet-type conditions built from the entrustPetType array resource and, on a tap, returns
 * the chosen entry's string form under "entity" with result code 100, then closes. initView also
 * requests the category URL, but both response handlers only log what arrives, so the list always
 * shows the resource entries.
 */
package com.example.a.petbnb.module.newest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.ConditionEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.entrust.adapter.ConditionAdapter;
import com.example.a.petbnb.module.entrust.util.GetConditionUtil;
import com.example.a.petbnb.utils.AsyncDownloadUtils;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseTypeActivity extends PetBasicActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.list_view)
    ListView listView;
    /**
     * List positions from the ListView are used directly as indexes here, so this list must hold
     * the entries in the order the adapter shows them.
     */
    List<ConditionEntity> entities = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        // addAll appends, so each call to initView adds the resource entries again.
        entities.addAll(GetConditionUtil.getCondlist(R.array.entrustPetType, this));
        ConditionAdapter adapter = new ConditionAdapter(entities, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadDate(false);
    }

    @Override
    public void loadDate(boolean isLoadMore) {
        super.loadDate(isLoadMore);
        // A JSON object response is only logged; an array response goes to the base handler first
        // and is then logged.
        AsyncDownloadUtils.getJson(this, PetbnbUrl.getUrl(PetbnbUrl.CATEGORY), new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LoggerUtils.infoN("ChooseTypeActivity", "宠物类型JSONObject：" + response);
            }

            @Override
            public void onSuccess(int statusCode, JSONArray response) {
                super.onSuccess(statusCode, response);
                LoggerUtils.infoN("ChooseTypeActivity", "宠物类型JSONArray：" + response);
            }
        });
    }

    @Override
    public String setTopCenterText() {
        return "选择宠类";
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.choose_type_activity, this);
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConditionEntity entity = entities.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller receives the text produced by ConditionEntity.toString, not the object
        // itself, and must parse that text back.
        bundle.putString("entity", entity.toString());
        intent.putExtras(bundle);
        // Result code 100 lets the caller tell this result from those of the edit screens in this
        // package, which use 1.
        setResult(100, intent);
        onBackPressed();
    }
}
