package com.example.a.petbnb.IM.serveric;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.IM.IMManager;
import com.example.a.petbnb.base.PetbnbApplication;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.ChatLogListItem;
import com.example.a.petbnb.entity.ChatLoglistEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.responseEntity.chatlog.ChatLogListResponse;
import com.example.a.petbnb.module.message.constant.ChatConstant;
import com.example.a.petbnb.module.message.entity.UnreadMessageEntity;
import com.example.a.petbnb.server.ChatLogService;
import com.example.a.petbnb.server.listener.IChatLogListListener;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天服务器（openfire）的长连接，和消息页的数据：聊天记录列表、客服消息、推送消息、未读消息及未读总数。
 * 服务器地址取设置 petbnb.xmpp（host:port），收到的聊天消息在主线程交给观察者。
 */
public class ConnectionUtils {
    /**
     * 聊天服务器的域名，聊天地址为 memberId@SERVER_NAME
     */
    public static final String SERVER_NAME = "localhost";

    public static List<ChatLogListItem> chatLogItems = new ArrayList<>();
    public static ChatLogListItem serviceItem;
    public static ChatLogListItem publishItem;
    public static List<UnreadMessageEntity> unreadMessageEntities;
    public static int pageNo = 1;
    private static final int pageSize = 10;

    private static volatile boolean connecting;
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static List<MessageListener> messageListeners = new ArrayList<>();
    private static List<ChatLogChangedListener> chatLogChangedListeners = new ArrayList<>();
    private static List<CustomerServiceMessageListener> serviceMessageListeners = new ArrayList<>();
    private static List<PublishListener> publishListeners = new ArrayList<>();
    private static List<UnreadMessagesListener> unreadMessagesListeners = new ArrayList<>();

    /**
     * 获取连接：没有连接时在后台线程连上服务器，连上后（或已连上但还未登录时）检查用户并登录
     */
    public static void getConnection(final IMManager imManager, final Context context) {
        if (ChatConstant.connection != null && ChatConstant.connection.isConnected()) {
            if (!ChatConstant.connection.isAuthenticated()) {
                imManager.checkOpenfireUserName(context);
            }
            return;
        }
        if (connecting) {
            return;
        }
        connecting = true;
        new Thread() {
            @Override
            public void run() {
                String[] hostPort = System.getProperty("petbnb.xmpp", "127.0.0.1:5222").split(":");
                ConnectionConfiguration config = new ConnectionConfiguration(hostPort[0], Integer.parseInt(hostPort[1]), SERVER_NAME);
                config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                final XMPPConnection connection = new XMPPConnection(config);
                try {
                    connection.connect();
                    connection.addPacketListener(new PacketListener() {
                        @Override
                        public void processPacket(final Packet packet) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = (Message) packet;
                                    paserMsg(message, false);
                                    for (MessageListener listener : new ArrayList<>(messageListeners)) {
                                        listener.processMessage(null, message);
                                    }
                                }
                            });
                        }
                    }, new MessageTypeFilter(Message.Type.chat));
                } catch (Exception e) {
                    LoggerUtils.infoN(IMManager.CHAT, "连接聊天服务器失败:" + e);
                    connecting = false;
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatConstant.connection = connection;
                        connecting = false;
                        imManager.checkOpenfireUserName(context);
                    }
                });
            }
        }.start();
    }

    /**
     * 断开并丢弃当前连接（在后台线程断开：Smack 要等读线程结束才返回）
     */
    public static void release() {
        final XMPPConnection connection = ChatConstant.connection;
        ChatConstant.connection = null;
        if (connection != null) {
            new Thread() {
                @Override
                public void run() {
                    connection.disconnect();
                }
            }.start();
        }
    }

    public static void regisChatMessageObserver(MessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public static void unRegisChatMessageObserver(MessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * 把一条聊天消息记进聊天记录：isSend 为 true 是自己发出的，否则是收到的（未读数加一）。
     * 与客服的消息更新客服那一行，其他的对方移到列表最前
     */
    public static void paserMsg(Message message, boolean isSend) {
        String other = (String) message.getProperty(isSend ? "receiver" : "sender");
        ChatLogListItem item = null;
        if (serviceItem != null && serviceItem.getOther() != null && serviceItem.getOther().equals(other)) {
            item = serviceItem;
        } else {
            for (ChatLogListItem chatLogListItem : chatLogItems) {
                if (chatLogListItem.getOther() != null && chatLogListItem.getOther().equals(other)) {
                    item = chatLogListItem;
                }
            }
            if (item == null) {
                item = new ChatLogListItem();
                item.setOther(other);
            }
            chatLogItems.remove(item);
            chatLogItems.add(0, item);
        }
        String side = isSend ? "receiver" : "sender";
        item.setOtherName((String) message.getProperty(side + "Name"));
        item.setOtherAvatar((String) message.getProperty(side + "Avatar"));
        item.setOtherFam((String) message.getProperty(side + "Fam"));
        item.setLastMsg(message.getBody());
        item.setMsgType((String) message.getProperty("msgType"));
        item.setLastMsgSender((String) message.getProperty("sender"));
        item.setLastMsgTime(System.currentTimeMillis());
        if (!isSend) {
            item.setUnReadCount(item.getUnReadCount() + 1);
        }
        if (item == serviceItem) {
            for (CustomerServiceMessageListener listener : new ArrayList<>(serviceMessageListeners)) {
                listener.onServiceMessageListener(item);
            }
        } else {
            notifyChatLogChanged();
        }
        calculateCount();
    }

    /**
     * 获取聊天记录列表：isLoadMore 为 true 取下一页，否则从第一页重新取，并刷新客服、推送和未读消息
     */
    public static void getChatLogList(final boolean isLoadMore, Context context) {
        UserEntity userEntity = UserUtil.getUserEntity();
        if (userEntity == null) {
            return;
        }
        if (!isLoadMore) {
            refresh(context);
        }
        final int page = isLoadMore ? pageNo + 1 : 1;
        try {
            JSONObject json = new JSONObject();
            json.put("memberId", userEntity.getMemberId());
            json.put("pageNumber", page);
            json.put("pageSize", pageSize);
            AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.MSG_CHATLOGLIST_GET_0, json, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    ChatLoglistEntity entity = JSON.parseObject(response.toString(), ChatLoglistEntity.class);
                    if (!PetbnbUrl.OK.equals(response.optString(PetbnbUrl.ERROR_CODE)) || entity.getResult() == null) {
                        onFailure(null, response.optString(PetbnbUrl.ERROR_MESSAGE));
                        return;
                    }
                    pageNo = page;
                    if (!isLoadMore) {
                        chatLogItems.clear();
                    }
                    if (entity.getResult().getResultList() != null) {
                        chatLogItems.addAll(entity.getResult().getResultList());
                    }
                    notifyChatLogChanged();
                    calculateCount();
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    for (ChatLogChangedListener listener : new ArrayList<>(chatLogChangedListeners)) {
                        listener.onGetChatLogError();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新客服消息、最新的推送消息和未读消息
     */
    public static void refresh(Context context) {
        UserEntity userEntity = UserUtil.getUserEntity();
        if (userEntity == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", userEntity.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.MSG_CUSTSER_CHATLOGLIST_GET_0, json, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JSONObject result = response.optJSONObject("result");
                serviceItem = result != null ? JSON.parseObject(result.toString(), ChatLogListItem.class) : null;
                for (CustomerServiceMessageListener listener : new ArrayList<>(serviceMessageListeners)) {
                    listener.onServiceMessageListener(serviceItem);
                }
                calculateCount();
            }
        });
        AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.PUBLISH_PUSH_LIST_LAST_0, json, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JSONObject result = response.optJSONObject("result");
                publishItem = result != null ? JSON.parseObject(result.toString(), ChatLogListItem.class) : null;
                for (PublishListener listener : new ArrayList<>(publishListeners)) {
                    listener.onPublishChanged();
                }
                calculateCount();
            }
        });
        new ChatLogService().getChatLogList(context, "" + userEntity.getMemberId(), 1, pageSize, new IChatLogListListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onSucsses(ChatLogListResponse data) {
                if (data.getResult() != null) {
                    setUnreadMessages(data.getResult().getResultList(), false);
                }
            }
        });
    }

    /**
     * unreadMessageEntities 里先是未读消息，后是系统消息页取到的推送（TYPE_PUSH）：换掉其中一种，另一种留着。
     * 同一个列表就地改动（系统消息页的适配器拿的就是它），改完在主线程告诉观察者
     */
    public static void setUnreadMessages(List<UnreadMessageEntity> entities, boolean push) {
        if (unreadMessageEntities == null) {
            unreadMessageEntities = new ArrayList<>();
        }
        List<UnreadMessageEntity> kept = new ArrayList<>();
        for (UnreadMessageEntity entity : unreadMessageEntities) {
            if ("TYPE_PUSH".equals(entity.getMsgType()) != push) {
                kept.add(entity);
            }
        }
        unreadMessageEntities.clear();
        unreadMessageEntities.addAll(push ? kept : entities);
        unreadMessageEntities.addAll(push ? entities : kept);
        for (UnreadMessagesListener listener : new ArrayList<>(unreadMessagesListeners)) {
            listener.onUnreadMessagesChanged();
        }
    }

    public static void clearChatLogList() {
        chatLogItems.clear();
        pageNo = 1;
        notifyChatLogChanged();
        calculateCount();
    }

    /**
     * 未读总数（聊天记录、客服和推送）以 ACTION_GET_MESSAGE_COUNT 广播给首页角标
     */
    public static void calculateCount() {
        int count = 0;
        for (ChatLogListItem item : chatLogItems) {
            count += item.getUnReadCount();
        }
        if (serviceItem != null) {
            count += serviceItem.getUnReadCount();
        }
        if (publishItem != null) {
            count += publishItem.getNoReadCnt();
        }
        Intent intent = new Intent(ChatConstant.ACTION_GET_MESSAGE_COUNT);
        intent.putExtra(ChatConstant.MESSAGE_COUNT, count);
        PetbnbApplication.getInstance().sendBroadcast(intent);
    }

    private static void notifyChatLogChanged() {
        for (ChatLogChangedListener listener : new ArrayList<>(chatLogChangedListeners)) {
            listener.onChatLogChanged();
        }
    }

    public static void registChatLogChangedListener(ChatLogChangedListener listener) {
        if (!chatLogChangedListeners.contains(listener)) {
            chatLogChangedListeners.add(listener);
        }
    }

    public static void unRegistChatLogChangedListener(ChatLogChangedListener listener) {
        chatLogChangedListeners.remove(listener);
    }

    public static void registServiceMesssageListener(CustomerServiceMessageListener listener) {
        if (!serviceMessageListeners.contains(listener)) {
            serviceMessageListeners.add(listener);
        }
    }

    public static void unRegistServiceMesssageListener(CustomerServiceMessageListener listener) {
        serviceMessageListeners.remove(listener);
    }

    public static void regisPublishListener(PublishListener listener) {
        if (!publishListeners.contains(listener)) {
            publishListeners.add(listener);
        }
    }

    public static void unRegisPublishListener(PublishListener listener) {
        publishListeners.remove(listener);
    }

    public static void registUnreadMessagesListener(UnreadMessagesListener listener) {
        if (!unreadMessagesListeners.contains(listener)) {
            unreadMessagesListeners.add(listener);
        }
    }

    public static void unRegistUnreadMessagesListener(UnreadMessagesListener listener) {
        unreadMessagesListeners.remove(listener);
    }

    public interface ChatLogChangedListener {
        void onChatLogChanged();

        void onGetChatLogError();
    }

    public interface CustomerServiceMessageListener {
        void onServiceMessageListener(ChatLogListItem item);
    }

    public interface PublishListener {
        void onPublishChanged();
    }

    public interface UnreadMessagesListener {
        void onUnreadMessagesChanged();
    }
}
