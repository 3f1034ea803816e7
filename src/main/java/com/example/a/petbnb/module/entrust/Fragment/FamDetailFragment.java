/*
 * Shows the detail page for one foster family picked by the famId argument: a swipeable photo
 * pager with a counter, the family's name and distance, three tabs (description, map, comments),
 * and buttons to book, contact, share and collect. initView lays out the views, reads the
 * arguments and builds the pager, then calls loadData. When the request succeeds, the image list,
 * the user info and the tabs are filled in that order, and then the share and collect icons are
 * refreshed. Changes to the login state from UserUtil re-run the collect check. The contact panel
 * fades in and out, and two flags track whether it is shown or hidden.
 */
package com.example.a.petbnb.module.entrust.Fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.PetbnbApplication;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.ShareEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.requestEntity.FosterageFameDtail;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FosterageFameDtailRsult;
import com.example.a.petbnb.main.MapFragment;
import com.example.a.petbnb.main.controller.LoginUtil;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.module.account.fragment.addPetInfo.fragment.MyPetListFragment;
import com.example.a.petbnb.module.entrust.Fragment.adapter.DetailViewAdapter;
import com.example.a.petbnb.module.entrust.adapter.EntAdopPageAdapter;
import com.example.a.petbnb.module.entrust.util.ZanRequestUtil;
import com.example.a.petbnb.module.entrust.util.listener.ZanListener;
import com.example.a.petbnb.module.message.entity.ChatToEntity;
import com.example.a.petbnb.module.message.ui.ChatActivity;
import com.example.a.petbnb.module.order.BookOrderActivity;
import com.example.a.petbnb.server.CollectService;
import com.example.a.petbnb.sharesdk.ShareUtil;
import com.example.a.petbnb.ui.DragTopLayout.DragTopLayout;
import com.example.a.petbnb.ui.GroupListView.StickyLayout;
import com.example.a.petbnb.ui.LoadingDialog;
import com.example.a.petbnb.ui.PagerSlidingTabStrip;
import com.example.a.petbnb.ui.StriptUtil;
import com.example.a.petbnb.ui.scrollview.ObservableScrollView;
import com.example.a.petbnb.ui.viewpager.JazzyViewPager;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.CallPhoneUtils;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.StringUtil;
import com.example.a.petbnb.utils.ThirdPartyLoginTool;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.ViewAnimationUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import framework.ui.roundedimage.RoundedImageView;
import framework.util.DisplayUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as its own listener for likes, clicks, page changes, sticky-layout touches, share and
 * login UI callbacks, and user state changes; several of these callbacks have empty bodies.
 */
public class FamDetailFragment extends PetbnbBasicFragment implements ZanListener,
        View.OnClickListener, ViewPager.OnPageChangeListener,StickyLayout.OnGiveUpTouchEventListener,IUiListener, UserUtil.UserStateListener {
    public static boolean isCanScroll;
    private int famId;
    private boolean isCollect;
    private boolean isFromChat;
    /**
     * The user at the time initView runs; its member id goes into the detail request, or 0 when
     * nobody is logged in.
     */
    private UserEntity entity;
    /**
     * Measured height of rp, set once by the pre-draw callback in initTabStrip.
     */
    public int rpHeight;
    @ViewInject(R.id.basic_nav)
    View basicNav;
    @ViewInject(R.id.ll_user_info)
    LinearLayout llUserInfo;
    private String url;
    /**
     * Stays null until the first successful response; every action below checks it and its result
     * before using them.
     */
    private FosterageFameDtailRsult detailResult;
    private LoadingDialog lodingDialog;
    @ViewInject(R.id.top_view)
    RelativeLayout llHeader;
    @ViewInject(R.id.tab_view_pager)
    public JazzyViewPager tabViewPage;
    @ViewInject(R.id.tv_desc)
    private TextView tvDesc;
    /**
     * Request body, built once by initRequestParm and reused by every reload.
     */
    private FosterageFameDtail fameDtail;
    private int type;
    private TextView tvDay;
    private TextView tvLoc;
    @ViewInject(R.id.tv_user_name)
    TextView tvUserName;
    @ViewInject(R.id.tv_distance)
    TextView tvDistance;
    private UserEntity userEntity;
    private LinearLayout.LayoutParams llHeadParms;
    private RelativeLayout.LayoutParams viewPagerParams;
    private RelativeLayout.LayoutParams llParms;
    @ViewInject(R.id.rp)
    View rp;
    @ViewInject(R.id.strip_layout)
    RelativeLayout stripLayout;
    @ViewInject(R.id.view_pager)
    JazzyViewPager viewPager;
    @ViewInject(R.id.view_pager_layout)
    RelativeLayout viewPagerLayout;
    @ViewInject(R.id.iv_fing)
    ImageView ivFing;
    /**
     * The same list object is held by the image adapter, so doEntrust clears and refills it in
     * place and then notifies the adapter.
     */
    List<FamImgList> imageLists = new ArrayList<>();
    private EntAdopPageAdapter adapter;
    PagerSlidingTabStrip strip;
    private String vistUrl;
    private MapFragment mapFragment;
    private DetailCommentFragment detailCommentFragment;
    private DetailsAboutFragment detailsAboutFragment;
    private DetailsAboutFragment detailsAboutFragment1;
    @ViewInject(R.id.tv_up_desc)
    private TextView tv_up_desc;
    /**
     * Passed to DetailViewAdapter as this array, so rewriting index 2 later changes the comments
     * tab label without building a new adapter.
     */
    private String[] tabNames={"详情介绍","位置信息","评价"};
    public static ObservableScrollView scrollView;
    @ViewInject(R.id.right_iv)
    ImageView right_iv;
    //是否有空位
    private boolean isFull=true;
    @ViewInject(R.id.right_iv_2)
    ImageView right_iv_2;
    @ViewInject(R.id.drag_top_layout)
    DragTopLayout dragTopLayout;
    @ViewInject(R.id.tv_call)
    TextView tvCall;
    @ViewInject(R.id.ll_info)
    LinearLayout llInfo;
    @ViewInject(R.id.fam_detail_layout)
    ViewGroup group;
    private Tencent tencent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userEntity=UserUtil.getUserEntity();
        // Inflates the detail layout; the view fields marked with ViewInject are filled from it
        // before initView uses them.
        return injectView(inflater,R.layout.ent_adop_detail_fragment,true,this);
    }

    private void setListener() {
    }

@Override
@TargetApi(9)
public void initView(){
    super.initView();
    // Must come before loadData, because the success path calls checkUserLogin, and that uses
    // collectService.
    collectService = CollectService.newInstance();
    tv_up_desc.setVisibility(View.GONE);
    checkNeeGuidance(this.getClass().getName(),group,R.drawable.fam_detail_nav_page);
    // Flips the drag layout's over-drag setting from whatever value it currently has.
    dragTopLayout.setOverDrag(!dragTopLayout.isOverDrag());
    dragTopLayout.setTopViewId(R.id.top_view);
    dragTopLayout.setDragContentViewId(R.id.drag_content_view);
    entity = UserUtil.getUserEntity();
    // Registers for login, logout and update callbacks; onDestroy removes this registration.
    UserUtil.registUserListner(this);
    // Must run before loadData, because initRequestParm copies famId into the request.
    getArgument();
    url = PetbnbUrl.getNewUrl(PetbnbUrl.FOSTERAGE_FAMEDTAIL);
    ZanRequestUtil.registZanListener(this);
    initViewParms();
    initViewPager();
    // Starts the network load; the tabs are built only after this request succeeds.
    loadData(false);
    initContact();
}

    private void initContact() {
        // Inflates the contact panel and injects ll_1, ll_2, ll_3 and iv_close from it into this
        // fragment's fields.
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.muti_choose_layout,null);
        ViewUtils.inject(this,view);
        fl_contact.addView(view);
        // Sets the panel background alpha to 200 out of 255, which makes it partly see-through.
        fl_contact.getBackground().setAlpha(200);
        // The three items are kept in contactItem so that showContactView can pass them to
        // delayViewAnimation.
        contactItem.add(ll_1);
        contactItem.add(ll_2);
        contactItem.add(ll_3);
        ll_1.setOnClickListener(contackItemClick);
        ll_2.setOnClickListener(contackItemClick);
        ll_3.setOnClickListener(contackItemClick);
        iv_close.setOnClickListener(contackItemClick);
    }





    private void hideContactView() {

        // isFlContactHide is set to true only when the fade-out finishes, so a second call during
        // the fade-out restarts the animation instead of being skipped.
        if(!isFlContactHide){
            fl_contact.clearAnimation();
            final Animation animation= AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_out);
            fl_contact.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel is set to GONE only after the fade-out ends, so it stays visible
                    // while the animation plays.
                    fl_contact.setVisibility(View.GONE);
                    isFlContactShow=false;
                    isFlContactHide=true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public LoadingDialog getLodingDialog() {
        return lodingDialog;
    }

    private void initTabStrip() {

        // Waits until rp has been measured before building the tabs, so rpHeight holds a real
        // height.
        rp.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rpHeight=rp.getMeasuredHeight();
                // Removes the listener right away, so the strip and the tab fragments are created
                // only once per call.
                rp.getViewTreeObserver().removeOnPreDrawListener(this);
                strip=new PagerSlidingTabStrip(getActivity());
                StriptUtil.setStrip(strip,getActivity(),FamDetailFragment.this);
                stripLayout.addView(strip);
                List<Fragment> fragments=new ArrayList<Fragment>();
                // The child fragments get detailResult, so this must run after a response has
                // arrived; initTabStrip is only called from the success path.
                detailsAboutFragment=DetailsAboutFragment.neInstanc(detailResult,FamDetailFragment.this);
                mapFragment=MapFragment.neInstanc(detailResult,FamDetailFragment.this);
                detailCommentFragment=DetailCommentFragment.neInstanc(detailResult,FamDetailFragment.this);
                // The order in which fragments are added must match tabNames: description, map,
                // then comments.
                fragments.add(detailsAboutFragment);
                fragments.add(mapFragment);
                fragments.add(detailCommentFragment);
                DetailViewAdapter detailViewAdapter=new DetailViewAdapter(getFragmentManager(),fragments,tabNames);
                tabViewPage.setAdapter(detailViewAdapter);
                tabViewPage.setPageMargin(DisplayUtils.convertDIP2PX(FamDetailFragment.this.getActivity(),20));
                tabViewPage.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
                strip.setViewPager(tabViewPage);
                // Returning false cancels the current draw pass; the next frame draws with the
                // newly added strip.
                return false;
            }
        });
    }

    //设置用户数据
    private void setUserInfo() {
        // Reads from the response's result; when it is null, nothing is shown and tvDesc stays
        // invisible from initViewParms.
        FamEntity result = detailResult.getResult();
        if (result != null) {
            String avatar = detailResult.getResult().getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                ImageUtils.loadAvatarImage(avatar, userIcon);
            }
            setTitle(detailResult.getResult().getFamName());
            tvUserName.setText(detailResult.getResult().getFamName());
            tvDistance.setText(detailResult.getResult().getDistanceStr());
            tvDesc.setVisibility(View.VISIBLE);
            // Shows the counter for the first photo, counting the images that doEntrust has
            // already loaded.
            setSeclectIndex(0);
        }

    }

    private void initViewPager() {
        adapter = new EntAdopPageAdapter(imageLists, getActivity(),viewPager);
        // Lets the adapter open the photos at full size.
        adapter.setNeedToBigPic(true);
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With no images the counter is left alone, so it does not become "1/0".
                if(imageLists.size()>0){
                    setSeclectIndex(position);
                }
                MobclickAgent.onEvent(getActivity(), "find_care_detail_gp","找寄养_详情页_滑动图片");
                // Updates the swipe hint for the page now shown.
                initArrow(viewPager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setSeclectIndex(int index) {
        // With 5 images and index 0, text is "1/5" and start is 1, so textToResize is given the
        // range from the slash up to length 3 and a size of 30.
        String text = index + 1 + "/" + imageLists.size();
        int start=text.indexOf("/");
        SpannableStringBuilder ssb= StringUtil.textToResize(start,text.length(),30,text);
        tvDesc.setText(ssb);
    }


    private void initArrow(int index) {
        // The finger hint shows only while there is more than one image and the first page is
        // shown; for example, 3 images at index 0 shows it and index 1 hides it.
        if (imageLists.size() > 1 && index == 0) {
            ivFing.setVisibility(View.VISIBLE);
        } else {
            ivFing.setVisibility(View.GONE);
        }
    }


    private void initViewParms() {
        // Alpha 150 out of 255 makes the counter background partly see-through; the counter stays
        // invisible until setUserInfo shows it.
        tvDesc.getBackground().setAlpha(150);
        tvDesc.setVisibility(View.INVISIBLE);
        // The photo area is screen-wide and 10/16 of the width tall; a 1080-pixel-wide screen
        // gives 675 pixels.
        viewPagerParams = new RelativeLayout.LayoutParams(PublicConstants.SCREEN_WIDTH,PublicConstants.SCREEN_WIDTH*10/16);
        llHeadParms = new LinearLayout.LayoutParams(PublicConstants.SCREEN_WIDTH,PublicConstants.SCREEN_WIDTH*10/16);
        llParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        llParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llParms.setMargins(0,PublicConstants.SCREEN_WIDTH*6/15,0,DisplayUtils.convertDIP2PX(getActivity(),20));
        viewPagerLayout.setLayoutParams(viewPagerParams);
        // The header is 16/20 of the screen width tall, for example 864 pixels on a 1080-pixel
        // screen, so it is taller than the photo area.
        FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,PublicConstants.SCREEN_WIDTH*16/20);
        llHeader.setLayoutParams(params);
    }
    @ViewInject(R.id.user_icon)
    private RoundedImageView userIcon;

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
        // Builds the request body once; later reloads send the same famId, location and member id
        // as the first call.
        initRequestParm();
        AsyncDownloadUtils.getJsonToPost(getActivity(), url, fameDtail, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismiss();
                // The response can arrive after the fragment has left its activity; without this
                // check, getResources and the view updates below would run with no activity.
                if (getActivity() == null) {
                    return;
                }
                detailResult = gson.fromJson(response.toString(), FosterageFameDtailRsult.class);
                // When parsing gives no result, the page content stays empty, but the share icon
                // and the collect check below still run.
                if (detailResult == null || detailResult.getResult()==null) {
                } else {
                    LoggerUtils.infoN("fosterageFamQuery", "  aaa:  " + detailResult.toString());
                    // The order matters: doEntrust fills imageLists and the comment label before
                    // setUserInfo draws the counter and before initTabStrip builds the tabs from
                    // tabNames.
                    doEntrust();
                    setUserInfo();
                    initTabStrip();
                    setListener();
                    completeLoad();
                    // isFull is true only when getIsStartFam is "1", and only then does tapping
                    // tv_call go to booking; the same test picks the red or the grey button color.
                    isFull=detailResult.getResult().getIsStartFam().equals("1");
                    tvCall.setBackgroundColor
                            (detailResult.getResult().getIsStartFam().equals("1")?getResources().getColor(R.color.fd6062):
                                    getResources().getColor(R.color.ebebeb));

                    // When getOpenMobile is "0", ll_2 is tagged with no_show set to "0".
                    if (detailResult.getResult().getOpenMobile().equals("0")){
                        ll_2.setTag(R.id.no_show,"0");
                    }
                }
                right_iv.setVisibility(View.VISIBLE);
                right_iv.setImageDrawable(getResources().getDrawable(R.drawable.title_icon_share));
                // Runs after each response, so the collect icon shows whether the current user has
                // collected this family.
                checkUserLogin();

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Shows the error state; excpetionClick later retries from it.
                onException();
                dismiss();
            }
        });
    }


    public void dismiss() {
    }

    @Override
    public void excpetionClick() {
        super.excpetionClick();
        // Shows the loading page again, then repeats the same request.
        showLoadingPager();
        loadData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so touch-mode events reach this fragment only
        // while it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers any Boolean event posted while registered; it switches the drag layout's
     * touch mode.
     */
    public void onEvent(Boolean touchMode) {
        dragTopLayout.setTouchMode(touchMode);
    }

    private void initRequestParm() {
        // Builds the body only on the first call, so later changes to location or login do not
        // reach reloads.
        if (fameDtail == null) {
            fameDtail = new FosterageFameDtail();
            fameDtail.setFamId(famId);
            fameDtail.setCurrentLatitude(PublicConstants.LATITUDE);
            fameDtail.setCurrentLongitude(PublicConstants.LONGITUDE);
            // Uses member id 0 when no user was logged in at initView.
            fameDtail.setMemberId(entity!=null?entity.getMemberId():0);
        }
        LoggerUtils.infoN("user",fameDtail.toString());
    }


    private void doEntrust() {
        if(detailResult==null || detailResult.getResult()==null)
            return;
        // Relabels the comments tab only for a count other than empty or "0"; for example, "12"
        // gives the label with " (12)" added.
        if (!TextUtils.isEmpty(detailResult.getResult().getEvalCount()) && !detailResult.getResult().getEvalCount().equals("0"))
        {
            tabNames[2]="评价 ("+detailResult.getResult().getEvalCount()+")";
        }
        // Clears the list first, so a reload replaces the images instead of adding them to the old
        // ones.
        imageLists.clear();
        if (detailResult.getResult().getFamImgList() != null) imageLists.addAll(detailResult.getResult().getFamImgList());
        adapter.notifyDataSetChanged();
        // Re-checks the swipe hint now that the image count is known.
        initArrow(viewPager.getCurrentItem());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listeners that initView added, so the utilities do not keep calling back
        // into a destroyed fragment.
        ZanRequestUtil.reMoveZanListener(this);
        UserUtil.removeUserListner(this);
    }

    /**
     * Reads famId and isFromChat from the arguments; when there are no arguments, famId stays 0.
     */
    private void getArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String entity = bundle.getString("entity");
            famId = bundle.getInt("famId");
            isFromChat=bundle.getBoolean("isFromChat");
            if (!TextUtils.isEmpty(entity)) {
            }
        }

    }


    @Override
    public String setTopCenterText() {
        getArgument();
        // Returns a title only when type is 2; any other value gives null.
        if (type == 1) {
            return null;
        } else if (type == 2) {
            return "宠物详情";
        }
        return  null;
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    public void onZanSuccess(int id, int type) {

    }

    @Override
    public void onZanCancel(int id, int type) {

    }

    @Override
    @OnClick({R.id.tv_call,R.id.tv_call_me,R.id.right_iv,R.id.right_iv_2})
    public void onClick(View v) {

        if (v.getId()==R.id.tv_call){
            // Booking starts only when isFull is true; otherwise a toast is shown and the method
            // returns before hideContactView.
            if(isFull){
                toBook();
            }else {
                ToastUtils.show(getActivity(),getString(R.string.fam_full));
                return;

            }
        }
        if(v.getId()==R.id.tv_call_me){
            // The show flags flip only when the fade-in ends, so hideContactView at the end of
            // this same click sees the panel as still hidden and does nothing.
            showContactView();
        }
        if(v.getId()==R.id.right_iv){
            shareFam();
        }
        if(v.getId()==R.id.right_iv_2){
            requestCollect();
        }
        // Any other click closes the contact panel if it is open.
        hideContactView();
    }

    private void requestCollect() {
        // pushPetInfo runs the action only once login is satisfied; the null check inside covers a
        // tap made before the data has loaded.
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                if(detailResult==null || detailResult.getResult()==null)
                     return;
                UserEntity userEntity = UserUtil.getUserEntity();
                long memberId = userEntity.getMemberId();
                int familyId = detailResult.getResult().getFamId();
                // Sends "0" to remove the collect when this family is already collected and "1" to
                // add it; the callbacks then set isCollect and the icon to match.
                collectService.requsetCollect(getActivity(),memberId+"",familyId+"",isCollect?"0":"1",new CollectService.OnCollectChangeListener() {
                    @Override
                    public void onCollect() {
                        isCollect=true;
                        right_iv_2.setSelected(true);
                    }

                    @Override
                    public void onCancelCollect() {
                        isCollect=false;
                        right_iv_2.setSelected(false);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
    }

    private void showContactView() {
        // Skips the call when the panel is already fully shown; while it is fading in, a repeat
        // call restarts the animation.
        if(!isFlContactShow){
            fl_contact.clearAnimation();
            final Animation animation= AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_in);
            fl_contact.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel is made VISIBLE only when the fade-in ends, and the flags change
                    // at the same point.
                    fl_contact.setVisibility(View.VISIBLE);
                    isFlContactShow=true;
                    isFlContactHide=false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Passes the three contact items to delayViewAnimation.
            ViewAnimationUtils.delayViewAnimation(contactItem);

        }
    }

    private void toBook() {
        MobclickAgent.onEvent(getActivity(), "find_care_detail_submit","找寄养_详情页_点击预约");
        // The action checks detailResult again, because login may finish after the data has
        // changed.
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                if(detailResult==null || detailResult.getResult()==null)
                    return;
                Bundle bundle=new Bundle();
                bundle.putString(MyPetListFragment.PET_INTENT,"2");
                // The booking screen gets the family result as a string under FAM_ENTITY, with
                // PET_INTENT set to "2".
                bundle.putString("FAM_ENTITY",detailResult.getResult().toString());
                IntentUtils.startActivity(getActivity(), BookOrderActivity.class,bundle);
            }
        });
    }


    //分享养父
    private void shareFam() {

        if(detailResult!=null && detailResult.getResult()!=null){
            ShareEntity shareEntity=new ShareEntity();
            shareEntity.setId(famId+"");

            // Uses the first photo as the share image when there is one; otherwise no image path
            // is set.
            if(detailResult.getResult().getFamImgList()!=null && !detailResult.getResult().getFamImgList().isEmpty()){
                shareEntity.setImagePath(detailResult.getResult().getFamImgList().get(0).getUrl());
            }
            shareEntity.setTitle("推荐你的寄养宠物在" + detailResult.getResult().getFamName() + ",点一点轻松寄养宠物");
            // A new Tencent instance is made for each share; onActivityResult forwards results to
            // the one made most recently.
            tencent=Tencent.createInstance(ThirdPartyLoginTool.QQ_APP_ID, PetbnbApplication.getInstance());
            ShareUtil.showShare(getActivity(),shareEntity, tencent,FamDetailFragment.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // tencent exists only after a share has started, so results from other screens are not
        // forwarded to it.
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
            tencent.handleLoginData(data, this);
        }
    }

    private void contactMe() {
        // When the page was opened from a chat, it goes back first and then still runs the login
        // and chat steps below.
        if(isFromChat){
            getActivity().onBackPressed();
        }
        MobclickAgent.onEvent(getActivity(), "find_care_detail_cm","找寄养_详情页_联系我");
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
                    @Override
                    public void loginAction() {
                        userEntity = UserUtil.getUserEntity();
                        if (userEntity != null && detailResult != null && detailResult.getResult() != null) {
                            // Compares member ids as strings, so a user who opens their own family
                            // gets a toast instead of a chat with themselves.
                            if ((userEntity.getMemberId()+"").equals(detailResult.getResult().getMemberId() + "")) {
                                ToastUtils.show(getActivity(), "无法与自己聊天.");
                            } else {
                                Bundle bundle = new Bundle();
                                ChatToEntity chatToEntity = new ChatToEntity();
                                chatToEntity.setAvatar(detailResult.getResult().getAvatar());
                                chatToEntity.setMemberId(detailResult.getResult().getMemberId());
                                chatToEntity.setName(detailResult.getResult().getFamName());
                                // The chat is tied to this family through famId together with the
                                // isFromFam flag below.
                                chatToEntity.setFamId(famId);
                                bundle.putBoolean("isFromFam",true);
                                bundle.putString("chat_to", chatToEntity.toString());
                                IntentUtils.startActivity(getActivity(), ChatActivity.class, bundle);
                            }
                        }

                    }
                });
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        return false;
    }

    public void setCommentCount(int commentCount) {
        // A count of 0 leaves the label as it is.
        if(commentCount==0)
            return;
        // Counts up to 999 are shown as they are, for example "42"; 1000 and above are shown as
        // "999+".
        if(commentCount<1000){
            tabNames[2]="评价 "+commentCount+" ";
        }else {
            tabNames[2]="评价 "+"999+ ";
        }
        // strip must already exist, so this must be called after initTabStrip's pre-draw callback
        // has run.
        strip.notifyDataSetChanged();
    }

    /**
     * 授权时调用,response:需要调用的api接口名称时返回的json数据
     *
     * @param o
     */
    @Override
    public void onComplete(Object o) {
        ToastUtils.show(getActivity(),o.toString());
    }
    /**
     * 授权时调用
     * uiError :错误信息
     */
    @Override
    public void onError(UiError uiError) {
        ToastUtils.show(getActivity(),uiError.toString());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onLogin(UserEntity entity) {
        checkUserLogin();
    }

    private void checkUserLogin() {

        // Resets the collect icon and shows it before the asynchronous check below decides whether
        // it is selected.
        right_iv_2.setImageDrawable(getResources().getDrawable(R.drawable.collect_iv));
        right_iv_2.setVisibility(View.VISIBLE);
        UserEntity userEntity = UserUtil.getUserEntity();
        // Without a logged-in user or loaded data, the icon is shown unselected and isCollect
        // keeps its previous value.
        if(userEntity!=null && detailResult!=null && detailResult.getResult()!=null){
            collectService.checkUserIsCollectThisFam(getActivity(),userEntity.getMemberId()+"",detailResult.getResult().getFamId()+"",new CollectService.IIsCollectFamListener() {
                @Override
                public void isCollect(boolean isCollected) {
                    // Keeps isCollect in step with the server, so the next tap in requestCollect
                    // sends the opposite action.
                    isCollect=isCollected;
                    right_iv_2.setSelected(isCollected);
                }
            });
        }else {
            right_iv_2.setSelected(false);
        }
    }

    @Override
    public void onLoginOut() {
        checkUserLogin();
    }

    @Override
    public void onUserUpdate(UserEntity user) {

    }

    private CollectService collectService;
    @ViewInject(R.id.ll_1)
    LinearLayout ll_1;
    @ViewInject(R.id.ll_2)
    LinearLayout ll_2;
    @ViewInject(R.id.ll_3)
    LinearLayout ll_3;
    @ViewInject(R.id.fl_contact)
    FrameLayout fl_contact;
    @ViewInject(R.id.iv_close)
    ImageView iv_close;
    List<View> contactItem=new ArrayList<>();
    View.OnClickListener contackItemClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ll_1 opens a chat, ll_2 calls the family's mobile, ll_3 calls the service number,
            // and iv_close only closes the panel.
            if(v.equals(ll_1)){
                contactMe();
            }else if(v.equals(ll_2)){
                // Reads the mobile from detailResult's result, so this path expects the data to
                // have loaded.
                CallPhoneUtils.showCallPhone(detailResult.getResult().getMobile(),v.getContext());
            }else if(v.equals(ll_3)){
                CallPhoneUtils.showServiceCallPhone(v.getContext());
            }
            hideContactView();
        }
    };
    /**
     * These two flags are always each other's opposite; they flip only inside the animation end
     * callbacks.
     */
    boolean isFlContactShow=false;
    boolean isFlContactHide=true;
}
