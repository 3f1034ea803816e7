/*
 * Read-only view of one review: the author's nickname and avatar, a level, the text, the creation
 * time and any attached images as FamImgList entries. createTime is a primitive long and reads 0
 * when absent, while evaluateImgs stays null when no images are set.
 */
package com.example.a.petbnb.module.comment.entity;

import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;

import java.util.List;

/**
 * 一条评论
 */
public class CommentItem {
    private String nickName;
    private String avatar;
    private String evalLevel;
    private String evalContent;
    private long createTime;
    private List<FamImgList> evaluateImgs;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEvalLevel() {
        return evalLevel;
    }

    public String getEvalContent() {
        return evalContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<FamImgList> getEvaluateImgs() {
        return evaluateImgs;
    }
}
