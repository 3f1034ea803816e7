/*
 * WeChat login callback: login delivers a JSONObject, logout carries no data.
 */
package com.example.a.petbnb.server.listener;

import org.json.JSONObject;

public interface IWXListener {
    void onWeiXinLogin(JSONObject data);
    void onWeiXinLoginOut();
}
