/*
 * Nine int codes, each a distinct multiple of 100 from 100 to 900, one for each choice: kind,
 * type, age, days, description, entrust method, city, sex and price.
 */
package com.example.a.petbnb.contants;

/**
 * CHOOSE_TYPE is 100 and CHOOSE_KIND is 200, so the values do not follow declaration order.
 */
public class PushModifyConstant {
    /**
     * 选择宠物
     */
    public static final int CHOOSE_KIND = 200;
    /**
     * 选择类型
     */
    public static final int CHOOSE_TYPE = 100;
    /**
     * 选择年龄
     */
    public static final int CHOOSE_AGE = 300;
    /**
     * 选择天数
     */
    public static final int CHOOSE_DAY = 400;

    /**
     * 选择描述
     */
    public static final int CHOOSE_DESC = 500;

    /**
     * 选择托付方式
     */
    public static final int CHOOSE_ENTRUS = 600;

    /**
     * 选择城市
     */
    public static final int CHOOSE_AREA = 700;

    /**
     * 选择性别
     */
    public static final int CHOOSE_SEX = 800;

    /**
     * 选择价格
     */
    public static final int CHOOSE_PRICE = 900;
}
