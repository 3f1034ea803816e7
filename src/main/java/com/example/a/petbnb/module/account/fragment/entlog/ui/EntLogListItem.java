/*
 * Renders one fostering-log entry as a row. Tapping one of its two buttons opens the related order
 * or a chat with the order's member. Every constructor runs init, which inflates the row layout,
 * injects the child views and loads the two sex icons. updateUi then fills those views from a
 * BookOrderDetail and stores that detail as a tag on both buttons. onClick reads the tag back, so
 * a click works only after updateUi has run for the row.
 */
package com.example.a.petbnb.module.account.fragment.entlog.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.message.entity.ChatToEntity;
import com.example.a.petbnb.module.message.ui.ChatActivity;
import com.example.a.petbnb.module.order.OrderDetailActivity;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;
import com.example.a.petbnb.utils.IntentUtils;

import framework.util.LoggerUtils;
import framework.util.loadimageFramework.AbImageDownloader;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

/**
 * *寄养日志list 的listitem
 */

@SuppressWarnings("all")
public class EntLogListItem extends RelativeLayout implements View.OnClickListener {
    @ViewInject(R.id.iv)
    ImageView iv;
    @ViewInject(R.id.iv_sex)
    ImageView ivSex;
    @ViewInject(R.id.tv_breed_name)
    TextView tvBreedName;
    @ViewInject(R.id.tv_pet_nick_name)
    TextView tvPetNickName;
    @ViewInject(R.id.tv_age)
    TextView tvAge;
    @ViewInject(R.id.tv_pettype_name)
    TextView tvPettypeName;
    @ViewInject(R.id.iv_report)
    ImageView ivReport;
    @ViewInject(R.id.tv_pet_info)
    TextView tvPetInfo;
    @ViewInject(R.id.tv_count_day)
    TextView tvCountDay;
    @ViewInject(R.id.tv_current_day)
    TextView tvCurrentDay;
    @ViewInject(R.id.tv_to_chat)
    TextView tvToChat;
    @ViewInject(R.id.tv_to_order_detail)
    TextView tvToOrderDetail;


    /**
     * Loaded once per row in init, so updateUi only swaps drawables instead of fetching resources
     * on each bind.
     */
    private Drawable dwFamle, dwamle;


    private AbImageDownloader downloader;
    private Bundle bundle;

    public EntLogListItem(Context context) {
        super(context);

        init();
    }

    private void init() {
        //初始化图片下载器
        downloader = new AbImageDownloader(getContext(), 60, 60, R.drawable.defult_loading);

        dwFamle = getContext().getResources().getDrawable(R.drawable.detail_famale);
        dwamle = getContext().getResources().getDrawable(R.drawable.detail_male);

        // Inflated without a parent, so the layout's root params are dropped. The params built
        // below make the row fill the width and wrap its height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ent_log_list_item, null);

        // Must run on the inflated view before any updateUi call, since updateUi writes to the
        // injected fields.
        ViewUtils.inject(this, view);


        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(view, ps);
    }

    public EntLogListItem(Context context, AttributeSet attrs) {
        super(context, attrs);


        init();
    }

    public EntLogListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EntLogListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Only the first pet of the order is shown, so the order's pet list must hold at least one
     * pet. getIsReport and the pet's getSex must not be null.
     */
    public void updateUi(final Context context, final BookOrderDetail bookOrderDetail) {

        PetItemEntity petItemEntity = bookOrderDetail.getBookOrderDetail().getOrderPetList().get(0);
        LoggerUtils.infoN("entLogsDate", "  " + petItemEntity.toString());
        String isReport = bookOrderDetail.getIsReport();


        String currentDay = "第" + bookOrderDetail.getCurrDays() + "天";
        int startIndex = currentDay.indexOf("第");
        int endIndex = currentDay.indexOf("天");
        SpannableString builder = new SpannableString(currentDay);

        ForegroundColorSpan blackSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.fd6062));
        // Colours only the day number. For day 5 the text is "第5天", with startIndex 0 and endIndex
        // 2, so the span covers index 1 up to 2, which is the "5".
        builder.setSpan(blackSpan, startIndex + 1, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        tvCurrentDay.setText(builder);

        tvCountDay.setText("共" + bookOrderDetail.getFostDays() + "天");


        // The tag is how onClick finds the entry, and each updateUi call replaces it with the
        // newest one.
        tvToChat.setTag(R.id.index, bookOrderDetail);


        tvToOrderDetail.setTag(R.id.index, bookOrderDetail);


        downloader.display(iv, petItemEntity.getPetImg());

        // The report icon is selected when isReport is "1". Any other value leaves it unselected.
        ivReport.setSelected(isReport.equals("1"));

        tvPetNickName.setText("" + petItemEntity.getPetNickName());
        tvBreedName.setText("" + petItemEntity.getBreedName());
        // An age of zero or below is shown as one year.
        tvAge.setText(petItemEntity.getAge() > 0 ? (petItemEntity.getAge() + "岁") : "1岁");


        // Sex "1" picks the male icon, and every other value shows the female one.
        ivSex.setImageDrawable(petItemEntity.getSex().equals("1") ? dwamle : dwFamle);
        tvPettypeName.setText("(" + petItemEntity.getPettypeName() + ")");
        getPetInfo(petItemEntity);


    }


    private void getPetInfo(PetItemEntity petItemEntity) {


        tvPetInfo.setText(petItemEntity.getPetInfo());

    }

    @Override
    @OnClick({R.id.tv_to_chat, R.id.tv_to_order_detail})
    public void onClick(View v) {


        // Reads the entry stored by updateUi. Both buttons carry the same entry.
        BookOrderDetail bookOrderDetail = (BookOrderDetail) v.getTag(R.id.index);


        if (v.equals(tvToOrderDetail)) {
            initBundle();
            bundle.putBoolean("IS_BOOK", false);
            bundle.putString("orderNo", bookOrderDetail.getOrderNo());
            bundle.putBoolean("IS_FAM", true);
            // The cast requires the row to have been created with an Activity context.
            IntentUtils.startActivity((Activity) getContext(), OrderDetailActivity.class, bundle);
        } else if (v.equals(tvToChat)) {
            initBundle();
            ChatToEntity toEntity = new ChatToEntity();
            toEntity.setMemberId(bookOrderDetail.getBookOrderDetail().getOrderMember().getMemberId());
            toEntity.setAvatar(bookOrderDetail.getBookOrderDetail().getOrderMember().getAvatar());
            toEntity.setName(bookOrderDetail.getBookOrderDetail().getOrderMember().getNickName());
            toEntity.setFamId(bookOrderDetail.getBookOrderDetail().getFamId());
            // The chat target is passed as its toString form under the key "chat_to".
            bundle.putString("chat_to", toEntity.toString());
            IntentUtils.startActivity((Activity) getContext(), ChatActivity.class, bundle);
        }

    }

    /**
     * One Bundle is created on the first click and reused after that, so entries written for one
     * screen stay in it for later clicks.
     */
    private void initBundle() {
        if (bundle == null) bundle = new Bundle();
    }
}
