package com.example.a.petbnb.module.message.constant;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 聊天记录的常量定义
 *
 */
public class ChatConstant {
    /**
     * 普通聊天msg
     */
    public static final int TYPE_MESSAGE = 0x0001;
    /**
     * 视频聊天
     */
    public static final int TYPE_VIDEO = 0x0002;
    /**
     * 图片聊天
     */
    public static final int TYPE_IMAGE = 0x0003;

    /**
     * 成员
     */
    public static final int MEMBER = 4;
    /**
     * 朋友
     */
    public static final int FRIEND = 5;

    //长连接 connection
    public static XMPPConnection connection;

    /**
     * 消息来时的action
     */
    public static final String ACTION_GET_MESSAGE_COUNT = "ACTION_GET_MESSAGE_COUNT";

    /**
     * 退出登录action
     */
    public static final String ACTION_LOGIN_OUT = "ACTION_LOGIN_OUT";

    /**
     * 聊天的标识
     */
    public static final String CHAT_TO = "chat_to";
    /**
     * 聊天时聊天对象的头像
     */
    public static final String CHAT_AVATAR = "CHAT_AVATAR";
    /**
     * 客服电话
     */
    public static final String SERVER_PHONE = "4000000000";
    /**
     * 文件没有上传
     */
    public static final int FILE_NO_UPLOAD = 0;
    /**
     * 文件上传完毕
     */
    public static final int FILE_HAS_UPLOAD = 1;
    /**
     * 视频没有下载
     */
    public static final int VIDEO_NO_DOWNLOAD = 0;
    /**
     * 视频下载完毕
     */
    public static final int VIDEO_HAS_DOWNLOAD = 1;
    /**
     * 带表情表达式的正则表达式
     */
    public static final String EXPRESSION_REGEX = "\\[([a-zA-Z0-9\\u4e00-\\u9fa5]+?)\\]";

    /**
     * 未读消息数目
     */
    public static final String MESSAGE_COUNT = "MESSAGE_COUNT";

    /**
     * 点击图片在大图页面显示开始的图片的index
     */
    public static final String POSITION = "postion";

    /**
     * 图片列表
     */
    public static final String PIC_LIST = "PIC_LIST";


}
