/*
 * Shows the comment list and positive-rating summary for one foster family in one of two layouts,
 * chosen by isNeedPullDownRefresh. One is an embedded ExpandeTextListView with a load-more footer
 * and five items per page. The other is an XListView with pull-to-refresh whose header holds the
 * rating row. Either layout calls loadData, which refreshes one reused CommentListRequst and asks
 * the CommentServer for a page. The answer comes back through onCommentSucceed or
 * onCommentFailure, registered in initView and unregistered in onDestroy, and the isLoadMore flag
 * set before each request decides whether the result replaces or extends list.
 */
package com.example.a.petbnb.module.entrust.Fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FosterageFameDtailRsult;
import com.example.a.petbnb.module.comment.entity.CommentItem;
import com.example.a.petbnb.module.comment.entity.CommentListRequst;
import com.example.a.petbnb.module.comment.entity.CommentResultEntity;
import com.example.a.petbnb.module.comment.intf.CommentListResult;
import com.example.a.petbnb.module.comment.serveric.CommentServer;
import com.example.a.petbnb.module.entrust.Fragment.adapter.CommentListAdapter;
import com.example.a.petbnb.ui.DragTopLayout.AttachUtil;
import com.example.a.petbnb.ui.custom.MyListView;
import com.example.a.petbnb.ui.custom.modle.ExpandeTextListView;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.StringUtil;

import de.greenrobot.event.EventBus;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DetailCommentFragment extends BaseImageFragment implements CommentListResult {

    @ViewInject(R.id.tv_rate)
    TextView tvRate;
    @ViewInject(R.id.rating_bar)
    RatingBar ratingBar;
    @ViewInject(R.id.list_view)
    ExpandeTextListView listView;
    private CommentServer commentServer;
    /**
     * Set only by the first neInstanc; initParms takes the fam id from it when famId is not
     * positive.
     */
    private FosterageFameDtailRsult detailResult;
    /**
     * Parent detail fragment that is told the total comment count after each successful load; null
     * for instances built from a fam id.
     */
    private FamDetailFragment entDetailFragment;
    private CommentListAdapter adapter;
    /**
     * Backing list shared with the adapter; cleared on a first-page result and appended to on a
     * load-more result.
     */
    List<CommentItem> list = new ArrayList<>();
    private boolean isAdd = true;
    private Page page;
    private boolean isLoadMore;
    private String rate;
    @ViewInject(R.id.ll_ratting_bar)
    LinearLayout llRattingBar;
    @ViewInject(R.id.sv)
    ScrollView sv;
    @ViewInject(R.id.xlistview)
    XListView xListView;
    /**
     * false selects the embedded list with load-more, true the XListView with pull-down refresh;
     * when absent from the arguments it reads as false.
     */
    private boolean isNeedPullDownRefresh;
    private long famId;
    private CommentListRequst requst;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.detail_comment_fragment, true, this);
    }

    @Override
    public void initView() {
        // Fields are empty when the system recreates the fragment through its no-argument
        // constructor, so they are read back from the arguments. The first factory stores no mode
        // flag, so getBoolean yields false and the embedded list is used.
        if (detailResult == null && famId <= 0 && getArguments() != null) {
            famId = getArguments().getLong("famId");
            isNeedPullDownRefresh = getArguments().getBoolean("isNeedPullDownRefresh");
        }
        commentServer = CommentServer.getServer();
        commentServer.registCommentListResult(this);
        adapter = new CommentListAdapter(list, getActivity());
        if (!isNeedPullDownRefresh) {
            xListView.setVisibility(View.GONE);
            // Embedded mode asks for five comments per page; pull mode keeps the page size from
            // the base class.
            pageSize = 5;
            listView.setLoadMoreLinster(new MyListView.LoadMoreLinster() {
                @Override
                public void loadMore() {
                    loadData(true);
                }
            });
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Every scroll callback posts the AttachUtil result for this list on the
                    // default EventBus, for subscribers elsewhere.
                    EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
                }
            });
        } else {
            listView.setVisibility(View.GONE);
            xListView.setPullLoadEnable(false);
            xListView.setAdapter(adapter);
            // A view can have only one parent, so the rating row is detached from the inflated
            // layout before addHeaderView adds it to the XListView.
            ViewParent parent = llRattingBar.getParent();
            if (parent != null) {
                ViewGroup vg = (ViewGroup) parent;
                vg.removeView(llRattingBar);
            }
            xListView.addHeaderView(llRattingBar);
            xListView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    loadData(false);
                }

                @Override
                public void onLoadMore() {
                    loadData(true);
                }
            });
        }
        // Both modes start by requesting the first page.
        loadData(false);
    }

    @Override
    public void loadData(boolean islLoadMore) {
        super.loadData(islLoadMore);
        initParms();
        // Recorded before the request so onCommentSucceed knows whether to replace or append.
        isLoadMore = islLoadMore;
        commentServer.getCommentListData(requst, getActivity());
    }

    private void initParms() {
        // The request object is reused across calls; only its fields are refreshed.
        if (requst == null) {
            requst = new CommentListRequst();
        }
        requst.setEvalType("1");
        // A positive famId wins; otherwise the id comes from the detail result, so one of the two
        // must be present.
        requst.setFamId(famId > 0 ? famId : detailResult.getResult().getFamId());
        // pageNo and pageSize are inherited from the base class, whose loadData runs just before
        // this.
        requst.setPageNumber(pageNo);
        requst.setPageSize(pageSize);
        LoggerUtils.infoN("DetailCommentFragment", "获取评论列表参数:" + requst.toString());

    }


    /**
     * Values are set on fields. The fam id and list mode are also kept in the arguments, so a
     * fragment recreated by the system can restore them.
     */
    public static DetailCommentFragment neInstanc(FosterageFameDtailRsult detailResult, FamDetailFragment entDetailFragment) {
        DetailCommentFragment detailCommentFragment = new DetailCommentFragment();
        detailCommentFragment.detailResult = detailResult;
        detailCommentFragment.entDetailFragment = entDetailFragment;
        if (detailResult != null && detailResult.getResult() != null) {
            Bundle args = new Bundle();
            args.putLong("famId", detailResult.getResult().getFamId());
            detailCommentFragment.setArguments(args);
        }
        return detailCommentFragment;
    }

    /**
     * Used where the fragment stands alone; both values go into the arguments so initView can
     * restore them after recreation.
     */
    public static DetailCommentFragment neInstanc(long famId, boolean isNeedPullDownRefresh) {
        DetailCommentFragment detailCommentFragment = new DetailCommentFragment();
        detailCommentFragment.famId = famId;
        detailCommentFragment.isNeedPullDownRefresh = isNeedPullDownRefresh;
        Bundle args = new Bundle();
        args.putLong("famId", famId);
        args.putBoolean("isNeedPullDownRefresh", isNeedPullDownRefresh);
        detailCommentFragment.setArguments(args);
        return detailCommentFragment;
    }

    @Override
    public void onCommentSucceed(CommentResultEntity commentResultEntity) {
        //设置好评率
        double resultRate = commentResultEntity.getRate();
        // The rate is a fraction, scaled to a whole percent on a 0 to 100 bar. For example, 0.5
        // becomes 50 and the text reads "50%  好评". indexOf finds % at 2, so "50%" is colored red,
        // and the bar shows 50 of 100. The cast truncates, so 0.999 shows 99.
        ratingBar.setMax(100);
        // A zero or negative rate hides the whole rating row.
        if (resultRate <= 0) {
            llRattingBar.setVisibility(View.GONE);
        } else {
            llRattingBar.setVisibility(View.VISIBLE);
            int rate = (int) (resultRate * 100);
            LoggerUtils.infoN("onCommentSucceed", "onCommentSucceed:" + rate);
            String rt = rate + "";
            String newRt = StringUtil.subZeroAndDot(rt);
            String valueString = newRt + "%  好评";
            int index = valueString.indexOf("%");
            SpannableStringBuilder builder = new SpannableStringBuilder(valueString);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.fd6062));
            builder.setSpan(redSpan, 0, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvRate.setText(builder);
            ratingBar.setProgress(rate);

        }
        if (!isLoadMore) {
            list.clear();
        }
        page = commentResultEntity.getPage();
        List<CommentItem> resultList = commentResultEntity.getResultList();
        list.addAll(resultList);
        if (entDetailFragment != null) {
            // page must be non-null here; its total is forwarded to the parent's comment counter.
            entDetailFragment.setCommentCount(page.getTotal());
        }
        // Load-more is switched off only when the loaded items equal the server total, for example
        // 12 of 12. Both list views are updated, whichever mode is visible.
        if (page.getTotal() == list.size()) {
            listView.setLoadMore(false);
            xListView.setPullLoadEnable(false);
        } else {
            listView.setLoadMore(true);
            xListView.setPullLoadEnable(true);
        }
        completeLoad();
    }


    @Override
    public void onCommentFailure() {
        // Shows the base class's error state and still stops any loading indicators.
        onException();
        completeLoad();
    }

    @Override
    public void excpetionClick() {
        super.excpetionClick();
        // Retrying from the error view starts again from the first page.
        loadData(false);
    }

    @Override
    public void completeLoad() {
        super.completeLoad();
        // Refreshes the adapter and stops the load-more and refresh indicators on both lists, so
        // success and failure share this finishing step.
        adapter.notifyDataSetChanged();
        listView.stopLoadMore();
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration is made in initView; removing it here stops results from reaching a
        // destroyed fragment.
        commentServer.unRegistCommentListResult(this);
    }
}
