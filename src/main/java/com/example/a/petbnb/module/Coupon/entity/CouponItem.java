/*
 * Mutable bean for one coupon or red-packet record. Amounts are doubles, ids and timestamps are
 * primitives, and the due, used and got flags are strings. Two getters build display text from
 * stored fields: the end time as a year-month-day date, and the minimum order amount turned into a
 * string and passed through StringUtil. toString serializes the whole bean to JSON with fastjson.
 * Because fastjson reads getters, that JSON also holds the derived endTimeStr and
 * minOrderAmountStr values.
 */
package com.example.a.petbnb.module.Coupon.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.utils.StringUtil;

import framework.util.SimpleTimeUtil;

import java.text.ParseException;

public class CouponItem {

    /**
     * String codes, not ints, so matching against couponType means comparing strings with equals.
     */
    public static final String TYPE_REDUCE = "1";
    public static final String TYPE_FREE = "2";
    public static final String COUPON_ID = "COUPON_ID";
    public static final String COUPON_LIST = "COUPON_LIST";
    /**
     * Public and without accessors, so callers change this selection state directly. Fastjson
     * still picks up public fields, so it appears in toString output.
     */
    public boolean isSelect;
    private double redPacketAmount;
    private String redPacketName;
    private String redPacketId;
    private int memberId;
    private String couponNo;
    private int couponRuleId;
    private String couponType;
    private double couponPrice;
    private String couponName;
    private double minOrderAmount;
    private String minDays;
    private String isDue;
    private String isUse;
    private long modifyTime;
    private long startTime;
    private long endTime;
    private long createTime;
    private String couponTypeName;
    private String isGet;


    /**
     * Static but not final, so any code can reassign these "1"/"0" flag strings at runtime. The
     * new value is then seen by every later reader.
     */
    public static String DUE = "1";
    public static String NO_DUE = "0";

    /**
     * Same non-final pattern as DUE/NO_DUE, using the same "1"/"0" strings, so the raw values
     * alone do not tell a used flag from a due flag.
     */
    public static String USE = "1";
    public static String NO_USE = "0";


    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public String getRedPacketName() {
        return redPacketName;
    }

    public void setRedPacketName(String redPacketName) {
        this.redPacketName = redPacketName;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }


    public String getMinDays() {
        return minDays;
    }

    public void setMinDays(String minDays) {
        this.minDays = minDays;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Fastjson treats getEndTimeStr and getMinOrderAmountStr as properties, so each call runs
        // the date conversion again. A conversion failure prints a stack trace during toString.
        return JSON.toJSONString(this);
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public int getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(int couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIsDue() {
        return isDue;
    }

    public void setIsDue(String isDue) {
        this.isDue = isDue;
    }

    public String getIsGet() {
        return isGet;
    }

    public void setIsGet(String isGet) {
        this.isGet = isGet;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public double getMinOrderAmount() {
        return minOrderAmount;
    }

    public void setMinOrderAmount(double minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 得到时间转换
     */
    public String getEndTimeStr() {
        // Starts as null and stays null when the conversion throws, so callers and the JSON output
        // can get null instead of a date.
        String time = null;
        try {
            // The pattern keeps only year, month and day, so two end times on the same day give
            // the same text.
            time = SimpleTimeUtil.longToString(endTime, "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public String getMinOrderAmountStr() {
        // The string concatenation uses Double.toString, so 50.0 arrives as "50.0" and 12.5 as
        // "12.5". Values of 10 million or more arrive in exponent form, such as 1.0E7, before
        // subZeroAndDot sees them.
        return StringUtil.subZeroAndDot("" + minOrderAmount) ;
    }
}
