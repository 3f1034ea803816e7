/*
 * Fills adoption list rows from PetBasicEntity items and handles taps on them. getView inflates
 * adoption_item once per recycled row and keeps its views in a VH tag. It then writes the first
 * pet image, the joined categories, the daily price, the like count and the distance. The like
 * button and the image both carry their item under the R.id.position tag and share this adapter as
 * click listener. onClick reads that tag back and either sends a like request or opens
 * EntDetailActivity, passing the constructor's type to both.
 */
package com.example.a.petbnb.module.entrust.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.ImageList;
import com.example.a.petbnb.entity.PetBasicEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.module.entrust.EntDetailActivity;
import com.example.a.petbnb.module.entrust.util.ZanRequestUtil;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.android.bitmap.util.RecyclingImageView;
import framework.util.loadimageFramework.AbImageDownloader;

import java.util.List;

/**
 * 领养列表适配器
 */
public class AdopttionAdapter extends BaseListAdapter<PetBasicEntity> implements View.OnClickListener {

    /**
     * Built once with the loading drawable as placeholder and shared by every row.
     */
    private final AbImageDownloader imageDownloader;
    /**
     * Never read by getView; it is only forwarded to ZanRequestUtil.requestZan and put under key
     * "type" in the detail bundle.
     */
    private final int type;

    public AdopttionAdapter(List<PetBasicEntity> list, Context context, int type) {
        super(list, context);
        this.type = type;
        imageDownloader = new AbImageDownloader(context, 200, 150, R.drawable.defult_loading);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        VH vh = null;
        PetBasicEntity item = list.get(i);
        if (convertView == null) {
            vh = new VH();
            convertView = LayoutInflater.from(context).inflate(R.layout.adoption_item, null);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            vh.tvEntrustDays = (TextView) convertView.findViewById(R.id.tv_entrust_days);
            vh.tvPraiseCount = (TextView) convertView.findViewById(R.id.tv_praise_count);
            vh.iv = (RecyclingImageView) convertView.findViewById(R.id.iv);
            vh.tvZan = (TextView) convertView.findViewById(R.id.tv_zan);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        // Both lists are read with no null check, so every item needs non-null image and category
        // lists, though they may be empty.
        List<String> disCategoryList = item.getDisCategoryList();
        StringBuffer sb = new StringBuffer();
        List<ImageList> perImageList = item.getPerImageList();
        // Only the first image of the pet is shown; an empty URL shows the loading drawable.
        vh.iv.setImageResource(R.drawable.defult_loading);
        if (perImageList.size() > 0) {
            String url = perImageList.get(0).getUrl();
            if(!TextUtils.isEmpty(url)){
                imageDownloader.display(vh.iv, PetbnbUrl.IMG_URL + url);
            }
        }
        if (disCategoryList.size() > 0) {
            // Categories are joined with a comma after each, then the trailing comma is dropped: "ab"
            // and "cd" give "ab,cd,", shown as "ab,cd".
            for (int j = 0, l = disCategoryList.size(); j < l; j++) {
                sb.append(disCategoryList.get(j)).append(",");
            }
            String trim = sb.toString();
            String substring = trim.substring(0, trim.length() - 1);
            vh.tvName.setText(substring);
        } else {
            vh.tvName.setText("");
        }

        // Any nonzero isZan selects the like button, and rebinding it each time clears the state a
        // recycled row kept from its previous item.
        vh.tvZan.setSelected(item.getIsZan() !=0);
        vh.tvEntrustDays.setText(item.getPrice() + "/天");
        vh.tvPraiseCount.setText(item.getZan() + "");
        // The item is stored on the view so onClick knows which row was tapped without a position
        // lookup, and it is reset on each bind because views are recycled.
        vh.tvZan.setTag(R.id.position, item);
        vh.tvZan.setOnClickListener(this);
        vh.tvDistance.setText("距离" + item.getDistance() + "m");
        vh.iv.setTag(R.id.position, item);
        vh.iv.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        PetBasicEntity entity = (PetBasicEntity) v.getTag(R.id.position);
        if (v.getId() == R.id.tv_zan) {
            UserEntity userEntity = UserUtil.getUserEntity();
            // With no logged-in user the like request is still sent, with memberId 0.
            long memberId = 0;
            if (userEntity != null) {
                memberId = userEntity.getMemberId();
            }
            // The item's current isZan value is passed along, and nothing here updates the item or
            // the row after the call.
            ZanRequestUtil.requestZan(type, entity.getId(), memberId, context, entity.getIsZan());
        } else if (v.getId() == R.id.iv) {
            Bundle bundle = new Bundle();
            // The entity is sent as its toString text, not as an object.
            bundle.putString("entity", entity.toString());
            bundle.putInt("type", type);
            // This cast requires the adapter's context to be an Activity.
            IntentUtils.startActivity((Activity) context, EntDetailActivity.class, bundle);
        }
    }

    class VH {
        RecyclingImageView iv;
        TextView tvName;
        TextView tvDistance;
        TextView tvEntrustDays;
        TextView tvPraiseCount;
        TextView tvZan;
    }
}
