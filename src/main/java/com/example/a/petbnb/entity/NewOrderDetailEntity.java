/*
 * Extends the order list record with detail data: pet facts and health flags, remarks, service and
 * refund lists, coupons and amounts, and turns them into display strings. Money getters ending in
 * Str put ¥ (or -￥ for refunds) before text from StringUtil.subZeroAndDot; getPetInfo joins the
 * health flags, getWeightStr adds Kg, and getDiscountStr builds a colored note from the inherited
 * spreadOrderAmount and useCoupon. Two checks read the inherited orderShowStatus: isCanModifyPrice
 * needs S1 together with petHotelFlag "1", and isStatPay needs S3. toString serializes through
 * fastjson.
 */
package com.example.a.petbnb.entity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetServerList;
import com.example.a.petbnb.module.order.entity.RefundEntity;
import com.example.a.petbnb.utils.StringUtil;

import java.util.List;

public class NewOrderDetailEntity extends NewOrderListEntity {
    public String petHotelFlag = "0";//是否寄养下单, 0不是，1是
    public String breedName;
    public String famRemark;//家长备注
    public List<PetServerList> orderPetServiceList;
    public String pettypeName;
    /**
     * refundAmount drives getRefundAmountStr, which shows nothing when it is 0 or below.
     */
    public double refundAmount;
    public List<RefundEntity> refundOrderList;
    public int weight;
    /**
     * orderAmount, lastOrderAmount, payAmount and preferentialAmount are separate stored figures;
     * no code here derives one from another.
     */
    public double orderAmount;
    public double lastOrderAmount;
    public String memberRemark;//会员备注
    public double payAmount;
    public double preferentialAmount;
    public int petAge;
    public List<CouponItem> ableCouponList;//可使用的优惠券
    /**
     * useCoupon may be null; getDiscountStr checks it before reading its price and type name.
     */
    public CouponItem useCoupon;
    //"1" 表示已打疫苗 / 已驱虫 / 已做绝育 / 有狗证
    public String immune;
    /**
     * Each flag counts only when it is exactly "1"; getPetInfo treats null, empty or any other
     * value as not set.
     */
    public String isecticide;
    public String sterilization;
    public String certificate;

    public CouponItem getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(CouponItem useCoupon) {
        this.useCoupon = useCoupon;
    }


    public String getMemberRemark() {
        return memberRemark;
    }

    public void setMemberRemark(String memberRemark) {
        this.memberRemark = memberRemark;
    }


    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public String getPreferentialAmountStr() {
        return "¥" + StringUtil.subZeroAndDot(preferentialAmount + "");
    }

    public void setPreferentialAmount(double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public String getPetHotelFlag() {
        return petHotelFlag;
    }

    public void setPetHotelFlag(String petHotelFlag) {
        this.petHotelFlag = petHotelFlag;
    }

    public String getBreedName() {
        return breedName;
    }

    public void setBreedName(String breedName) {
        this.breedName = breedName;
    }

    public String getFamRemark() {
        return famRemark;
    }

    public void setFamRemark(String famRemark) {
        this.famRemark = famRemark;
    }

    public List<PetServerList> getOrderPetServiceList() {
        return orderPetServiceList;
    }

    public void setOrderPetServiceList(List<PetServerList> orderPetServiceList) {
        this.orderPetServiceList = orderPetServiceList;
    }

    public String getPettypeName() {
        return pettypeName;
    }

    public void setPettypeName(String pettypeName) {
        this.pettypeName = pettypeName;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public List<RefundEntity> getRefundOrderList() {
        return refundOrderList;
    }

    public void setRefundOrderList(List<RefundEntity> refundOrderList) {
        this.refundOrderList = refundOrderList;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getLastOrderAmount() {
        return lastOrderAmount;
    }

    public void setLastOrderAmount(double lastOrderAmount) {
        this.lastOrderAmount = lastOrderAmount;
    }

    /**
     * Same as the inherited getter and setter: both read and write the single spreadOrderAmount
     * field declared in NewOrderListEntity.
     */
    @Override
    public double getSpreadOrderAmount() {
        return spreadOrderAmount;
    }

    @Override
    public void setSpreadOrderAmount(double spreadOrderAmount) {
        this.spreadOrderAmount = spreadOrderAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public String getPayAmountStr() {
        return "¥" + StringUtil.subZeroAndDot(payAmount + "");
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getPetAge() {
        return petAge;
    }

    public void setPetAge(int petAge) {
        this.petAge = petAge;
    }

    public List<CouponItem> getAbleCouponList() {
        return ableCouponList;
    }

    public void setAbleCouponList(List<CouponItem> ableCouponList) {
        this.ableCouponList = ableCouponList;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getImmune() {
        return immune;
    }

    public void setImmune(String immune) {
        this.immune = immune;
    }

    public String getIsecticide() {
        return isecticide;
    }

    public void setIsecticide(String isecticide) {
        this.isecticide = isecticide;
    }

    public String getSterilization() {
        return sterilization;
    }

    public void setSterilization(String sterilization) {
        this.sterilization = sterilization;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Each flag equal to "1" adds its label plus a comma, then the trailing comma is cut; for
     * example, immune "1" and sterilization "1" give "已打疫苗,已做绝育", and no flags give "".
     */
    public String getPetInfo(){
        String immune = getImmune();
        String isecticide = getIsecticide();
        String sterilization = getSterilization();
        String certificate = getCertificate();
        StringBuffer sb = new StringBuffer();
        sb.append((!TextUtils.isEmpty(immune)&&immune.equals("1"))?"已打疫苗,":"")
        .append((!TextUtils.isEmpty(isecticide)&&isecticide.equals("1"))?"已驱虫,":"")
        .append((!TextUtils.isEmpty(sterilization)&&sterilization.equals("1"))?"已做绝育,":"")
        .append((!TextUtils.isEmpty(certificate)&&certificate.equals("1"))?"有狗证,":"");
        // Only a label can make the buffer non-empty, and each label ends in a comma, so dropping
        // the last character removes exactly that comma.
        return sb.length() > 0? sb.substring(0, sb.length() - 1).toString():"";
    }

    /**
     * A weight of 5 gives "5Kg"; 0 or a negative weight gives an empty string.
     */
    public String getWeightStr(){
        return weight>0?weight+"Kg":"";
    }

    /**
     * petHotelFlag must be non-null here (it starts as "0"); the result is true only when the flag
     * is "1" and the status is S1.
     */
    public boolean isCanModifyPrice() {
        return petHotelFlag.equals("1") && "S1".equals(orderShowStatus);
    }

    /**
     * Refunds show as a negative with the full-width ￥ sign, while the other money strings here
     * use ¥; an amount of 0 or below shows nothing.
     */
    public String getRefundAmountStr() {
        return refundAmount > 0 ?  "-￥" + StringUtil.subZeroAndDot(refundAmount+""):"";
    }

    /**
     * True only for status S3; a null status gives false because the constant is the receiver of
     * equals.
     */
    public boolean isStatPay() {
        return "S3".equals(orderShowStatus);
    }

    /**
     * 订单金额
     */
    public String getAmountStr() {
        return "¥" + StringUtil.subZeroAndDot("" + orderAmount);
    }

    /**
     * Same formatting as getAmountStr but applied to lastOrderAmount, with no zero check, so 0
     * still prints with the sign.
     */
    public String getLastOrderAmountStr() {
        return "¥" + StringUtil.subZeroAndDot("" + lastOrderAmount);
    }

    /**
     * The text is "(", then "优惠价S元" when spreadOrderAmount is above 0, then "," only if that part
     * exists, then "N优惠券C元" when useCoupon has a positive price, then ")", where S and C come from
     * subZeroAndDot and N from getCouponTypeName; with both parts it reads "(优惠价S元,N优惠券C元)".
     * Returns null when neither part applies, so callers must check the result, and context is
     * used only when something gets colored.
     */
    public SpannableStringBuilder getDiscountStr(Context context){
        StringBuffer sb = new StringBuffer("(");
        String spAmount = "";
        String couponPrice = "";
        if (spreadOrderAmount > 0){
             spAmount = StringUtil.subZeroAndDot(spreadOrderAmount + "");
            sb.append("优惠价"+spAmount+"元");
        }
        if (null != useCoupon && useCoupon.getCouponPrice() > 0){
            if (!TextUtils.isEmpty(spAmount))
            sb.append(",");
            couponPrice = StringUtil.subZeroAndDot(useCoupon.getCouponPrice() + "");
            sb.append(useCoupon.getCouponTypeName() + "优惠券" +couponPrice + "元");
        }
        sb.append(")");
        String string = sb.toString();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(string);
        if (!TextUtils.isEmpty(spAmount)){
            // The first match is the intended one because the "(优惠价" text before it contains no
            // digits.
            int start = string.indexOf(spAmount);
            // SPAN_EXCLUSIVE_INCLUSIVE also colors any text later inserted right at the end of the
            // span.
            stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fd6062)),
                    start,
                    start + spAmount.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        if (!TextUtils.isEmpty(couponPrice)){
            // the coupon price is the last number in the text, followed only by "元)"
            int start = string.lastIndexOf(couponPrice);
            stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fd6062)),
                    start,
                    start + couponPrice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        // Neither discount applies, so the bare "()" text is dropped and null is returned.
        if (TextUtils.isEmpty(spAmount) && TextUtils.isEmpty(couponPrice))
            stringBuilder = null;
        return stringBuilder;
    }

}
