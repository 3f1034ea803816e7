/*
 * Builds one comment row in code: a top line with avatar, nickname and date, then a rating bar,
 * the comment text and a row of thumbnails. entityToView binds a CommentItem to these views; it
 * clears and rebuilds the thumbnail row each time and hides that row when there are no images.
 * Avatars and thumbnails load through two separate AbImageDownloader instances.
 */
package com.example.a.petbnb.ui.custom.modle.comment;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.module.comment.entity.CommentItem;

import framework.ui.roundedimage.RoundedImageView;
import framework.util.loadimageFramework.AbImageDownloader;

/**
 * 评价列表的一行：头像、昵称、评价时间，星级，评价内容和评价图片。
 */
public class CommentListLayout extends LinearLayout {

    private final RoundedImageView ivAvatar;
    private final TextView tvName;
    private final TextView tvTime;
    private final RatingBar ratingBar;
    private final TextView tvContent;
    private final LinearLayout llImgs;
    private final AbImageDownloader avatarDownloader;
    private final AbImageDownloader imgDownloader;
    private final int imgSize;

    public CommentListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        // Thumbnails are 70 dp square; their margins are derived from this value.
        imgSize = (int) (70 * density);
        setPadding(padding, padding, padding, padding);
        avatarDownloader = new AbImageDownloader(context, 80, 80, R.drawable.defult_loading);
        imgDownloader = new AbImageDownloader(context, 200, 200, R.drawable.defult_loading);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        ivAvatar = new RoundedImageView(context);
        ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The avatar is a fixed 40 dp square cropped to fill.
        top.addView(ivAvatar, new LayoutParams((int) (40 * density), (int) (40 * density)));
        tvName = new TextView(context);
        tvName.setPadding(padding, 0, 0, 0);
        // Zero width with weight 1 lets the name take the free space, pushing the time to the
        // right edge.
        top.addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvTime = new TextView(context);
        top.addView(tvTime);
        addView(top);

        // The small style is display only: setIsIndicator stops the user from changing the stars.
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingBar.setIsIndicator(true);
        addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvContent = new TextView(context);
        addView(tvContent);
        llImgs = new LinearLayout(context);
        addView(llImgs);
    }

    /**
     * 把第 position 条评价显示出来
     */
    public void entityToView(CommentItem item, int position) {
        avatarDownloader.display(ivAvatar, item.getAvatar());
        tvName.setText(item.getNickName());
        // A positive value is formatted as milliseconds since the epoch, such as 2020-05-01; zero
        // or a negative value shows an empty string.
        tvTime.setText(item.getCreateTime() > 0 ? DateFormat.format("yyyy-MM-dd", item.getCreateTime()) : "");
        float level = 0;
        // A level of "4.5" shows four and a half stars; an empty, null or non-numeric level shows
        // zero stars instead of throwing.
        if (!TextUtils.isEmpty(item.getEvalLevel())) {
            try {
                level = Float.parseFloat(item.getEvalLevel());
            } catch (NumberFormatException e) {
                level = 0;
            }
        }
        ratingBar.setRating(level);
        tvContent.setText(item.getEvalContent());
        // Clearing first stops images from an earlier binding from remaining when the same row is
        // bound again.
        llImgs.removeAllViews();
        if (item.getEvaluateImgs() != null) {
            for (FamImgList img : item.getEvaluateImgs()) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LayoutParams lp = new LayoutParams(imgSize, imgSize);
                // Each thumbnail gets a tenth of its size, 7 dp, as top and right margin; no
                // margin is added on the left.
                lp.setMargins(0, imgSize / 10, imgSize / 10, 0);
                llImgs.addView(iv, lp);
                imgDownloader.display(iv, img.getUrl());
            }
        }
        // A null or empty image list leaves no children, so the row is removed from layout.
        llImgs.setVisibility(llImgs.getChildCount() > 0 ? VISIBLE : GONE);
    }
}
