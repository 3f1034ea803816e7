/*
 * Renders a chat conversation as a list that mixes four row kinds: safety notices, service
 * messages, the current member's own messages and the other party's messages. getItemViewType
 * picks the kind from each ChatMessageEntity, getView creates or recycles a view for that kind,
 * and a holder for that kind fills it. Own and other-party rows hand drawing to ChatMemberItem and
 * ChatFriendItem, which receive the whole message list, the bitmap map, the user and the isFromFam
 * flag. The bitmap map is stored by reference, so the code that built it shares it with every row.
 */
package com.example.a.petbnb.module.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.module.message.entity.ChatMessageEntity;
import com.example.a.petbnb.module.message.ui.ChatFriendItem;
import com.example.a.petbnb.module.message.ui.ChatMemberItem;
import com.example.a.petbnb.utils.CallPhoneUtils;
import com.example.a.petbnb.utils.ImageUtils;

import framework.ui.roundedimage.RoundedImageView;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class ChatListAdapter extends BaseListAdapter<ChatMessageEntity> {
    String TAG = "ChatListAdapter";
    /**
     * Current user; its member id decides whether a message row is drawn as the user's own or as
     * the other party's.
     */
    private UserEntity userEntity;
    private boolean isFromFam;
    /**
     * Passed unchanged into each member and friend row, together with isFromFam.
     */
    private HashMap<String, Bitmap> bitmapHashMap;

    /**
     * Leaves userEntity, bitmapHashMap and isFromFam unset, while getItemViewType reads userEntity
     * for rows that carry neither safety nor service text.
     */
    public ChatListAdapter(List<ChatMessageEntity> list, Context context) {
        super(list, context);
    }

    public ChatListAdapter(List<ChatMessageEntity> list, Context context, UserEntity userEntity, HashMap<String, Bitmap> bitmapHashMap, boolean isFromFam) {
        super(list, context);
        this.userEntity = userEntity;
        this.bitmapHashMap = bitmapHashMap;
        this.isFromFam = isFromFam;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMessageEntity chatMessageEntity = list.get(position);
        MemberHodler memberHodler = null;
        FriendHodler friendHodler = null;
        SafetyHodler safetyHodler = null;
        ServiceHodler serviceHodler = null;
        // The type is computed once so that creation, recycling and binding agree; ListView only
        // hands back a convertView made for the same type, which keeps the tag casts below
        // matching.
        final int itemViewType = getItemViewType(position);
        if (convertView == null) {
            switch (itemViewType) {
                case 0:
                    convertView = new ChatMemberItem(context);
                    memberHodler = new MemberHodler(convertView);
                    convertView.setTag(memberHodler);
                    break;
                case 1:
                    convertView = new ChatFriendItem(context);
                    friendHodler = new FriendHodler(convertView);
                    convertView.setTag(friendHodler);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.safety_instruction, null);
                    safetyHodler = new SafetyHodler(convertView);
                    convertView.setTag(safetyHodler);
                    break;
                case 3:
                    // This holder's fields are filled by annotation-driven injection from the
                    // inflated row rather than by a constructor.
                    serviceHodler = new ServiceHodler();
                    convertView = LayoutInflater.from(context).inflate(R.layout.service_layout_item, null);
                    ViewUtils.inject(serviceHodler, convertView);
                    convertView.setTag(serviceHodler);
                    break;
            }
        } else {
            switch (itemViewType) {
                case 0:
                    memberHodler = (MemberHodler) convertView.getTag();
                    break;
                case 1:
                    friendHodler = (FriendHodler) convertView.getTag();
                    break;
                case 2:
                    safetyHodler = (SafetyHodler) convertView.getTag();
                    break;
                case 3:
                    serviceHodler = (ServiceHodler) convertView.getTag();
                    LayoutInflater.from(context).inflate(R.layout.service_layout_item, null);
                    break;
            }
        }
        switch (itemViewType) {
            case 0:
                // Only the holder for the branch matching itemViewType is non-null, so each case
                // binds through its own holder.
                if (memberHodler != null && memberHodler.memberItem != null) {
                    memberHodler.memberItem.sendMessage(chatMessageEntity, list, itemViewType, bitmapHashMap,
                            userEntity, isFromFam);
                }
                break;
            case 1:
                if (friendHodler != null) {
                    friendHodler.memberItem.sendMessage(chatMessageEntity, list, itemViewType, bitmapHashMap,
                            userEntity, isFromFam);
                }
                break;
            case 2:
                // Safety rows show only the notice text; the sender is not used.
                safetyHodler.tvSafety.setText(chatMessageEntity.getSafety());
                break;
            case 3:
                serviceHodler.setView(chatMessageEntity);
                break;
        }
        return convertView;
    }

    /**
     * Must cover every value getItemViewType returns, 0 through 3, so ListView keeps a separate
     * recycle pool for each kind.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }


    @Override
    public int getItemViewType(int position) {
        // Checks run in priority order: non-empty safety text gives 2, otherwise non-empty service
        // text gives 3, otherwise the sender decides. For example, with member id 42 a sender of
        // "42" gives 0 and a sender of "7" gives 1. The id is compared as a string built by
        // concatenation.
        return !TextUtils.isEmpty(list.get(position).getSafety()) ? 2 : !TextUtils.isEmpty(list.get(position).getServiceRegard()) ? 3 :
                list.get(position).getSender().equals("" + userEntity.getMemberId()) ? 0 : 1;
    }

    /**
     * Wraps the row view itself, which is a ChatMemberItem; the cast relies on getView creating
     * that class for type 0.
     */
    class MemberHodler {
        private ChatMemberItem memberItem;

        public MemberHodler(View convertView) {
            memberItem = (ChatMemberItem) convertView;
        }
    }

    class FriendHodler {
        private ChatFriendItem memberItem;

        public FriendHodler(View convertView) {
            memberItem = (ChatFriendItem) convertView;
        }
    }

    /**
     * Looks up the notice text and makes its background partly transparent, alpha 100 out of 255,
     * once for each view created.
     */
    class SafetyHodler {
        TextView tvSafety;

        public SafetyHodler(View convertView) {
            tvSafety = (TextView) convertView.findViewById(R.id.tv_sefety);
            tvSafety.getBackground().setAlpha(100);
        }
    }


    class TimeHodler {
        TextView tvTime;

        public TimeHodler(View convertView) {
            tvTime = (TextView) convertView;
            tvTime.getBackground().setAlpha(200);
        }

    }

    /**
     * Holds a service row's avatar and text; both fields are injected from service_layout_item by
     * ViewUtils.inject in getView.
     */
    class ServiceHodler {
        @ViewInject(R.id.user_icon)
        RoundedImageView user_icon;
        @ViewInject(R.id.tv_msg)
        TextView tv_msg;

        public void setView(ChatMessageEntity chatMessageEntity) {
            ImageUtils.loadAvatarImage(chatMessageEntity.getSenderAvatar(), user_icon);
            SpannableString msp = new SpannableString(chatMessageEntity.getServiceRegard());
            // Colours the text from the first "4" to its end. Text without a "4" is shown
            // uncoloured.
            int index = chatMessageEntity.getServiceRegard().indexOf("4");
            if (index >= 0) {
                msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fd6062)),
                        index, chatMessageEntity.getServiceRegard().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv_msg.setText(msp);
            // The whole message text is clickable and opens the shared phone-call prompt with a
            // fixed number, whichever part of the text is tapped.
            tv_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallPhoneUtils.showCallPhone("400123456", context);
                }
            });
        }
    }


}
