/*
 * Shows a paged, pull-to-refresh list of bookings, either the member's own bookings or the
 * family's, as set by the IS_FAM extra. That one flag picks the adapter, the request URL and
 * whether the request carries a member id or a family id. loadDate fills a single reusable request
 * object and posts it. The reply either replaces the list or is appended to it, and the list size
 * is compared with the page total to switch load-more on or off. onResume reloads everything
 * loaded so far in one request, so changes made on the detail screen show up on return.
 */
package com.example.a.petbnb.module.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import base.BaseApplication;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.order.Adapter.BookFamOrderAdapter;
import com.example.a.petbnb.module.order.Adapter.BookPresonOrderAdapter;
import com.example.a.petbnb.module.order.entity.BookListEntity;
import com.example.a.petbnb.module.order.entity.BookOrderEntity;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookOrderListActivity extends PetBasicActivity {
  /**
   * Pull-to-refresh list. Its header rows shift click positions, which onItemClick corrects for.
   */
  @ViewInject(R.id.list_view) XListView xListView;
  private boolean isFam;
  /**
   * The adapter is built on this same list instance, so it must be cleared and filled in place
   * rather than replaced, or the adapter would keep showing the old list.
   */
  private List<BookOrderEntity> list= new ArrayList<>();
  private UserEntity userEntity;
  private BaseAdapter orderAdapter;
  /**
   * Set by loadDate and read in the reply handler: when true, results are appended, otherwise the
   * list is cleared first.
   */
  private boolean isLoadMore;
  private String url;
  private RequstBookMember requstBookMember;
  @Override public String setTopCenterText() {
    return "预约管理";
  }
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void initView() {
    super.initView();
    userEntity = UserUtil.getUserEntity();
    getBundle() ;
    setlistView();
    loadDate(false);
  }

  /**
   * IS_FAM defaults to false when absent, so a screen opened with no extras shows the member's own
   * bookings.
   */
  private void getBundle() {
    Bundle bundle= getIntent().getExtras();
    if (bundle != null) {
      bundle.getString(BookOrderConstant.BOOK_ORDER_TYPE);
      isFam= bundle.getBoolean("IS_FAM");
    }
  }
  private void setlistView() {

    if(!isFam){
      orderAdapter =new BookPresonOrderAdapter(list,this,isFam);
    }else{
      orderAdapter =new BookFamOrderAdapter(list,this);
    }

    xListView.setAdapter(orderAdapter);
    xListView.setHeaderDividersEnabled(false);
    xListView.setFooterDividersEnabled(false);
    xListView.setXListViewListener(new XListView.IXListViewListener() {
      @Override public void onRefresh() {
        loadDate(false);
      }



      @Override public void onLoadMore() {
        loadDate(true);
      }
    });

    xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // XListView counts its header rows in position, so they are subtracted to index into list.
        // For example, with one header, tapping position 1 opens list item 0.
        BookOrderEntity bookOrderEntity=list.get(position-xListView.getHeaderViewsCount());
        Bundle bundle = new Bundle();
        if(!isFam){
        }
        // The detail screen receives IS_BOOK as true, the person or family flag and the order
        // number it needs to load the order.
        bundle.putBoolean(BookOrderConstant.IS_BOOK, true);
        bundle.putBoolean("IS_FAM",isFam);
        bundle.putString("orderNo", bookOrderEntity.getOrderNo());
        if(!isFam){
          MobclickAgent.onEvent(BookOrderListActivity.this, "m_center_suborder_detail","预约详情");
        }else {
          MobclickAgent.onEvent(BookOrderListActivity.this, "m_family_suborder_detail","家庭预约详情");
        }
        IntentUtils.startActivity(BookOrderListActivity.this, OrderDetailActivity.class,bundle);
      }
    });
  }

  @Override public ViewContent getViewContent() {
    return new ViewContent(R.layout.book_order_activity, this);
  }

  @Override public View getedt() {
    return null;
  }
  /**
   * Every refresh, load-more and retry goes through here. The URL is chosen again each time from
   * isFam, and the request parameters are rebuilt before posting.
   */
  @Override
  public void loadDate(boolean loadMore) {
    super.loadDate(loadMore);
    isLoadMore = loadMore;
    LoggerUtils.infoN("isFam", "isFam"+":"+isFam);
    if(!isFam){
      url="/book/member/order/list/0";
    }else{
      url="/book/fam/order/list/0";
    }

    initBookMemberParam();
    loadList();
  }
  private void loadList() {
    LoggerUtils.infoN("getOrderList", " requstBookMember" + ":" + requstBookMember.toString());
    AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.getNewUrl(url), requstBookMember,
        new AsyncDownloadUtils.JsonHttpHandler() {
          @Override public void onSuccess(int statusCode, JSONObject response) {
            LoggerUtils.infoN("petList", "response" + ":" + response.toString());
            // Only an errorCode of "0" counts as success. Any other code shows the server's
            // errorMessage in a toast and leaves the list unchanged.
            if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
              JSONObject result = response.optJSONObject("result");
              BookListEntity bookListEntity = BaseApplication.gson.fromJson(result.toString(),
                  BookListEntity.class);
              if (bookListEntity != null) {
                Page page = bookListEntity.getPage();
                if(!isLoadMore){
                  list.clear();//刷新的时候
                }
                List<BookOrderEntity> resultList=bookListEntity.getResultList();
                if(resultList!=null){
                  list.addAll(resultList);
                }
                // Load-more stays on until the list holds exactly page.total items. For example,
                // with a total of 25 and a page size of 10, it is turned off only after the third
                // page brings the count to 25.
                if (page != null) {
                  int total = page.getTotal();
                  if (list.size() == total) {
                    xListView.setPullLoadEnable(false);
                  } else {
                    xListView.setPullLoadEnable(true);
                  }
                }
              }
            } else {
              String errorMessage = response.optString("errorMessage");
              ToastUtils.show(BookOrderListActivity.this, errorMessage);
            }
            // Runs after both the success and the error-code branches, so the adapter is refreshed
            // and the pull indicators always stop.
            completeLoad();
          }

          @Override public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            // A network failure switches to the base class's exception state. Clicking it calls
            // excpetionClick, which reloads from the start.
            onException();
          }
        });
  }

  @Override public void excpetionClick() {
    super.excpetionClick();
    loadDate(false);
  }

  /**
   * Refreshes the list and stops both the refresh and load-more spinners, so any change to list
   * becomes visible here.
   */
  @Override public void completeLoad() {
    super.completeLoad();
    orderAdapter.notifyDataSetChanged();
    xListView.stopLoadMore();
    xListView.stopRefresh();
  }
  @Override protected void onDestroy() {
    xListView.onDestroy();
    super.onDestroy();
  }

  /**
   * The request object is created once and reused. Only one of memberId and famId is set,
   * depending on isFam, and the other keeps its previous or default value.
   */
  private void initBookMemberParam() {
    if (requstBookMember == null) {
      requstBookMember = new RequstBookMember();
    }
    requstBookMember.setPageNumber( pageNo);
    requstBookMember.setPageSize(pageSize);
    if(!isFam){
      requstBookMember.setMemberId(userEntity.getMemberId());
    }else {
      requstBookMember.setFamId(userEntity.getFamId());
    }
  }
  /**
   * Reloads everything loaded so far as one page: with pageNo 3 and pageSize 10, it asks for page
   * 1 with 30 items and replaces the list. It relies on requstBookMember having already been
   * created by initBookMemberParam.
   */
  @Override protected void onResume() {
    super.onResume();
    requstBookMember.setPageSize(pageNo*pageSize);
    requstBookMember.setPageNumber(1);
    isLoadMore=false;
    loadList();
  }

  /**
   * Request parameters for the list call. Its toString renders the fields as JSON with fastjson,
   * which is what loadList writes to the log.
   */
  class RequstBookMember {

    private int famId;
    private long memberId;
    private int pageSize;
    private int pageNumber;

    public int getFamId() {
      return famId;
    }

    public void setFamId(int famId) {
      this.famId = famId;
    }

    public long getMemberId() {
      return memberId;
    }

    public void setMemberId(long memberId) {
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

    @Override public String toString() {
      return JSON.toJSONString(this);
    }
  }
}
