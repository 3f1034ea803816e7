package com.example.a.petbnb.ui.DragTopLayout;

import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 用于判定内容是否切换到顶端，如果到了那么就可以进行滑动内容了
 */
public class AttachUtil {


    /**
     * A null view counts as being at the top. Any positive vertical scroll means the content is
     * not at the top, so dragging must not start.
     */
    public static boolean isScrollViewAttach(ScrollView scrollView) {
        if (scrollView == null) {
            return true;
        } else {
            if (scrollView.getScrollY() > 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWebViewAttach(WebView webView) {
        if (webView == null) {
            return true;
        } else {

            if (webView.getScrollY() > 0) {
                return false;
            }
        }
        return true;
    }
    /**
     * An empty list counts as being at the top. Otherwise the first item must be the first visible
     * child and its top edge must be at or below 0.
     */
    public static boolean isAdapterViewAttach(AbsListView view){
        if (view==null){
            return true;
        }else {
            if (view.getChildCount()>0){
                int pos=view.getChildAt(0).getTop();
                if (pos>=0 && view.getFirstVisiblePosition()==0){
                    return true;
                }
            }else {
                return true;
            }
        }
        return false;
    }
}
