/*
 * Holds the home screen payload: a list of focus items and an index section with paged results.
 * Both fields are public and also have accessors, and toString renders the object as JSON.
 */
package com.example.a.petbnb.entity.responseEntity;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class HomeResponseEntity {

    public List<HomeFocusItem> focus;

    /**
     * Nested HomeIndex that carries the paging data and the result list.
     */
    public HomeIndex index;



    public List<HomeFocusItem> getFocus() {
        return focus;
    }

    public HomeIndex getIndex() {
        return index;
    }

    public void setIndex(HomeIndex index) {
        this.index = index;
    }

    public void setFocus(List<HomeFocusItem> focus) {
        this.focus = focus;
    }

    public String toString(){
        return JSON.toJSONString(this);
    }
}
