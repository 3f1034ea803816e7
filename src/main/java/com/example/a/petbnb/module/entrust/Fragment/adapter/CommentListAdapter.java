/*
 * Binds comment rows for a list view, where each row is a CommentListLayout that draws one
 * CommentItem itself through entityToView. A VH tag on the row keeps that layout, so a recycled
 * row is only rebound and never rebuilt.
 */
package com.example.a.petbnb.module.entrust.Fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import base.BaseListAdapter;

import com.example.a.petbnb.module.comment.entity.CommentItem;
import com.example.a.petbnb.ui.custom.modle.comment.CommentListLayout;

import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends BaseListAdapter<CommentItem> {
    public CommentListAdapter(List<CommentItem> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        VH vh;
        CommentItem commentItem = list.get(i);
        if (convertView == null) {
            vh = new VH();
            convertView = new CommentListLayout(context);
            vh.commentListLayout = (CommentListLayout) convertView;
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        // The row index is passed along with the item, so the layout can vary by position.
        vh.commentListLayout.entityToView(commentItem,i);
        return convertView;
    }
    class VH {
        CommentListLayout commentListLayout;
    }
}
