/*
 * Holds one pet's profile as a mutable bean whose fields are set one by one and read back through
 * plain getters and setters. toString turns the whole object into JSON with fastjson. getPetInfo
 * is the only method with logic: it builds a short Chinese summary from four status flags. Each
 * flag counts only when its string is exactly "1".
 */
package com.example.a.petbnb.entity.requestEntity.addPet;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;

import java.util.List;

//宠物信息类
public class AddPetEntity {

    private String avatar;
    private String avatarName;
    private String memberPetId;
    private String petAvatar;//宠物头像

    private String brandTypeCode;
    private String brandTypeName;
    /**
     * A primitive long, so it reads 0 until set; nothing here checks or converts its unit.
     */
    private long birthdate;
    private String breedCode;
    private String breedName;
    private String immune;
    private String isecticide;
    private String memberId;
    private String memberNickName;
    private String petNickName;
    private String pettypeCode;
    private String pettypeName;
    private String sex;
    private String sterilization;
    /**
     * Kept as its own int and never derived from birthdate here, so the two can disagree; it
     * defaults to 0.
     */
    private int age;
    private String petDesc;
    /**
     * May be null if never set; the getter and setter pass the same list reference through without
     * copying.
     */
    private List<FamImgList> petImgList;//宠物照片列表
    private String certificate;
    private String weight;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
    public String getPetAvatar() {
        return petAvatar;
    }

    public void setPetAvatar(String petAvatar) {
        this.petAvatar = petAvatar;
    }



    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public String getMemberPetId() {
        return memberPetId;
    }

    public void setMemberPetId(String memberPetId) {
        this.memberPetId = memberPetId;
    }
    public List<FamImgList> getPetImgList() {
        return petImgList;
    }
    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPetImgList(List<FamImgList> petImgList) {
        this.petImgList = petImgList;
    }

    public long getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(long birthdate) {
        this.birthdate = birthdate;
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

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getPetNickName() {
        return petNickName;
    }

    public void setPetNickName(String petNickName) {
        this.petNickName = petNickName;
    }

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

    public String getPettypeCode() {
        return pettypeCode;
    }

    public void setPettypeCode(String pettypeCode) {
        this.pettypeCode = pettypeCode;
    }

    public String getPettypeName() {
        return pettypeName;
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

    public String getPetDesc() {
        return petDesc;
    }

    public void setPetDesc(String petDesc) {
        this.petDesc = petDesc;
    }

    @Override
    public String toString() {
        // fastjson builds the JSON from the public getters, so getPetInfo is picked up as a
        // "petInfo" property as well.
        return JSON.toJSONString(this);
    }

    //获得宠物信息，由打疫苗，驱虫，绝育，是否拥有狗证组成
    public String getPetInfo(){
        // Each appended segment ends with a comma, so the buffer ends with one exactly when at
        // least one flag matched.
        StringBuffer sb = new StringBuffer();
        // Each flag is checked with isEmpty first so a null field gives "" instead of throwing.
        // Any value other than "1", such as "0" or "2", adds nothing. Example: immune="1",
        // sterilization="1" and the others "0" give "已打疫苗,已做绝育," before trimming.
        sb.append((!TextUtils.isEmpty(immune) && immune.equals("1"))?"已打疫苗,":"")
                .append((!TextUtils.isEmpty(isecticide) && isecticide.equals("1"))?"已驱虫,":"")
                .append((!TextUtils.isEmpty(sterilization) && sterilization.equals("1"))?"已做绝育,":"")
                .append(!TextUtils.isEmpty(certificate)?certificate.equals("1")?"有狗证,":"":"");
        String infoStr = sb.toString();
        // Drops the trailing comma, turning "已打疫苗,已做绝育," into "已打疫苗,已做绝育". An empty string means
        // no flag matched, and substring would fail on it, so the length check must come first.
        if(infoStr.length() > 0){
            infoStr = infoStr.substring(0,infoStr.length()-1);
        }else{
            // Reached only when the string is already empty, so it returns "" and never null.
            infoStr = "";
        }
        return infoStr;
    }


}
