/*
 * Lists the foster families of one theme, chosen by the theme_no extra and titled by the fam_name
 * extra. initView shows a loading dialog, adds a footer button leading back to the main screen,
 * binds EntrustAdapter to a shared list and requests the first page. Each family in the response's
 * result array is parsed separately with Gson and appended to that list. Success, server error and
 * network failure all end by notifying the adapter and closing the dialog one second later.
 */
package com.example.a.petbnb.module.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseApplication;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.responseEntity.FosterageFamResult;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.module.entrust.adapter.EntrustAdapter;
import com.example.a.petbnb.ui.LoadingDialog;
import com.example.a.petbnb.ui.order.NoOrderLayout;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;

import framework.util.DisplayUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFamListActivity extends BaseMultiImgActivity implements View.OnClickListener{

    private EntrustAdapter entrustAdapter;
    private String  themeNo;
    /**
     * Shared with EntrustAdapter and only ever appended to, so a later page adds to the families
     * already shown.
     */
    List<FosterageFamResult> list = new ArrayList<>();
    @ViewInject(R.id.list_view)
    ListView listView;
    /**
     * Created with the activity, so the delayed dismiss runnables run on the thread that built it.
     */
    Handler handler = new Handler();
    private LoadingDialog lodingDialog;
    @ViewInject(R.id.tv_center)
    TextView tv_center;
    @Override
    public void initView() {
        setContentView(R.layout.recommend_activity, this);
        themeNo = getIntent().getStringExtra("theme_no");
        setTopCenterText(""+getIntent().getStringExtra("fam_name"));
        // The name is set both on the base top bar and on the layout's own centre title.
        tv_center.setText(""+getIntent().getStringExtra("fam_name"));
        lodingDialog = new LoadingDialog(this, R.style.dialog);
        lodingDialog.show();
        LinearLayout linearLayout = new LinearLayout(this);
        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(20);
        tv.setBackgroundResource(R.drawable.petbnb_red_button);
        tv.setText(getString(R.string.all_fam));
        // The footer container is padded 10dp and its red text button 15dp, so the button fills
        // the width inside the outer margin.
        int padding = DisplayUtils.convertDIP2PX(this, 10);
        int pd = DisplayUtils.convertDIP2PX(this, 15);
        tv.setPadding(pd,pd,pd,pd);
        linearLayout.setPadding(padding,padding,padding,padding);
        linearLayout.addView(tv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The footer clears the stack of open activities and starts MainActivity with the
                // isNoOrderLayout flag set to true in its bundle.
                Bundle bundle = new Bundle();
                bundle.putBoolean(NoOrderLayout.isNoOrderLayout,true);
                BaseApplication.closeActivitys();
                IntentUtils.startActivity(RecommendFamListActivity.this,MainActivity.class,bundle);

            }
        });
        listView.addFooterView(linearLayout);
        entrustAdapter = new EntrustAdapter(list, this,1);
        listView.setAdapter(entrustAdapter);
        loadDate(false);
    }

    @Override
    public void loadDate(boolean isLoadMore) {
        // The base call runs first; the request then sends its inherited pageSize and pageNo with
        // the theme number and current location.
        super.loadDate(isLoadMore);
          try {
              JSONObject jsonObject = new JSONObject();
              jsonObject.put("pageSize",pageSize);
              jsonObject.put("pageNumber",pageNo);
              jsonObject.put("themeNo",themeNo);
              jsonObject.put("currentLongitude",PublicConstants.LONGITUDE);
              jsonObject.put("currentLatitude",PublicConstants.LATITUDE);
              AsyncDownloadUtils.getJsonToPost(
                      this,
                      PetbnbUrl.getNewUrl("/app/index/theme/fams/list.htm"),
                      jsonObject,
                      new AsyncDownloadUtils.JsonHttpHandler() {
                          @Override
                          public void onSuccess(int statusCode, JSONObject response) {
                              String error = response.optString(PetbnbUrl.ERROR_CODE);
                              if (error.equals("0")){
                                  JSONArray jsonArray = response.optJSONArray("result");
                                  // A missing result array is treated as an empty page rather than
                                  // an error.
                                  for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                      JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                      FosterageFamResult entity = BaseApplication.gson.fromJson(jsonObject1.toString(), FosterageFamResult.class);
                                      list.add(entity);
                                  }
                                  entrustAdapter.notifyDataSetChanged();
                                  // The dialog closes one second after the list is updated, and
                                  // the error and failure paths use the same delay.
                                  handler.postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          lodingDialog.dismiss();
                                      }
                                  },1000);
                              }else {
                                  // The server's errorMessage is shown, and the list keeps
                                  // whatever it already held.
                                  String errorMessage = response.optString("errorMessage");
                                  ToastUtils.show(RecommendFamListActivity.this, errorMessage);
                                  entrustAdapter.notifyDataSetChanged();
                                  handler.postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          lodingDialog.dismiss();
                                      }
                                  },1000);
                              }
                          }

                          @Override
                          public void onFailure(Throwable error, String content) {
                              super.onFailure(error, content);
                              entrustAdapter.notifyDataSetChanged();
                              handler.postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      lodingDialog.dismiss();
                                  }
                              },1000);
                          }
                      });

          } catch (JSONException e) {
              e.printStackTrace();
          }

    }

    @OnClick({R.id.tv_back})
    @Override
    public void onClick(View v) {
        // Only the back arrow is bound to this listener.
        if (v.getId() == R.id.tv_back) {
            onBackPressed();
        }
    }
}
