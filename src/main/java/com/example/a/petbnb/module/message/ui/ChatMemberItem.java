/*
 * Right-aligned chat row that inflates its own layout, injects the child views, and passes each
 * bound message to a per-view ChatController for rendering. A progress overlay appears only while
 * the bound entity's progress lies strictly between 0 and 100 and the entity is not finished. The
 * row registers with VideoDownLoadManager for download starts, but its download callbacks have
 * empty bodies. As a result, the overlay changes only through sendMessage and the entity's
 * setProgress and completer callbacks.
 */
package com.example.a.petbnb.module.message.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.module.message.Interface.IUpOrDownLoadProgress;
import com.example.a.petbnb.module.message.controller.ChatController;
import com.example.a.petbnb.module.message.entity.ChatMessageEntity;
import com.example.a.petbnb.ui.progressBar.CircularProgressButton;
import com.example.a.petbnb.utils.VideoDownLoadManager;

import framework.android.bitmap.util.RecyclingImageView;
import framework.ui.roundedimage.RoundedImageView;
import framework.util.DisplayUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class ChatMemberItem extends RelativeLayout implements VideoDownLoadManager.DownLoadListener, VideoDownLoadManager.StartDownloadListener, IUpOrDownLoadProgress {
    private View view;
    @ViewInject(R.id.tv_msg)
    private TextView tvMsg;
    @ViewInject(R.id.iv_photo)
    RecyclingImageView ivPhoto;
    @ViewInject(R.id.tv_user_nickname)
    TextView tvUserNickName;
    @ViewInject(R.id.user_icon)
    RoundedImageView ivUserIcon;
    @ViewInject(R.id.play_layout)
    RelativeLayout playLayout;
    @ViewInject(R.id.tv_time)
    TextView tvTime;
    @ViewInject(R.id.progress_btn)
    CircularProgressButton progressButton;
    @ViewInject(R.id.iv)
    ImageView iv;

    private ChatController chatController;
    private ChatMessageEntity messageEntity;

    public void sendMessage(ChatMessageEntity messageEntity, List<ChatMessageEntity> list, int itemViewType, HashMap<String, Bitmap> bitmapHashMap, UserEntity userEntity, boolean isFormFam) {
        // Stores the entity for setProgress and completer, then makes the entity report progress
        // to this row.
        this.messageEntity=messageEntity;
        messageEntity.setiUpOrDownLoadProgress(this);
        // Setting the overlay before rendering means a row bound to a mid-transfer entity shows
        // its percentage at once.
        getProgress();
        // The full list is handed to the controller before this entry is rendered.
        chatController.setChatList(list);
        chatController.sendMessage(messageEntity, iv, this, tvUserNickName, ivUserIcon, getContext(), tvMsg, ivPhoto, playLayout, itemViewType, bitmapHashMap, tvTime, userEntity, isFormFam);
    }

    @Override
    public void videoDownLoadCompleter(String url, String filePath) {

    }

    @Override
    public void videoDownLoadProgress(int progress, String url) {

    }

    @Override
    public void downLoadStart(String type, String url) {

    }

    @Override
    public void setProgress(int progress) {
        getProgress();
    }

    @Override
    public void completer() {
        progressButton.setVisibility(GONE);
        messageEntity.setFnish(true);
    }

    /**
     * Example: progress 30 on an unfinished entity shows "30%" with a ring at 30; progress 0 or
     * 100, or a finished entity, hides the button.
     */
    private void getProgress() {
        if (messageEntity.getProgress() > 0 && messageEntity.getProgress() < 100) {
            if (!messageEntity.isFnish()) {
                progressButton.setVisibility(VISIBLE);
                progressButton.setText(messageEntity.getProgress() + "%");
                progressButton.setProgress(messageEntity.getProgress());
            } else {
                progressButton.setVisibility(GONE);
            }
        } else {
            progressButton.setVisibility(GONE);
        }
    }

    /**
     * Each constructor runs initView, so the views and controller exist before sendMessage is
     * called.
     */
    public ChatMemberItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the layout's root attributes are dropped and the params
        // below control size and position.
        view = LayoutInflater.from(getContext()).inflate(R.layout.chat_member_layout, null);
        ViewUtils.inject(this, view);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtils.convertDIP2PX(getContext(), 0);
        // Aligned right, the mirror of the left-aligned ChatFriendItem row.
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        addView(view, layoutParams);
        chatController = ChatController.newInstanc(getContext());
        // Registers as a start-download observer; since downLoadStart has an empty body, these
        // notifications have no visible effect.
        VideoDownLoadManager.registStartDownLoadObserver(this);
    }

    public ChatMemberItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatMemberItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatMemberItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
