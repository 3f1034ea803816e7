/*
 * Fills this layout with one inflated oder_pet_list row per PetItemEntity. Each row shows the
 * name, age, breed, type with weight, sex icon, head image and info text, and is added as a
 * full-width child. Every constructor runs init, which builds a 60 by 60 image downloader and
 * loads the male and female icons, so the icons exist before setPetView runs.
 */
package com.example.a.petbnb.ui.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.ui.PetHeadLayout;

import framework.util.LoggerUtils;
import framework.util.loadimageFramework.AbImageDownloader;

import java.util.List;

public class PetItemLayout extends LinearLayout {
    public PetItemLayout(Context context) {
        super(context);
        init();
    }

    public PetItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PetItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PetItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    /**
     * Sex icons are loaded once in init and shared by every row.
     */
    private  Drawable dwFamle;
    private  Drawable dwamle;
    private void init() {
            downloader=new AbImageDownloader(getContext(),60,60,R.drawable.order_detail_type_defult);
        dwFamle=getContext().getResources().getDrawable(R.drawable.detail_famale);
        dwamle= getContext().getResources().getDrawable(R.drawable.detail_male);
    }
    private AbImageDownloader downloader;
    private PetItemEntity currentPet;
    /**
     * Appends rows without removing existing children, so calling this twice with the same list
     * shows each pet twice. A null or empty list adds nothing and leaves currentPet unchanged.
     */
    public void setPetView(List<PetItemEntity> orderPetList) {
        LoggerUtils.infoN("PetItemEntity:","PetItemEntity:"+String.valueOf(orderPetList));
        if (orderPetList!=null&&orderPetList.size()>0){
            int j=orderPetList.size();
            for (int i = 0; i < j; i++) {
                final PetItemEntity petItemEntity=orderPetList.get(i);
                View view=LayoutInflater.from(getContext()).inflate(R.layout.oder_pet_list,null);
                PetHeadLayout iv = (PetHeadLayout) view.findViewById(R.id.iv);
                TextView petNickName = (TextView)view.findViewById(R.id.tv_pet_nick_name);
                TextView tvAge = (TextView) view.findViewById(R.id.tv_age);
                ImageView ivSex = (ImageView) view.findViewById(R.id.iv_sex);
                TextView tvBreedname = (TextView) view.findViewById(R.id.tv_breed_name);
                TextView tvPettypeName=(TextView) view.findViewById(R.id.tv_pettype_name);
                TextView tvPetInfo=(TextView) view.findViewById(R.id.tv_pet_info);
                tvAge.setText(petItemEntity.getRealAgeStr());
                tvBreedname.setText(petItemEntity.getBreedName()+"");
                // Shows the type in parentheses, then two spaces and the weight text. For example,
                // type Dog with weight 5kg gives (Dog)  5kg.
                tvPettypeName.setText("("+petItemEntity.getPettypeName()+")"+"  "+petItemEntity.getWeightStr());
                petNickName.setText(petItemEntity.getPetNickName());
                // A sex of "1" picks the male icon and any other value the female one, and
                // getSex() must not return null here.
                ivSex.setImageDrawable(petItemEntity.getSex().equals("1")?dwamle:dwFamle);
                iv.setPetInfo(petItemEntity.getSex(),petItemEntity.getPetImg());
                tvPetInfo.setText(petItemEntity.getPetInfo());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(view,layoutParams);
            }
            // currentPet holds the first pet of the last non-empty list.
            currentPet=orderPetList.get(0);
        }
    }
}
