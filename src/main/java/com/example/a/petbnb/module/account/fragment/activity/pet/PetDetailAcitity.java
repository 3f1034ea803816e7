/*
 * Shows one member pet's details. The pet id comes from the launching Intent's extras, and each
 * resume sends it to the pet-detail endpoint. The parsed AddPetEntity is then copied into text
 * views, an avatar and a swipeable image pager. imgLists is shared by the pager adapter, the page
 * counter and the left-arrow hint. When the signed-in user's member id matches the pet's member
 * id, an edit button appears that opens AddPetActitviy with the pet passed as a string.
 */
package com.example.a.petbnb.module.account.fragment.activity.pet;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.factory.PetObjectFactory;
import com.example.a.petbnb.entity.requestEntity.addPet.AddPetEntity;
import com.example.a.petbnb.entity.responseEntity.PetObject;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.account.fragment.activity.AddPetActitviy;
import com.example.a.petbnb.module.entrust.adapter.EntAdopPageAdapter;
import com.example.a.petbnb.ui.EditButton;
import com.example.a.petbnb.ui.PetHeadLayout;
import com.example.a.petbnb.ui.viewpager.JazzyViewPager;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.StringUtil;
import com.example.a.petbnb.utils.User.UserUtil;
import com.umeng.analytics.MobclickAgent;

import framework.util.DisplayUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PetDetailAcitity extends PetBasicActivity implements View.OnClickListener{

    @ViewInject(R.id.tv_desc)
    TextView tvDesc;
    @ViewInject(R.id.user_icon)
    private PetHeadLayout userIcon;
    @ViewInject(R.id.view_pager)
    JazzyViewPager viewPager;
    @ViewInject(R.id.view_pager_layout)
    View viewPagerLayout;
    @ViewInject(R.id.ll_user_info)
    View llHeader;
    @ViewInject(R.id.tv_up_desc)
    TextView tvUpDesc;
    @ViewInject(R.id.tv_pet_info)
    TextView tvPetInfo;
    @ViewInject(R.id.tv_pet_desc)
    TextView tvPetDesc;
    @ViewInject(R.id.tv_pet_weight)
    TextView tv_pet_weight;
    @ViewInject(R.id.tv_breed_name)
    TextView tvBreedName;
    @ViewInject(R.id.tv_age)
    TextView tvAge;
    @ViewInject(R.id.tv_user_name)
    TextView tvUserName;
    @ViewInject(R.id.iv_fing)
    View ivFing;
    @ViewInject(R.id.tv_pettype_name)
    TextView tvPetTypeName;
    @ViewInject(R.id.pet_detail_layout)
    ViewGroup group;
    /**
     * Extra key for the pet id; getBundle reads the same literal rather than this field, so the
     * two must stay equal.
     */
    public static String MEMBER_PETID = "memberPetId";
    private String memberPetId;
    /**
     * Last parsed response; it is null until a load succeeds, which onClick checks before using
     * it.
     */
    private PetObject<AddPetEntity> entity;
    private UserEntity userEntity;
    private boolean isModify;
    @ViewInject(R.id.edit_button)
    EditButton edit_button;

    private EntAdopPageAdapter pageAdapter;
    /**
     * Backing list for the pager; entityToView clears and refills this same object instead of
     * reassigning it, then notifies the adapter.
     */
    List<FamImgList> imgLists = new ArrayList<>();
    @Override
    public void initView() {
        super.initView();
        // Reads the id and, through initViewParms, creates pageAdapter; loadDate's success path
        // uses both, so this setup has to come before the first load.
        getBundle();
        checkNeeGuidance(getClass().getName(), group, R.drawable.pet_detail_nav_page);
        MobclickAgent.onEvent(this, "m_center_pm_detail", "查看宠物详情");
        initViewParms();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in AddPetActitviy show once the user comes back
        // to this screen.
        loadDate(false);
    }

    private void getBundle() {
        // Without extras memberPetId stays null, and JSONObject.put with a null value removes the
        // key, so the request then carries no id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            memberPetId = bundle.getString("memberPetId");

    }

    /**
     * Shows the edit button only when a user is signed in and the result's member id, compared as
     * a string, equals that user's member id; nothing here hides it again. It is only called from
     * entityToView after the result was checked to be non-null.
     */
    private void isModifyPet() {
        userEntity = UserUtil.getUserEntity();
        if (userEntity != null)
            if (isNull(entity.getResult().getMemberId(), "").equals(userEntity.getMemberId() + ""))
                edit_button.setVisibility(View.VISIBLE);
    }

    /**
     * 获取会员宠物详情
     *
     * @param refresh
     */
    @Override
    public void loadDate(boolean refresh) {
        super.loadDate(refresh);
        LoggerUtils.infoN("memberPetId", "memberPetId:" + memberPetId);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberPetId", memberPetId);
            AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.getNewUrl(PetbnbUrl.PET_MEMBER_PET_DETAIL), jsonObject, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    LoggerUtils.infoN("petDetail", "petDetail:" + response.toString());
                    // PetObjectFactory parses the response into a PetObject wrapping AddPetEntity;
                    // a null entity or result skips the view update but still ends the load.
                    entity = PetObjectFactory.getEntity(new PetObject<AddPetEntity>(), AddPetEntity.class, response);
                    if (entity != null && entity.getResult() != null) {
                        // Stores the requested id on the result, so the string handed to the edit
                        // screen in onClick carries it.
                        entity.getResult().setMemberPetId(memberPetId);
                        entityToView();
                    }
                    // completeLoad is called in both callbacks, so a load ends whether the request
                    // succeeds or fails.
                    completeLoad();
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    completeLoad();
                }
            });
        } catch (JSONException e) {
            // If building the request body fails, no request is sent and completeLoad is not
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * 实体转换
     */
    private void entityToView() {
        AddPetEntity result = entity.getResult();
        tvUserName.setText(isNull(result.getPetNickName(), ""));
        tvPetDesc.setText(isNull(result.getPetDesc(), ""));
        tv_pet_weight.setText(isNull(entity.getResult().getWeight(), ""));
        setPetInfo(result);
        tvBreedName.setText(isNull(result.getBreedName(), ""));
        // An age of zero or less shows as 1岁; for example 3 shows 3岁 and 0 shows 1岁.
        tvAge.setText(result.getAge() > 0 ? result.getAge() + "岁" : "1岁");
        // The type name is wrapped in parentheses, so Dog becomes (Dog); a null name leaves the
        // view empty.
        tvPetTypeName.setText(result.getPettypeName() == null ? "" : "(" + result.getPettypeName() + ")");
        userIcon.setPetInfo(result.getSex(), result.getPetAvatar());
        // Clearing first keeps a reload from appending duplicates; when the new result has no
        // image list, the pager ends up empty and the counter is left as it was.
        imgLists.clear();
        if (result.getPetImgList() != null) {
            imgLists.addAll(result.getPetImgList());
            tvUpDesc.setVisibility(View.VISIBLE);
            // Resets the counter to page 1 of the new total.
            setCurrentPageIndex(0);
        }
        pageAdapter.notifyDataSetChanged();
        // Recomputes the arrow for whatever page the pager is on after the refresh.
        initArrow(viewPager.getCurrentItem());
        isModifyPet();
    }

    private void setPetInfo(AddPetEntity result) {
        tvPetInfo.setText(result.getPetInfo());
    }


    @Override
    public String setTopCenterText() {
        return "宠物详情";
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.pet_detail_activity, this);
    }


    @Override
    public View getedt() {
        return null;
    }


    private void initViewParms() {
        // Alpha 150 of 255 makes the counter background partly transparent.
        tvUpDesc.getBackground().setAlpha(150);
        tvDesc.setVisibility(View.GONE);
        // The pager is full screen width with a 16:10 shape; on a 1080 px wide screen it is 1080
        // by 675 px.
        RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(PublicConstants.SCREEN_WIDTH, PublicConstants.SCREEN_WIDTH * 10 / 16);
        RelativeLayout.LayoutParams llParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        llParms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The header's top margin is 8/15 of the width, which is 576 px at 1080 and less than the
        // pager's 675 px height; the bottom margin is 20 dp.
        llParms.setMargins(0, PublicConstants.SCREEN_WIDTH * 8 / 15, 0, DisplayUtils.convertDIP2PX(this, 20));
        viewPagerLayout.setLayoutParams(viewPagerParams);
        llHeader.setLayoutParams(llParms);
        // Creating the adapter here is what makes pageAdapter non-null for entityToView.
        setViewPager();
    }

    private void setViewPager() {
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        pageAdapter = new EntAdopPageAdapter(imgLists, this, viewPager);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe updates the counter and the arrow.
                setCurrentPageIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }


    /**
     * viewpager当前页面设置
     */
    public void setCurrentPageIndex(int index) {
        // The arrow follows the pager's current item, not index. The counter text is index+1, a
        // slash, then the image count, and the range from the slash to the end is passed with 30
        // to StringUtil.textToResize; for index 0 and 3 images the text is 1/3 and the range is 1
        // to 3.
        initArrow(viewPager.getCurrentItem());
        String text = index + 1 + "/" + imgLists.size();
        int start = text.indexOf("/");
        SpannableStringBuilder spannableStringBuilder = StringUtil.textToResize(start, text.length(), 30, text);
        tvUpDesc.setText(spannableStringBuilder);
    }


    /**
     * 是否显示向左箭头
     */
    private void initArrow(int index) {
        // ivFing shows only on the first page of a list with more than one image; with 3 images it
        // shows at page 0 and hides at page 1, and a single image always hides it.
        if (imgLists.size() > 1 && index == 0) ivFing.setVisibility(View.VISIBLE);
        else ivFing.setVisibility(View.GONE);
    }


    @Override
    @OnClick({R.id.edit_button})
    public void onClick(View v) {
        // Taps are ignored until a result has loaded; the pet goes to AddPetActitviy in its
        // toString form under pet_entity.
        if (v.getId() == R.id.edit_button && entity != null && entity.getResult() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("pet_entity", entity.getResult().toString());
            IntentUtils.startActivity(this, AddPetActitviy.class, bundle);
        }

    }

}
