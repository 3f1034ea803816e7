/*
 * Renders unread messages in the message_log_item layout. Each row loads the sender's avatar
 * through ImageUtils, shows the sender's name and hides the unread badge. MessageLogsItem.setMsg
 * formats the content by message type using the expression bitmaps, and SimpleTimeUtil turns
 * createDate into a display string.
 */
package com.example.a.petbnb.module.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.message.SystemListFragment;
import com.example.a.petbnb.module.message.entity.UnreadMessageEntity;
import com.example.a.petbnb.module.message.ui.MessageLogsItem;
import com.example.a.petbnb.utils.ImageUtils;

import framework.util.SimpleTimeUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

/**
 * 系统消息页：未读的聊天消息和系统推送（TYPE_PUSH），每行（message_log_item）发送人的头像、名字、内容和时间
 */
public class UnreadMessageAdapter extends BaseListAdapter<UnreadMessageEntity> {
    public SystemListFragment systemListFragment;
    private final HashMap<String, Bitmap> expressionImg;

    public UnreadMessageAdapter(List<UnreadMessageEntity> list, Context context, HashMap<String, Bitmap> expressionImg) {
        super(list, context);
        this.expressionImg = expressionImg;
    }

    /**
     * Swaps in a new list and redraws; the old list is dropped, not merged.
     */
    public void setDate(List<UnreadMessageEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_log_item, null);
        }
        UnreadMessageEntity entity = list.get(position);
        ImageUtils.loadAvatarImage(entity.getSenderAvatar(), (ImageView) convertView.findViewById(R.id.iv_user_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getSenderName());
        // The unread badge is hidden on every row, whether new or recycled.
        convertView.findViewById(R.id.tv_num).setVisibility(View.GONE);
        MessageLogsItem.setMsg((TextView) convertView.findViewById(R.id.tv_msg), entity.getMsgType(), entity.getContent(), expressionImg, context);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        try {
            // createDate is parsed with the pattern yyyy-MM-dd HH:mm:ss into a long and then
            // formatted. A string in another pattern throws ParseException, which is printed and
            // then passed over.
            tvTime.setText(SimpleTimeUtil.getTimeToString(SimpleTimeUtil.stringToLong(entity.getCreateDate(), "yyyy-MM-dd HH:mm:ss")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
