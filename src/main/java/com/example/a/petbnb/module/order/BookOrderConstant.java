/*
 * Holds the extra keys for booking screens and turns booking status codes into display labels.
 * BookStatus covers first-level codes plus the known second-level ones, and BookSubStatus maps
 * second-level codes only. Both lookups call equals on their argument, so the status passed in
 * must not be null.
 */
package com.example.a.petbnb.module.order;

import java.util.HashMap;

public class BookOrderConstant {
  public static final String BOOK_ORDER_TYPE = "book_order_type";
  public static final String BOOK_PERSON_STATUS = "book_person_status";
  public static final String BOOK_FAM_STATUS = "book_fam_status";

  public static final String IS_BOOK = "IS_BOOK";

  // 订单状态 1级: BR01 待确认, BR02 已确认, BR03 已取消
  // 订单状态 2级: BR0201 已接受, BR0202 已拒绝, BR0301 / BR0302 / BR0303 已取消
  public static final class BookStatus {
    public static final String BR01 = "BR01"; // 待确认
    public static final String BR02 = "BR02"; // 已确认
    public static final String BR03 = "BR03";// 已取消
    //        BR0201  已接受
    public static final String ACCEPT = "BR0201";

    //  BR0202  已拒绝
    public static final String BR0202 = "BR0202";

    public static final String BR0301 = "BR0301";
    public static final String BR0302 = "BR0302";

    //  BR0303  逾期取消
    public static final String BR0303 = "BR0303";

    /**
     * Fallback table used by BookStatus.getStatusStr; it holds only the three first-level codes.
     */
    static final HashMap<String, String> bookStatusMap = new HashMap<>();

    static {
      bookStatusMap.put(BR01, "待确认");
      bookStatusMap.put("BR02", "已确认");
      bookStatusMap.put(BR03, "已取消");
    }

    /**
     * Codes are checked in order and any code not matched falls back to bookStatusMap. Because
     * that map only has BR01, BR02 and BR03, BR03 gives 已取消 and any other unknown code, such as
     * BR0203, gives null.
     */
    public final static String getStatusStr(String bookStatus) {
      return bookStatus.equals(BR01) ? "待确认"
          : bookStatus.equals(BR02) ? "已确认"
              : bookStatus.equals(ACCEPT) ? "已接受"
                  : bookStatus.equals(BR0202) ? "已拒绝"
                      : (bookStatus.equals(BR0301) || bookStatus.equals(BR0302) || bookStatus.equals(
                          BR0303)) ? "已取消" : bookStatusMap.get(bookStatus);
    }
  }

  public static final class BookSubStatus {
    //BR01  待确认
    public static String BR01 = "BR01";
    //BR0201  已接受
    public static String ACCEPT = "BR0201";
    //BR0202  已拒绝
    public static String REFUSE = "BR0202";

    /**
     * Unlike BookStatus, an unknown code gives an empty string here rather than null. BR0303 gives
     * 逾期取消, while BR0203 gives 已取消 together with BR0301 and BR0302.
     */
    public static String getStatusStr(String status) {
      return status.equals("BR01") ? "待确认"
          : status.equals("BR0201") ? "已接受" : status.equals("BR0202") ? "已拒绝" : (status.equals("BR0301")
              || status.equals("BR0302")) ? "已取消" : status.equals("BR0303") ? "逾期取消"
              : status.equals("BR0203") ? "已取消"
              : "";
    }
  }
}
