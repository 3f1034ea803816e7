/*
 * Twelve complete, final API URLs: eleven on one content host under /api/ and GET_SHARE on a
 * separate share host. None of them is built from PetbnbUrl's bases or the petbnb.host property,
 * so changing those leaves them unaffected. They are absolute, so prefixing them with another base
 * would break them.
 */
package com.example.a.petbnb.contants;

public class UrlConstants {
    /**
     * 获取城市列表的url
     */
    public static final String GET_MCITY = "http://www.content.example/api/get_mcity";
    /**
     * 获取主题/城郊列表
     */
    public static final String GET_THEME = "http://www.content.example/api/get_theme";
    /**
     * 获取活动数据
     */
    public static final String GET_ACTIVITY = "http://www.content.example/api/get_activity";
    /**
     * 获取超可爱动物
     */
    public static final String GET_INFO = "http://www.content.example/api/get_info";
    /**
     * 获取美拍发现
     */
    public static final String GET_ANA = "http://www.content.example/api/get_ana";
    /**
     * 美拍发现具体内容
     */
    public static final String GET_DETAIL = "http://www.content.example/api/get_detail";
    /**
     * 获取可爱分类列表
     */
    public static final String GET_TYPE = "http://www.content.example/api/get_type";
    /**
     * 信息增加
     */
    public static final String ADD_INFO = "http://www.content.example/api/add_info";
    /**
     * 写评论
     */
    public static final String WRITE_COMMENT = "http://www.content.example/api/write_comment";
    /**
     * 获取问答列表
     */
    public static final String GET_QA = "http://www.content.example/api/get_qa";
    /**
     * 提问
     */
    public static final String QA_ASK = "http://www.content.example/api/qa_ask";
    /**
     * 获取分享
     */
    public static final String GET_SHARE = "http://www.share.example/api/get_share";
}
