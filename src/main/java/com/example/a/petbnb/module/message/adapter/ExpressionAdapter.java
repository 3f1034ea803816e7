/*
 * Pages a flat list of expression entities across a ViewPager, pagerCount per page, each page
 * being a grid backed by ExpressionGrideAdapter. A tap on any grid cell comes back to this
 * adapter, which forwards the tapped entity to the listener set with setKeyListener.
 */
package com.example.a.petbnb.module.message.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.message.entity.ExpressionEntity;
import com.example.a.petbnb.module.message.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * 表情界面的viewpage的adapoter
 */
public class ExpressionAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {
    List<ExpressionEntity> expsEntity;
    /**
     * Number of expressions on each page; it sets both the page count and the slice each page
     * takes.
     */
    int pagerCount;
    private final Context context;
    private ChatActivity.OnExpressionKeyListener keyListener;

    public void setKeyListener(ChatActivity.OnExpressionKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public ExpressionAdapter(List<ExpressionEntity> expsEntity, int pagerCount, Context context) {
        this.expsEntity = expsEntity;
        this.pagerCount = pagerCount;
        this.context = context;
    }


    @Override
    public int getCount() {
      // Rounds up so a partial last page is still shown; for example, 45 expressions at 20 per
      // page give 3 pages, and an empty list gives 0.
      return (int) Math.ceil(expsEntity.size()/ (double) pagerCount);
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View layout = LayoutInflater.from(context).inflate(R.layout.emoticons_grid, null);
        // 表情下标
        final int startPos = position * pagerCount;
        final ArrayList<ExpressionEntity> emoticonsInAPage =
                new ArrayList<>();
        // Stops at the end of the list, so the last page may hold fewer cells; in the example
        // above, page 2 takes indexes 40 to 44.
        for (int i = startPos; i < startPos + pagerCount && i < expsEntity.size(); i++) {
            emoticonsInAPage.add(expsEntity.get(i));
        }
        GridView grid = (GridView) layout.findViewById(R.id.emoticons_grid);
        ExpressionGrideAdapter grideAdapter = new ExpressionGrideAdapter(emoticonsInAPage
                , context);
        grid.setOnItemClickListener(this);

        grid.setAdapter(grideAdapter);
        ((ViewPager) container).addView(layout);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity and destroyItem removes it directly.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Reads the entity the grid adapter tags onto each cell, so the click maps to an entity
        // rather than a grid index; with no listener set, the tap is ignored.
        ExpressionEntity tag = ((ExpressionEntity) view.getTag(R.id.index));
        if (keyListener != null) {
            keyListener.onExpressionClick(tag);
        }
    }
}
