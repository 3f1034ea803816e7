/*
 * Holds one chat message with sender and receiver details, plus transfer state for files sent or
 * received locally. A listener registered with setiUpOrDownLoadProgress receives whatever
 * setProgress and completer forward. The receiver fields have setters only, so only the sender
 * side can be read here.
 */
package com.example.a.petbnb.module.message.entity;

import com.example.a.petbnb.module.message.Interface.IUpOrDownLoadProgress;

/**
 * 一条聊天消息
 */
public class ChatMessageEntity {
    private String msgType;//text、image、video，另有 TYPE_SAFETY、SERVER_REGARD 两种提示行
    private String content;
    private String createDate;//yyyy-MM-dd HH:mm:ss
    private String sender;
    private String senderName;
    private String senderAvatar;
    private String senderFam;
    private String receiver;
    private String receiverName;
    private String receiverAvatar;
    private String receiverFam;
    /**
     * A string, not a boolean, that defaults to "0"; compare it with equals.
     */
    private String showTime = "0";//"1" 显示时间
    private String safety;
    private String serviceRegard;
    private String filePath;//本地文件
    /**
     * 本地发出的文件消息
     */
    private transient boolean isLocl;
    private transient int progress;
    private transient boolean fnish;
    private transient IUpOrDownLoadProgress iUpOrDownLoadProgress;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getSenderFam() {
        return senderFam;
    }

    public void setSenderFam(String senderFam) {
        this.senderFam = senderFam;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverAvatar(String receiverAvatar) {
        this.receiverAvatar = receiverAvatar;
    }

    public void setReceiverFam(String receiverFam) {
        this.receiverFam = receiverFam;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getSafety() {
        return safety;
    }

    public void setSafety(String safety) {
        this.safety = safety;
    }

    public String getServiceRegard() {
        return serviceRegard;
    }

    public void setServiceRegard(String serviceRegard) {
        this.serviceRegard = serviceRegard;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isLocl() {
        return isLocl;
    }

    public void setIsLocl(boolean isLocl) {
        this.isLocl = isLocl;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 记下上传或下载进度，并通知正在显示这条消息的行
     */
    public void setProgress(int progress) {
        // The value is stored before the listener is told, so a listener that calls getProgress
        // sees the new value. With no listener, only the field changes.
        this.progress = progress;
        if (iUpOrDownLoadProgress != null) {
            iUpOrDownLoadProgress.setProgress(progress);
        }
    }

    public boolean isFnish() {
        return fnish;
    }

    /**
     * Only stores the flag and does not call completer, so finishing a transfer needs both calls
     * to update the flag and the row.
     */
    public void setFnish(boolean fnish) {
        this.fnish = fnish;
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops forwarding.
     */
    public void setiUpOrDownLoadProgress(IUpOrDownLoadProgress iUpOrDownLoadProgress) {
        this.iUpOrDownLoadProgress = iUpOrDownLoadProgress;
    }

    /**
     * 传输完成，通知正在显示这条消息的行
     */
    public void completer() {
        // Does nothing without a listener, and does not set fnish.
        if (iUpOrDownLoadProgress != null) {
            iUpOrDownLoadProgress.completer();
        }
    }
}
