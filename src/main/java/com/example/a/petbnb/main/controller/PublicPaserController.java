/*
 * Reads the status field from a server JSON response.
 */
package com.example.a.petbnb.main.controller;

import org.json.JSONObject;

public class PublicPaserController {
    //公共数据解析
    public void basicPaser(JSONObject response){
      // optString gives an empty string when the field is absent.
      String status = response.optString("status");
    }
}
