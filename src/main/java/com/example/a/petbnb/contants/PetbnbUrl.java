/*
 * Holds the app's server addresses as static strings: complete page URLs, host bases read once
 * from the petbnb.host system property at class initialization, and many bare API paths. Paths
 * under /popet/api/v1 can be joined to URL with getUrl, and the short /module/.../0 paths can be
 * joined to NEW_URL with getNewUrl. A block of constants is instead built by concatenating NEW_URL
 * during initialization and is already complete. Many fields are public and non-final, so any code
 * may reassign them, and both helpers read the current base at each call.
 */
package com.example.a.petbnb.contants;

/**
 * Every member is static; the class has no instance state, and its two methods only concatenate
 * strings.
 */
public class PetbnbUrl {

    /*
     * 成功标示
     */
    public static final String OK = "0";
    /*
     * 返回json
     */
    public static final String ERROR_MESSAGE = "errorMessage";
    /**
     * Complete page addresses with their own host, independent of petbnb.host; passing them to
     * getUrl or getNewUrl would put a second host in front.
     */
    public static final String INDEX_HTML = "http://server.app.example:9168/service/app/index/view.htm#/";
    public static final String POST_PAGE  = "http://cms.app.example/v/post_page_main.htm";

    /**
     * 家庭详情H5页面
     */
    public static final String FAM_INDEX_HTML = "http://server.app.example:9168/service/app/index/view.htm?type=family";

    /**
     * 沐浴
     */
    public static final String bath = "http://www.app.example/co//static/event/co-angluar/#/merchList";



    /**
     * 获取集群推送消息
     */
    public static final String PUBLISH_PUSH_URL = "/publish_push/commpush/list.htm";

    public static String URL = "http://" + System.getProperty("petbnb.host", "203.0.113.10:8080");
    /**
     * Same host as URL with /popet/static appended; it is evaluated separately, so reassigning URL
     * later does not update it.
     */
    public static String PIC_URL = "http://" + System.getProperty("petbnb.host", "203.0.113.10:8080") + "/popet/static";
    /**
     * Paths from here down to MEMBER_LOAD_IMG start at /popet/api/v1 and carry no host;
     * getUrl(LOGIN) yields URL followed by /popet/api/v1/member/login.
     */
    public static String LOCATION = "/popet/api/v1/member/location";//获取城市
    public static final String CREATE = "/popet/api/v1/member/create";// 用户注册
    /**
     * LOGIN and most paths in this block are non-final, so any caller can point them elsewhere at
     * runtime; CREATE and MEMBER_LOAD_IMG are final.
     */
    public static String LOGIN = "/popet/api/v1/member/login";// 用户登录
    public static String FORGET_PASSWD = "/popet/api/v1/member/forget_passwd";//发送重置密码邮件
    public static String MODIFY_PASSWD = "/popet/api/v1/member/modify_passwd";//重新密码
    /**
     * Differs from MODIFY_PASSWD only by the trailing /1 segment.
     */
    public static String MODIFY_PASSWD_1 = "/popet/api/v1/member/modify_passwd/1";// 设置密码
    public static String UPDATE = "/popet/api/v1/member/update";//编辑个人资料
    public static String CHECK_CODE = "/popet/api/v1/member/checkCode";// 验证验证码
    public static String SUGGESTION_CREATE = "/popet/api/v1/suggestion/create";// 问题反馈
    /**
     * Member image upload, a different path from the fosterage image upload below.
     */
    public static final String MEMBER_LOAD_IMG = "/popet/api/v1/member/image/upload.htm";


    /**
     * Holds the same text as PIC_URL, computed from the same property and suffix; the two are
     * separate fields, so reassigning one leaves the other unchanged.
     */
    public static String IMG_URL = "http://" + System.getProperty("petbnb.host", "203.0.113.10:8080") + "/popet/static";


    /**
     * Same path as FOSTERAGE_IMAGE_UPLOAD further down; this one is final and that one is not.
     */
    public static final String FOSTERAGE_UP_LOAD_IMG = "/popet/api/v1/fosterage/image/upload.htm"; //公共图片上传接口
    public static String FOSTERAGE_LIST = "/popet/api/v1/fosterage/list";//寄养列表
    /**
     * Ends with a slash, so appended text becomes the next path segment: MEMBER + "42" gives
     * /popet/api/v1/member/42.
     */
    public static String MEMBER = "/popet/api/v1/member/";//跳转个人寄养中心
    public static String MEMBER_FOSLIST = "/popet/api/v1/member/foslist";  //我的寄养列表
    /**
     * Unlike the paths around it, this one has no /popet prefix and ends in .htm.
     */
    public static final String app_start = "/app/start.htm";    //第一次加载的方法

    /**
     * Plain key names rather than paths, unlike the fields around them.
     */
    public static String result = "result";
    public static String ERROR_CODE = "errorCode";

    /*
     * 新后台地址
     */
    public static String NEW_URL = "http://" + System.getProperty("petbnb.host", "server.app.example") + "/service/";

    /**
     * Shares the /popet/api/v1 prefix used with URL, so getUrl rather than getNewUrl forms its
     * full address.
     */
    public static String MEMBER_ADOLISTT="/popet/api/v1/member/adolist";//我的成交列表
    /**
     * Short /module/.../0 form with no /popet prefix; getNewUrl returns NEW_URL followed by this
     * path.
     */
    public static String FOSTERAGE_FAMEDTAIL = "/fosteragefam/fosteragefamedetail/0";//寄养家庭详情

    /**
     * Adoption list, shaped like FOSTERAGE_LIST under the same /popet/api/v1 prefix.
     */
    public static String ADOPTION_LIST = "/popet/api/v1/adoption/list";//领养列表

    /*
     * 点赞详情
     */
    public static String FOSTERAGE_ZAN = "/popet/api/v1/fosterage/zan/";// 寄养详情点赞
    /**
     * The delete variants put delete/ before the trailing slash, so an id appended to
     * FOSTERAGE_ZAN_DELETE lands at .../zan/delete/<id>.
     */
    public static String FOSTERAGE_ZAN_DELETE = "/popet/api/v1/fosterage/zan/delete/";// 寄养详情取消赞
    public static String ADOPTION_ZAN = "/popet/api/v1/adoption/zan/";// 领养详情点赞
    public static String ADOPTION_ZAN_DELETE = "/popet/api/v1/adoption/zan/delete/";// 领养详情取消赞

    /**
     * Visit paths also end in a slash, so a following segment can be appended directly.
     */
    public static String FOSTERAGE_VISIT = "/popet/api/v1/fosterage/visit/";// 寄养详情访问
    public static String ADOPTION_VIST = "/popet/api/v1/adoption/visit/";// 领养详情访问

    /**
     * CATEGORY has no trailing slash, while FOSTERAGE and ADOPTION below do, so only the latter
     * take a segment appended directly.
     */
    public static String CATEGORY = "/popet/api/v1/category";
    public static String FOSTERAGE = "/popet/api/v1/fosterage/";
    public static String ADOPTION = "/popet/api/v1/adoption/";
    /**
     * Create and upload paths end without a slash and are complete as written.
     */
    public static String FOSTERAGE_CREATE = "/popet/api/v1/fosterage/create";
    public static String ADOPTION_CREATE = "/popet/api/v1/adoption/create";
    public static String FOSTERAGE_IMAGE_UPLOAD = "/popet/api/v1/fosterage/image/upload.htm";
    public static String ADOPTION_IMAGE_UPLOAD = "/popet/api/v1/adoption/image/upload.htm";

    /**
     * 宠物寄养列表
     */
    public static String FOSTERAGEFAM_LIST = "/fosteragefam/list/0";

    /*
     * 宠物寄养列表(获取筛选条件)
     */
    public static String FOSTERAGEFAM_LIST_1 = "/fosteragefam/list/1";

    /**
     * 会员登录
     */
    public static String MEMBER_LOGIN = "/member/login/0";

    /**
     * 会员注册
     */
    public static String MEMBER_REGISTER = "/member/register/0";
    /**
     * 会员绑定第三方
     */
    public static final String MEMBER_BIND_0 = "/member/bind/0";
    /**
     * 会员是否绑定第三方
     */
    public static final String member_isbind_0 = "/member/isbind/0";
    /**
     * 会员第三方注册
     */
    public static final String MEMBER_THIRD_REGISTER_0 = "/member/third_register/0";
    /**
     * 会员第三方登录
     */
    public static final String MEMBER_THIRD_LOGIN_0 = "/member/third_login/0";
    /**
     * 判断会员存在
     */
    public static final String MEMBER_EXIST_0 = "/member/exist/0";
    /**
     * 会员注册
     */
    public static String MEMBER_REGISTER_1 = "/member/register/1";
    /**
     * 验证验证码
     */
    public static String MEMBER_CHECKCODE = "/member/checkcode/0";
    /**
     * 波特用
     */
    public static final String COMMON_OPENFIRE_USER_CHECK = "/common/openfire/user/check/0";
    /**
     * 激活
     */
    public static final String COMMON_ACTIVATE = "/common/activate/0";
    /**
     * 会员协议
     */
    public static final String COMMON_MEMBER_PROTOCOL = "/common/member_protocol/0";
    /**
     * //远程抓取聊天记录
     */
    public static final String COMMON_OPENFIRE_CHATLOGS = "/common/openfire/chatlogs/0";
    /**
     * 获取上传视频的token
     */
    public static final String COMMON_VIDEO_GEN_UPLOADTOKEN = "/common/video/gen_uploadtoken/0";
    /**
     * Differs from MEMBER_CHECKCODE only in its last segment, /1 instead of /0.
     */
    public static String MEMBER_CHECKCODE_1 = "/member/checkcode/1";
    /**
     * 会员忘记密码
     */
    public static String MEMBER_FORGET_PASSWD = "/member/forget_passwd/0";
    /**
     * 个人信息首页
     */
    public static String MEMBER_PERSONAL_INDEX = "/member/member_info/0 ";

    /**
     * 会员修改密码
     */
    public static String MEMBER_MODIFY_PASSWD = "/member/modify_passwd/0";

    /**
     * 会员修改密码重置
     */
    public static String MEMBER_MODIFY_PASSWD_1 = "/member/modify_passwd/1";
    /**
     * 公共图片上传接口
     */
    public static String COMMON_IMAGE_UPLOAD = "/common/image/upload/0";

    /**
     * 寵物品牌類型列表
     */
    public static String PETLIB_BRANDTYPE_LIST = "/petlib/brandtype_list/0";

    /**
     * 获取寵物品種列表
     */
    public static String PETLIB_BREED_LIST = "/petlib/breed_list/0";

    /**
     * Bare path with no host, like the other /0 paths; it only gets a base through concatenation
     * such as getNewUrl.
     */
    public static String FOSTERAGEFAM_PETTYPEPRICE_INTERVAL = "/fosteragefam/pettypeprice_interval/0";

    /**
     * The path is /common/provcitycty_list/0, whatever the field name suggests;
     * COMMON_QUERY_CITY_NAME_0 further down is a separate, already complete address.
     */
    public static String COMMON_CHECK_CITY = "/common/provcitycty_list/0";

    /**
     * 修改个人资料
     */
    public static String MEMBER_UPDATE_MEMBER = "/member/update_member/0";

    /**
     * 预约（申请成为寄养家庭）
     */
    public static String FOSTERAGEFAM_APPLY_FOSTERAGEFAME = "/fosteragefam/apply_fosteragefame/0";

    /**
     * Concatenated during class initialization, so it keeps the NEW_URL value of that moment, and
     * later reassignment of NEW_URL does not reach it. Java forbids reading NEW_URL by simple name
     * above its declaration, so this line must stay below it. Because it is already complete,
     * passing it to getNewUrl would prepend NEW_URL a second time.
     */
    public static String COMMON_CITY_LIST = NEW_URL + "/common/city_list/0";

    /**
     * 问题反馈
     */
    public static String MEMBER_UPDATE_SUGGESTION = "/member/update_suggestion";

    /**
     * 寄养服务类型列表
     */
    public static String FOSTERAGEFAM_SERVICE_TYPE = "/fosteragefam/service_type";

    /**
     * 适养宠物列表
     */
    public static String FOSTERAGEFAM_PET_TYPE = "/fosteragefam/pet_type";

    /**
     * Bare path; like its neighbours it needs a base in front before use.
     */
    public static String COMMON_UPGRADE = "/common/upgrade/0";

    /*****
     * 我的宠物 PET
     * ******************************
     */
    public static String PET_MEMBER_PET_ADD = "/pet/member_pet/add/0";

    /**
     * The member pet detail, list and delete paths share the /pet/member_pet/ prefix and differ
     * only in the action segment.
     */
    public static String PET_MEMBER_PET_DETAIL = "/pet/member_pet/detail/0";

    public static String PET_MEMBER_PET_LIST = "/pet/member_pet/list/0";

    public static String PET_MEMBER_PET_DELETE = "/pet/member_pet/delete/0";

    /**
     * PET_MEMBER_PET_UPDATE_0 further down stores this same path with NEW_URL already in front;
     * this bare form suits getNewUrl, while that one is complete.
     */
    public static final String PET_MEMBER_PET_UPDATE = "/pet/member_pet/update/0";


    /**
     * 获取聊天记录列表
     */
    public static final String MSG_CHATLOGLIST_GET_0 = NEW_URL + "/msg/chatloglist/get/0";

    /**
     * 获取红包
     */
    public static final String get_red_packet = "/redPacket/ajax/get_red_packet.json ";
    /**
     * 清除未读聊天记录
     */
    public static final String MSG_CHATLOGLIS_CLEAN_UNREAD_0 = NEW_URL + "/msg/chatloglist/clean_unread/0";

    /**
     * 删除指定聊天记录
     */
    public static final String MSG_CHATLOGLIST_DELETE_0 = NEW_URL + "/msg/chatloglist/delete/0";

    /**
     * 获取平台与用户的聊天
     */
    public static final String MSG_CUSTSER_CHATLOGLIST_GET_0 = NEW_URL + "/msg/custser_chatloglist/get/0";

    /**
     * 移动获取推送列表
     */
    public static final String PUBLISH_PUSH_LIST_LAST_0 = NEW_URL + "/publish_push/list/last/0";

    /**
     * 获取推送列表
     */
    public static final String PUBLISH_PUSH_LIST_GET_0 = NEW_URL + "/publish_push/list/get/0";

    /**
     * 当前用户所在城市的家庭列表
     */
    public static final String FOSTERAGEFAM_HOST_CITY_0 = NEW_URL + "/fosteragefam/host_city/0";

    /**
     * 检查或获取城市信息
     */
    public static final String COMMON_QUERY_CITY_NAME_0 = NEW_URL + "/common/query/city_name/0";

    /**
     * 阅读推送信息
     */
    public static final String PUBLISH_PUSH_LIST_READ_0 = NEW_URL + "/publish_push/list/read/0";

    /**
     * 宠物修改信息
     */
    public static final String PET_MEMBER_PET_UPDATE_0 = NEW_URL + "/pet/member_pet/update/0";

    /**
     * 取消会员身份
     */
    public static final String FOSTERAGEFAM_CANCEL_MOBILE_0 = NEW_URL + "/fosteragefam/cancel/mobile/0";

    /**
     * 收藏寄养/领养
     */
    public static final String MEMBER_FAVORITE_0 = NEW_URL + "/member/favorite/0";

    /**
     * 查询是否被收藏(寄養/領養)
     */
    public static final String MEMBER_QUERY_ISFAVORITE_0 = NEW_URL + "/member/query/isfavorite/0";

    /**
     * 查询收藏
     */
    public static final String MEMBER_QUERY_FAVORITE_0 = NEW_URL + "/member/query/favorite/0";

    /**
     * 图片上传
     */
    public static final String COMMON_IMAGE_UPLOAD_NEW = NEW_URL + COMMON_IMAGE_UPLOAD;


    /**
     * 宠物品种列表(添加寄养服务使用)
     */
    public static final String PET_BREED_HOST_TYPE_0 = NEW_URL + "/pet/breed/host_type/0";

    /**
     * 宠物品种列表(筛选列表使用)
     */
    public static final String PETLIB_QUERY_BREED_0 = NEW_URL + "/petlib/query/breed/0";

    /**
     * 宝宝预订单 - 普通会员
     */
    public static final String FOSTORDER_MEMBER_LIST_0 = NEW_URL + "/fostorder/member/list/0";

    /**
     * 宝宝预订单 -家庭会员
     */
    public static final String FOSTORDER_FAM_LIST_0 = NEW_URL + "/fostorder/fam/list/0";

    /**
     * 删除订单(普通会员)
     */
    public static final String FOSTORDER_MEMBER_DELETE_ORDER_0 = NEW_URL + "/fostorder/member/delete_order/0";

    /**
     * 删除订单(家庭会员)
     */
    public static final String FOSTORDER_FAM_DELETE_ORDER_0 = NEW_URL + "/fostorder/fam/delete_order/0";

    /**
     * 订单详情(普通会员)
     */
    public static final String FOSTORDER_MEMBER_DETAIL_0 = NEW_URL + "/fostorder/member/detail/0";

    /**
     * 订单详情(家庭会员)
     */
    public static final String FOSTORDER_FAM_DETAIL_0 = NEW_URL + "/fostorder/fam/detail/0";

    /**
     * 取消预约(普通会员)
     */
    public static final String FOSTORDER_MEMBER_CANCEL_ORDER_0 = NEW_URL + "/fostorder/member/cancel_order/0";

    /**
     * 确认订单(家庭会员)
     */
    public static final String FOSTORDER_FAM_AFFIRM_ORDER_0 = NEW_URL + "/fostorder/fam/affirm_order/0";

    /**
     * 获取原因列表(拒绝/取消订单原因,家庭服务时间改变)
     */
    public static final String COMMON_GET_REASON_0 = NEW_URL + "/common/get_reason/0";

    /**
     * 不接单(家庭会员)
     */
    public static final String FOSTORDER_FAM_REFUSE_ORDER_0 = NEW_URL + "/fostorder/fam/refuse_order/0";

    /**
     * 添加预约(使用)
     */
    public static final String FOSTORDER_GET_ORDER_PET_0 = NEW_URL + "/fostorder/get_order_pet/0";

    /**
     * 修改价格-家庭会员
     */
    public static final String FOSTORDER_FAM_MODIFY_AMOUNT_0 = NEW_URL + "/fostorder/fam/modify_amount/0";

    /**
     * 确认结束(普通会员)
     */
    public static final String FOSTORDER_MEMBER_AFFIRM_ORDER_END_0 = NEW_URL + "/fostorder/member/affirm_order_end/0";

    /**
     * 各订单状态数量(普通会员)
     */
    public static final String FOSTORDER_MEMBER_TAB_COUNT_0 = NEW_URL + "/fostorder/member/tab_count/0";

    /**
     * 各订单状态数量(家庭会员)
     */
    public static final String FOSTORDER_FAM_TAB_COUNT_0 = NEW_URL + "/fostorder/fam/tab_count/0";


    /**
     * 优惠券列表
     */
    public static final String COUPON_MEMBER_LIST = "/coupon/member/list/0";

    /**
     * 获取有效优惠券列表
     */
    public static final String COUPON_MEMBER_LIST_1 = "/coupon/member/list/1";

    /**
     * 绑定用户身份
     */
    public static final String MEMBER_APPLY_ATTE = "/member/apply_atte/0";

    /**
     * 联合支付（支付宝、微信支付）
     */
    public static final String PAY_ORDER_GEN_PAY_STR = "/pay/order/gen_pay_str/0";

    /**
     * 联合支付（支付宝、微信支付)
     */
    public static final String WEIXIN_PAY_ORDER_INFO = "/pay/order/gen_pay_str/1";

    /**
     * 获取订单详情
     */
    public static final String ORDER_DETAIL = "/order/detail/0";

    /**
     * 订单添加评论
     */
    public static final String ORDER_EVALUATE_ADD = "/order/evaluate/add/0";

    /**
     * 订单已评论列表
     */
    public static final String ORDER_EVALUATE_LIST = "/order/evaluate/list/0";

    /**
     * 删除订单
     */
    public static final String ORDER_DELETE = "/order/delete/0";

    /**
     * 订单列表
     */
    public static final String ORDER_LIST = "/order/list/0";

    /**
     * 优惠券详情-订单（状态）查询
     */
    public static final String ORDER_COUPON_LIST = "/order/coupon/list/0";

    /**
     * 生成充值订单
     */
    public static final String BOOK_ORDER_COMMIT = "/book/order/commit/0";

    /**
     * 生成充值订单
     */
    public static final String BOOK_ORDER_COMMIT_1 = "/fostorder/member/commit/0";


    /**
     * 取消/支付支付宝/微信订单
     */
    public static final String PAY_ORDER_CANCEL_PAY = "/pay/order/cancel_pay/0";

    /**
     * 预约成功前宠物和（分页）（使用）
     */
    public static final String BOOK_WORKORDER_FAMPET_LIST = "/book/workorder_fampet_list/0";

    /**
     * 查询寄养记录
     */
    public static final String FOSTERAGELOG_LIST = "/fosteragelog/list/0";

    /**
     * 查询建议寄养记录单个
     */
    public static final String FOSTERAGEFAM_QUERY_FAM_NAME_0 = "/fosteragefam/query/fam_name/0";

    /**
     * 预约前宠物和（分页）（使用）
     */
    public static final String BOOK_FAM_ORDE_LIST = "/book/fam/order/list/0";

    /**
     * 订单详情
     */
    public static final String BOOK_ORDER_DETAIL = "/book/order/detail/0";

    /**
     * 订单记录列表
     */
    public static final String BOOK_MEMBER_ORDER_LIST = "/book/member/order/list/0";

    /**
     * 取消/删除订单
     */
    public static final String BOOK_ORDER_UPDATE = "/book/order/update/0";

    /**
     * 订单状态变为用于忙
     */
    public static final String ORDER_FOST_STATUS_UPDATE = "/order/fost_status/update/0";

    /**
     * 查询聊天
     */
    public static final String MSG_GET_CHATLOGLIST_0 = "/msg/get/chatloglist/0";

    /**
     * 轮播图
     */
    public static final String APP_INDEX_FOCUS_CLICK = "/app/index/focus/click.htm";

    /**************** 查询专题活动 ***************************************/

    /**
     * 查询专题活动列表
     */
    public static final String APP_INDEX_THEME_LIST = "/app/index/theme/list.htm";

    /**
     * 查询专题活动详情
     */
    public static final String APP_INDEX_THEME_CLICK = "/app/index/theme/click.htm";

    /**
     * 活动页家庭列表
     */
    public static final String APP_INDEX_THEME_FAMS_LIST = "/app/index/theme/fams/list.htm";

    /**
     * Reads NEW_URL at call time, so a reassignment is picked up. trim() first strips surrounding
     * whitespace, so MEMBER_PERSONAL_INDEX, whose value ends in a space, is appended as
     * /member/member_info/0. A null key throws NullPointerException at trim().
     */
    public static String getNewUrl(String key) {
        return NEW_URL + key.trim();
    }

    /**
     * Reads URL at call time. Unlike getNewUrl it does not trim, so a trailing space in the key
     * stays in the result, and a null key is appended as the text null instead of throwing.
     */
    public static String getUrl(String key) {
        return URL + key;
    }

}
