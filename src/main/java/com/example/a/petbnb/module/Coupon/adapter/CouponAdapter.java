/*
 * Binds coupon rows in three layouts, chosen per item by getItemViewType: plain coupons, a second
 * coupon kind and red packets. getView inflates or recycles a row and caches its views in a holder
 * stored as the view tag. setView then colors the row by its due or used state and fills the text
 * for that layout type. When the caller sets needSelect, each row also shows a check image that
 * reflects the item's isSelect flag. Drawables and colors are read once in the constructor; the
 * typeface is loaded lazily by the first holder and then shared.
 */
package com.example.a.petbnb.module.Coupon.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.utils.StringUtil;

import framework.util.SimpleTimeUtil;

import java.text.ParseException;
import java.util.List;

public class CouponAdapter extends BaseListAdapter<CouponItem> {
    private final Drawable dueD;
    private final Drawable used;
    private final int white;
    /**
     * Set by the owning screen before rows are drawn; when true, the iv image becomes visible and
     * mirrors isSelect.
     */
    public boolean needSelect;
    private final int currentColor;
    private final int c808080;
    /**
     * Loaded once by the first holder built and reused for every later row.
     */
    private Typeface typeFace;

    public CouponAdapter(List<CouponItem> list,Context context) {
        super(list, context);
        used = context.getResources().getDrawable(R.drawable.past_used);
        dueD = context.getResources().getDrawable(R.drawable.past_due);
        white = context.getResources().getColor(R.color.white);
        c808080 = context.getResources().getColor(R.color.c808080);
        currentColor = white;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponItem couponItem = list.get(position);
        VH vh = null;
        FVH fvh = null;
        BVH bvh = null;
        // The type decides both the layout inflated and the holder class, and ListView hands back
        // recycled views only for the same type, so the tag cast matches.
        int type = getItemViewType(position);
        if(convertView == null){
            switch (type){
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item, null);
                    vh = new VH(convertView);
                    convertView.setTag(vh);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.free_of_charge_layout, null);
                    fvh = new FVH(convertView);
                    convertView.setTag(fvh);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.red_packet_item_layout, null);
                    bvh = new BVH(convertView);
                    convertView.setTag(bvh);
                    break;
            }
        }else {
            switch (type){
                case 0:
                    vh = (VH) convertView.getTag();
                    break;
                case 1:
                    fvh = (FVH) convertView.getTag();
                    break;
                case 2:
                    bvh = (BVH) convertView.getTag();
                    break;
            }
        }

        // A ParseException from setView is caught and logged per row, leaving that row with
        // whatever was set before the failure.
        switch (type){
            case 0:
                try {
                    setView(convertView, couponItem,vh,type);
                    if(needSelect){
                        vh.iv.setVisibility(View.VISIBLE);
                        vh.iv.setSelected(couponItem.isSelect);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    setView(convertView, couponItem, fvh, type);
                    if(needSelect){
                        fvh.iv.setVisibility(View.VISIBLE);
                        fvh.iv.setSelected(couponItem.isSelect);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    setView(convertView, couponItem, bvh, type);
                    if(needSelect){
                        bvh.iv.setVisibility(View.VISIBLE);
                        bvh.iv.setSelected(couponItem.isSelect);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns (0, 1, 2) so that ListView's recycling
        // keeps the three layouts apart.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        CouponItem couponItem = list.get(position);
        String redPacketId = couponItem.getRedPacketId();
        // A positive red packet id wins over the coupon type: id "12" gives 2. Otherwise type "1"
        // gives 0 and any other type gives 1, so an empty id with type "3" gives 1. A non-numeric
        // id throws NumberFormatException, and couponType must be non-null.
        if(!TextUtils.isEmpty(redPacketId) && Integer.valueOf(redPacketId) > 0){
            return 2;
        }
        return couponItem.getCouponType().equals("1")? 0 :1;
    }

    private void setView(View convertView, CouponItem couponItem,VH vh,int type) throws ParseException {
       // isDue and isUse must be non-null, since equals is called on them.
       String  isDue = couponItem.getIsDue();
        String isUse = couponItem.getIsUse();
        // Due takes precedence over used: a coupon that is both shows the due badge. Both states
        // grey the text and select the left and right backgrounds; only an active coupon gets
        // white text and unselected backgrounds.
        if(isDue.equals(CouponItem.DUE)){
            vh.ivDueUse.setVisibility(View.VISIBLE);
            vh.ivDueUse.setImageDrawable(dueD);
            setC808080(vh);
            vh.rlLeft.setSelected(true);
            vh.rlRight.setSelected(true);
        }else if(isUse.equals(CouponItem.USE)){
            vh.ivDueUse.setVisibility(View.VISIBLE);
            vh.ivDueUse.setImageDrawable(used);
            setC808080(vh);
            vh.rlLeft.setSelected(true);
            vh.rlRight.setSelected(true);
        }else {
            // Hiding the badge resets a recycled row that showed one before.
            vh.ivDueUse.setVisibility(View.GONE);
            setWhite(vh);
            vh.rlLeft.setSelected(false);
            vh.rlRight.setSelected(false);
        }

        // Type 0 shows the amount and minimum order; type 1 puts the type name in the price slot
        // and shows a minimum day count; type 2 shows the red packet amount and name.
        switch (type){
            case 0:
                vh.tvCouponPrice.setText(StringUtil.subZeroAndDot(couponItem.getCouponPrice()+""));
                // A present type name is appended in brackets, e.g. name A with type name B gives
                // A【B 】.
                vh.tvCouponName.setText(couponItem.getCouponName()+
                        (!TextUtils.isEmpty(couponItem.getCouponTypeName()) ?
                                "【" + couponItem.getCouponTypeName()+" 】": ""));
                // The end time uses the yyyy-MM-dd pattern; the ParseException this method
                // declares propagates to getView.
                vh.tvEndTime.setText("有效期至"+ SimpleTimeUtil.longToString(couponItem.getEndTime()
                        , "yyyy-MM-dd"));
                vh.tvMinOrderAmount.setText("订单满 "+ StringUtil.subZeroAndDot(couponItem.getMinOrderAmount()+"") +" 可使用");
                break;
            case 1:
                vh.tvCouponPrice.setText(couponItem.getCouponTypeName());
                vh.tvCouponName.setText(couponItem.getCouponName());
                vh.tvEndTime.setText("有效期至"+ SimpleTimeUtil.longToString(couponItem.getEndTime()
                        , "yyyy-MM-dd"));
                vh.tvMinOrderAmount.setText("寄养天数满 "+couponItem.getMinDays()+" 可使用");
                break;
            case 2:
                vh.tvCouponPrice.setText(StringUtil.subZeroAndDot(couponItem.getRedPacketAmount()+""));
                vh.tvCouponName.setText(couponItem.getRedPacketName()+
                        (!TextUtils.isEmpty(couponItem.getCouponTypeName()) ?
                                "【" + couponItem.getCouponTypeName()+" 】": ""));
                vh.tvEndTime.setText("有效期至"+ SimpleTimeUtil.longToString(couponItem.getEndTime()
                        , "yyyy-MM-dd"));
                vh.tvMinOrderAmount.setText("订单满 "+ StringUtil.subZeroAndDot(couponItem.getMinOrderAmount()+"") +" 可使用");
                break;

        }
    }

    /**
     * tvLeft is checked because findViewById returns null when a layout lacks that id.
     */
    private void setWhite(VH vh) {
        vh.tvCouponPrice.setTextColor(white);
        vh.tvCouponName.setTextColor(white);
        vh.tvEndTime.setTextColor(white);
        vh.tvMinOrderAmount.setTextColor(white);
        if(vh.tvLeft != null){
            vh.tvLeft.setTextColor(white);
        }
    }

    /**
     * Covers the same views as setWhite, so a recycled row switches fully between the two states.
     */
    private void setC808080(VH vh) {
        vh.tvCouponPrice.setTextColor(c808080);
        vh.tvCouponName.setTextColor(c808080);
        vh.tvEndTime.setTextColor(c808080);
        vh.tvMinOrderAmount.setTextColor(c808080);
        if(vh.tvLeft != null){
            vh.tvLeft.setTextColor(c808080);
        }
    }

    /**
     * Holds the row's child views, so lookups happen once per inflated row rather than on each
     * bind.
     */
    class VH{
        TextView tvCouponPrice;
        TextView tvCouponName;
        TextView tvEndTime;
        TextView tvMinOrderAmount;
        ImageView ivDueUse;
        TextView tvLeft;
        ViewGroup rlLeft;
        ViewGroup rlRight;
        ImageView iv;
        /**
         * The same ids are looked up in all three layouts; tvCouponPrice is used at once for the
         * typeface.
         */
        public VH(View convertView) {
            tvCouponPrice = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            if(typeFace == null){
                typeFace = Typeface.createFromAsset(context.getAssets(), "font/BRITANIC.TTF");
            }
            tvCouponPrice.setTypeface(typeFace);
            tvCouponName = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            tvEndTime = (TextView) convertView.findViewById(R.id.tv_end_time);
            tvMinOrderAmount = (TextView) convertView.findViewById(R.id.tv_minOrder_Amount);
            ivDueUse = (ImageView) convertView.findViewById(R.id.iv_due_use);
            tvLeft =  (TextView) convertView.findViewById(R.id.tv_left);
            rlLeft = (ViewGroup) convertView.findViewById(R.id.rl_left);
            rlRight = (ViewGroup) convertView.findViewById(R.id.rl_right);
            iv = (ImageView) convertView.findViewById(R.id.iv);
        }

    }
    /**
     * Adds no fields; it only gives each layout type its own holder class for the tag.
     */
    class FVH extends VH{
        public FVH(View convertView) {
            super(convertView);
        }
    }
    class BVH extends VH{
        public BVH(View convertView) {
            super(convertView);
        }
    }
}
