/*
 * Hosts the booking screen as a two-pane sliding layout: the menu pane holds the order form and
 * the content pane holds the user's pet list. initView wires the sliding manager and then places
 * both fragments, so showMenu, showContent, onKeyDown and setSelectPetEntity can only be used
 * after initView has run. Picking a pet in the list flows back through setSelectPetEntity, which
 * slides to the order form and hands the pet and its rules to that form.
 */
package com.example.a.petbnb.module.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.fragment.MyPetListFragment;
import com.example.a.petbnb.module.entrust.EntFragment;
import com.example.a.petbnb.module.order.fragment.BookOderFragment;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewAbove;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewBehind;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.SlidingContentManager;
import com.example.a.petbnb.utils.SlidingContentUtil;

import framework.util.viewutil.view.annotation.ViewInject;

public class BookOrderActivity extends BaseMultiImgActivity {
  @ViewInject(R.id.slidingcontent_menu) ContentViewBehind menu;
  @ViewInject(R.id.slidingcontent_content) ContentViewAbove content;
  @ViewInject(R.id.loading_pager) View loadingPager;
  public static SlidingContentManager slidingContent;
  private BookOderFragment placeAnOderFragment;
  private SlidingContentManager contentManager;
  private SlidingContentUtil contentUtil;
  @ViewInject(R.id.iv_sling_bg) ImageView ivSlingBg;
  Handler handler = new Handler();
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initView() {
    setContentView(R.layout.sliding_fragment, this);
    // The loading pager is hidden and completeLoad is called straight away, since this screen
    // shows local fragments and waits on no first request here.
    loadingPager.setVisibility(View.GONE);
    completeLoad();
    contentUtil = new SlidingContentUtil();
    // contentManager is the only handle on the sliding panes, and every show or hide call in this
    // class goes through it.
    contentManager = contentUtil.initSlidingContent(this, content, menu, ivSlingBg);
    setOderFragment();
    setOderPetListFragment();
  }

  //下单那里的fragment
  private void setOderFragment() {
    // The instance is kept in a field because setSelectPetEntity later calls it directly to pass
    // in the chosen pet.
    placeAnOderFragment = new BookOderFragment();
    // commitAllowingStateLoss lets the commit go through even if the activity state has already
    // been saved, instead of throwing.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fram_slidecontent_menu, placeAnOderFragment, EntFragment.class.getName())
        .commitAllowingStateLoss();
  }

  //选者宠物信息的fragment
  private void setOderPetListFragment() {
    // The pet list gets this activity through newInstance, which is how a selection can come back
    // through setSelectPetEntity.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fram_slidecontent_content, MyPetListFragment.newInstance(this),
            EntFragment.class.getName())
        .commitAllowingStateLoss();
  }

  public void showMenu() {
    contentManager.showMenu();
  }

  public void showContent() {
    contentManager.showContent();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = true;
    // Back or any key while the pet list is showing slides back to the order form and is consumed
    // by returning true. Only when the form is already showing does the default handling run, for
    // example closing the screen on back.
    if (!contentManager.isMenuShowing()) {
      contentManager.showMenu();
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  public void setSelectPetEntity(final PetItemEntity entity, final String insurRule,
      final String fostRule) {
    // Slides back to the order form first, then passes the pet 300 ms later on the main thread, so
    // the data reaches the form after the panel has started moving rather than at the same moment.
    contentManager.showMenu();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        placeAnOderFragment.getSelectPetEntity(entity, insurRule, fostRule);
      }
    }, 300);
  }
}
