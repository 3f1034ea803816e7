package com.example.a.petbnb.module.message;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.a.petbnb.IM.serveric.ConnectionUtils;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.ChatLogListItem;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.module.message.activity.PublishListActivity;
import com.example.a.petbnb.module.message.adapter.ChatLogListAdapter;
import com.example.a.petbnb.module.message.controller.ChatController;
import com.example.a.petbnb.module.message.entity.ChatToEntity;
import com.example.a.petbnb.module.message.ui.ChatActivity;
import com.example.a.petbnb.module.message.ui.MessageLogsItem;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat log list backed by the shared ConnectionUtils.chatLogItems. It registers with
 * ConnectionUtils and UserUtil in initView and unregisters in onDestroy, so every registration
 * added there needs a matching removal.
 */
public class ChatLogListFragment extends BaseImageFragment implements UserUtil.UserStateListener, ConnectionUtils.ChatLogChangedListener, ConnectionUtils.CustomerServiceMessageListener, View.OnClickListener, ConnectionUtils.PublishListener {


    private ChatController chatController;

    @ViewInject(R.id.tv_no_data)
    TextView tvNoData;


    @ViewInject(R.id.list_view)
    XListView xListView;

    private ChatLogListAdapter chatLogListAdapter;
    @ResInject(id = R.array.expression_names, type = ResType.StringArray)
    String[] expresstionNams;
    private HashMap<String, Bitmap> expressionImg;
    private boolean login;
    private MainActivity mainActivity;
    private MassageFragment parentFragment;
    boolean isAddSevice = false;
    private View serviceView;
    private View publishView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.base_listview_layout, true, this);
    }


    @Override
    public void initView() {
        mainActivity = (MainActivity) getActivity();
        chatController = ChatController.newInstanc(getActivity());
        parentFragment = (MassageFragment) getParentFragment();
        tvNoData.setText("您还没有消息");
        ConnectionUtils.registChatLogChangedListener(this);
        ConnectionUtils.registServiceMesssageListener(this);
        ConnectionUtils.regisPublishListener(this);
        setlistView();
        UserUtil.registUserListner(this);
        isLogin();

    }

    private void setlistView() {
        expressionImg = null;
        // Expression bitmaps are loaded only when SDK_INT is above 11. Otherwise the adapter
        // receives null.
        if (Build.VERSION.SDK_INT > 11) {
            expressionImg = chatController.getExpressionImg(expresstionNams, getActivity());
        }
        // The adapter holds the shared static list itself, so changes made through ConnectionUtils
        // show up after notifyDataSetChanged.
        chatLogListAdapter = new ChatLogListAdapter(ConnectionUtils.chatLogItems, getActivity(), expressionImg);
        LoggerUtils.infoN("onChatLogChanged", ConnectionUtils.chatLogItems.size() + "");


        addPublishServiceView();

        xListView.setAdapter(chatLogListAdapter);
        chatLogListAdapter.notifyDataSetChanged();
        xListView.setPullLoadEnable(false);
        xListView.setFooterDividersEnabled(false);
        xListView.setHeaderDividersEnabled(false);
        mainActivity.getSm().addIgnoredView(xListView);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view instanceof MessageLogsItem) {
                    ((MessageLogsItem) view).getView().close();
                }
                // Position counts header rows. With both header rows present, position 2 maps to
                // chatLogItems index 0.
                ChatLogListItem c = ConnectionUtils.chatLogItems.get(position - xListView.getHeaderViewsCount());
                int unReadCount = c.getUnReadCount();
                // Unread count is cleared only locally, and the list is redrawn only when there
                // was something to clear.
                if (unReadCount > 0) {
                    c.setUnReadCount(0);
                    chatLogListAdapter.notifyDataSetChanged();
                }

                ChatToEntity chatToEntity = new ChatToEntity();
                chatToEntity.setName(c.getOtherName());
                // Integer.valueOf throws NumberFormatException if getOther() is not numeric.
                chatToEntity.setMemberId(Integer.valueOf(c.getOther()));
                chatToEntity.setAvatar(c.getOtherAvatar());
                // A null or empty otherFam becomes famId 0.
                chatToEntity.setFamId(!TextUtils.isEmpty(c.getOtherFam()) ? Integer.valueOf(c.getOtherFam()) : 0L);
                Bundle bundle = new Bundle();
                // ChatActivity receives the target as the entity's toString() under the key
                // "chat_to".
                bundle.putString("chat_to", chatToEntity.toString());
                IntentUtils.startActivity(getActivity(), ChatActivity.class, bundle);
            }
        });

    }

    /**
     * Header rows are added only when there is no user entity or the user is not a service
     * account. Service accounts never get the service or push rows.
     */
    private void addPublishServiceView() {

        if (UserUtil.getUserEntity() == null || !UserUtil.getUserEntity().isService()) {
            //add 官方小助手
            serviceView = LayoutInflater.from(getActivity()).inflate(R.layout.message_log_item, null);
            xListView.addHeaderView(serviceView);

            setServiceView(expressionImg);

            //推送消息
            publishView = LayoutInflater.from(getActivity()).inflate(R.layout.message_log_item, null);
            xListView.addHeaderView(publishView);

            setPublishView();
        }

    }


    /**
     * Shows the service row only while ConnectionUtils.serviceItem exists. Removing before adding
     * keeps the view from being attached twice and moves it to the end of the headers. Because
     * checkMsgList runs this before setPublishView, the service row ends up above the push row.
     */
    private void setServiceView(HashMap<String, Bitmap> expressionImg) {

        if (ConnectionUtils.serviceItem != null && serviceView != null) {
            xListView.removeHeaderView(serviceView);
            xListView.addHeaderView(serviceView);
            MessageLogsItem.setServiceMsgView(serviceView, ConnectionUtils.serviceItem, UserUtil.getUserEntity(), getActivity(), expressionImg);
            serviceView.setOnClickListener(this);
        } else if (serviceView != null) {
            xListView.removeHeaderView(serviceView);
        }
    }


    /**
     * b is true for load-more and false for pull-to-refresh.
     */
    @Override
    public void loadData(boolean b) {
        super.loadData(b);
        ConnectionUtils.getChatLogList(b, getActivity());
    }

    @Override
    public void onDestroy() {
        UserUtil.removeUserListner(this);
        ConnectionUtils.unRegistChatLogChangedListener(this);
        ConnectionUtils.unRegistServiceMesssageListener(this);
        ConnectionUtils.unRegisPublishListener(this);
        super.onDestroy();
    }


    /**
     * When logged out, both pull actions are disabled and the header rows are removed. When logged
     * in, only refresh is re-enabled; load-more is decided in onChatLogChanged.
     */
    private void isLogin() {
        login = UserUtil.isLogin(getActivity());
        tvNoData.setText(login ? "您还没有消息" : "您还未登录");
        if (!login) {
            xListView.setPullRefreshEnable(false);
            xListView.setPullLoadEnable(false);
            if (serviceView != null) {
                xListView.removeHeaderView(serviceView);
            }
            if (publishView != null) {
                xListView.removeHeaderView(publishView);
            }
        } else {
            xListView.setPullRefreshEnable(true);
        }
        checkMsgList();
    }

    @Override
    public void onLogin(UserEntity user) {
        isLogin();
    }

    /**
     * The empty text shows only when there is no service item and no chat items; publishItem is
     * not considered. The header rows are re-synced on every call.
     */
    public void checkMsgList() {
        if (ConnectionUtils.serviceItem == null && (ConnectionUtils.chatLogItems == null || ConnectionUtils.chatLogItems.size() == 0)) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }

        setServiceView(expressionImg);

        setPublishView();

    }

    /**
     * Clears the shared static state before isLogin, so the empty text and header removal reflect
     * the logged-out state.
     */
    @Override
    public void onLoginOut() {
        ConnectionUtils.chatLogItems.clear();
        ConnectionUtils.serviceItem = null;
        ConnectionUtils.publishItem = null;
        isLogin();

    }

    @Override
    public void onUserUpdate(UserEntity user) {
    }


    @Override
    public void onChatLogChanged() {
        LoggerUtils.infoN("onChatLogChanged", "onChatLogChanged--");
        chatLogListAdapter.notifyDataSetChanged();
        // Load-more stays enabled only while every requested page came back full. For example,
        // with pageNo 2 and pageSize 20, fewer than 40 items means the last page was reached.
        if (ConnectionUtils.chatLogItems.size() < ConnectionUtils.pageNo * pageSize)
            xListView.setPullLoadEnable(false);
        else
            xListView.setPullLoadEnable(true);
        // Both indicators are stopped whichever action triggered the load.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        checkMsgList();
    }

    @Override
    public void onGetChatLogError() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        checkMsgList();
    }


    @Override
    public void onResume() {
        // Asks ConnectionUtils to refresh on every resume, before super.onResume().
        ConnectionUtils.refresh(getActivity());
        super.onResume();

    }


    //客服消息回调

    @Override
    public void onServiceMessageListener(ChatLogListItem item) {
        setServiceView(expressionImg);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the service row are ignored if serviceItem has been cleared since the row was
        // bound.
        if (v.equals(serviceView)) {
            if (ConnectionUtils.serviceItem != null) {
                ChatToEntity chatToEntity = new ChatToEntity();
                chatToEntity.setName(ConnectionUtils.serviceItem.getOtherName());
                chatToEntity.setMemberId(Integer.valueOf(ConnectionUtils.serviceItem.getOther()));
                chatToEntity.setAvatar(ConnectionUtils.serviceItem.getOtherAvatar());
                // Marks the chat target as the service conversation with the string "1".
                chatToEntity.setService("1");
                chatToEntity.setFamId(!TextUtils.isEmpty(ConnectionUtils.serviceItem.getOtherFam()) ? Integer.valueOf(ConnectionUtils.serviceItem.getOtherFam()) : 0L);
                Bundle bundle = new Bundle();
                bundle.putString("chat_to", chatToEntity.toString());
                IntentUtils.startActivity(getActivity(), ChatActivity.class, bundle);
            }
        } else if (v.equals(publishView)) {
            // The read-flag request is only sent, not awaited. Its response is only logged, and
            // the push list opens immediately.
            clearPushUnReadCount();
            IntentUtils.startActivity(getActivity(), PublishListActivity.class, null);
        }
    }

    private void clearPushUnReadCount() {
        try {
            JSONObject json = new JSONObject();
            json.put("memberId", UserUtil.getUserEntity().getMemberId());
            json.put("readFlag", "2");
            AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.PUBLISH_PUSH_LIST_READ_0, json, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    LoggerUtils.infoN("clearPushUnReadCount", "   " + response.toString());

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPublishChanged() {
        setPublishView();
    }

    /**
     * Same remove-then-add rule as setServiceView, driven by ConnectionUtils.publishItem.
     */
    private void setPublishView() {
        if (ConnectionUtils.publishItem != null && publishView != null) {
            xListView.removeHeaderView(publishView);
            xListView.addHeaderView(publishView);
            MessageLogsItem.setPublishMsgView(publishView, ConnectionUtils.publishItem);
            publishView.setOnClickListener(this);
        } else if (publishView != null) {
            xListView.removeHeaderView(publishView);
        }
    }

}
