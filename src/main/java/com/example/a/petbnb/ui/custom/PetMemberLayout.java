/*
 * A card view that shows either a member's or a family's name, location, avatar and call button,
 * filling a layout it inflates itself. Every constructor runs initView, so the child view fields
 * are set before either setter is called. setFamOrMemberView chooses by isFam where the name,
 * nickname, avatar and dialled number come from, while the location line is read from member in
 * both branches. setViews is a reduced form that hides the nickname and the call button.
 */
package com.example.a.petbnb.ui.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.utils.CallPhoneUtils;
import com.example.a.petbnb.utils.ImageUtils;

import framework.ui.roundedimage.RoundedImageView;

public class PetMemberLayout extends RelativeLayout {

    private RoundedImageView userIcon;
    private TextView tvFamName;
    private TextView tvNickName;
    private TextView tvLoc;
    private View llCallMe;
    private TextView tv_ent_info;
    private boolean isFam;

    public PetMemberLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so addView below supplies its size: full width
        // and content height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_fam_layout, null);
        userIcon = (RoundedImageView) view.findViewById(R.id.user_icon);

        tvFamName = (TextView) view.findViewById(R.id.tv_fam_name);
        tvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
        tvLoc = (TextView) view.findViewById(R.id.tv_loc);
        llCallMe = view.findViewById(R.id.ll_call_me);
        tv_ent_info = (TextView) view.findViewById(R.id.tv_ent_info);
        // Nothing in this class makes the enterprise info text visible again.
        tv_ent_info.setVisibility(GONE);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
    }


    /**
     * member is read in both branches because the location always comes from it, while famEntity
     * is used only when isFam is false. The click listeners read the mobile number when tapped,
     * not when this method runs.
     */
    public void setFamOrMemberView(final FamEntity famEntity, final UserEntity member, boolean isFam) {
        this.isFam = isFam;
        //化成成员
        if (isFam) {
            tvFamName.setText(member.getNickName());
            tvNickName.setText("");
            // With province "A", city "A" and address "X", the text is "AX ", because a trailing
            // space is always appended and an empty address adds nothing.
            tvLoc.setText(checkCityPro(member.getProvName(), member.getCityName()) + isNull(member.getAddress(), "") + " ");
            llCallMe.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobile = member.getMobile();
                    CallPhoneUtils.showCallPhone(mobile, getContext());
                }
            });
        } else {
            tvFamName.setText(famEntity.getFamName());
            tvNickName.setText(famEntity.getNickName());
            tvLoc.setText(checkCityPro(member.getProvName(), member.getCityName()) + isNull(member.getAddress(), "") + " ");
            llCallMe.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobile = famEntity.getMobile();
                    CallPhoneUtils.showCallPhone(mobile, getContext());
                }
            });
        }
        ImageUtils.loadAvatarImage(isFam?member.getAvatar():famEntity.getAvatar(), userIcon);


    }

    /**
     * Both null and the empty string return the default.
     */
    public String isNull(String str, String defultStr) {
        return TextUtils.isEmpty(str) ? defultStr : str;
    }

    public PetMemberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PetMemberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * An empty province gives the city or "". A province equal to the city gives the city once. An
     * empty city gives the province alone. Otherwise the result is "province city", so province
     * "P" and city "C" give "P C".
     */
    private String checkCityPro(String provName, String cityName) {
        String tempLoc = "";
        if (TextUtils.isEmpty(provName)) {
            tempLoc = isNull(cityName, "");
        } else {
            if (provName.equals(cityName)) {
                tempLoc = cityName;
            } else {
                tempLoc = TextUtils.isEmpty(cityName) ? provName : provName + " " + cityName;
            }
        }
        return tempLoc;
    }

    /**
     * This four-argument constructor exists only from API 21 on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PetMemberLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The nickname and call button hidden here are not made visible again by setFamOrMemberView.
     */
    public void setViews(String famMemberAvatar, long famId, String famAddress, String famName) {
        ImageUtils.loadAvatarImage(famMemberAvatar, userIcon);
        tvFamName.setText(famName);
        tvNickName.setVisibility(GONE);
        tvLoc.setText(famAddress);
        llCallMe.setVisibility(GONE);

    }

}
