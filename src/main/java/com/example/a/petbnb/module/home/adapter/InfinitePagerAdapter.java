/*
 * Feeds a home-page carousel of focus items that seems endless: getCount reports
 * Integer.MAX_VALUE, and instantiateItem wraps each page position onto the list with a modulo.
 * Each wrapped position gets a freshly inflated page from addItem. destroyItem removes the page
 * outright, and POSITION_NONE makes the pager rebuild every page when the data changes. Tapping a
 * page opens a web or video screen and then posts the tap to the server.
 */
package com.example.a.petbnb.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.responseEntity.HomeFocusItem;
import com.example.a.petbnb.main.act.ActActivity;
import com.example.a.petbnb.module.home.VideoActivity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfinitePagerAdapter extends PagerAdapter {
    List<HomeFocusItem> list;
    Context context;

    public InfinitePagerAdapter(List<HomeFocusItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The pager never reaches an end; instantiateItem maps any position back onto the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged rebuilds all pages instead of
        // keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = null;
        // With an empty list no view is added and null is returned as the page object.
        if (list.size() == 0) {
            v = null;
        } else {
            // Wraps the position onto the list, e.g. with 3 items, position 7 shows item 7 % 3 =
            // 1.
            v = addItem(position % list.size());
            container.addView(v);
        }
        return v;
    }

    /**
     * Inflates a new page on each call, so a page is never reused between positions.
     */
    private View addItem(int postion) {
        final HomeFocusItem homeFocusItem = list.get(postion);
        View v = LayoutInflater.from(context).inflate(R.layout.home_special_item, null);
        ImageView iv = (ImageView) v.findViewById(R.id.iv);
        ImageView iv_shade = (ImageView) v.findViewById(R.id.iv_shade);
        ImageView iv_play = (ImageView) v.findViewById(R.id.iv_play);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = PublicConstants.SCREEN_WIDTH;
        // The image box is the full screen width at a 4:3 ratio, e.g. 1080px wide gives 810px
        // high.
        params.height = PublicConstants.SCREEN_WIDTH * 3 / 4;
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.loadFcousImage(homeFocusItem.imgUrl, iv);

        // Only type "2" items show the shade, sized to the image box, and the play icon; every
        // other type hides both.
        if (homeFocusItem.type.equals("2")) {
            iv_shade.setLayoutParams(new RelativeLayout.LayoutParams(PublicConstants.SCREEN_WIDTH, PublicConstants.SCREEN_WIDTH * 3 / 4));
            iv_shade.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_shade.setVisibility(View.GONE);
            iv_play.setVisibility(View.GONE);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" opens the web screen with the item's url; every other type opens the
                // video screen with its description and video url.
                if (homeFocusItem.type.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", homeFocusItem.getUrl());
                    IntentUtils.startActivity((Activity) context, ActActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("VIDEO_DESC", homeFocusItem.videoDesc);
                    bundle.putString("VIDEO_URL", homeFocusItem.videoUrl);
                    IntentUtils.startActivity((Activity) context, VideoActivity.class, bundle);
                }
                // The tap is reported with the item id after the screen is started; a
                // JSONException only prints its stack trace.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("id", homeFocusItem.getId());
                    AsyncDownloadUtils.getJsonToPost((Activity) context, PetbnbUrl.getNewUrl("/app/index/focus/click.htm"), obj, new AsyncDownloadUtils.JsonHttpHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            String errorCode = response.optString(PetbnbUrl.ERROR_CODE);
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
        });
        return v;
    }
}
