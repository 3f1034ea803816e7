/*
 * Extends Province with the id and name of the owning province, and prints itself as a JSON string
 * through fastjson.
 */
package com.example.a.petbnb.main.Area.entity;

import com.alibaba.fastjson.JSON;

public class City extends Province {

    private long provniceId;

    private String provniceName;

    public long getProvniceId() {
        return provniceId;
    }

    public String getProvniceName() {
        return provniceName;
    }

    /**
     * The int argument widens into the long field.
     */
    public void setProvniceId(int provniceId) {
        this.provniceId = provniceId;
    }

    public void setProvniceName(String provniceName) {
        this.provniceName = provniceName;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
