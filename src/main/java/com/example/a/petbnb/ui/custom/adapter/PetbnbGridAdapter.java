/*
 * Renders each cell of a PetbnbGallery thumbnail grid. An entry marked as the "tack pic"
 * placeholder shows the add-picture icon, and tapping it opens the picker dialog. Every other
 * entry loads its remote URL or local file and shows a close button. Each cell is inflated anew,
 * and its entity and position are stored as view tags so that onClick can recover them. onClick
 * then hands the work back to the gallery: choosing a pager page, removing a picture, or reporting
 * the gallery's tag.
 */
package com.example.a.petbnb.ui.custom.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.ui.custom.gallery.PetbnbGallery;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.ToastUtils;

import java.util.List;

public class PetbnbGridAdapter extends BaseListAdapter<FamImgList> implements View.OnClickListener {
    /**
     * Checked against the size of the whole adapter list, including the placeholder, before the
     * picker opens.
     */
    private int MAX_SIZE = 18;
    PetbnbGallery gallery;
    private Drawable drawable;

    /**
     * Sets neither gallery nor drawable, and onClick uses gallery, so grids that must respond to
     * taps need the three-argument constructor.
     */
    public PetbnbGridAdapter(List<FamImgList> list, Context context) {
        super(list, context);
    }

    public PetbnbGridAdapter(List<FamImgList> list, Context context, PetbnbGallery gallery) {
        super(list, context);
        this.gallery = gallery;
        // Loaded once and reused by every placeholder cell.
        drawable = context.getResources().getDrawable(R.drawable.gallery_add_small_pic);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamImgList entity = list.get(position);
        VH vh = new VH();
        View view = LayoutInflater.from(context).inflate(R.layout.petbnb_gallrey_item, null);
        vh.iv = (ImageView) view.findViewById(R.id.iv);
        vh.ivClose = (ImageView) view.findViewById(R.id.iv_close);
        view.setTag(vh);
        vh.iv.setTag(entity);
        vh.iv.destroyDrawingCache();
        // The close button is INVISIBLE rather than GONE, so placeholder cells keep the same
        // layout as picture cells.
        if (entity.isTackPic()) {
            vh.iv.setImageDrawable(drawable);
            ImageUtils.loadResourceImage(R.drawable.gallery_add_small_pic, vh.iv);
            vh.iv.setOnClickListener(this);
            vh.ivClose.setVisibility(View.INVISIBLE);
        } else {
            vh.ivClose.setVisibility(View.VISIBLE);
            vh.ivClose.setTag(R.id.index, entity);
            vh.ivClose.setOnClickListener(this);
        }
        // A URL wins over a file path; when both are empty, only what the placeholder branch set
        // is shown.
        if (!TextUtils.isEmpty(entity.getUrl())) {
            ImageUtils.loadPetImage(entity.getUrl(), vh.iv);
        } else if(!TextUtils.isEmpty(entity.getFilePath())) {
            ImageUtils.loadLocalImage(entity.getFilePath(), vh.iv);
        }
        // These tags, and not the adapter's position, are what onClick reads back.
        vh.iv.setTag(R.id.index, entity);
        vh.iv.setTag(R.id.position, position);
        vh.iv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv) {
            Integer ps = (Integer) view.getTag(R.id.position);
            FamImgList tag = (FamImgList) view.getTag(R.id.index);
            if (tag != null && tag.isTackPic()) {
                // The gallery's list ends with the placeholder, so 17 pictures plus the
                // placeholder already reach 18 and are refused; the return also skips
                // setChooseTag.
                if (list.size() >= MAX_SIZE) {
                    ToastUtils.show(context, "超过最大图片数量~!");
                    return;
                }
                // The context must be an Activity for this cast.
                ChooseDialogUtil.showChoosePickDialog((Activity) context, gallery.getCropParams());
            } else {
                // 设置viewpager
                gallery.setViewpagerSelect(ps);
            }

            gallery.setChooseTag();
        } else if (view.getId() == R.id.iv_close) {
            FamImgList tag = (FamImgList) view.getTag(R.id.index);
            // The gallery removes the entry from both of its lists and refreshes this adapter.
            gallery.removePic(tag);
        }
    }

    class VH {
        ImageView iv, ivClose;
    }
}
