/*
 * Lists conversations, one MessageLogsItem per ChatLogListItem, and passes the shared expression
 * bitmap map and this adapter to each row through setData.
 */
package com.example.a.petbnb.module.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import base.BaseListAdapter;

import com.example.a.petbnb.entity.ChatLogListItem;
import com.example.a.petbnb.module.message.ui.MessageLogsItem;

import java.util.HashMap;
import java.util.List;

/**
 * 会话列表：每行一个MessageLogsItem，expressionImg为空时最后一条消息按原文显示；删除的行从list里去掉
 */
public class ChatLogListAdapter extends BaseListAdapter<ChatLogListItem> {
    /**
     * The constructor keeps the caller's map rather than a copy, so bitmaps added to it later show
     * up on the next redraw.
     */
    private final HashMap<String, Bitmap> expressionImg;

    public ChatLogListAdapter(List<ChatLogListItem> list, Context context, HashMap<String, Bitmap> expressionImg) {
        super(list, context);
        this.expressionImg = expressionImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageLogsItem item = convertView == null ? new MessageLogsItem(context) : (MessageLogsItem) convertView;
        // The adapter goes along with the data so the row can reach the adapter and its list.
        item.setData(list.get(position), expressionImg, this);
        return item;
    }
}
