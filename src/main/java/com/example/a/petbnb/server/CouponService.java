/*
 * Fetches one page of a member's coupons. getCoupList uses initParams to fill a reused
 * RequestCouponEntity with member id, page size and page number, then posts it through
 * AsyncDownloadUtils. On errorCode "0" it turns result.page into a Page and each resultList entry
 * into a CouponItem, then calls sendList. Server errors and transport failures go to onError with
 * a message.
 */
package com.example.a.petbnb.server;

import android.content.Context;

import base.BaseApplication;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.server.listener.CouponListListener;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;

import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponService {

  /**
   * Created on first use, then refilled in place by each later call instead of being replaced.
   */
  private RequestCouponEntity couponEntity;

  /**
   * memberId must be a decimal integer string. For example, "42" becomes 42, but null, empty or
   * "abc" make Integer.valueOf throw NumberFormatException before any request is sent.
   */
  private void initParams(int pageNo, int pageSize, String memberId) {
    if (couponEntity == null) {
      couponEntity = new RequestCouponEntity();
    }
    couponEntity.setMemberId(Integer.valueOf(memberId));
    couponEntity.setPageSize(pageSize);
    couponEntity.setPageNumber(pageNo);
    LoggerUtils.infoN("couponEntity", "couponEntity:" + couponEntity.toString());
  }

  /**
   * 用户优惠卷列表
   */
  public void getCoupList(final Context context, int pageNo, int pageSize,
      String memberId, final CouponListListener couponListListener) {
    initParams(pageNo, pageSize, memberId);
    AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl("/coupon/member/list/1"),
        couponEntity, new AsyncDownloadUtils.JsonHttpHandler() {
          @Override
          public void onSuccess(int statusCode, JSONObject response) {
            // The body is used without a null check, and errorCode must be exactly "0" for the
            // success branch.
            String errorCode = response.optString(PetbnbUrl.ERROR_CODE);
            LoggerUtils.infoN("getCoupList", response + "");
            if (errorCode.equals("0")) {
              JSONObject result = response.optJSONObject("result");
              String page = result.optJSONObject("page").toString();
              Page page1 = BaseApplication.gson.fromJson(page, Page.class);
              JSONArray resultList = result.optJSONArray("resultList");
              // Unlike CollectService, this list is never null: an empty resultList gives an empty
              // list.
              List<CouponItem> couponItems = new ArrayList<>();
              CouponItem couponItem;
              int j = resultList.length();
              for (int i = 0; i < j; i++) {
                couponItem = BaseApplication.gson.fromJson(resultList.optJSONObject(i).toString(),
                    CouponItem.class);
                couponItems.add(couponItem);
              }
              if (couponListListener != null) {
                couponListListener.sendList(couponItems, page1);
              }
            } else {
              // The same server message is both toasted and passed to onError.
              String errorMessage = response.optString("errorMessage");
              ToastUtils.show(context, errorMessage);
              if (couponListListener != null) {
                couponListListener.onError(errorMessage);
              }
            }
          }

          @Override
          public void onFailure(Throwable e, String responseString) {
            super.onFailure(e, responseString);
            if (couponListListener != null) {
              // On transport failure, onError receives the raw response text rather than an
              // errorMessage field.
              couponListListener.onError(responseString);
            }
          }
        });
  }


  /**
   * Request body for the coupon list. As an inner class, each instance is tied to its
   * CouponService.
   */
  class RequestCouponEntity {
    private int memberId;
    private int pageSize;
    private int pageNumber;

    public int getMemberId() {
      return memberId;
    }

    public void setMemberId(int memberId) {
      this.memberId = memberId;
    }

    public int getPageSize() {
      return pageSize;
    }

    public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
    }

    public int getPageNumber() {
      return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
      this.pageNumber = pageNumber;
    }

    @Override
    public String toString() {
      // fastjson serializes through the getters, so memberId 42, pageSize 10 and pageNumber 1 log
      // as a three-key JSON object.
      return JSON.toJSONString(this);
    }
  }
}
