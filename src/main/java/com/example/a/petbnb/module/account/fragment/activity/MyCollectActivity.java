/*
 * Shows the signed-in member's collected foster families in a pull-to-refresh list whose rows
 * swipe open to remove the collection. initView wires the empty-state view, list listeners and
 * adapter, then loadDate passes the inherited pageNo and pageSize to refreshCollectList. The
 * CollectService callback there replaces or extends datas and ends in completeLoad. The adapter
 * holds the same list object as datas, so callback changes appear after notifyDataSetChanged.
 * completeLoad is where the adapter, the load-more switch and the empty view are brought in line,
 * and a confirmed delete also goes through it.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseApplication;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.responseEntity.FosterageFamResult;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.entrust.EntDetailActivity;
import com.example.a.petbnb.module.entrust.adapter.EntrustAdapter;
import com.example.a.petbnb.server.CollectService;
import com.example.a.petbnb.ui.order.NoOrderLayout;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.ui.pull.swipe.BaseSwipeAdapter;
import com.example.a.petbnb.ui.pull.swipe.SwipeLayout;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends PetBasicActivity {

    @ViewInject(R.id.xlistview)
    XListView xListView;
    /**
     * Backing rows for the list, handed by reference to MyCollectAdapter, so clearing or appending
     * here changes what the adapter shows.
     */
    List<FosterageFamResult> datas = new ArrayList<>();
    private CollectService collectService;
    private MyCollectAdapter myCollectAdapter;
    @ViewInject(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @ViewInject(R.id.tv_no_data)
    TextView tv_no_data;
    @ViewInject(R.id.tv_no_data_click)
    TextView tv_no_data_click;
    /**
     * Paging info from the last successful response; it is null until one arrives, and
     * completeLoad leaves load-more alone while it is null.
     */
    private Page page;

    @Override
    public String setTopCenterText() {
        return getString(R.string.collect);
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    public PetBasicActivity.ViewContent getViewContent() {
        return new ViewContent(R.layout.my_collect_activity, this);
    }

    @Override
    public void initView() {
        super.initView();
        collectService = CollectService.newInstance();
        String no_collect_fam = getString(R.string.no_collect_fam);
        // The string resource must contain a newline: indexOf gives -1 without one, and setSpan
        // rejects a negative start.
        int i = no_collect_fam.indexOf("\n");
        SpannableString spannableString = new SpannableString(no_collect_fam);
        // Sets the text from the line break to the end to 35 pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(35);
        spannableString.setSpan(absoluteSizeSpan, i, no_collect_fam.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_no_data.setText(spannableString);
        // Load-more stays off until completeLoad learns the server total.
        xListView.setPullLoadEnable(false);
        tv_no_data_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(NoOrderLayout.isNoOrderLayout, true);
                // Closes the open activities before reopening MainActivity with the flag for its
                // no-order layout.
                BaseApplication.closeActivitys();
                IntentUtils.startActivity(MyCollectActivity.this, MainActivity.class, bundle);
            }
        });
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadDate(false);
            }

            @Override
            public void onLoadMore() {
                loadDate(true);
            }
        });
        myCollectAdapter = new MyCollectAdapter(datas);
        xListView.setAdapter(myCollectAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // XListView counts its header views in position, so they are subtracted; with one
                // header, tapping the first row gives position 1 and item 0.
                FosterageFamResult entity = (FosterageFamResult) myCollectAdapter.getItem(position - xListView.getHeaderViewsCount());
                Bundle bundle = new Bundle();
                bundle.putInt("famId", entity.getFamId());
                IntentUtils.startActivity(MyCollectActivity.this, EntDetailActivity.class, bundle);
            }
        });
        loadDate(false);
    }

    /**
     * Refresh passes false and load-more passes true; the base loadDate runs before pageNo and
     * pageSize are read for the request.
     */
    @Override
    public void loadDate(final boolean isLoadMore) {
        super.loadDate(isLoadMore);
        refreshCollectList(isLoadMore, pageNo, pageSize);
    }

    private void refreshCollectList(final boolean isLoadMore, int pageNo, int pageSize) {
        UserEntity userEntity = UserUtil.getUserEntity();
        long memberId = userEntity.getMemberId();
        // The member id is sent as a decimal string; on error only the loading state ends and the
        // current rows stay.
        collectService.getCollectFamList(this, pageNo, pageSize, "" + memberId, new CollectService.ICollectFamlistListner() {
            @Override
            public void onSuccsess(List<FosterageFamResult> list, Page page) {
                MyCollectActivity.this.page = page;
                // A refresh replaces the rows, load-more appends the new page; a null list adds
                // nothing.
                if (!isLoadMore) {
                    datas.clear();
                }
                if (list != null) {
                    datas.addAll(list);
                }
                completeLoad();
            }

            @Override
            public void onError() {
                completeLoad();
            }
        });


    }

    /**
     * Enables load-more only while fewer rows are held than the server total: with total 12,
     * holding 10 keeps it on and holding 12 turns it off. The empty-state layout shows only when
     * no rows remain.
     */
    @Override
    public void completeLoad() {
        super.completeLoad();
        myCollectAdapter.notifyDataSetChanged();
        xListView.stopRefresh();
        xListView.stopLoadMore();
        if (page != null) {
            int total = page.getTotal();
            if (total == datas.size()) {
                xListView.setPullLoadEnable(false);
            } else {

                xListView.setPullLoadEnable(true);
            }
        }
        if (datas.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * Swipe adapter whose rows are a swipe shell wrapping the small family card from
     * EntrustAdapter.
     */
    class MyCollectAdapter extends BaseSwipeAdapter {

        public MyCollectAdapter(List<FosterageFamResult> list) {
            this.list = list;
        }

        List<FosterageFamResult> list;

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        /**
         * Inflates the shell, puts the card layout into fl_content, injects SmallVh from the whole
         * row and stores it under the R.id.index tag that fillValues reads.
         */
        @Override
        public View generateView(int position, ViewGroup parent) {
            View inflate = LayoutInflater.from(MyCollectActivity.this).inflate(R.layout.my_collect_item, null);
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.fl_content);
            frameLayout.addView(LayoutInflater.from(MyCollectActivity.this).inflate(R.layout.ent_small_list_modle_layout, null));
            EntrustAdapter.SmallVh vh = new EntrustAdapter.SmallVh();
            ViewUtils.inject(vh, inflate);
            inflate.setTag(R.id.index, vh);
            return inflate;
        }

        @Override
        public void fillValues(final int position, View convertView) {
            final FosterageFamResult entity = list.get(position);

            EntrustAdapter.SmallVh smallVh = (EntrustAdapter.SmallVh) convertView.getTag(R.id.index);
            EntrustAdapter.initSmallFamView(convertView, smallVh, entity, null, true);
            final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
            // Rows are reused, so closing drops an open state left from the previous item.
            swipeLayout.close();
            convertView.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChooseDialogUtil.SimpleChooseDialog(getString(R.string.affirm_delete), MyCollectActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteCollectFam(entity, swipeLayout);
                        }
                    });

                }
            });

        }

        private void deleteCollectFam(final FosterageFamResult entity, final SwipeLayout swipeLayout) {
            UserEntity userEntity = UserUtil.getUserEntity();

            // Only onCancelCollect changes local data, lowering the total by one and removing the
            // entity so completeLoad recomputes load-more and the empty view.
            collectService.requsetCollect(MyCollectActivity.this, "" + userEntity.getMemberId(), "" + entity.getFamId(), "0", new CollectService.OnCollectChangeListener() {
                @Override
                public void onCollect() {
                }

                @Override
                public void onCancelCollect() {
                    page.setTotal(page.getTotal() - 1);
                    list.remove(entity);
                    completeLoad();
                }

                @Override
                public void onError() {
                }
            });
            // Closes the row as soon as the request is sent, not when the reply arrives.
            swipeLayout.close();
        }

        @Override
        public int getCount() {
            return list != null && list.size() > 0 ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


    /**
     * Reloads from page 1 with size pageSize times pageNo, so every row loaded so far comes back
     * in one request; pageSize 10 on page 3 asks for 30 rows, which replace datas.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshCollectList(false, 1, pageSize * pageNo);
    }
}
