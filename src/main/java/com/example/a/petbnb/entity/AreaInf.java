package com.example.a.petbnb.entity;

/**
 * 城市列表的接口<br>
 * 继承此借口之后返回汉字的拼音
 */
public interface AreaInf {
    /**
     * 得到城市的拼音
     */
    String getSortLetters();
}
