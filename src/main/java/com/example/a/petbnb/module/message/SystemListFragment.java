package com.example.a.petbnb.module.message;

import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.controller.LoginUtil;
import com.example.a.petbnb.module.message.adapter.UnreadMessageAdapter;
import com.example.a.petbnb.module.message.controller.ChatController;
import com.example.a.petbnb.module.message.entity.ChatToEntity;
import com.example.a.petbnb.module.message.entity.UnreadMessageEntity;
import com.example.a.petbnb.module.message.ui.ChatActivity;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnItemClick;

import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * Unread message list backed by the shared ConnectionUtils.unreadMessageEntities. Both pull
 * actions are disabled, so data arrives through loadData, onResume and the shared list's changes.
 */
public class SystemListFragment extends BaseImageFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener, MessageListener, ChatController.PulishPushCallback, UserUtil.UserStateListener, ConnectionUtils.UnreadMessagesListener {

    @ViewInject(R.id.list_view)
    XListView listView;
    @ViewInject(R.id.tv_no_data)
    TextView tvNoData;
    private ChatController chatController;
    @ResInject(id = R.array.expression_names, type = ResType.StringArray)
    String[] expresstionNams;
    private UnreadMessageAdapter adapter;
    private Bundle bundle;
    private MassageFragment parentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.base_listview_layout, true, this);
    }

    @Override
    public void initView() {
        parentFragment = (MassageFragment) getParentFragment();
        // Typeface.createFromAsset throws if the font file is absent from assets.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "font/BRITANIC.TTF");
        tvNoData.setTypeface(typeFace);
        chatController = ChatController.newInstanc(getActivity());
        tvNoData.setText("您还没有消息");
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        HashMap<String, Bitmap> expressionImg = null;
        // Same SDK gate as the chat log list; below it, the adapter gets null expression bitmaps.
        if (Build.VERSION.SDK_INT > 11) {
            expressionImg = chatController.getExpressionImg(expresstionNams, getActivity());
        }
        // The adapter is given the shared list and a back-reference to this fragment.
        adapter = new UnreadMessageAdapter(ConnectionUtils.unreadMessageEntities, getActivity(), expressionImg);
        adapter.systemListFragment = this;
        listView.setAdapter(adapter);

        // The login text is set before registering, so the state at creation time is shown even
        // without a later callback.
        isLogin();
        UserUtil.registUserListner(this);
        ConnectionUtils.registUnreadMessagesListener(this);
        loadData(false);
    }

    private void isLogin() {
        boolean login = UserUtil.isLogin(getActivity());
        tvNoData.setText(login ? "您还没有消息" : "您还未登录");
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
        // The request goes through chatController with this fragment as the PulishPushCallback; b
        // only reaches the base class.
        chatController.getPublishPush(this, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the adapter on every resume, because the shared list may have changed while
        // paused. A null list is skipped.
        if (ConnectionUtils.unreadMessageEntities != null) {
            adapter.setDate(ConnectionUtils.unreadMessageEntities);
        }
        checkMsgList();
    }

    public void checkMsgList() {
        // Both a null list and an empty list count as no messages.
        if (ConnectionUtils.unreadMessageEntities == null || ConnectionUtils.unreadMessageEntities.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        UserUtil.removeUserListner(this);
        ConnectionUtils.unRegistUnreadMessagesListener(this);
    }

    @Override
    public void processMessage(Chat chat, Message message) {

    }

    @Override
    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position is final so the deferred loginAction can still read it. The index is adjusted
        // by header count as in the chat log list.
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                UnreadMessageEntity unreadMessageEntity = ConnectionUtils.unreadMessageEntities.get(position - listView.getHeaderViewsCount());
                // Entries of type TYPE_PUSH open nothing.
                if (!unreadMessageEntity.getMsgType().equals("TYPE_PUSH")) {
                    ChatToEntity chatToEntity = new ChatToEntity();
                    chatToEntity.setName(unreadMessageEntity.getSenderName());
                    // Integer.valueOf throws NumberFormatException on a non-numeric sender.
                    chatToEntity.setMemberId(Integer.valueOf(unreadMessageEntity.getSender()));
                    chatToEntity.setAvatar(unreadMessageEntity.getSenderAvatar());
                    chatToEntity.setFamId(!TextUtils.isEmpty(unreadMessageEntity.getSenderFam()) ? Integer.valueOf(unreadMessageEntity.getSenderFam()) : 0L);
                    // A single bundle is reused across clicks, and "chat_to" is overwritten each
                    // time.
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putString("chat_to", chatToEntity.toString());
                    IntentUtils.startActivity(getActivity(), ChatActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onLogin(UserEntity user) {
        isLogin();
    }

    @Override
    public void onLoginOut() {
        isLogin();
    }

    @Override
    public void onUserUpdate(UserEntity user) {

    }

    @Override
    public void onGetPulshPush(List<UnreadMessageEntity> unreadMessages) {
        ConnectionUtils.setUnreadMessages(unreadMessages, true);
    }

    @Override
    public void onUnreadMessagesChanged() {
        adapter.setDate(ConnectionUtils.unreadMessageEntities);
        checkMsgList();
    }
}
