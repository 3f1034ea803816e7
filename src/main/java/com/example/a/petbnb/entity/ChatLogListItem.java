/*
 * Holds one row of a chat list: the two sides of a conversation (self and other, each with name,
 * avatar and fam), the last message with its sender, receiver, type and time, two unread counters,
 * and push fields (content, theme, avatar image url, image name). All state is public fields with
 * plain getters and setters, so writing a field directly or through its setter has the same
 * effect. getLastTimeStr is the only derived value; it formats lastMsgTime through SimpleTimeUtil,
 * and toString serializes the whole item with fastjson.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;

import framework.util.SimpleTimeUtil;

public class ChatLogListItem {
    public String pushAvatarImgUrl;
    public String imgName;
    public void setPushAvatarImgUrl(String pushAvatarImgUrl) {
        this.pushAvatarImgUrl = pushAvatarImgUrl;
    }

    public String getPushAvatarImgUrl() {
        return pushAvatarImgUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String pushContent;
    public String pushTheme;


    /**
     * noReadCnt and unReadCount are two independent counters; no method here keeps them in step,
     * so a reader must know which one the source filled.
     */
    public int noReadCnt;

    public void setNoReadCnt(int noReadCnt) {
        this.noReadCnt = noReadCnt;
    }

    public int getNoReadCnt() {
        return noReadCnt;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushTheme() {
        return pushTheme;
    }

    public void setPushTheme(String pushTheme) {
        this.pushTheme = pushTheme;
    }

    /**
     * The fields below pair the current side (self, selfName, selfAvatar, selfFam) with the other
     * side (other, otherName, otherAvatar, otherFam); no code here ties either side to
     * lastMsgSender or lastmsgReceiver.
     */
    public String otherFam;
    public String otherName;
    public String other;
    public String lastmsgReceiver;
    public int unReadCount;
    public String selfAvatar;
    public String self;
    public String selfFam;
    public String otherAvatar;
    public String selfName;
    public String lastMsgSender;
    /**
     * lastMsgTime is a raw long handed unchanged to SimpleTimeUtil.getTimeToString, so its unit
     * must be whatever that utility expects.
     */
    public long lastMsgTime;
    public String msgType;
    public String lastMsg;

    public String getOtherFam() {
        return otherFam;
    }

    public void setOtherFam(String otherFam) {
        this.otherFam = otherFam;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getLastmsgReceiver() {
        return lastmsgReceiver;
    }

    public void setLastmsgReceiver(String lastmsgReceiver) {
        this.lastmsgReceiver = lastmsgReceiver;
    }


    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getSelfAvatar() {
        return selfAvatar;
    }

    public void setSelfAvatar(String selfAvatar) {
        this.selfAvatar = selfAvatar;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getSelfFam() {
        return selfFam;
    }

    public void setSelfFam(String selfFam) {
        this.selfFam = selfFam;
    }

    public String getOtherAvatar() {
        return otherAvatar;
    }

    public void setOtherAvatar(String otherAvatar) {
        this.otherAvatar = otherAvatar;
    }

    public String getSelfName() {
        return selfName;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    public String getLastMsgSender() {
        return lastMsgSender;
    }

    public void setLastMsgSender(String lastMsgSender) {
        this.lastMsgSender = lastMsgSender;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    /**
     * fastjson builds the text from public fields and no-argument getters, so the output also
     * carries the derived lastTimeStr.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Formats on every call instead of caching, so it follows any later setLastMsgTime.
     */
    public String getLastTimeStr(){
       return SimpleTimeUtil.getTimeToString(getLastMsgTime());
    }
}
