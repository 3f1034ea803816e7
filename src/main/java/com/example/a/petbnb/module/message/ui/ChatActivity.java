/*
 * Runs a one-to-one chat screen: it pages older history from the server through ChatController,
 * shows it in a pull-to-refresh list, and sends new text, image and video messages as XMPP chat
 * packets over the shared ChatConstant.connection. Images and videos are uploaded first through
 * UpLoadFileUtils; the row is keyed in entityHashMap by its local path so upload progress and
 * completion callbacks can find it, and only the returned URL is sent. Incoming packets from the
 * partner arrive through processMessage and are appended unless an equal row is already listed.
 * setTopCenterText must read the partner and the current user before initView loads history, and
 * onDestroy undoes the registrations made in initView. An expression keyboard and an attachment
 * panel are toggled by watching the root layout's height for the soft keyboard.
 */
package com.example.a.petbnb.module.message.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseApplication;

import com.example.a.petbnb.IM.IMManager;
import com.example.a.petbnb.IM.serveric.ConnectionUtils;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.PhotoEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.message.Interface.IChatHistoryListener;
import com.example.a.petbnb.module.message.adapter.ChatListAdapter;
import com.example.a.petbnb.module.message.adapter.ExpressionAdapter;
import com.example.a.petbnb.module.message.constant.ChatConstant;
import com.example.a.petbnb.module.message.controller.ChatController;
import com.example.a.petbnb.module.message.entity.ChatLogsRequst;
import com.example.a.petbnb.module.message.entity.ChatLogsResponse;
import com.example.a.petbnb.module.message.entity.ChatLogsResult;
import com.example.a.petbnb.module.message.entity.ChatMessageEntity;
import com.example.a.petbnb.module.message.entity.ChatToEntity;
import com.example.a.petbnb.module.message.entity.ExpressionEntity;
import com.example.a.petbnb.module.message.entity.UnreadMessageCount;
import com.example.a.petbnb.module.message.entity.VideoPathEntity;
import com.example.a.petbnb.module.push.MyReceiver;
import com.example.a.petbnb.module.video.RecordActivity;
import com.example.a.petbnb.module.video.util.VideoManageUtil;
import com.example.a.petbnb.ui.FocuseCircleView;
import com.example.a.petbnb.ui.crop.CustomCrop.CustoCropHandler;
import com.example.a.petbnb.ui.crop.CustomCrop.listener.OnPhotoGetListener;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.UpLoadFileUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.VideoDownLoadManager;

import framework.util.LoggerUtils;
import framework.util.SimpleTimeUtil;
import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;
import framework.util.viewutil.view.annotation.event.OnTouch;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends PetBasicActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener, TextWatcher, OnPhotoGetListener, UpLoadFileUtils.IUploadProgressListener, VideoDownLoadManager.DownLoadListener, MessageListener, XListView.IXListViewListener, IChatHistoryListener, UserUtil.UserStateListener {
    /**
     * Number of expressions on each page of the expression ViewPager, passed to ExpressionAdapter
     * as its page size.
     */
    public static final int PAGER_EXPRESSION_NUM = 20;
    Map<String, Bitmap> expressionMap = new HashMap<String, Bitmap>();
    List<ExpressionEntity> expressionEntities = new ArrayList<ExpressionEntity>();
    /**
     * Rows shared with the list adapter: history pages are inserted at index 0, and sent or
     * received messages are appended at the end.
     */
    List<ChatMessageEntity> lists = new ArrayList<ChatMessageEntity>();
    /**
     * Chat partner parsed from the launching intent in getbundle; it is static, so every instance
     * and any other class see the same value.
     */
    public static ChatToEntity chato;
    public static UnreadMessageCount unreadMessageCount;
    /**
     * Creation date of the first entry of the last non-empty history page, sent as the paging
     * cursor; it is null until such a page arrives.
     */
    private String createDate;
    /**
     * Number of rows the last history page inserted at the top, used by completeLoad to choose the
     * row to select.
     */
    private int stopPosition;
    private ChatListAdapter adapter;
    private UserEntity userEntity;
    private ChatController chatController = ChatController.newInstanc(this);
    private ChatLogsRequst chatLogsRequst;
    /**
     * True while the current history request comes from pull-to-refresh and false for the initial
     * load; it decides whether a banner row is added and whether the list jumps to the bottom.
     */
    private boolean LoadMore;
    /**
     * Root layout height from the first layout pass, taken as the height without a keyboard; any
     * later, smaller height is treated as the keyboard being open.
     */
    private int layoutHight;
    private boolean addlayouIsShow;
    private boolean rlFaceIsShow;
    private int currentHeight;
    /**
     * Which panel button was tapped last (IV_ADD_TAG or IV_EXPRESSION_TAG), or 0 after the list is
     * touched; onGlobalLayout uses it to choose which panel to show once the keyboard is closed.
     */
    private int tag;
    private final static int IV_ADD_TAG = 0x01;
    private final static int IV_EXPRESSION_TAG = 0x02;
    // 聊天消息 key：本地文件路径或网络地址
    private HashMap<String, ChatMessageEntity> entityHashMap = new HashMap<>();
    @ViewInject(R.id.chat_layout)
    View ChatLayout;
    @ViewInject(R.id.edt_massage)
    EditText edtMassage;
    @ViewInject(R.id.list_view)
    XListView listView;
    @ViewInject(R.id.iv_add)
    ImageView ivAdd;
    @ViewInject(R.id.tv_send)
    TextView tvSend;
    @ViewInject(R.id.add_layout)
    ViewGroup addLayout;
    @ViewInject(R.id.face_vp)
    ViewPager faceVp;
    @ViewInject(R.id.civ)
    FocuseCircleView focusCircleView;
    @ViewInject(R.id.rl_face)
    ViewGroup rl_face;
    @ResInject(id = R.string.safety_instruction, type = ResType.String)
    String safety;
    @ResInject(id = R.string.safety_service_regard, type = ResType.String)
    String service_regard;
    private int expressionHight;
    private DeleteVideoReceiver deleteVideoReceiver = new DeleteVideoReceiver();
    /**
     * Registered in initView for "ACTION_DELETE_VIDEO" and unregistered in onDestroy; it only
     * handles intents whose action equals that string.
     */
    class DeleteVideoReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_DELETE_VIDEO")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    bundle.getString("file_path");
                }
            }
        }
    }
    private String chatType;
    private long chatToId;
    private boolean isFromFam;
    private List<VideoPathEntity> localVedioPaths;
    /**
     * Receives the path of a chosen or recorded video, broadcast under
     * VideoManageUtil.CHOOSE_VEDIO_ACTION, and hands it to setVideoPath, which starts the upload
     * and adds the row.
     */
    MyReceiver myReceiver = new MyReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            if (intent != null) {
                Bundle extras = intent.getExtras();
                String videoPath = extras.getString("file_path");
                setVideoPath(videoPath);
            }
        }
    };

    /**
     * Wires the listeners, observers and receivers, then requests the first history page.
     * userEntity and chatToId must already be set by setTopCenterText, because initListView and
     * initParams read them. Each observer and receiver registered here is removed in onDestroy,
     * either directly or through destroy().
     */
    @Override
    public void initView() {
        super.initView();
        localVedioPaths = chatController.getLocalVedioPath();
        ChatLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        edtMassage.addTextChangedListener(this);
        getExpressionImg();
        initExpressionVp();
        initListView();
        // Loading from the footer is off, so older history comes only from pull-to-refresh, which
        // calls onRefresh.
        listView.setPullLoadEnable(false);
        UpLoadFileUtils.regisVeidoUploadObsever(this);
        VideoDownLoadManager.registVideoDownLoadObseve(this);
        ConnectionUtils.regisChatMessageObserver(this);
        UserUtil.registUserListner(this);

        //注册广播
        IntentFilter myIntentFilter = new IntentFilter(VideoManageUtil.CHOOSE_VEDIO_ACTION);
        // On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
        // broadcasts from other apps are not delivered to it; older versions lack that flag and
        // use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, myIntentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, myIntentFilter);
        }

        // 删除视频
        IntentFilter deleteVideoFilter = new IntentFilter("ACTION_DELETE_VIDEO");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deleteVideoReceiver, deleteVideoFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(deleteVideoReceiver, deleteVideoFilter);
        }

        loadDate(false);
        // Touching the history list hides the keyboard; returning false leaves the event to the
        // list so it can still scroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });
    }

    /**
     * Reads the partner as JSON from the "chat_to" extra with the app's Gson instance, and reads
     * the isFromFam flag, which defaults to false. If parsing gives null, a toast is shown and the
     * screen is closed; chatToId then keeps its default of 0.
     */
    private void getbundle() {
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        if(bundle != null){
            String string = bundle.getString("chat_to");
            chato = BaseApplication.gson.fromJson(string,ChatToEntity.class);
            isFromFam = bundle.getBoolean("isFromFam",false);
            if( chato == null) {
                ToastUtils.show(this,"获取对方信息失败");
                onBackPressed();
            }else {
                chatToId = chato.getMemberId();
            }
        }
        LoggerUtils.infoN("chato","    "+chato);
    }

    /**
     * Besides supplying the title, this sets userEntity, chato, chatToId and chatType, and clears
     * the server-side unread count. The title falls back to a fixed default when the partner is
     * missing or has an empty name.
     */
    @Override
    public String setTopCenterText() {
        userEntity = UserUtil.getUserEntity();
        getbundle();
        if (chato == null) {
            return "聊天";
        }
        clearCount();
        chatType = chatRelation();
        return TextUtils.isEmpty(chato.getName())?"聊天":chato.getName();
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.chat_layout, this);
    }

    @Override
    public View getedt() {
        return null;
    }

    /**
     * The adapter holds the same lists instance, so every change to lists must be followed by
     * notifyDataSetChanged, as addMessage, completeLoad and the download callbacks do.
     */
    private void initListView() {
        adapter = new ChatListAdapter(lists, this, userEntity, chatController.getExpressionImg(expresstionNams, this),isFromFam);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
    }
    @ResInject(id = R.array.expression_names, type = ResType.StringArray)
    String[] expresstionNams;


    /**
     * Pairs the i-th name in expresstionNams with the asset expression_(i+1).png, for example the
     * first name with expression_1.png, and fills both the paging list and the name-to-bitmap map.
     */
    private void getExpressionImg() {
        for (int i = 0;i < expresstionNams.length;i++) {
            Bitmap image = getImage("expression_" + (i + 1) + ".png");
            expressionEntities.add(new ExpressionEntity(expresstionNams[i], image));
            expressionMap.put(expresstionNams[i], image);
        }
    }


    /**
     * Records whether this is a refresh, rebuilds the request and asks ChatController for a page;
     * the result comes back through getChatMessageList because this activity is passed as the
     * IChatHistoryListener.
     */
    @Override
    public void loadDate(boolean loadMore) {
        super.loadDate(loadMore);
        LoadMore = loadMore;
        initParams();
        chatController.getChatLogs(this, chatLogsRequst,loadMore,this);
    }

    /**
     * Reuses one request object. createDate carries the cursor from the previous page, and sender
     * and receiver are the current user's and the partner's member ids as decimal strings.
     */
    private void initParams() {
        if(chatLogsRequst == null){
            chatLogsRequst = new ChatLogsRequst();
        }
        chatLogsRequst.setPageSize(pageSize);
        chatLogsRequst.setCreateDate(createDate);
        chatLogsRequst.setSender(""+userEntity.getMemberId());
        chatLogsRequst.setReceiver(""+chatToId);
        LoggerUtils.infoN("chatMessage--",""+chatLogsRequst.toString());
    }

    private void initExpressionVp() {
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(expressionEntities, PAGER_EXPRESSION_NUM,this);
        expressionAdapter.setKeyListener(new OnExpressionKeyListener() {
            @Override
            public void onExpressionClick(ExpressionEntity entity) {
                // Inserts the expression's name text at the cursor and covers exactly those
                // characters with an ImageSpan, so the box shows the picture while the text keeps
                // the name; toString on send therefore sends the name. A four-character name
                // inserted at cursor 3 gets a span from 3 to 7.
                ImageSpan imageSpan = new ImageSpan(ChatActivity.this, entity.getBitmap());
                int cursorPosition = edtMassage.getSelectionStart();
                edtMassage.getText().insert(cursorPosition, entity.getName());
                edtMassage.getText().setSpan(imageSpan, cursorPosition, cursorPosition + entity.getName().length(), 0);
            }
        });
        faceVp.setAdapter(expressionAdapter);
        // Indicator dots count the adapter's pages and follow the selected page.
        focusCircleView.setCount(faceVp.getAdapter().getCount());
        focusCircleView.setCurrentFocuse(faceVp.getCurrentItem());
        faceVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                focusCircleView.setCurrentFocuse(faceVp.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Resets the unread count on the server again, removes the observers through destroy(), clears
     * the static unreadMessageCount and unregisters both receivers from initView.
     * unregisterReceiver throws for a receiver that is not registered, so these calls must stay
     * paired with the registrations.
     */
    @Override
    protected void onDestroy() {
        clearCount();
        super.onDestroy();
        destroy();
        VideoDownLoadManager.clearStarDownLoadObserver();
        unreadMessageCount = null;
        unregisterReceiver(myReceiver);
       // 反订阅广播
        unregisterReceiver(deleteVideoReceiver);
    }

    /**
     * Posts the current user's and the partner's member ids to the unread-reset endpoint; the null
     * listener means the reply is ignored. It does nothing when no partner was parsed.
     */
    private void clearCount() {
        if (chato == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("self",UserUtil.getUserEntity().getMemberId());
            json.put("other",chato.getMemberId());
            AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.MSG_CHATLOGLIS_CLEAN_UNREAD_0,json,null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the named file under the assets "expression" folder and decodes it. A failed open is
     * only printed, and the stream is closed after decoding when it was opened.
     */
    private Bitmap getImage(String path) {
        AssetManager mngr = getAssets();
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
     * For the add and expression buttons, the wanted state is the opposite of the panel's current
     * visibility, and nothing is shown here directly. hiddenSoft closes the keyboard, and
     * onGlobalLayout then shows the panel picked by tag once the layout regains its full height.
     */
    @Override
    @OnClick({R.id.iv_add, R.id.iv_expression, R.id.tv_send,R.id.ll_upload_pic,R.id.ll_tack_photo,R.id.ll_recording})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_add:
                if (addLayout.isShown()) {
                    addlayouIsShow = false;
                }else{
                    addlayouIsShow = true;
                }
                tag = IV_ADD_TAG;
                hiddenSoft(addlayouIsShow);
                break;
            case R.id.iv_expression:
                if (rl_face.isShown()) {
                    rlFaceIsShow = false;
                }else{
                    rlFaceIsShow = true;
                }
                tag = IV_EXPRESSION_TAG;
                hiddenSoft(rlFaceIsShow);
                break;
            case R.id.ll_upload_pic:
                CustoCropHandler.pick(CustoCropHandler.GET_PHOTO_NO_CROP, this);
                break;
            case R.id.ll_tack_photo:
                CustoCropHandler.pick(CustoCropHandler.GET_CRAME_NO_CROP, this);
                break;
            case R.id.ll_recording:
                // Request code 3 matches the value onActivityResult passes on to CustoCropHandler.
                IntentUtils.startActivityForResultBottomIn(this, RecordActivity.class,null,3);
                break;
            case R.id.tv_send:
                // Sends only when the connection exists and is connected (false once its socket closes).
                // Otherwise the text stays in the box so it can be sent again.
                if (ChatConstant.connection != null && ChatConstant.connection.isConnected()){
                    try {
                        sendMeassage("text",edtMassage.getText().toString(),SimpleTimeUtil.longToString(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The text row is added locally with isUpload true. Text rows are never put in
                    // entityHashMap, because addMessage keys only video and image rows.
                    addMessage(getChatMessage("text",edtMassage.getText().toString(),null),true);
                    edtMassage.setText("");
                }else{
                    ToastUtils.show(this,"网速不给力,请稍后再试");
                    IMManager.getInstance(this);
                }
                LoggerUtils.infoN("expression_",""+Html.fromHtml(edtMassage.getText().toString()));
                break;
        }
    }


    /**
     * Builds a row for the current user, stamped with the current time. A non-empty msg becomes
     * the content; otherwise a non-empty filePath is stored and the row is marked local. For
     * example, ("image", null, "/x.jpg") gives a local row with filePath "/x.jpg" and no content.
     */
    private ChatMessageEntity getChatMessage(String typeText, String msg,String filePath) {
        ChatMessageEntity entity = new ChatMessageEntity();
        entity.setSender(""+userEntity.getMemberId());
        entity.setMsgType(typeText);
        entity.setSenderAvatar(userEntity.getAvatar());
        entity.setSenderName(userEntity.getNickName());
        try {
            entity.setCreateDate(SimpleTimeUtil.longToString(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(msg)){
            entity.setContent(msg);
        }else if (!TextUtils.isEmpty(filePath)) {
            entity.setFilePath(filePath);
            entity.setIsLocl(true);
        }
        return entity;
    }

    /**
     * Hides the keyboard only when a panel is about to be shown and this instance is a
     * BaseMultiImgActivity.
     */
    private void hiddenSoft(boolean isShow) {
        if (isShow && this instanceof BaseMultiImgActivity) {
            ((BaseMultiImgActivity)this).hideSoftInput();
        }
    }

    /**
     * Every result, including the one for request code 3 from RecordActivity, is passed to
     * CustoCropHandler, which reports photos through onGetPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CustoCropHandler.PaserCropResult(this, data, requestCode, resultCode, this, 3, 4);
    }
    /**
     * The first pass stores layoutHight; later passes store the difference in expressionHight, so
     * heights of 1800 and then 1100 give 700. A height below layoutHight means the keyboard is
     * open and both panels are hidden. Otherwise the panel named by tag is shown if wanted and the
     * other is hidden; with tag 0 both are hidden.
     */
    @Override
    public void onGlobalLayout() {
        if (layoutHight == 0) {
            layoutHight = ChatLayout.getHeight();
        }else{
            expressionHight = layoutHight - ChatLayout.getHeight();
            currentHeight = ChatLayout.getHeight();
        }
        if (layoutHight > ChatLayout.getHeight()) {
            LoggerUtils.infoN("ChatLayout", "键盘打开");
            rl_face.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
        }else{
            LoggerUtils.infoN("ChatLayout", "键盘关闭");
            if (tag == IV_ADD_TAG) {
                addLayout.setVisibility(addlayouIsShow?View.VISIBLE:View.GONE);
                if (addLayout.isShown()) {
                    rl_face.setVisibility(View.GONE);
                }
            }else if(tag == IV_EXPRESSION_TAG){
                rl_face.setVisibility(rlFaceIsShow?View.VISIBLE:View.GONE);
                if (rl_face.isShown()){
                    addLayout.setVisibility(View.GONE);

                }
            }else{
                rl_face.setVisibility(View.GONE);
                addLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets tag so that the next layout pass with the keyboard closed hides both panels.
     */
    @Override
    @OnTouch({R.id.list_view})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        tag = 0;
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The send button shows only while the box holds text, and the add button otherwise; clearing
     * the box after sending switches them back.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        if (length > 0) {
            ivAdd.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
        }else{
            ivAdd.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Starts the image upload and adds a local row; addMessage keys it by the same file path that
     * the upload callbacks report.
     */
    @Override
    public void onGetPhoto(PhotoEntity photoEntity) {
        String filePath = photoEntity.getFilePath();
        UpLoadFileUtils.upLoadVedio2QiNiu(filePath, this, "image");
        addMessage(getChatMessage("image", null, filePath), true);
    }


    /**
     * Finds the row by the local file path that addMessage stored, marks it complete and sends the
     * uploaded URL as the message body, so the partner receives only the URL.
     */
    @Override
    public synchronized void upLoadSucsses(String filePath, String messageTyp,String url) {
        LoggerUtils.infoN("ChatLayout---", "上传完成..."+messageTyp);
        entityHashMap.get(filePath).completer();
        try {
            sendMeassage(messageTyp,url,SimpleTimeUtil.longToString(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a chat packet whose body is the text or URL and whose properties carry the type, the
     * relation, both parties' ids, avatars, names and family ids, and createDate; processMessage
     * reads the same keys from incoming packets. Both addresses have the form
     * memberId@SERVER_NAME. A send failure is only printed, and the row already in the list stays
     * as it is.
     */
    private void sendMeassage(String type, String body,String time) {
            Message message = new Message();
            message.setType(Message.Type.chat);
            message.setProperty("msgType",type);
            message.setProperty("relation",chatRelation());
            message.setBody(body);
            message.setProperty("sender",""+userEntity.getMemberId());
            message.setProperty("receiver",""+chato.getMemberId());
            message.setProperty("senderAvatar",userEntity.getAvatar());
            message.setProperty("receiverAvatar",""+chato.getAvatar());
            // Empty names are replaced by a fixed fallback name; senderFam is empty when the
            // user's famId is 0 or less.
            message.setProperty("senderName",!TextUtils.isEmpty(userEntity.getNickName())?userEntity.getNickName():"汪喵乐园用户");
            message.setProperty("receiverName",!TextUtils.isEmpty(chato.getName())?chato.getName():"汪喵乐园用户");
            message.setProperty("senderFam",userEntity.getFamId()>0?""+userEntity.getFamId():"");
            message.setProperty("receiverFam",""+chato.getFamId());
        message.setProperty("createDate",time);
            message.setFrom(userEntity.getMemberId()+"@"+ConnectionUtils.SERVER_NAME);
            message.setTo(chato.getMemberId()+"@"+ConnectionUtils.SERVER_NAME);
        ConnectionUtils.paserMsg(message,true);
            try {
                ChatConstant.connection.sendPacket(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Gives "m2c" when the partner is a service account, otherwise "c2m" when the current user is
     * one, otherwise "m2m". The partner is checked first, so two service accounts give "m2c".
     */
    private String chatRelation() {
        return chato.isSerc()?"m2c":userEntity.isService()?"c2m":"m2m";
    }

    /**
     * Upload progress is reported by local file path, the key that addMessage uses for uploads.
     */
    @Override
    public void updateProgress(int progress, String filePath) {
        ChatMessageEntity chatMessageEntity = entityHashMap.get(filePath);
            if (chatMessageEntity != null) {
            chatMessageEntity.setProgress(progress);
        }
    }

    /**
     * Does nothing while no user is loaded.
     */
    public void setVideoPath(String videoPath) {
        if (userEntity != null) {
            UpLoadFileUtils.upLoadVedio2QiNiu(videoPath, this, "video");
            addMessage(getChatMessage("video",null,videoPath),true);
        }
    }

    /**
     * Sets the time flag against the current last row before appending, then keys media rows for
     * the progress callbacks: received rows (isUpload false) by their content URL and uploads by
     * their local file path. A video row is always keyed, but an image row only when entityHashMap
     * has no entry for its content. Finally it refreshes the list and selects the last row.
     */
    public void addMessage(ChatMessageEntity chatMessageEntity,boolean isUpload) {
        setShowTime(chatMessageEntity);
        lists.add(chatMessageEntity);
        if (chatMessageEntity.getMsgType().equals("video") ||
                chatMessageEntity.getMsgType().equals("image") && !entityHashMap.containsKey(chatMessageEntity.getContent())) {
            if (!isUpload) {
                entityHashMap.put(chatMessageEntity.getContent(), chatMessageEntity);
            }else{
                entityHashMap.put(chatMessageEntity.getFilePath(), chatMessageEntity);
            }
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * 判断聊天时间是否需要显示 如果间隔大于一分钟显示
     * @param chatMessageEntity
     */
    private void setShowTime(ChatMessageEntity chatMessageEntity) {
        if (lists.size() > 0) {
            ChatMessageEntity upTemp = lists.get(lists.size() - 1);
            String createDate = chatMessageEntity.getCreateDate();
            long currentLong;
            long tempLong;
            if (upTemp != null) {
                try {
                    currentLong = SimpleTimeUtil.stringToLong(createDate, "yyyy-MM-dd HH:mm:ss");
                    tempLong = SimpleTimeUtil.stringToLong(upTemp.getCreateDate(),"yyyy-MM-dd HH:mm:ss");
                    if (currentLong - tempLong > 1*60*1000) {
                        chatMessageEntity.setShowTime("1");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Points every video row whose content equals url at the downloaded file, marks the row keyed
     * by that URL complete and redraws the list.
     */
    @Override
    public void videoDownLoadCompleter(String url, String filePath) {
        int j = lists.size();
        for(int i = 0; i < j; i++) {
            ChatMessageEntity entity = lists.get(i);
            LoggerUtils.infoN("DownLoadManager_log","详细:"+entity.getMsgType()+"  "+entity.getContent());
            if (entity.getMsgType()!= null && entity.getMsgType().equals("video")) {
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(entity.getContent())) {
                    if (entity.getContent().equals(url)){
                        entity.setFilePath(filePath);
                    }
                }
            }
        }
        ChatMessageEntity chatMessageEntity = entityHashMap.get(url);
        if (chatMessageEntity != null) {
            chatMessageEntity.completer();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Download progress is reported by remote URL, which matches how rows from history and
     * received packets are keyed.
     */
    @Override
    public void videoDownLoadProgress(int progress, String url) {
        ChatMessageEntity chatMessageEntity = entityHashMap.get(url);
        if (chatMessageEntity != null) {
            chatMessageEntity.setProgress(progress);
        }
    }

    /**
     * Unregisters the four observers registered in initView.
     */
    @Override
    public void destroy() {
        VideoDownLoadManager.unRegistVideoDownLoadObseve(this);
        UpLoadFileUtils.unRegisVeidoUploadObsever(this);
        ConnectionUtils.unRegisChatMessageObserver(this);
        UserUtil.removeUserListner(this);
    }

    /**
     * Pull-down requests another page using the createDate cursor from the last page.
     */
    @Override
    public void onRefresh() {
        loadDate(true);
    }

    @Override
    public void onLoadMore() {

    }
    Handler handler = new Handler();
    /**
     * Redraws the list; onResume posts it 200 ms after the screen resumes.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(runnable, 200);
    }

    /**
     * The first entry of a non-empty page becomes the cursor for the next request, and an empty
     * page rolls pageNo back when it is above 1. Within the page, each entry after the first is
     * flagged to show its time when it is more than one minute after the entry before it, so the
     * first entry is never flagged. Media rows are keyed by content URL, and then the page is
     * inserted at the top of lists.
     */
    @Override
    public void getChatMessageList(ChatLogsResponse chatLogsResponse) {
        if (chatLogsResponse != null) {
            ChatLogsResult result = chatLogsResponse.getResult();
            if (result != null) {
                if (result.getResultList() != null) {
                    List<ChatMessageEntity> resultList = result.getResultList();
                    LoggerUtils.infoN("getChatMessageList", resultList.toString());

                    if (resultList == null || resultList.size() == 0) {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    } else {
                        ChatMessageEntity chatMessageEntity = resultList.get(0);
                        if (chatMessageEntity != null) {
                            createDate = chatMessageEntity.getCreateDate();
                        }
                    }
                    ChatMessageEntity chatMessageEntity;
                    // This local createDate hides the field, so only the assignment above changes
                    // the paging cursor.
                    String createDate;
                    long tempTime;
                    ChatMessageEntity chatMessageEntity1;
                    long tempTime1;
                    int j = resultList.size();
                    for (int i = 0; i < j; i++) {
                        chatMessageEntity = resultList.get(i);
                        createDate = chatMessageEntity.getCreateDate();
                        try {
                            tempTime = SimpleTimeUtil.stringToLong(createDate, "yyyy-MM-dd HH:mm:ss");
                            if (i > 0 && i < j) {
                                chatMessageEntity1 = resultList.get(i - 1);
                                tempTime1 = SimpleTimeUtil.stringToLong(chatMessageEntity1.getCreateDate(),"yyyy-MM-dd HH:mm:ss");
                                if (tempTime - tempTime1 > 60*1000) {
                                    chatMessageEntity.setShowTime("1");
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (chatMessageEntity.getMsgType().equals("video") ||
                                chatMessageEntity.getMsgType().equals("image")) {
                            entityHashMap.put(chatMessageEntity.getContent(), chatMessageEntity);
                        }
                    }
                    stopPosition = (resultList != null && resultList.size() > 0) ? resultList.size() : 0;
                    lists.addAll(0, resultList);
                    // On the initial load only, a banner row is appended: a safety notice for
                    // "m2m", or a service greeting with the partner's avatar for "m2c"; "c2m" gets
                    // none.
                    if (!LoadMore) {
                        if ("m2m".equals(chatType)) {
                            ChatMessageEntity chatMessageEntity2 = new ChatMessageEntity();
                            chatMessageEntity2.setSafety(safety);
                            chatMessageEntity2.setMsgType("TYPE_SAFETY");
                            lists.add(chatMessageEntity2);
                        }else if ("m2c".equals(chatType)) {
                            ChatMessageEntity chatMessageEntity2 = new ChatMessageEntity();
                            chatMessageEntity2.setSenderAvatar(chato.getAvatar());
                            chatMessageEntity2.setServiceRegard(service_regard);
                            chatMessageEntity2.setMsgType("SERVER_REGARD");
                            lists.add(chatMessageEntity2);
                        }
                    }
                    // Runs after the new rows are in lists, so video rows from this page also get
                    // their local paths.
                    initVideoPath();
                    completeLoad();
                }
            }
        }
    }
    @Override
    public void completeLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
        adapter.notifyDataSetChanged();
        if (!LoadMore) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(listView.getCount() - 1);
                }
            }, 200);
        }
        listView.setSelection((stopPosition > 0 && stopPosition < lists.size() )? (stopPosition + 1) :listView.getSelectedItemPosition());
    }

    /**
     * For each locally saved video record, every video row whose content equals the record's URL
     * gets the record's local path, if that path is non-empty. The work grows with records times
     * rows.
     */
    private void initVideoPath() {
        int j = localVedioPaths.size();
        VideoPathEntity videoPathEntity;
        ChatMessageEntity chatMessageEntity;
        for(int i = 0; i < j; i++) {
            videoPathEntity = localVedioPaths.get(i);
            int l = lists.size();
            for (int k = 0; k < l; k++) {
                chatMessageEntity = lists.get(k);
                String msgType = chatMessageEntity.getMsgType();
                if (!TextUtils.isEmpty(msgType)) {
                    if (msgType.equals("video")) {
                        if (chatMessageEntity.getContent() != null && chatMessageEntity.getContent().equals(videoPathEntity.getUrl())) {
                            if (!TextUtils.isEmpty(videoPathEntity.getVedioPath())) {
                                chatMessageEntity.setFilePath(videoPathEntity.getVedioPath());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLogin(UserEntity entity) {

    }

    /**
     * Logging out closes the chat.
     */
    @Override
    public void onLoginOut() {
        onBackPressed();
    }

    @Override
    public void onUserUpdate(UserEntity user) {

    }

    /**
     * Accepts only packets that have a body and whose bare sender address is the partner's
     * memberId@SERVER_NAME; all other packets are ignored. A missing createDate is replaced by the
     * current time.
     */
    @Override
    public void processMessage(Chat chat, Message message) {

        LoggerUtils.infoN("processMessage","message:"+message);
        if (StringUtils.parseBareAddress(message.getFrom()).equals(chatToId + "@" + ConnectionUtils.SERVER_NAME) && message.getBody() != null) {
            LoggerUtils.infoN("processMessage","message:" + message.getBody());
            String type = (String)message.getProperty("msgType");
            String sender = (String)message.getProperty("sender");
            String receiver = (String)message.getProperty("receiver");
            String senderAvatar = (String)message.getProperty("senderAvatar");
            String receiverAvatar = (String)message.getProperty("receiverAvatar");
            String senderName = (String)message.getProperty("senderName");
            String receiverName = (String)message.getProperty("receiverName");
            String createDate = (String)message.getProperty("createDate");
            String receiverFam = (String)message.getProperty("receiverFam");
            String senderFam = (String)message.getProperty("senderFam");
            if (createDate == null) {
                try {
                    createDate = SimpleTimeUtil.longToString(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            ChatMessageEntity chatMessageEntity = new ChatMessageEntity();
            chatMessageEntity.setMsgType(type);
            chatMessageEntity.setSender(sender);
            chatMessageEntity.setContent(message.getBody());
            chatMessageEntity.setSenderAvatar(senderAvatar);
            chatMessageEntity.setSenderName(senderName);
            chatMessageEntity.setReceiver(receiver);
            chatMessageEntity.setReceiverAvatar(receiverAvatar);
            chatMessageEntity.setReceiverName(receiverName);
            chatMessageEntity.setCreateDate(createDate);
            chatMessageEntity.setSenderFam(senderFam);
            chatMessageEntity.setReceiverFam(receiverFam);
            // Returns without adding when a listed row has the same content and the same
            // createDate, so a packet that matches a row already shown is not added twice.
            int j = lists.size();
            ChatMessageEntity chatMessageEntity1;
            for(int i = 0; i < j; i++) {
                chatMessageEntity1 = lists.get(i);
                if (chatMessageEntity1.getContent() != null) {
                    if (chatMessageEntity1.getContent().equals(message.getBody())) {
                        if (chatMessageEntity1.getContent() != null) {
                            if (chatMessageEntity1.getCreateDate().equals(createDate)) {
                                return;
                            }
                        }
                    }
                }
            }
            // isUpload is false, so a media row is keyed by its content URL, which is the key the
            // download callbacks use.
            addMessage(chatMessageEntity,false);
        }
    }

    /**
     * Callback that ExpressionAdapter calls when an expression is tapped; initExpressionVp
     * implements it to insert the expression into the text box.
     */
    public interface OnExpressionKeyListener {
        void onExpressionClick(ExpressionEntity entity);
    }
}
