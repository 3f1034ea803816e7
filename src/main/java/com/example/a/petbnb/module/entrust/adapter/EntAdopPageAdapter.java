/*
 * Supplies the image pages of a JazzyViewPager carousel from FamImgList entries, and each page
 * shows the entry's URL or, when that is empty, its local file path. Each new page is handed to
 * the pager together with its position. When needToBigPic is on, tapping a page opens
 * BigPicActivity with the tapped position and the full path list. That list is cached in images
 * and built by the first page created after it is emptied, and notifyDataSetChanged empties it so
 * it follows the data. Returning POSITION_NONE makes every page get rebuilt on each data change.
 */
package com.example.a.petbnb.module.entrust.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.module.bigPic.BigPicActivity;
import com.example.a.petbnb.ui.viewpager.JazzyViewPager;
import com.example.a.petbnb.ui.viewpager.OutlineContainer;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:宠物ViewPager轮播适配器
 */
public class EntAdopPageAdapter extends PagerAdapter {

    List<FamImgList> imageLists;
    Context context;
    private JazzyViewPager viewPager;
    boolean needToBigPic;
    ArrayList<String> images = new ArrayList<>();

    private boolean isNative;

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public EntAdopPageAdapter(List<FamImgList> imageLists, Context context, JazzyViewPager viewPager) {
        this.imageLists = imageLists;
        this.context = context;
        this.viewPager = viewPager;
    }

    public void setNeedToBigPic(boolean need) {
        this.needToBigPic = need;
    }


    @Override
    public void notifyDataSetChanged() {
        images.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The root of the inflated layout is itself the ImageView, hence the direct cast.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pager_pic_adapter_item, null);
        ImageView imageView = (ImageView) rootView;
        if (TextUtils.isEmpty(imageLists.get(position).getUrl())) {
            ImageUtils.loadBigLocalImage(imageLists.get(position).getFilePath(), imageView);
        } else {
            ImageUtils.loadImage(imageLists.get(position).getUrl(), imageView);
        }
        viewPager.setObjectForPosition(imageView, position);
        container.addView(imageView);
        if (needToBigPic) {
            // The list for the large-picture screen is built while it is still empty (it is emptied
            // whenever the data changes), using the same URL-or-file-path choice as the page image.
            if (images.size() == 0) {
                for (int i = 0; i < imageLists.size(); i++) {
                    String urls ="";
                    if(TextUtils.isEmpty(imageLists.get(i).getUrl())){
                        urls =imageLists.get(i).getFilePath();
                    }else{
                        urls = imageLists.get(i).getUrl();
                    }
                    images.add(urls);
                }
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("postion", position);
                    // The same images list object is handed to every page's click, so each page
                    // opens the whole list at its own index.
                    bundle.putStringArrayList("PIC_LIST", images);
                    IntentUtils.startActivity(((Activity) v.getContext()), BigPicActivity.class, bundle);
                }
            });
        }
        return imageView;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages.
        return imageLists != null && imageLists.size() > 0 ? imageLists.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        boolean b = false;
        // JazzyViewPager may wrap a page in an OutlineContainer, so in that case the page is
        // compared with the container's first child rather than with the container.
        if (view instanceof OutlineContainer) {
            b = ((OutlineContainer) view).getChildAt(0) == obj;
        } else {
            b = view == obj;
        }
        return b;
    }
}
