/*
 * Left-aligned chat row that inflates its layout, injects the child views, and passes message
 * rendering to a per-view ChatController. A progress overlay appears only while the bound entity's
 * progress is strictly between 0 and 100 and the entity is not finished. For a video entry with no
 * local file, the row subscribes to VideoDownLoadManager when a download starts, updates the
 * overlay from progress events for its own URL, and unsubscribes when that URL completes. The
 * constructors create the controller; sendMessage then binds the entity that every download
 * callback reads.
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
import framework.util.loadimageFramework.AbImageDownloader;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class ChatFriendItem extends RelativeLayout implements VideoDownLoadManager.DownLoadListener, VideoDownLoadManager.StartDownloadListener, IUpOrDownLoadProgress {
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
    private AbImageDownloader imageDownloader;
    private ChatController chatController;
    private ChatMessageEntity messageEntity;

    /**
     * Binds one message: stores the entity for the callbacks, makes it report progress to this
     * row, and sets the overlay from its current progress before the controller receives the
     * views.
     */
    public void sendMessage(ChatMessageEntity messageEntity, List<ChatMessageEntity> list, int itemViewType, HashMap<String, Bitmap> bitmapHashMap, UserEntity userEntity, boolean isFormFam) {
        this.messageEntity = messageEntity;
        messageEntity.setiUpOrDownLoadProgress(this);
        getProgress();
        chatController.setChatList(list);
        chatController.sendMessage(messageEntity, iv, this, tvUserNickName, ivUserIcon, getContext(), tvMsg, ivPhoto, playLayout, itemViewType, bitmapHashMap, tvTime, userEntity, isFormFam);
    }

    @Override
    public void videoDownLoadCompleter(String url, String filePath) {
        // Completion events for other URLs, or that arrive before any entity is bound, are
        // ignored, so only this row's own video hides its overlay.
        if (messageEntity == null || !url.equals(messageEntity.getContent())) {
            return;
        }
        progressButton.setVisibility(GONE);
        // Unsubscribing stops later progress events from reaching this row until downLoadStart
        // registers it again.
        VideoDownLoadManager.unRegistVideoDownLoadObseve(this);
    }

    @Override
    public void videoDownLoadProgress(int progress, String url) {
        // Shows a percentage only for this row's URL, for progress 1 to 99, while no local file
        // exists; e.g. 45 for this URL shows "45%", but 100 or an event for another URL hides the
        // overlay.
        if (url.equals(messageEntity.getContent()) && progress < 100 && progress > 0 && messageEntity.getFilePath() == null) {
            if (!progressButton.isShown()) {
                progressButton.setVisibility(VISIBLE);
            }
            progressButton.setText(progress + "%");
        } else {
            progressButton.setVisibility(GONE);
        }
    }

    @Override
    public void downLoadStart(String type, String url) {
        // Type and URL are ignored; any started download makes the row re-check whether its own
        // entry is a video still lacking a local file, then subscribe or unsubscribe.
        needRegistDownLoadListener(messageEntity);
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
     * Example: progress 60 on an unfinished entity shows "60%" and a ring at 60; progress 0 or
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

    private void needRegistDownLoadListener(ChatMessageEntity messageEntity) {
        if (messageEntity.getMsgType().equals("video") && messageEntity.getFilePath() == null) {
            progressButton.setVisibility(VISIBLE);
            VideoDownLoadManager.registVideoDownLoadObseve(this);
        } else {
            progressButton.setVisibility(GONE);
            VideoDownLoadManager.unRegistVideoDownLoadObseve(this);
        }
    }

    public ChatFriendItem(Context context) {
        super(context);
        initView();
    }

    public ChatFriendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatFriendItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        imageDownloader = new AbImageDownloader(getContext(), 200, 266, R.drawable.loading_defult);
        // Inflating with no parent drops the root's layout attributes, so the params built below
        // decide width, height and alignment.
        view = LayoutInflater.from(getContext()).inflate(R.layout.chat_friend_layout, null);
        ViewUtils.inject(this, view);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DisplayUtils.convertDIP2PX(getContext(), 0);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        addView(view, layoutParams);
        chatController = ChatController.newInstanc(getContext());
        // This registration is how downLoadStart gets called for this row.
        VideoDownLoadManager.registStartDownLoadObserver(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatFriendItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
