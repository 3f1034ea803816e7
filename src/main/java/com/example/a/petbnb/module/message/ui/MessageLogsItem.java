/*
 * Builds and fills one conversation-list row, plus the two header rows through static helpers. The
 * constructor inflates the swipe layout and wires its delete button. setData stores the item and
 * adapter, closes the row and fills it through setChatView. Every fill path ends in setView, which
 * shares one lazily created avatar downloader, and setMsg, which turns the last message into a
 * label or expression-rendered text. Deleting posts self and other to the server and removes the
 * item from the adapter's list only when the error code is "0".
 */
package com.example.a.petbnb.module.message.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.ChatLogListItem;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.module.message.adapter.ChatLogListAdapter;
import com.example.a.petbnb.module.message.constant.ChatConstant;
import com.example.a.petbnb.ui.pull.swipe.SwipeLayout;
import com.example.a.petbnb.utils.ToastUtils;

import base.constantans.PublicConstants;

import framework.http.client.AsyncHttpClient;
import framework.http.client.JsonHttpResponseHandler;
import framework.util.RegexUtils;
import framework.util.loadimageFramework.AbImageDownloader;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话列表的一行（message_logs_item）：对方头像、名字、最后一条消息、时间和未读数；向左滑出“删除”，
 * 删掉这段聊天记录。客服、公告两个头部行用同一套控件（message_log_item），由静态方法填写。
 */
public class MessageLogsItem extends RelativeLayout implements View.OnClickListener {
    /**
     * Root of the row. The inflated layout is added here as the single child, and getView returns
     * it rather than this wrapper.
     */
    private SwipeLayout swipe;
    /**
     * Static, so every row and both header helpers share one downloader. It is created from the
     * context of the first view filled, with a 100x100 target size.
     */
    private static AbImageDownloader avatarDownloader;
    /**
     * The item currently shown. onClick reads it, so setData must run before the delete button can
     * act.
     */
    private ChatLogListItem item;
    private ChatLogListAdapter adapter;

    public MessageLogsItem(Context context) {
        super(context);
        // Inflated with a null parent, so the root params from the layout file are dropped and
        // replaced by the MATCH_PARENT/WRAP_CONTENT params below.
        swipe = (SwipeLayout) LayoutInflater.from(context).inflate(R.layout.message_logs_item, null);
        addView(swipe, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This view only receives clicks from the delete button, so onClick does not check which
        // view was clicked.
        swipe.findViewById(R.id.ll_delete).setOnClickListener(this);
    }

    public SwipeLayout getView() {
        return swipe;
    }

    public void setData(ChatLogListItem item, HashMap<String, Bitmap> expressionImg, ChatLogListAdapter adapter) {
        this.item = item;
        this.adapter = adapter;
        // 复用的行可能还开着
        swipe.close();
        setChatView(swipe, item, item.getOtherName(), getContext(), expressionImg);
    }

    /**
     * 删除：服务器删掉后才从列表里去掉
     */
    @Override
    public void onClick(View v) {
        swipe.close();
        // Captured in a final local because setData may bind this row to another item before the
        // response arrives. The removal must still target the item that was clicked.
        final ChatLogListItem deleted = item;
        try {
            JSONObject json = new JSONObject();
            json.put("self", deleted.getSelf());
            json.put("other", deleted.getOther());
            // A client with a fixed pool of 10 threads and the app's custom headers, obtained on
            // each delete.
            AsyncHttpClient http = AsyncHttpClient.getHttpClientAndFixedThreadPool(10, PublicConstants.PET_HEADER, PublicConstants.customHeader);
            http.postToJsonParam(getContext(), PetbnbUrl.MSG_CHATLOGLIST_DELETE_0, null, json.toString(), "", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    // Error code "0" means the server deleted the log. Only then is the item
                    // removed from the adapter's backing list, and notifyDataSetChanged redraws
                    // the list.
                    if ("0".equals(response.optString(PetbnbUrl.ERROR_CODE))) {
                        adapter.list.remove(deleted);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any other error code leaves the row in place and shows the server's
                        // errorMessage text.
                        ToastUtils.show(getContext(), response.optString("errorMessage"));
                    }
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 官方小助手：对方名字为空时显示“官方小助手”
     */
    public static void setServiceMsgView(View view, ChatLogListItem item, UserEntity user, Context context, HashMap<String, Bitmap> expressionImg) {
        // Fills the view like a chat row, except that the name falls back to the fixed label when
        // otherName is null or empty.
        setChatView(view, item, TextUtils.isEmpty(item.getOtherName()) ? "官方小助手" : item.getOtherName(), context, expressionImg);
    }

    /**
     * 推送消息：主题、内容和未读数，不显示时间
     */
    public static void setPublishMsgView(View view, ChatLogListItem item) {
        // Uses the push avatar, theme and noReadCnt instead of the chat fields. setView hides the
        // badge when the count is 0 or less.
        setView(view, item.getPushAvatarImgUrl(), item.getPushTheme(), item.getNoReadCnt());
        ((TextView) view.findViewById(R.id.tv_msg)).setText(item.getPushContent());
        view.findViewById(R.id.tv_time).setVisibility(View.GONE);
    }

    private static void setChatView(View view, ChatLogListItem item, String name, Context context, HashMap<String, Bitmap> expressionImg) {
        setView(view, item.getOtherAvatar(), name, item.getUnReadCount());
        setMsg((TextView) view.findViewById(R.id.tv_msg), item.getMsgType(), item.getLastMsg(), expressionImg, context);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        // setPublishMsgView may have hidden the view with this id, so visibility is restored
        // explicitly every time.
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(item.getLastTimeStr());
    }

    /**
     * 图片、视频消息显示为[图片]、[视频]，文字消息里的表情名换成表情图（expressionImg为空时按原文）
     */
    public static void setMsg(TextView tvMsg, String msgType, String msg, HashMap<String, Bitmap> expressionImg, Context context) {
        // A null last message is treated as empty, so the regex and setText always receive a
        // string.
        msg = msg == null ? "" : msg;
        // Image and video types show a fixed label whatever msg holds. Any other type, including
        // null, is treated as text.
        if ("image".equals(msgType)) {
            tvMsg.setText("[图片]");
        } else if ("video".equals(msgType)) {
            tvMsg.setText("[视频]");
        } else if (expressionImg != null) {
            // RegexUtils.mat is given the TextView itself, so this branch relies on that call to
            // set the text and never calls setText.
            RegexUtils.mat(ChatConstant.EXPRESSION_REGEX, msg, tvMsg, expressionImg, context);
        } else {
            tvMsg.setText(msg);
        }
    }

    private static void setView(View view, String avatar, String name, int unReadCount) {
        // Created on first use only. Later calls reuse it even when the view belongs to another
        // context.
        if (avatarDownloader == null) {
            avatarDownloader = new AbImageDownloader(view.getContext(), 100, 100, R.drawable.defult_loading);
        }
        avatarDownloader.display((ImageView) view.findViewById(R.id.iv_user_icon), avatar);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        // Concatenating with "" avoids setText(int), which would treat the number as a resource
        // id.
        tvNum.setText("" + unReadCount);
        // Example: a count of 3 shows "3". A count of 0 or a negative count hides the badge,
        // although its text is still set.
        tvNum.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
    }
}
