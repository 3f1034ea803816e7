/*
 * Binds order list rows and builds each row's action buttons from its order status. getView picks
 * the foster-family or member layout from the fragment's isFamModle flag, recycles rows through a
 * ViewHodle kept as the view tag, and calls setViewValus. setViewValus fills the text and avatar,
 * then runs createButtons, which clears the row's button container and hands off by status code to
 * a static helper for that state. Each helper adds its actions through createButton in display
 * order. Button taps open confirmation or contact dialogs, call NewOrderService with the order
 * number, or start the comment or order detail screen.
 */
package com.example.a.petbnb.module.account.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseListAdapter;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.NewOrderListEntity;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.account.fragment.NewOrderDetailActivity;
import com.example.a.petbnb.module.account.fragment.NewOrderListFragment;
import com.example.a.petbnb.module.account.fragment.activity.NewOrderListActivity;
import com.example.a.petbnb.module.comment.CommentActivity;
import com.example.a.petbnb.server.NewOrderService;
import com.example.a.petbnb.ui.PetHeadLayout;
import com.example.a.petbnb.utils.IntentUtils;

import framework.util.DisplayUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.List;

public class NewOrderListAdapter extends BaseListAdapter<NewOrderListEntity> {
    private String type;
    public NewOrderListActivity newOrderListActivity;
    private NewOrderListFragment newOrderListFragment;

    /**
     * Only this constructor sets newOrderListFragment, which getView reads for every row.
     */
    public NewOrderListAdapter(String type, NewOrderListFragment newOrderListFragment, List<NewOrderListEntity> list, Context context, NewOrderListActivity newOrderListActivity) {
        super(list, context);
        this.newOrderListActivity = newOrderListActivity;
        this.type = type;
        this.newOrderListFragment = newOrderListFragment;
    }

    public NewOrderListAdapter(List<NewOrderListEntity> list, Context context) {
        super(list, context);
    }

    /**
     * The fragment's isFamModle decides for each bind whether the foster-family layout and buttons
     * or the member ones are used.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewOrderListEntity entity = list.get(position);
        // The holder passed on is null; getPreView takes the holder from the row's tag instead.
        ViewHodle viewHodle = null;
        return getPreView(context, newOrderListFragment.isFamModle, convertView, entity, viewHodle);
    }

    @NonNull
    private static View getPreView(Context context, boolean isFam, View convertView, NewOrderListEntity entity, ViewHodle viewHodle) {
        // A fresh row is inflated and injected only when there is nothing to recycle, and its
        // holder is stored as the tag for later binds.
        if (convertView == null) {
            ViewHodle newHolder = new ViewHodle();
            convertView = LayoutInflater.from(context).inflate(isFam ? R.layout.fam_order_list_item : R.layout.member_order_list_item, null);
            ViewUtils.inject(newHolder, convertView);
            convertView.setTag(newHolder);
        }
        // New and recycled rows are both bound through the tag holder, so setViewValus resets
        // every field and button on a recycled row.
        ViewHodle newHolder = (ViewHodle) convertView.getTag();
        newHolder.setViewValus(entity, isFam, context);
        return convertView;
    }


    /**
     * Inflates a small text item, makes it one eighth of the screen width (135 px at 1080) with 10
     * dp top, right and bottom margins, and appends it to ll_btn, so buttons appear in the order
     * the helpers call this.
     */
    private static View createButton(Context context, ViewHodle viewHodle, String text, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_city_item, null);
        TextView tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
        tv_city_name.setText(text);
        int width = PublicConstants.SCREEN_WIDTH / 8;
        tv_city_name.setTextSize(12f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtils.convertDIP2PX(context, 10);
        layoutParams.setMargins(0, margin, margin, margin);
        viewHodle.ll_btn.addView(view, layoutParams);
        view.setOnClickListener(onClickListener);
        return view;
    }

    //待我确认 按钮：再次联系，拒绝，接受
    private static void createStatConfirm(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity, final boolean isFam) {
        // The foster side gets contact, refuse and accept, while the member side gets cancel then
        // contact. The hint calls add no view, because createHintButton has an empty body.
        if (isFam) {
            //提示
            createHintButton(context, viewHodle, entity);
            //再次联系
            createCommunicateButton(context, viewHodle, entity, isFam);
            //拒绝
            createRefuseButton(context, viewHodle, entity);
            //接受
            createAccpetButton(context, viewHodle, entity);
        } else {
            //提示
            createHintButton(context, viewHodle, entity);
            //取消订单
            createCancelButton(context, viewHodle, entity);
            //再次联系
            createCommunicateButton(context, viewHodle, entity, isFam);
        }

    }

    /**
     * 接受
     */
    private static void createAccpetButton(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity) {
        // The tap only opens a confirmation dialog; accpetOrder is sent with the order number only
        // from that dialog's confirm listener.
        createButton(context, viewHodle, context.getString(R.string.accpet), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDialogUtil.SimpleChooseDialog(context.getString(R.string.affirm_accpet), context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewOrderService.newInstance().accpetOrder(entity.getOrderNo(), context);
                    }
                });
            }
        });
    }

    /**
     * 拒绝
     */
    private static void createRefuseButton(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity) {
        createButton(context, viewHodle, context.getString(R.string.refuse), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal is left to ChooseDialogUtil, which receives the whole entity.
                ChooseDialogUtil.showFamRefuseDialog(context, entity);
            }
        });
    }

    /**
     * 提示
     */
    private static void createHintButton(Context context, ViewHodle viewHodle, NewOrderListEntity entity) {
    }

    /**
     * 联系(再次联系)
     */
    private static void createCommunicateButton(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity, final boolean isFam) {
        createButton(context, viewHodle, context.getString(R.string.communicate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts context to Activity, so the adapter needs an Activity context or this tap
                // throws ClassCastException.
                ChooseDialogUtil.showContactDialog((Activity) context, entity, isFam);
            }
        });
    }

    /**
     * 取消订单
     */
    private static void createCancelButton(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity) {
        createButton(context, viewHodle, context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling is confirmed first; cancelOrder runs only on confirmation and does
                // not take isFam.
                ChooseDialogUtil.SimpleChooseDialog(context.getString(R.string.affirm_cancel), context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewOrderService.newInstance().cancelOrder(entity.getOrderNo(), context);
                    }
                });
            }
        });
    }

    /**
     * 已取消
     */
    private static void createCancel(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity, final boolean isFam) {
        //提示
        createHintButton(context, viewHodle, entity);
        //联系
        createCommunicateButton(context, viewHodle, entity, isFam);
        //删除
        createDeleteButton(context, viewHodle, entity, isFam);
    }


    /**
     * 已完成
     */
    private static void createComplter(Context context, ViewHodle viewHodle, NewOrderListEntity entity, boolean isFam) {
        //提示
        if (isFam) createHintButton(context, viewHodle, entity);
        //联系
        createCommunicateButton(context, viewHodle, entity, isFam);
        //删除
        createDeleteButton(context, viewHodle, entity, isFam);
    }

    /**
     * 等待评论
     */
    private static void createStatComment(Context context, ViewHodle viewHodle, NewOrderListEntity entity, boolean isFam) {
        //提示
        createHintButton(context, viewHodle, entity);
        //联系
        createCommunicateButton(context, viewHodle, entity, isFam);
        //评论！
        createCommentButton(context, viewHodle, entity, isFam);

    }

    /**
     * Added for both sides in S6, but a tap only acts on the member side, where it opens
     * CommentActivity with the entity's toString form and IS_FAM false; on the foster side the
     * button does nothing.
     */
    private static void createCommentButton(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity, final boolean isfam) {
        createButton(context, viewHodle, context.getString(R.string.comment), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isfam) {
                    Bundle bundle = new Bundle();
                    bundle.putString("NEW_ORDER_LIST_ENTITY", entity.toString());
                    bundle.putBoolean("IS_FAM", isfam);
                    IntentUtils.startActivity((Activity) context, CommentActivity.class, bundle);
                }
            }
        });
    }


    /**
     * 正在寄养
     */
    private static void createFostering(Context context, ViewHodle viewHodle, NewOrderListEntity entity, boolean isFam) {
        //提示
        createHintButton(context, viewHodle, entity);
        //联系
        createCommunicateButton(context, viewHodle, entity, isFam);
        //完成
        if (!isFam)
            createCompleterButton(context, viewHodle, entity, isFam);
    }

    /**
     * 完成
     */
    private static void createCompleterButton(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity, boolean isFam) {

        // Unlike cancel and delete, completion is sent straight away with no confirmation dialog.
        createButton(context, viewHodle, context.getString(R.string.completer), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewOrderService.newInstance().completerOrder(context, entity.getOrderNo());
            }
        });
    }

    /**
     * 等待寄养
     */
    private static void createStatFoster(Context context, ViewHodle viewHodle, NewOrderListEntity entity, boolean isFam) {
        //提示
        createHintButton(context, viewHodle, entity);
        //联系
        createCommunicateButton(context, viewHodle, entity, isFam);

    }


    /**
     * 等待付款
     */
    private static void createStatPay(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity, final boolean isFam, View.OnClickListener Onclick) {
        // While payment is pending the foster side only gets contact; the member side gets
        // contact, cancel and pay, with Onclick forwarded to the pay button.
        if (isFam) {
            //提示
            createHintButton(context, viewHodle, entity);
            //联系
            createCommunicateButton(context, viewHodle, entity, isFam);
        } else {

            //提示
            createHintButton(context, viewHodle, entity);
            //联系
            createCommunicateButton(context, viewHodle, entity, isFam);
            //取消订单
            createCancelButton(context, viewHodle, entity);
            //去付款
            createPayButton(context, isFam, viewHodle, entity, Onclick);
        }

    }

    /**
     * With no listener, the pay tap opens NewOrderDetailActivity with ORDER_NO and IS_FAM; with
     * one, the tap is handed to it instead. Rows bound through setViewValus pass null, so there
     * the pay button opens the detail screen.
     */
    public static void createPayButton(final Context context, final boolean isFam, ViewHodle viewHodle, final NewOrderListEntity entity, final View.OnClickListener onClickListener) {
        createButton(context, viewHodle, context.getString(R.string.pay), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDER_NO", entity.getOrderNo());
                    bundle.putBoolean("IS_FAM", isFam);
                    IntentUtils.startActivity((Activity) context, NewOrderDetailActivity.class, bundle);
                } else {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 拒绝
     */
    private static void createRefuse(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity, final boolean isFam) {
        //提示
        createHintButton(context, viewHodle, entity);
        //联系
        createCommunicateButton(context, viewHodle, entity, isFam);
        //删除订单
        createDeleteButton(context, viewHodle, entity, isFam);
    }

    /**
     * 删除订单
     */
    private static void createDeleteButton(final Context context, ViewHodle viewHodle, final NewOrderListEntity entity, final boolean isFam) {
        // Deleting needs confirmation; the dialog gets context cast to Activity, and deleteOrder
        // is told through isFam which side is deleting.
        createButton(context, viewHodle, context.getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDialogUtil.SimpleChooseDialog(context.getString(R.string.affirm_delete), (Activity) context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewOrderService.newInstance().deleteOrder(entity.getOrderNo(), isFam, context);
                    }
                });
            }
        });
    }


    /**
     * Caches one row's views; its annotated fields are filled by ViewUtils.inject from the row
     * layout.
     */
    public static class ViewHodle {
        @ViewInject(R.id.phl)
        PetHeadLayout phl;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_nick_name)
        TextView tv_nick_name;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_status)
        TextView tv_status;
        @ViewInject(R.id.ll_btn)
        LinearLayout ll_btn;

        /**
         * Sets only ll_btn, so a holder built this way supports createButtons but not
         * setViewValus, whose other fields stay null.
         */
        public ViewHodle(LinearLayout ll_btn) {
            this.ll_btn = ll_btn;
        }

        public ViewHodle() {
        }

        public void setViewValus(NewOrderListEntity entity, boolean isFam, Context context) {
            // The foster side sees the member's nickname, and the member side sees the foster
            // family's name.
            tv_name.setText((isFam ? entity.getMemberNickName() : entity.getFamName()));
            tv_nick_name.setText(entity.getPetNickName());
            phl.setPetInfo(entity.getPetSex(), entity.getPetAvatar());
            tv_time.setText(entity.getTimeStr());
            tv_status.setText(entity.getOrderShowStatusDesc());
            LoggerUtils.infoN("setViewValus--", "      " + entity.getOrderShowStatus());

            // Buttons are rebuilt only when a non-null context is given.
            if (context != null) {
                createButtons(entity, isFam, context, null);
            }
        }

        public void createButtons(NewOrderListEntity entity, boolean isFam, Context context, View.OnClickListener onclick) {
            // Clears buttons left from an earlier bind, since rows are recycled and createButton
            // only appends.
            ll_btn.removeAllViews();
            // Status codes map to button sets: S1 createStatConfirm, S2 createRefuse, S3
            // createStatPay, S4 createStatFoster, S5 createFostering, S6 createStatComment, S7
            // createComplter, and S8 and S9 both createCancel. Any other value, null included,
            // leaves the row with no buttons. For example, S5 on the member side gives contact and
            // complete.
            if ("S1".equals(entity.getOrderShowStatus())) {
                createStatConfirm(context, this, entity, isFam);
            } else if ("S2".equals(entity.getOrderShowStatus())) {
                createRefuse(context, this, entity, isFam);
            } else if ("S3".equals(entity.getOrderShowStatus())) {
                createStatPay(context, this, entity, isFam, onclick);
            } else if ("S4".equals(entity.getOrderShowStatus())) {
                createStatFoster(context, this, entity, isFam);
            } else if ("S5".equals(entity.getOrderShowStatus())) {
                createFostering(context, this, entity, isFam);
            } else if ("S6".equals(entity.getOrderShowStatus())) {
                createStatComment(context, this, entity, isFam);
            } else if ("S7".equals(entity.getOrderShowStatus())) {
                createComplter(context, this, entity, isFam);
            } else if ("S8".equals(entity.getOrderShowStatus()) || "S9".equals(entity.getOrderShowStatus())) {
                createCancel(context, this, entity, isFam);
            }
        }
    }
}
