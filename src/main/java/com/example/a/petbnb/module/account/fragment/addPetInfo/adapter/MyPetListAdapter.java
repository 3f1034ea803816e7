/*
 * Shows a member's pets as swipeable rows, each inflated from the layout id given at construction
 * and filled from the entity at its position. When the fragment's getINTENT() returns "1", each
 * row also gets a delete action. Tapping ll_delete records an analytics event and asks for
 * confirmation. It then posts the pet's memberPetId to the delete endpoint. If the response's
 * error code is "0", the pet is removed from the shared list, the rows are refreshed, and the
 * fragment's completeLoad is called. Otherwise the server's errorMessage is shown.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.fragment.MyPetListFragment;
import com.example.a.petbnb.ui.PetHeadLayout;
import com.example.a.petbnb.ui.pull.swipe.BaseSwipeAdapter;
import com.example.a.petbnb.ui.pull.swipe.SimpleSwipeListener;
import com.example.a.petbnb.ui.pull.swipe.SwipeLayout;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;

import java.util.List;

import org.json.JSONObject;

public class MyPetListAdapter extends BaseSwipeAdapter{

    /**
     * The caller's list object is stored as given, so a successful delete removes the pet from
     * that same list.
     */
    List<PetItemEntity> list;

    /**
     * The layout must contain R.id.swipe, which getSwipeLayoutResourceId returns for every row,
     * plus the view ids looked up in fillValues.
     */
    private int layoutId;

    Activity activity;

    private final MyPetListFragment myPetListFragment;

    public MyPetListAdapter(List<PetItemEntity> list, Activity activity, MyPetListFragment myPetListFragment, int layoutId){
        this.list=list;
        this.activity=activity;
        this.layoutId = layoutId;
        this.myPetListFragment = myPetListFragment;
    }


    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int i, ViewGroup parent) {

        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    @Override
    public void fillValues(final int i, View view) {
        // A null entry at this position leaves the row unfilled.
        final PetItemEntity entity = list.get(i);
        if(entity !=null) {
            TextView tvNickName = (TextView) view.findViewById(R.id.tv_pet_nick_name);//昵称
            TextView tvBreedName = (TextView) view.findViewById(R.id.tv_breed_name);//品种
            TextView tvAge = (TextView) view.findViewById(R.id.tv_age);

            TextView tvPetTypeName = (TextView) view.findViewById(R.id.tv_pettype_name);
            PetHeadLayout phlPetHead = (PetHeadLayout) view.findViewById(R.id.PetHeadLayout);
            TextView tvPetInfo = (TextView) view.findViewById(R.id.tv_pet_info);

            phlPetHead.setPetInfo(entity.getSex(), entity.getPetAvatar());
            tvPetInfo.setText(entity.getPetInfo());

            // String concatenation turns a null nickname into the text "null".
            tvNickName.setText("" + entity.getPetNickName());
            tvBreedName.setText(entity.getBreedName());
            // An age of zero or less is shown as "1岁". For example, 3 gives "3岁".
            tvAge.setText(entity.getAge()>0?entity.getAge()+"岁":"1岁");
            // For example, type name "X" and weight "5" give "(X)  5Kg". A null type name leaves
            // just the weight text.
            tvPetTypeName.setText((entity.getPettypeName() == null ? "" : "("+entity.getPettypeName()+")  ")+getWeight(entity));


            // getINTENT() must not return null, because equals is called on its result. Delete
            // wiring happens only in mode "1".
            if (myPetListFragment.getINTENT().equals("1")) {

                View deleteView = view.findViewById(R.id.ll_delete);
                final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
                swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                    }
                });
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MobclickAgent.onEvent(v.getContext(), "m_center_pm_delete", "删除宠物");
                        ChooseDialogUtil.SimpleChooseDialog("确定删除？", activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The JSON body is built by concatenation. For example,
                                // memberPetId "12" gives {"memberPetId":"12"}.
                                AsyncDownloadUtils.getJsonToPost(activity, PetbnbUrl.getNewUrl(PetbnbUrl.PET_MEMBER_PET_DELETE), "{\"memberPetId\":\"" + entity.getMemberPetId() + "\"}", new AsyncDownloadUtils.JsonHttpHandler() {
                                    @Override
                                    public void onSuccess(int httpStatusCode, JSONObject response) {
                                        LoggerUtils.infoN("memberPetDelete","memberPetDelete:"+response.toString());
                                        // The error code is compared as the string "0". Any other
                                        // value, including a missing code (optString gives ""),
                                        // goes to the error branch.
                                        String errorCode = response.optString(PetbnbUrl.ERROR_CODE);
                                        if (errorCode.equals("0")) {
                                            ToastUtils.show(context, "删除成功");
                                            // Removes the entity this row was bound to, wherever
                                            // it now sits in the list.
                                            list.remove(entity);
                                            // The list refreshes before the fragment is told to
                                            // complete its load.
                                            notifyDataSetChanged();
                                            myPetListFragment.completeLoad();
                                        } else {
                                            String errorMeassge = response.optString("errorMessage");
                                            ToastUtils.show(activity, errorMeassge);
                                        }
                                    }
                                });
                                // The row closes as soon as the request is sent, without waiting
                                // for the response.
                                swipeLayout.close();
                            }
                        });
                    }

                });
            }
        }
    }

    /**
     * Appends "Kg" to any non-empty weight, with no numeric check. For example, "0" gives "0Kg",
     * whereas PetItemEntity.getWeightStr gives "" for "0".
     */
    private String getWeight(PetItemEntity val) {
        String unit = "";
        if(!TextUtils.isEmpty(val.getWeight())) {
            unit = val.getWeight()+ "Kg";
        }
        return unit;

    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return list!=null&&list.size()>0?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the pet entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
