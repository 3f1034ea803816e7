package com.example.a.petbnb.base.listener;

import java.util.List;

/**
 * Callback that delivers a list of type T; each implementation fixes the element type.
 */
public interface GetDataListerner<T> {
    /**
     * 获取数据
     *
     * @param datas 数据源
     */
    void getDataList(List<T> datas);
}
