/*
 * Shows foster family results in a list view in one of two layouts, a large card or a compact row,
 * and isSmallModle switches the layout for the whole list. getItemViewType maps the mode to type 0
 * or 1 and getViewTypeCount reports two types, so the list keeps recycled rows of each layout
 * apart and the VH or SmallVh tag read back matches. Large cards are bound in getView with layout
 * params prepared once in the constructor. Compact rows go through the static initSmallFamView,
 * which other screens can call with their own holder, search key and collect flag. In either
 * layout a tap opens EntDetailActivity with the family's famId.
 */
package com.example.a.petbnb.module.entrust.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseListAdapter;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.responseEntity.FosterageFamResult;
import com.example.a.petbnb.module.entrust.EntDetailActivity;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import framework.android.bitmap.util.RecyclingImageView;
import framework.ui.roundedimage.RoundedImageView;
import framework.util.DisplayUtils;
import framework.util.loadimageFramework.AbImageDownloader;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.List;

/**
 * 宠物寄养家庭列表
 */
public class EntrustAdapter extends BaseListAdapter<FosterageFamResult> implements View.OnClickListener {

    private AbImageDownloader imageDownloader = null;
    private int type = 0;
    private Drawable maleDrawable = null;
    private Drawable femaleDrawable = null;
    private RelativeLayout.LayoutParams imageParms = null;
    private RelativeLayout.LayoutParams tvParms = null;
    private RelativeLayout.LayoutParams userParms = null;
    private RelativeLayout.LayoutParams llParms = null;
    /**
     * Picks the layout for every row at once; change it through switchModle so the list is
     * refreshed.
     */
    private boolean isSmallModle = false;
    private RelativeLayout.LayoutParams rlpas;
    /**
     * Passed to initSmallFamView for compact rows, where its matches in the family name are
     * coloured.
     */
    private String searchKey;
    //是否是收藏
    private boolean isCollect;

    /**
     * This constructor builds the drawables, downloader and layout params used by the large
     * layout.
     */
    public EntrustAdapter(List<FosterageFamResult> list, Context context, int type) {
        super(list, context);
        this.type = type;
        maleDrawable = context.getResources().getDrawable(R.drawable.male);
        femaleDrawable = context.getResources().getDrawable(R.drawable.female);
        maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(), maleDrawable.getMinimumHeight());
        femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(), femaleDrawable.getMinimumHeight());
        imageDownloader = new AbImageDownloader(context, 400, 250, R.drawable.loading_defult);

        // The large image spans the screen width at a 16:10 ratio. On a 1080-pixel-wide screen it
        // is 1080*10/16 = 675 pixels high, and the price label sits 1080/16 = 67 pixels from the
        // top.
        imageParms = new RelativeLayout.LayoutParams(PublicConstants.SCREEN_WIDTH, PublicConstants.SCREEN_WIDTH * 10 / 16);
        tvParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParms.setMargins(0, PublicConstants.SCREEN_WIDTH * 1 / 16, 0, 0);

        userParms = new RelativeLayout.LayoutParams(DisplayUtils.convertDIP2PX(context, 90), DisplayUtils.convertDIP2PX(context, 90));
        userParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        userParms.setMargins(0, PublicConstants.SCREEN_WIDTH * 7 / 15, 0, 0);

        llParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.convertDIP2PX(context, 120));
        llParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The member layout's top margin is half the screen width plus 5dp, so on a 1080 width it
        // is 1080*9/18 = 540 pixels plus 5dp.
        llParms.setMargins(DisplayUtils.convertDIP2PX(context, 10), PublicConstants.SCREEN_WIDTH * 9 / 18 + DisplayUtils.convertDIP2PX(context, 5), 0, 0);

        rlpas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.convertDIP2PX(context, 120));
        rlpas.setMargins(DisplayUtils.convertDIP2PX(context, 10), PublicConstants.SCREEN_WIDTH * 14 / 18 + DisplayUtils.convertDIP2PX(context, 5), 0, DisplayUtils.convertDIP2PX(context, 10));
    }

    /**
     * These constructors build the large-layout params, then set the layout mode and the collect
     * flag.
     */
    public EntrustAdapter(List<FosterageFamResult> list, Context context, boolean isSmallModle) {
        this(list, context, 0);
        this.isSmallModle = isSmallModle;
    }

    public EntrustAdapter(List<FosterageFamResult> list, Context context, boolean isSmallModle, boolean isCollect) {
        this(list, context, 0);
        this.isSmallModle = isSmallModle;
        this.isCollect = isCollect;
    }

    public void switchModle(boolean isSmallModle) {
        this.isSmallModle = isSmallModle;
        // The refresh runs getView again for visible rows, which take the new view type and are
        // inflated fresh when no recycled row of that type exists.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        VH vh = null;
        SmallVh smallVh = null;
        FosterageFamResult entity = list.get(i);
        int itemViewType = getItemViewType(i);
        if (convertView == null) {
            switch (itemViewType) {
                case 0:
                    vh = new VH();
                    convertView = LayoutInflater.from(context).inflate(R.layout.pet_info_item, null);
                    vh.iv = (RecyclingImageView) convertView.findViewById(R.id.iv);
                    vh.ll_sendWords = convertView.findViewById(R.id.ll_sendWords);
                    vh.tv_sendWords = (TextView) convertView.findViewById(R.id.tv_sendWords);
                    vh.iv.setLayoutParams(imageParms);
                    vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    vh.ivSubscribe = (ImageView) convertView.findViewById(R.id.iv_subscribe);
                    vh.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                    vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                    // An alpha of 200 out of 255 leaves the price background partly see-through.
                    vh.tvPrice.getBackground().setAlpha(200);
                    vh.llMemberLayout = (LinearLayout) convertView.findViewById(R.id.ll_member_layout);
                    vh.tvPicNum = (TextView) convertView.findViewById(R.id.tv_pic_num);
                    vh.ivUserIcon = (RoundedImageView) convertView.findViewById(R.id.iv_user_icon);
                    vh.tvUserNickname = (TextView) convertView.findViewById(R.id.tv_user_nickname);
                    vh.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
                    vh.tvAtteStatus = (TextView) convertView.findViewById(R.id.tv_atteStatus);
                    vh.tvEvalCount = (TextView) convertView.findViewById(R.id.tv_evalCount);
                    vh.tvPrice.setLayoutParams(tvParms);
                    vh.llMemberLayout.setLayoutParams(llParms);
                    // The send-words block's own params from the XML are edited in place. It is
                    // placed below the member layout, and its negative 20dp top margin pulls it
                    // 20dp up over that layout's bottom.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.ll_sendWords.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, vh.llMemberLayout.getId());
                    layoutParams.setMargins(DisplayUtils.convertDIP2PX(context, 20f), DisplayUtils.convertDIP2PX(context, -20), DisplayUtils.convertDIP2PX(context, 20), DisplayUtils.convertDIP2PX(context, 10));
                    vh.ll_sendWords.setLayoutParams(layoutParams);
                    convertView.setTag(vh);
                    break;
                case 1:
                    smallVh = new SmallVh();
                    convertView = LayoutInflater.from(context).inflate(R.layout.ent_small_list_modle_layout, null);
                    // Fills each SmallVh field from its @ViewInject id.
                    ViewUtils.inject(smallVh, convertView);
                    convertView.setTag(smallVh);
                    break;
            }
        } else {
            // A recycled view carries the holder for its type, because the list only hands back
            // views of the type getItemViewType returned.
            switch (itemViewType) {

                case 0:
                    vh = (VH) convertView.getTag();
                    break;
                case 1:
                    smallVh = (SmallVh) convertView.getTag();
                    break;
            }
        }

        switch (itemViewType) {
            case 0:
                ImageUtils.loadImage(entity.getIndexImg(), vh.iv);
                String avatar = entity.getAvatar();
                ImageUtils.loadAvatarImage(avatar, vh.ivUserIcon);
                vh.tvUserNickname.setText(entity.getFamName());
                // A zero distance is shown as a dash placeholder instead of a number.
                if (entity.getDistance() == 0) {
                    vh.tvDistance.setText(entity.getCityName() + " " + entity.getCtyName() + " -- 公里");
                } else {
                    vh.tvDistance.setText(entity.getCityName() + " " + entity.getCtyName() + " " + entity.getDistance() + "公里以内");
                }
                vh.ivSubscribe.setVisibility(entity.getIsStartFam().equals("1") ? View.GONE : View.VISIBLE);
                vh.tvPicNum.setText(entity.getImgCount() + "");
                vh.tvPrice.setText("¥" + entity.getPrice());
                vh.iv.setTag(R.id.position, entity);
                vh.iv.setOnClickListener(this);
                String evalCount = entity.getEvalCount() + " 条评价";
                // Only the count and the space before the 条 marker are coloured. For 12 reviews
                // indexOf finds the marker at 3, so characters 0 to 2 get the fd6062 colour.
                int end = evalCount.indexOf("条");
                SpannableString spannableString = new SpannableString(evalCount);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fd6062)), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                vh.tvEvalCount.setText(spannableString);
                // Only status "4" shows the verification label, and every other value clears it,
                // so a recycled row never keeps an old label.
                if (entity.getAtteStatus().equals("4")) {
                    vh.tvAtteStatus.setText("已实名认证");
                } else {
                    vh.tvAtteStatus.setText("");
                }
                String sendWords = entity.getSendWords();
                // The send-words block is hidden when the text is null or empty.
                if (!TextUtils.isEmpty(sendWords)){
                    vh.ll_sendWords.setVisibility(View.VISIBLE);
                    vh.tv_sendWords.setText(sendWords);
                }else {
                    vh.ll_sendWords.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Compact rows get the adapter's current search key and collect flag.
                initSmallFamView(convertView, smallVh, entity, searchKey, isCollect);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets type 0 in large mode and 1 in compact mode.
        return !isSmallModle ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list keep separate pools of recycled large and compact rows.
        return 2;
    }

    @Override
    public void onClick(View v) {
        // Only large-card images carry this tag and listener; compact rows get their own listener
        // from initSmallFamView.
        FosterageFamResult entity = (FosterageFamResult) v.getTag(R.id.position);
        if (v.getId() == R.id.iv) {
            Bundle bundle = new Bundle();
            bundle.putInt("famId", entity.getFamId());
            MobclickAgent.onEvent(context, "find_care_list_detail", "找寄养_列表_点击寄养家庭");
            IntentUtils.startActivity(((Activity) context), EntDetailActivity.class, bundle);
        }
    }

    /**
     * Public and static so other screens can fill their own holder and pass it to
     * initSmallFamView.
     */
    public static class SmallVh {
        @ViewInject(R.id.tv_title)
        TextView tv_title;//标题
        @ViewInject(R.id.tv_distance)
        TextView tv_distance;//距离
        @ViewInject(R.id.tv_loc)
        TextView tv_loc;//具体位置
        @ViewInject(R.id.tv_price)
        TextView tv_price;//价格
        @ViewInject(R.id.tv_evalCount)
        TextView tv_evalCount;//评论条数
        @ViewInject(R.id.rating_bar)
        RatingBar rating_bar;//用户评分
        @ViewInject(R.id.rv)
        RoundedImageView rv;//头像
    }

    /**
     * 找寄养，收藏，浏览历史 承载页时候共用的方法
     *
     * @param listView    列表项视图
     * @param isCollected 收藏列表
     */
    public static void initSmallFamView(final View listView, SmallVh smallVh, final FosterageFamResult entity, String searchKey, boolean isCollected) {
        // The context comes from the row view, and the click listener's cast needs it to be an
        // Activity.
        final Context context = listView.getContext();
        // Collected entries take their avatar from getAvatarUrl, and all others from getAvatar.
        String avtarUrl = isCollected ? entity.getAvatarUrl() : entity.getAvatar();
        ImageUtils.loadAvatarImage(avtarUrl, smallVh.rv);
        SpannableString msp = new SpannableString(entity.getFamName());
        // Matching ignores case, and the spans are placed on the original name at positions found
        // in its lowercased copy.
        if (!TextUtils.isEmpty(searchKey) && entity.getFamName().toLowerCase().contains(searchKey.toLowerCase())) {
            String tmp = entity.getFamName().toLowerCase();
            int ps = 0;
            while (true) {
                // Each pass cuts tmp after the match and adds the cut length to ps, so spans keep
                // whole-name positions. For name "Cat cat" and key "cat", the first match at 0
                // colours 0 to 3 and leaves ps 3 and tmp " cat". The next match at 1 colours 4 to
                // 7, then ps is 7, tmp is empty and the loop ends. The isEmpty check keeps the key
                // non-empty, so each pass consumes text.
                int index = tmp.indexOf(searchKey.toLowerCase());
                if (index < 0)
                    break;
                msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fd6062)), ps + index, ps + index + searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ps += searchKey.length() + index;
                tmp = tmp.substring(searchKey.length() + index);
                if (tmp.length() == 0)
                    break;
            }
        }
        smallVh.tv_title.setText(msp);
        smallVh.tv_distance.setText(entity.getDistance() + "Km");
        smallVh.tv_loc.setText(entity.getCityName() + " " + entity.getCtyName());
        String price = "¥" + entity.getPrice();
        SpannableString resizeSpann = new SpannableString(price);
        // The span starts at index 1, so only the amount after the currency sign is set to 20dp;
        // for "¥80" characters 1 and 2 are enlarged.
        resizeSpann.setSpan(new AbsoluteSizeSpan(DisplayUtils.convertDIP2PX(context, 20)), 1, price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        smallVh.tv_price.setText(resizeSpann);
        //是否是收藏列表
        if (isCollected) {
            // Collect lists show neither distance nor price.
            smallVh.tv_distance.setVisibility(View.GONE);
            smallVh.tv_price.setVisibility(View.GONE);
        }
        String evalCount = entity.getEvalCount() + " 条评价";
        int evaEnd = evalCount.indexOf("条");
        SpannableString spannableString = new SpannableString(evalCount);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fd6062)), 0, evaEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        smallVh.tv_evalCount.setText(spannableString);
        // The whole row is the click target, and the listener is replaced on each bind so it opens
        // the current entity's famId.
        listView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("famId", entity.getFamId());
                MobclickAgent.onEvent(context, "find_care_list_detail", "找寄养_列表_点击寄养家庭");
                IntentUtils.startActivity(((Activity) context), EntDetailActivity.class, bundle);
            }
        });
    }

    class VH {
        RecyclingImageView iv;
        TextView tvName;
        ImageView ivSubscribe;
        TextView tvDesc;
        TextView tvPrice;
        LinearLayout llMemberLayout;
        TextView tvPicNum;
        RoundedImageView ivUserIcon;
        TextView tvUserNickname;
        TextView tvDistance;
        TextView tvAtteStatus;
        TextView tvEvalCount;
        TextView tv_sendWords;
        View ll_sendWords;
    }

    /**
     * The new key applies the next time rows are bound; this method does not refresh them.
     */
    public void setSearchKey(String word) {
        this.searchKey = word;
    }

    public String getSearchKey() {
        return searchKey;
    }
}
