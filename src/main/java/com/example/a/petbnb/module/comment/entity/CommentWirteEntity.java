package com.example.a.petbnb.module.comment.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;

import java.util.List;

/**
 * Data for submitting a comment, as listed below. toString gives its JSON form.
 */
public class CommentWirteEntity {
//    famId	用户的famId
//    memberId	当前登录用户的memberId
//    evalLevel	评论星级
//    orderNo	订单号
//    evalContent	评论内容
//    evaluateImgs	评论上传的图片	 FamImgList
private long famId;
    private long memberId;
    /**
     * Star rating, kept as a String.
     */
    private String evalLevel;
    private String orderNo;
    private String evalContent;
    /**
     * evalType is not part of the field list above.
     */
    private String evalType;

    /**
     * Uploaded comment images as FamImgList entries. With fastjson's default settings a null list
     * is left out of the JSON.
     */
    private List<FamImgList> evaluateImgs;

    public List<FamImgList> getEvaluateImgs() {
        return evaluateImgs;
    }

    public void setEvaluateImgs(List<FamImgList> evaluateImgs) {
        this.evaluateImgs = evaluateImgs;
    }

    @Override
    public String toString() {
        // fastjson reads the getters, so each getter added here also adds a field to this JSON.
        return JSON.toJSONString(this);
    }

    /**
     * @return The famId
     */
    public long getFamId() {
        return famId;
    }

    /**
     * @param famId The famId
     */
    public void setFamId(long famId) {
        this.famId = famId;
    }

    /**
     * @return The memberId
     */
    public long getMemberId() {
        return memberId;
    }

    /**
     * @param memberId The memberId
     */
    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    /**
     * @return The evalLevel
     */
    public String getEvalLevel() {
        return evalLevel;
    }

    /**
     * @param evalLevel The evalLevel
     */
    public void setEvalLevel(String evalLevel) {
        this.evalLevel = evalLevel;
    }

    /**
     * @return The orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * @param orderNo The orderNo
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * @return The evalContent
     */
    public String getEvalContent() {
        return evalContent;
    }

    /**
     * @param evalContent The evalContent
     */
    public void setEvalContent(String evalContent) {
        this.evalContent = evalContent;
    }

    /**
     * @return The evalType
     */
    public String getEvalType() {
        return evalType;
    }

    /**
     * @param evalType The evalType
     */
    public void setEvalType(String evalType) {
        this.evalType = evalType;
    }
}
