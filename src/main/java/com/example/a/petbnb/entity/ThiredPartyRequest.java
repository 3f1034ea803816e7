/*
 * Third-party login profile made of an open id, a type, an avatar name and a nickname. Being
 * Serializable, it can be stored in a Bundle or an Intent extra.
 */
package com.example.a.petbnb.entity;

import java.io.Serializable;

/**
 * 第三方登录用户信息
 */
public class ThiredPartyRequest implements Serializable {
    private String openId;
    private String type;
    private String avatarName;
    /**
     * nickName is public yet also has a getter and a setter, so it can be changed either way.
     */
    public String nickName;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
