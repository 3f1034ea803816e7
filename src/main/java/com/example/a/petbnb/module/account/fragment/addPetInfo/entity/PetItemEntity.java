/*
 * Holds one pet's profile (names, codes, sex, age, weight, health flags) together with fields for
 * its place in an order: times, prices, service lists and insurance. Most members are plain
 * accessors, and toString renders the bean through fastjson. A few getters build display text from
 * other fields. getPetInfo joins the health flags unless petInfo is set, and getWeightStr formats
 * the weight. getFostDayStr and getInsurDaysAmountStr derive values from startTime and endTime.
 * Those two also write unit, insurDays and insurAmount, so calling them changes what later getters
 * and toString return.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import framework.util.DateUtil;
import framework.util.SimpleTimeUtil;

import java.text.ParseException;
import java.util.List;

public class PetItemEntity {
    private String memberPetId;
    private String memberId;
    private String breedCode;
    private String petNickName;
    private String brandTypeCode;
    private int age;
    private String certificate;
    private String immune;
    private String isecticide;
    private String sex;
    private String sterilization;
    private String pettypeCode;
    private String weight;
    private String petImg;
    private String pettypeName;
    private String petAvatar;
    private String breedName;
    private String isNeed;
    /**
     * Written by both setIsSelect and setSelect.
     */
    private boolean isSelect;
    private long createTime;       // 创建时间

    private int orderPetId;          // 订单宠物ID

    private long modifyTime;        // 修改时间
    private String bookOrderNo;        // 预约订单号
    private double price;        // 订单总额
    private String pettypeIcon;        // 宠物分类图标
    private String isSupport;        // 是否支持
    private List<PetServerList> ffamServiceOrderList; // 嵌套宠物服务单
    private int count;            // 服务单个数

    private double amount;      //服务单金额
    private String unit;        //服务单单位
    /**
     * Starts as "", so getPetInfo builds text from the health flags until a non-empty value is
     * stored. Both setPetInfo and setPetinfo write this field.
     */
    String petInfo = "";

    private String brandTypeName;
    private double pettypePrice;

    public String getIsBuyInsur() {
        return isBuyInsur;
    }

    public void setIsBuyInsur(String isBuyInsur) {
        this.isBuyInsur = isBuyInsur;
    }

    //服务单购买保险
    private String isBuyInsur;

    public double getInsurPrice() {
        return insurPrice;
    }

    public void setInsurPrice(double insurPrice) {
        this.insurPrice = insurPrice;
    }

    //保险服务单信息
    private double insurPrice;
    private String insurDays;
    public String getInsurDays() {
        return insurDays;
    }

    public void setInsurDays(String insurDays) {
        this.insurDays = insurDays;
    }

    public String getInsurUnit() {
        return insurUnit;
    }

    public void setInsurUnit(String insurUnit) {

        this.insurUnit = insurUnit;
    }

    private String insurUnit;
    private double insurAmount;

    public double getInsurAmount() {
        return insurAmount;
    }

    public void setInsurAmount(double insurAmount) {
        this.insurAmount = insurAmount;
    }

    public void setPetInfo(String petInfo) {
        this.petInfo = petInfo;
    }

    /**
     * An age of zero or below reads as "1岁". For example, 2 gives "2岁".
     */
    public String getRealAgeStr(){
        return age>0?age+"岁":"1岁";
    }

    public String getPetAvatar() {
        return petAvatar;
    }

    public void setPetAvatar(String petAvatar) {
        this.petAvatar = petAvatar;
    }

    public String getIsNeed() {
        return isNeed;
    }

    public void setIsNeed(String isNeed) {
        this.isNeed = isNeed;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOrderPetId() {
        return orderPetId;
    }

    public void setOrderPetId(int orderPetId) {
        this.orderPetId = orderPetId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getBookOrderNo() {
        return bookOrderNo;
    }

    public void setBookOrderNo(String bookOrderNo) {
        this.bookOrderNo = bookOrderNo;
    }

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    private List<PetServerList> orderPetServiceList;

    public List<PetServerList> getOrderPetServiceList() {
        return orderPetServiceList;
    }

    public void setOrderPetServiceList(List<PetServerList> orderPetServiceList) {
        this.orderPetServiceList = orderPetServiceList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPettypeIcon() {
        return pettypeIcon;
    }

    public void setPettypeIcon(String pettypeIcon) {
        this.pettypeIcon = pettypeIcon;
    }

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public List<PetServerList> getFfamServiceOrderList() {
        return ffamServiceOrderList;
    }

    public void setFfamServiceOrderList(List<PetServerList> ffamServiceOrderList) {
        this.ffamServiceOrderList = ffamServiceOrderList;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFostDays() {
        return fostDays;
    }

    public void setFostDays(String fostDays) {
        // Only the exact string "0" is raised to "1". Any other value, including null, is stored
        // unchanged.
        if("0".equals(fostDays)){//最小养宠时长为1天
            this.fostDays="1";
        }else{
            this.fostDays = fostDays;
        }
    }

    /**
     * Defaults to "1" when no setter call replaces it.
     */
    private String fostDays="1";//养宠时长 下单信息


    public String getPetNickName() {
        return petNickName;
    }

    public void setPetNickName(String petNickName) {
        this.petNickName = petNickName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getMemberPetId() {
        return memberPetId;
    }

    public void setMemberPetId(String memberPetId) {
        this.memberPetId = memberPetId;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    //出生日期
    private long birthdate;

    public long getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(long birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * 品牌
     */
    public String getBrandTypeCode() {
        return brandTypeCode;
    }

    public void setBrandTypeCode(String brandTypeCode) {
        this.brandTypeCode = brandTypeCode;
    }

    public String getBrandTypeName() {
        return brandTypeName;
    }

    public void setBrandTypeName(String brandTypeName) {
        this.brandTypeName = brandTypeName;
    }

    public String getBreedCode() {
        return breedCode;
    }

    public void setBreedCode(String breedCode) {
        this.breedCode = breedCode;
    }

    public String getBreedName() {
        return breedName;
    }

    public void setBreedName(String breedName) {
        this.breedName = breedName;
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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPetImg() {
        return petImg;
    }

    public void setPetImg(String petImg) {
        this.petImg = petImg;
    }

    public String getPettypeCode() {
        return pettypeCode;
    }

    public void setPettypeCode(String pettypeCode) {
        this.pettypeCode = pettypeCode;
    }

    public String getPettypeName() {
        return pettypeName;
    }

    public double getPettypePrice() {
        return pettypePrice;
    }

    public void setPettypePrice(double pettypePrice) {
        this.pettypePrice = pettypePrice;
    }

    public void setPettypeName(String pettypeName) {
        this.pettypeName = pettypeName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSterilization() {
        return sterilization;
    }

    public void setSterilization(String sterilization) {
        this.sterilization = sterilization;
    }

    @Override
    public String toString() {
        // fastjson serializes through public getters, so this also runs the derived getters below,
        // including the ones that rewrite unit, insurDays and insurAmount.
        return JSON.toJSONString(this);
    }


    private String	nickName;


    public String getStartStr(int dayOfWeek) {
        String str ="";


        try {
            // The date part comes from startTime, but the weekday text comes from the dayOfWeek
            // argument, not from startTime. A ParseException yields "".
            str = SimpleTimeUtil.longToString(getStartTime(), "yyyy年MM月dd日") + " " + DateUtil.getWeekStr(dayOfWeek);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
    public String getFostDayStr() {
        // The day count from DateUtil.caclDays decides both the number and unit. 0 gives "1" with
        // unit "天". A count above 1 drops one, so 3 gives "2" with unit "晚". A count of exactly 1,
        // or a negative one, is returned unchanged and leaves unit as it was.
        int day = DateUtil.caclDays(getStartTime(), getEndTime());
        if(day==0){
            day=1;
            unit="天";
        }else if(day>1){
            day=day-1;
            unit="晚";
        }
        return String.valueOf(day);
    }
    public String getEntTimeStr(int dayOfWeek) {
        String str ="";


        try {
            // Formats endTime the same way getStartStr formats startTime, with the weekday again
            // taken from the argument and "" on ParseException.
            str = SimpleTimeUtil.longToString(getEndTime(), "yyyy年MM月dd日") + " " + DateUtil.getWeekStr(dayOfWeek);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    public String getPetInfo() {
        // A non-empty stored petInfo takes precedence over the health flags.
        if(!TextUtils.isEmpty(petInfo)){
            return petInfo;
        }

        String immune = getImmune();
        String isecticide = getIsecticide();
        String sterilization = getSterilization();
        String certificate = getCertificate();
        StringBuffer tip = new StringBuffer();
        // Each flag counts only when it is exactly "1". For example, immune "1" and certificate
        // "1" build "已打疫苗,有狗证,", and the trailing comma is cut to give "已打疫苗,有狗证". No flags set
        // gives "".
        tip.append(!TextUtils.isEmpty(immune)&&immune.equals("1")?"已打疫苗,":"");
        tip.append(!TextUtils.isEmpty(isecticide)&&isecticide.equals("1")?"已驱虫,":"");
        tip.append(!TextUtils.isEmpty(sterilization)&&sterilization.equals("1")?"已做绝育,":"");
        tip.append(!TextUtils.isEmpty(certificate)&&certificate.equals("1")?"有狗证,":"");
        return tip.length()>0?tip.substring(0, tip.length()-1).toString():"";
    }

    public void setPetinfo(String tip) {
        this.petInfo = tip;
    }

    /**
     * A non-empty weightStr wins. Otherwise a weight of whole kilograms above zero is shown:
     * "4" gives "4Kg", and "0" gives "".
     */
    public String getWeightStr() {
        if(!TextUtils.isEmpty(weightStr)){
            return weightStr;
        }else if(!TextUtils.isEmpty(weight)&&weight.matches("0*[1-9]\\d*")){
            return weight+"Kg";
        }else
            return "";
    }

    public void setWeightStr(String weight) {
        this.weightStr = weight;
    }

    private String weightStr;

    public String getInsurUnitPriceStr() {
        // The double prints with its decimal part, so 10.0 and unit "天" give "10.0元/天". A null
        // unit prints as "null".
        String insurUnitPriceStr = insurPrice+"元/"+insurUnit;
        return insurUnitPriceStr;
    }

    public String getInsurDaysAmountStr() {
        // Each call overwrites insurDays and insurAmount. For example, 3 days at a price of 10.0
        // store "3" and 30.0 and return "3天  共计30.0".
        insurDays = "" +DateUtil.caclDays(getStartTime(),getEndTime());
        insurAmount = Integer.valueOf(insurDays)*insurPrice;
        String insurDaysStr = insurDays+"天  共计"+insurAmount;
        return insurDaysStr;
    }
}
