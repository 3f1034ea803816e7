/*
 * Lists push notices in two layouts: notices whose push type is "0" or "1" use the update layout,
 * and all others use the activity layout. One ViewHodler class serves both layouts through
 * annotation injection and keeps the content area at a fixed aspect ratio. Tapping an update row
 * opens UpdateVersionActivity with the notice as a string. Tapping an activity row opens
 * ActActivity with the notice's jump URL.
 */
package com.example.a.petbnb.module.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.PublisData;
import com.example.a.petbnb.main.act.ActActivity;
import com.example.a.petbnb.module.message.activity.UpdateVersionActivity;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;

import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.List;

public class PublishAdapter extends BaseListAdapter<PublisData>{

    public PublishAdapter(List<PublisData> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PublisData publisData = list.get(position);
        final int itemViewType = getItemViewType(position);
        // Views are only built when none is recycled; the tag set here is read back in the switch
        // below for both new and reused views.
        if (convertView == null) {
            switch (itemViewType) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.publish_update_item, null);
                    // The update layout must provide tv_time, tv_title, tv_desc and rl_content,
                    // which setUpdateView and the constructor use.
                    ViewHodler updateHodler = new ViewHodler(convertView);
                    convertView.setTag(updateHodler);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.publish_activity_item, null);
                    // The activity layout must provide tv_time, iv_icon and rl_content, which
                    // setActivityView and the constructor use.
                    ViewHodler activityHodler = new ViewHodler(convertView);
                    convertView.setTag(activityHodler);
                    break;
            }
        }
        switch (itemViewType) {
            case 0:
                ViewHodler updateHodler = (ViewHodler) convertView.getTag();
                updateHodler.setUpdateView(publisData);
                break;
            case 1:
                ViewHodler activityHodler = (ViewHodler) convertView.getTag();
                activityHodler.setActivityView(publisData);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        String pushType = list.get(position).getPushType();
        // For example, push types "0" and "1" both give 0 and "2" gives 1; the result must stay
        // within getViewTypeCount.
        return pushType.equals("0")||pushType.equals("1")?0:1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns, so each layout is recycled only into its
        // own rows.
        return 2;
    }

    class ViewHodler{
        @ViewInject(R.id.iv_icon)
        ImageView iv_icon;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_desc)
        TextView tv_desc;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.rl_content)
        RelativeLayout rl_content;
        public ViewHodler(View convertView) {
            ViewUtils.inject(this,convertView);
            // Keeps the content area at a 16:10 ratio on every layout pass; for example, a width
            // of 800 gives a height of 500. Only a changed height is set, so layout settles.
            rl_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int with = rl_content.getWidth();
                    int height = with*10/16;
                    ViewGroup.LayoutParams layoutParams = rl_content.getLayoutParams();
                    if (layoutParams.height != height) {
                        layoutParams.height = height;
                        rl_content.setLayoutParams(layoutParams);
                    }
                }
            });
        }

        /**
         * Binds the time, title and description only; iv_icon is not touched for update rows.
         */
        public void setUpdateView(final PublisData publisData) {
            tv_time.setText(publisData.getLastTimeStr());
            tv_title.setText(publisData.getPushTheme());
            tv_desc.setText(publisData.getPushContent());
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Bundle bundle = new Bundle();
                    // UpdateVersionActivity reads this key as a string and parses it with Gson
                    // into PublisData, so the string here must be the notice in JSON form.
                    bundle.putString("PUBLISH_DATA",publisData.toString());
                    // Casts context to Activity, so the adapter must be built with an Activity, as
                    // PublishListActivity does.
                    IntentUtils.startActivity((Activity) context, UpdateVersionActivity.class, bundle);
                }
            });
        }

        /**
         * Binds the time and the image only; tv_title and tv_desc are not set for activity rows.
         */
        public void setActivityView(final PublisData publisData) {
            tv_time.setText(publisData.getLastTimeStr());
            ImageUtils.loadImageNoPic(publisData.getImgUrl(),iv_icon);
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // ActActivity receives only the jump URL, under the key "url"; the rest of the
                    // notice is not passed.
                    bundle.putString("url",publisData.getJumpUrl());
                    IntentUtils.startActivity((Activity)context,ActActivity.class,bundle);
                }
            });
        }
    }
}
