/*
 * Singleton helper for the chat screens. It saves and reads local video paths through a lazily
 * built DAO, and it posts requests for chat logs and system push messages, handing the parsed
 * results to callbacks. It also binds one ChatMessageEntity into a chat row's views: the avatar,
 * photo and play views get the entity as a tag plus one shared click listener. That listener later
 * reads those tags to play or download a video, to open the big-picture viewer over every image in
 * the list given to setChatList, or to open a family detail page. Expression bitmaps are read from
 * assets once and cached.
 */
package com.example.a.petbnb.module.message.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseApplication;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.module.bigPic.BigPicActivity;
import com.example.a.petbnb.module.entrust.EntDetailActivity;
import com.example.a.petbnb.module.message.Interface.IChatHistoryListener;
import com.example.a.petbnb.module.message.constant.ChatConstant;
import com.example.a.petbnb.module.message.entity.ChatLogsRequst;
import com.example.a.petbnb.module.message.entity.ChatLogsResponse;
import com.example.a.petbnb.module.message.entity.ChatMessageEntity;
import com.example.a.petbnb.module.message.entity.UnreadMessageEntity;
import com.example.a.petbnb.module.message.entity.VideoPathEntity;
import com.example.a.petbnb.module.video.util.VideoManageUtil;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.VideoDownLoadManager;

import framework.android.bitmap.util.RecyclingImageView;
import framework.db.orm.dao.AbDBDaoImpl;
import framework.ui.roundedimage.RoundedImageView;
import framework.util.DisplayUtils;
import framework.util.LoggerUtils;
import framework.util.RegexUtils;
import framework.util.SimpleTimeUtil;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The constructor is private, so newInstanc is the only way to get the shared instance.
 */
public final class ChatController {
    static ChatController chatController;
    Context context;

    /**
     * Created on first use by initVDao, so every DAO method must call initVDao first.
     */
    AbDBDaoImpl<VideoPathEntity> vDao;

    private static UserEntity userEntity;

    /**
     * Supplied by setChatList and read only when a photo is tapped, to build the viewer's image
     * list; while it is null, photo taps open nothing.
     */
    private List<ChatMessageEntity> chatList;

    /**
     * Filled once by the first getExpressionImg call and returned unchanged afterwards.
     */
    private HashMap<String, Bitmap> expressionMap;

    /**
     * Decoded once and reused for every video row that has no local file.
     */
    private Bitmap defultBitMap;

    /**
     * Created lazily by initBund. The same Bundle is reused for every activity launch, so each
     * launch only overwrites the keys it puts.
     */
    private Intent intent;
    private Bundle bundle;

    private ChatController() {
    }

    /**
     * The Context from the first call is kept for the singleton's whole life, and later contexts
     * are ignored. The static current user, however, is refreshed from UserUtil on every call.
     */
    public static ChatController newInstanc(Context context) {
        if (chatController == null) {
            chatController = new ChatController();
            chatController.context = context;
        }
        userEntity = UserUtil.getUserEntity();
        return chatController;
    }

    /**
     * 插入本地视频地址列表
     */
    public void inserVedioPath(VideoPathEntity vedioPathEntity) {
        // insert returns a count or row id; only a value above zero is logged as success.
        initVDao();
        if (vDao.insert(vedioPathEntity) > 0) {
            LoggerUtils.infoN("inserVedioPath", "插入视频路径成功:" + vedioPathEntity.toString());
        }
    }

    private void initVDao() {
        if (vDao == null) {
            vDao = new AbDBDaoImpl<>(PublicConstants.dbHelper, VideoPathEntity.class);
        }
    }

    /**
     * 从本地数据库中查询本地视频地址列表
     */
    public List<VideoPathEntity> getLocalVedioPath() {
        initVDao();
        List<VideoPathEntity> vedioPathEntities = vDao.queryList();
        for (int i = 0; i < vedioPathEntities.size(); i++) {
            LoggerUtils.infoN("getLocalVedioPath", vedioPathEntities + "\n");
        }
        return vedioPathEntities;
    }


    /**
     * 通过各种条件查询聊天记录
     *
     * @param context             context
     * @param chatHistoryRequst   请求参数
     * @param isLoadMore          模式 刷新 或者加载更多
     * @param chatHistoryListener 聊天列表接口
     */
    public void getChatLogs(final Context context, ChatLogsRequst
            chatHistoryRequst, final boolean isLoadMore, final IChatHistoryListener chatHistoryListener) {
        // On error code "0" the whole response is parsed into ChatLogsResponse for the listener.
        // Any other code shows the server's errorMessage as a toast and the listener is not
        // called.
        AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl("/common/openfire/chatlogs/0"), chatHistoryRequst, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                    ChatLogsResponse chatLogsResponse = BaseApplication.gson.fromJson(response.toString(), ChatLogsResponse.class);
                    chatHistoryListener.getChatMessageList(chatLogsResponse);
                } else {
                    String errorMessage = response.optString("errorMessage");
                    ToastUtils.show(context, errorMessage);
                }
            }
        });
    }

    public void setChatList(List<ChatMessageEntity> chatList) {
        this.chatList = chatList;
    }

    /**
     * Fills one chat row from messageEntity. Rows may be recycled, so every branch sets the
     * visibility of all three content views instead of relying on defaults.
     */
    public void sendMessage(ChatMessageEntity messageEntity, ImageView iv,
                            VideoDownLoadManager.DownLoadListener downLoadListener, TextView tvUserNickName,
                            RoundedImageView ivUserIcon, Context context, TextView tvMsg,
                            RecyclingImageView ivPhoto, RelativeLayout playLayout,
                            int viewTpye, HashMap<String, Bitmap> expressionMap, TextView tvTime, UserEntity userEntity, boolean isFromFam) {
        String type = messageEntity.getMsgType();
        String avatar = messageEntity.getSenderAvatar();
        ImageUtils.loadAvatarImage(avatar, ivUserIcon);
        String nickName = messageEntity.getSenderName();
        // A missing or empty sender name falls back to a fixed placeholder.
        if (TextUtils.isEmpty(nickName)) {
            nickName = "示例用户";
        }
        tvUserNickName.setText(nickName);
        // These tags are read back by onClickListener: index holds the message, user the current
        // user, and is_from_fam a Boolean that is cast without a null check.
        ivUserIcon.setTag(R.id.index, messageEntity);
        ivUserIcon.setTag(R.id.user, userEntity); //当前用户
        ivUserIcon.setTag(R.id.is_from_fam, isFromFam);
        ivUserIcon.setOnClickListener(onClickListener);

        // The video thumbnail is always sized to 100x75 dp, whatever the bitmap's size.
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.width = DisplayUtils.convertDIP2PX(context, 100);
        layoutParams.height = DisplayUtils.convertDIP2PX(context, 75);
        iv.setLayoutParams(layoutParams);

        // createDate must match "yyyy-MM-dd HH:mm:ss". On a parse failure the text is not set, so
        // a recycled view keeps its earlier time.
        try {
            tvTime.setText(SimpleTimeUtil.getTimeToString(SimpleTimeUtil.stringToLong(messageEntity.getCreateDate(), "yyyy-MM-dd HH:mm:ss")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the exact value "1" shows the time; getShowTime must not be null.
        tvTime.setVisibility(messageEntity.getShowTime().equals("1") ? View.VISIBLE : View.GONE);

        // A type other than image, video or text leaves every view as it was last set.
        if (type.equals("image")) {
            tvMsg.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.GONE);
            ivPhoto.setTag(R.id.index, messageEntity);
            ivPhoto.setOnClickListener(onClickListener);
            // A local file path wins over the remote URL in content, so a just-sent image shows
            // before any upload.
            if (messageEntity.getFilePath() != null) {
                ImageUtils.loadLocalImage(messageEntity.getFilePath(), ivPhoto);
            } else {
                ImageUtils.loadImage(messageEntity.getContent(), ivPhoto);
            }
        } else if (type.equals("video")) {
            tvMsg.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
            playLayout.setTag(R.id.index, messageEntity);
            // The download listener travels on the play layout so the click handler can reach it.
            playLayout.setTag(R.id.tv_progress, downLoadListener);
            playLayout.setOnClickListener(onClickListener);
            String filePath = messageEntity.getFilePath();
            // A cached video yields a 200x150 frame; otherwise the shared placeholder bitmap is
            // shown.
            if (!TextUtils.isEmpty(filePath)) {//本地有视频缓存
                Bitmap bitmap = VideoManageUtil.getCacheBitmap(filePath, 200, 150);
                iv.setImageBitmap(bitmap);
            } else {
                if (defultBitMap == null) {
                    defultBitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_defult);
                }
                iv.setImageBitmap(defultBitMap);
            }
        } else if (type.equals("text")) {
            ivPhoto.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.GONE);
            tvMsg.setText(messageEntity.getContent());
            // The plain text is set first. RegexUtils.mat then receives the regex, which matches
            // bracketed names made of letters, digits or CJK characters, such as [abc], together
            // with the name-to-bitmap map.
            RegexUtils.mat(ChatConstant.EXPRESSION_REGEX, messageEntity.getContent(), tvMsg, expressionMap, context);
        }
    }


    /**
     * Dispatches on the clicked view's id. Views without a message under R.id.index are ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ChatMessageEntity messageEntity = (ChatMessageEntity) v.getTag(R.id.index);
            if (messageEntity != null) {
                if (v.getId() == R.id.play_layout) {
                    if (messageEntity.getFilePath() != null) {
                        // A local file is handed to any app that can view video/mp4. Without one,
                        // content is passed to the downloader as the network address.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String type = "video/mp4";
                        Uri uri = Uri.fromFile(new File(messageEntity.getFilePath()));
                        intent.setDataAndType(uri, type);
                        ((Activity) v.getContext()).startActivity(intent);
                    } else if (messageEntity.getContent() != null) {
                        VideoDownLoadManager.downLoadNetVideo(messageEntity.getContent());
                    }
                } else if (v.getId() == R.id.iv_photo) {
                    // The list is rebuilt on every tap so it follows the current chatList.
                    picUrls.clear();
                    int postion = 0;
                    if (chatList != null) {

                        // Collects every image message in chat order. Local ones become "local,"
                        // plus their path and remote ones their content URL, so the viewer can
                        // tell the two apart.
                        for (int i = 0, j = chatList.size(); i < j; i++) {
                            ChatMessageEntity chatMessageEntity = chatList.get(i);
                            if (chatMessageEntity.getMsgType() != null && chatMessageEntity.getMsgType().equals("image")) {
                                if (chatMessageEntity.isLocl()) {
                                    picUrls.add("local," + chatMessageEntity.getFilePath());
                                } else {
                                    picUrls.add(chatMessageEntity.getContent());
                                }

                            }
                        }

                        // Finds the tapped image's index. For example, with [urlA, "local,/x.jpg",
                        // urlB], tapping the local /x.jpg splits the entry to "/x.jpg" and gives
                        // 1; tapping urlB gives 2. With no match the index stays 0.
                        for (int i = 0, j = picUrls.size(); i < j; i++) {
                            String img = picUrls.get(i);
                            if (messageEntity.isLocl()) {
                                if (messageEntity.getFilePath() != null && img.startsWith("local,")) {
                                    if (messageEntity.getFilePath().equals(img.split(",")[1])) {
                                        postion = i;
                                        break;
                                    }
                                }
                            } else {
                                if (messageEntity.getContent().equals(picUrls.get(i))) {
                                    postion = i;
                                    break;
                                }
                            }
                        }

                        // The start index and the full list go to BigPicActivity through the
                        // shared bundle.
                        initBund();
                        bundle.putInt(ChatConstant.POSITION, postion);
                        bundle.putStringArrayList(ChatConstant.PIC_LIST, picUrls);
                        IntentUtils.startActivity((Activity) v.getContext(), BigPicActivity.class, bundle);
                    }

                } else if (v.getId() == R.id.user_icon) {
                    UserEntity userEntity = (UserEntity) v.getTag(R.id.user);
                    boolean isFromFam = (boolean) v.getTag(R.id.is_from_fam);

                    // When the chat was opened from a family page and the sender belongs to
                    // another family, the current screen is backed out first.
                    if (isFromFam) {
                        if (!((userEntity.getFamId() + "").equals(messageEntity.getSenderFam()))) {
                            ((Activity)v.getContext()).onBackPressed();
                        }
                    }

                    // Opens the sender's family detail only when senderFam is positive and differs
                    // from the user's famId. For example, user famId 12 with senderFam "30" opens
                    // family 30, while senderFam "12" does nothing.
                    if (userEntity != null && messageEntity.getSenderFam() != null && Integer.valueOf(messageEntity.getSenderFam() + "") > 0 && !((userEntity.getFamId() + "").equals(messageEntity.getSenderFam()))) {
                        initBund();
                        bundle.putInt("famId", Integer.valueOf(messageEntity.getSenderFam()));
                        bundle.putBoolean("isFromChat", true);
                        IntentUtils.startActivity((Activity) v.getContext(), EntDetailActivity.class, bundle);
                    }

                }
            }
        }
    };

    /**
     * Shared across taps and handed to the viewer in the bundle, then cleared and refilled on the
     * next tap.
     */
    ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Only the first call builds the map, so names passed later are ignored. Name i maps to asset
     * expression_(i+1).png, so names[0] pairs with expression_1.png.
     */
    public HashMap<String, Bitmap> getExpressionImg(String[] expressionNames, Context context) {
        if (expressionMap == null) {
            expressionMap = new HashMap<>();
            for (int i = 0; i < expressionNames.length; i++) {
                Bitmap image = getImage("expression_" + (i + 1) + ".png", context);
                expressionMap.put(expressionNames[i], image);
            }
        }
        return expressionMap;
    }

    /**
     * If the asset cannot be opened, the exception is only printed and the stream stays null.
     */
    private Bitmap getImage(String path, Context context) {
        AssetManager mngr = context.getAssets();
        InputStream in = null;
        try {
            in = mngr.open("expression/" + path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap temp = BitmapFactory.decodeStream(in, null, null);
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;

    }

    /**
     * Creates the shared intent and bundle only once; later calls keep the existing objects.
     */
    private void initBund() {
        if (intent == null) {
            intent = new Intent();
        }

        if (bundle == null) {
            bundle = new Bundle();
        }
    }
    
    /**
     * 获取系统消息（已发布的Publish, 已被抢的Push）
     */
    public void getPublishPush(final PulishPushCallback pulishPushCallback, Context context) {
        // Posts an empty JSON object. Each item in result becomes an UnreadMessageEntity marked
        // "TYPE_PUSH", and a missing result array yields an empty list. A non-zero error code
        // calls neither callback method.
        AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl("/publish_push/commpush/list.htm"), "{}", new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                    if (pulishPushCallback != null) {
                        ArrayList<UnreadMessageEntity> entities = new ArrayList<>();
                        JSONArray result = response.optJSONArray("result");
                        for (int i = 0; result != null && i < result.length(); i++) {
                            JSONObject jsonObject = result.optJSONObject(i);
                            UnreadMessageEntity chatMessageEntity = BaseApplication.gson.fromJson(jsonObject.toString(), UnreadMessageEntity.class);
                            chatMessageEntity.setMsgType("TYPE_PUSH");
                            entities.add(chatMessageEntity);
                        }
                        pulishPushCallback.onGetPulshPush(entities);
                    }
                }
            }

            // Network failures run the base handler first and then report to the callback, if one
            // was given.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (pulishPushCallback != null) {
                    pulishPushCallback.onFailure();
                }
            }
        });
    }

    /**
     * Receives the push message list on success, or a bare failure signal for network errors.
     */
    public interface PulishPushCallback {
        void onGetPulshPush(List<UnreadMessageEntity> entities);
        void onFailure();
    }


}
