/*
 * Binds home feed entries to three row layouts chosen by each entity's type string: "1" a padded
 * full-width image, "2" a recommended family card, "3" a themed family-list banner.
 * getItemViewType turns the type into a layout index. getView inflates a layout and injects its
 * holder only when no recycled view is passed in, then rebinds data and click listeners on every
 * call. setImageViewSize gives the row images one box whose height follows from the screen width.
 * Taps open a web, detail or list screen; the image row also posts the tap to the server.
 */
package com.example.a.petbnb.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseListAdapter;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.responseEntity.HomeItemEntity;
import com.example.a.petbnb.main.act.ActActivity;
import com.example.a.petbnb.module.entrust.EntDetailActivity;
import com.example.a.petbnb.module.home.RecommendFamListActivity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;

import framework.util.DisplayUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list and context come from BaseListAdapter; both getView and getItemViewType read the list
 * by position, so positions must stay within its size.
 */
public class HomeItemAdapter extends BaseListAdapter<HomeItemEntity> {
    public HomeItemAdapter(List<HomeItemEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View l, ViewGroup parent) {
        final HomeItemEntity homeItemEntity = list.get(position);
        // One index decides both the layout inflated and the holder class cast from the tag below,
        // so the two switches must use the same cases.
        int type = getItemViewType(position);
        View v = l;
        // A recycled view already carries the holder for its type, because the ListView recycles
        // views per getItemViewType across the three types from getViewTypeCount.
        if (l == null) {
            switch (type) {
                case 0:
                    final ViewHodleSpecial vh = new ViewHodleSpecial();
                    v = LayoutInflater.from(context).inflate(
                            R.layout.home_special_item, null);
                    ViewUtils.inject(vh, v);

                    // Adds 10dp on each side; setImageViewSize takes 20dp off the screen width, so
                    // the image fits inside this padding.
                    int padding = DisplayUtils.convertDIP2PX(context, 10);
                    v.setPadding(padding, padding, padding, padding);
                    setImageViewSize(vh.iv);
                    v.setTag(vh);
                    break;
                case 1:
                    final ViewHodleRecommend vh1 = new ViewHodleRecommend();
                    v = LayoutInflater.from(context).inflate(
                            R.layout.home_recommend_fam_layout, null);
                    ViewUtils.inject(vh1, v);
                    setImageViewSize(vh1.iv);
                    // The shade overlay gets the same box as the image so it covers it exactly.
                    setImageViewSize(vh1.iv_shade);
                    v.setTag(vh1);
                    break;
                case 2:
                    final ViewHodleFamList vh2 = new ViewHodleFamList();
                    v = LayoutInflater.from(context).inflate(
                            R.layout.home_fam_list_item, null);
                    ViewUtils.inject(vh2, v);
                    setImageViewSize(vh2.iv);
                    setImageViewSize(vh2.iv_shade);
                    v.setTag(vh2);
                    break;
            }

        }
        // Binding runs for new and recycled views alike, so every text, visibility and listener is
        // overwritten with the current item; each listener captures the final homeItemEntity for
        // this position.
        switch (type) {
            case 0:
                final ViewHodleSpecial vh = (ViewHodleSpecial) v.getTag();
                ImageUtils.loadImage(homeItemEntity.imageUrl, vh.iv);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", homeItemEntity.getActivityUrl());
                        IntentUtils.startActivity((Activity) context, ActActivity.class, bundle);

                        // The report is sent after the web screen has started, with a null
                        // handler; a JSONException only prints its stack trace.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("themeNo", homeItemEntity.getThemeNo());
                            AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl("/app/index/theme/click.htm"), obj, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;
            case 1:
                ViewHodleRecommend vh1 = (ViewHodleRecommend) v.getTag();
                ImageUtils.loadImage(homeItemEntity.imageUrl, vh1.iv);
                vh1.tv_fam_name.setText(homeItemEntity.title);
                ImageUtils.loadAvatarImage(homeItemEntity.avatarUrl, vh1.iv_icon);
                // City name, distance and the kilometre suffix are joined with no separator, e.g.
                // a distance of 3.5 gives the city followed by "3.5公里".
                vh1.tv_address.setText(homeItemEntity.getCtyName() + homeItemEntity.distance + "公里");
                vh1.tv_review.setText(homeItemEntity.evalCount + "条评论");
                vh1.tv_title.setText(homeItemEntity.recoReason);
                vh1.tv_name.setText(homeItemEntity.getFamName());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        String famId = homeItemEntity.getFamId();
                        // famId must be a decimal integer string; otherwise Integer.valueOf throws
                        // NumberFormatException inside the click handler.
                        bundle.putInt("famId", Integer.valueOf(famId));
                        IntentUtils.startActivity((Activity) context, EntDetailActivity.class, bundle);
                    }
                });

                vh1.tv_all_fam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends only the bare action with no extras; what it does depends on
                        // whichever receiver is registered for it.
                        Intent intent = new Intent("ACTION_PETS");
                        context.sendBroadcast(intent);
                    }
                });
                break;
            case 2:
                ViewHodleFamList vh2 = (ViewHodleFamList) v.getTag();
                ImageUtils.loadImage(homeItemEntity.imageUrl, vh2.iv);
                vh2.tv_title.setText(homeItemEntity.getTitle());
                // A null isShade hides the shade, so a recycled row never keeps the state the
                // previous item set.
                if (homeItemEntity.isShade != null) {
                    vh2.iv_shade.setVisibility(homeItemEntity.isShade.equals("1") ? View.VISIBLE : View.GONE);
                } else {
                    vh2.iv_shade.setVisibility(View.GONE);
                }
                vh2.tv_fam_count.setText(homeItemEntity.famCnt + "个家庭");

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String themeNo = homeItemEntity.getThemeNo();
                        Bundle bundle = new Bundle();
                        // The list screen gets the row title as "fam_name" and the theme number as
                        // "theme_no".
                        bundle.putString("fam_name", homeItemEntity.getTitle());
                        bundle.putString("theme_no", themeNo);
                        IntentUtils.startActivity((Activity) context, RecommendFamListActivity.class, bundle);
                    }
                });
                break;
        }

        return v;
    }

    /**
     * Sets width to screen width minus 20dp and height to width × 450 / 720; e.g. a 1080px screen
     * where 20dp is 60px gives 1020 × 450 / 720 = 637.5, truncated to 637.
     */
    private void setImageViewSize(ImageView iv) {
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = PublicConstants.SCREEN_WIDTH
                - DisplayUtils.convertDIP2PX(context, 20);
        params.height = params.width * 450 / 720;
        iv.setLayoutParams(params);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of indices getItemViewType can return for the cases handled in
        // getView.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        HomeItemEntity homeItemEntity = list.get(position);
        return homeItemEntity.getType().equals("1") ? 0 : homeItemEntity
                .getType().equals("2") ? 1 : homeItemEntity.getType().equals(
                "3") ? 2 : super.getItemViewType(position);
    }

    class ViewHodleFamList {
        @ViewInject(R.id.iv)
        ImageView iv;

        @ViewInject(R.id.tv_title)
        TextView tv_title;

        @ViewInject(R.id.tv_fam_count)
        TextView tv_fam_count;

        @ViewInject(R.id.iv_shade)
        ImageView iv_shade;

    }

    /**
     * Holder for type "2" rows, the recommended family card.
     */
    class ViewHodleRecommend {
        @ViewInject(R.id.iv)
        ImageView iv;

        @ViewInject(R.id.tv_fam_name)
        TextView tv_fam_name;

        @ViewInject(R.id.iv_icon)
        ImageView iv_icon;

        @ViewInject(R.id.tv_address)
        TextView tv_address;

        @ViewInject(R.id.tv_review)
        TextView tv_review;

        @ViewInject(R.id.tv_title)
        TextView tv_title;

        @ViewInject(R.id.tv_name)
        TextView tv_name;

        @ViewInject(R.id.iv_shade)
        ImageView iv_shade;

        @ViewInject(R.id.tv_all_fam)
        TextView tv_all_fam;
    }

    /**
     * Holder for type "1" rows, which bind only the image.
     */
    class ViewHodleSpecial {
        @ViewInject(R.id.iv)
        ImageView iv;

    }
}
