/*
 * Hosts the main tabs and a right-side account menu, and connects the app-level services. onCreate
 * initialises the map SDK and analytics and passes the launch extras to push handling. It also
 * starts messaging, registers a logout broadcast receiver, sets push alias and tags for the stored
 * user, and creates the Weibo share API. initView requests version data, sets the layout and
 * builds the tab fragment and sliding menu. Back keys go through onKeyDown in this order: an open
 * menu closes, then a one-shot static BackListenenr runs, and otherwise a second press within two
 * seconds exits. New intents can switch the tab page and are passed to the push and Weibo
 * handlers.
 */
package com.example.a.petbnb.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;

import base.constantans.PublicConstants;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.example.a.petbnb.IM.IMManager;
import com.example.a.petbnb.IM.serveric.ConnectionUtils;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.Area.AreaUtil;
import com.example.a.petbnb.main.fragment.MainTabFragment;
import com.example.a.petbnb.module.account.fragment.NewAccoutFragment;
import com.example.a.petbnb.module.push.controller.PushController;
import com.example.a.petbnb.server.WeiboService;
import com.example.a.petbnb.ui.ResideMenu.ResideMenu;
import com.example.a.petbnb.ui.order.NoOrderLayout;
import com.example.a.petbnb.ui.slidingmenu.SlidingMenu;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.updateUtil.VersionGradeUtil;
import com.example.a.petbnb.utils.codeScan.ScanConstsFiled;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.LinkedHashSet;
import java.util.Set;

public class MainActivity extends BaseMultiImgActivity implements
		IWeiboHandler.Response {

	/**
	 * Message code the exit handler uses to reset isExit when the two-second window ends.
	 */
	protected static final int EXIT_APP = 1;

	public static final int NO_LOGIN = 2;

	private static final int CONTIUE_PUSH = 3;


	/**
	 * Static one-shot back handler. onKeyDown calls it once and then clears it, so callers must
	 * set it again for each use.
	 */
	public static BackListenenr backListenenr;

	@ViewInject(R.id.group)
	ViewGroup group;

	private String TAG = "MainActivty";

	@Override
	public void onResponse(BaseResponse baseResponse) {
		WeiboService.onResponse(baseResponse, MainActivity.this);
	}

	public void checkNeeGui(String clazzName, int drawRsourceId) {
	}

	@Override
	public void initView() {
		VersionGradeUtil.requestVersionData(this);
		VersionGradeUtil.deviceActive(this);
		setContentView(R.layout.main_activity);
		setAddActivites(false);
		initTabFragment();
	}

	private ResideMenu resideMenu;

	private SlidingMenu sm;

	public SlidingMenu getSm() {
		return sm;
	}

	/**
	 * The same MainTabFragment instance is registered as the menu's open and close listener, so
	 * menu state changes reach the tab page.
	 */
	private void initTabFragment() {
		fragment = new MainTabFragment();
		getSupportFragmentManager().beginTransaction().replace(
				R.id.main_activity, fragment, MainTabFragment.class.getName())
				.commitAllowingStateLoss();


		sm = new com.example.a.petbnb.ui.slidingmenu.SlidingMenu(this);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow_right);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setMode(SlidingMenu.RIGHT);
		sm.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		sm.setMenu(R.layout.fram_slidecontent_menu);
		sm.setOnOpenedListener(fragment);
		sm.setOnCloseListener(fragment);

		// Puts the account screen in the menu container. Like the tab commit above, this commit is
		// allowed after state is saved.
		getSupportFragmentManager().beginTransaction().replace(
				R.id.fram_slidecontent_menu, new NewAccoutFragment()).commitAllowingStateLoss();

	}




	/**
	 * Receives the logout broadcast and passes it to loginOutHandler, which clears the session and
	 * opens LoginActivity.
	 */
	class LoginOutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			loginOutHandler.sendMessage(new Message());
		}
	}

	private LoginOutReceiver loginOutReceiver;

	private MainTabFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(this.getApplication());
		ViewUtils.inject(this);
		MobclickAgent.updateOnlineConfig(this);
		pushController = PushController.getInstanc();
		pushController.processCustomMessage(this, this.getIntent().getExtras());
		IMManager.getInstance(this);
		ConnectionUtils.getChatLogList(false, this);
		LoggerUtils.infoN("status_hight", "" + PublicConstants.STATUS_BARHEIGHT);
		loginOutReceiver = new LoginOutReceiver();
		IntentFilter intentFilter = new IntentFilter("ACTION_LOGIN_OUT");
		// From API 33 the receiver is registered as not exported, so other apps cannot deliver to
		// it. Older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(loginOutReceiver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginOutReceiver, intentFilter);
		}
		registPushTags();
		initWeiboShare(savedInstanceState);
	}

	public static IWeiboShareAPI mWeiboShareAPI;

	/**
	 * The API is stored in a static field. onNewIntent relies on it having been created here.
	 */
	private void initWeiboShare(Bundle savedInstanceState) {
		// 创建微博 SDK 接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, WeiboService.APP_KEY);

		// 注册第三方应用到微博客户端中
		mWeiboShareAPI.registerApp();
	}

	Set<String> regiFamTag = new LinkedHashSet<>();
	Set<String> regiUserTag = new LinkedHashSet<>();
	Set<String> testTag = new LinkedHashSet<>();

	/**
	 * Does nothing when no user is stored. A family id other than -1 gets the alias "regiFamTag"
	 * with both tags; any other user gets the alias "regiUserTag" with that tag only. The sets are
	 * LinkedHashSet fields, so repeated calls add no duplicate tags.
	 */
	private void registPushTags() {

		UserEntity userEntity = UserUtil.getUserEntity();

		if (userEntity != null) {

			if (userEntity.getFamId() != -1) {

				regiFamTag.add("regiFamTag");
				regiFamTag.add("regiUserTag");
				JPushInterface.setAliasAndTags(getApplicationContext(), "regiFamTag", regiFamTag, new TagAliasCallback() {
					@Override
					public void gotResult(int i, String s, Set<String> set) {

					}
				});

			} else {

				regiUserTag.add("regiUserTag");
				JPushInterface.setAliasAndTags(getApplicationContext(), "regiUserTag", regiUserTag, new TagAliasCallback() {
					@Override
					public void gotResult(int i, String s, Set<String> set) {
						if (i != 0) {
							LoggerUtils.infoN(TAG, "setAliasAndTags failed: " + i);
						}
					}
				});

			}

			// mobile must be non-null, because equals is called on it. A number listed in test_num
			// first clears the existing tags with a null set and then gets "testTag".
			String mobile = userEntity.getMobile();
			String[] testNum = this.getResources().getStringArray(R.array.test_num);
			for (int i = 0; i < testNum.length; i++) {
				String test = testNum[i];
				if (mobile.equals(test)) {
					testTag.add("testTag");
					JPushInterface.setTags(getApplicationContext(), null, null);
					JPushInterface.setTags(getApplicationContext(), testTag, new TagAliasCallback() {
						@Override
						public void gotResult(int i, String s, Set<String> set) {

						}
					});
				}
			}
		}

	}

	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_TITLE = "title";

	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

	/**
	 * True between onResume and onPause; it is set before the super calls.
	 */
	public static boolean isForeground = false;


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// getBoolean returns false when the key is absent, and in that case the page is left
			// unchanged.
			boolean isNoOrderLayout = bundle.getBoolean(NoOrderLayout.isNoOrderLayout);
			LoggerUtils.infoN(TAG, "onNewIntent" + isNoOrderLayout);
			if (isNoOrderLayout) {
				fragment.switchEntPager();
				sm.showContent();
			}
		}
		// Runs whether or not the bundle is null, and passes the extras through as they are.
		pushController.processCustomMessage(this, intent.getExtras());
		mWeiboShareAPI.handleWeiboResponse(intent, this);

	}


	/**
	 * Because this body is empty, default back handling never finishes the activity; only exit()
	 * does.
	 */
	@Override
	public void onBackPressed() {// 返回键在 onKeyDown 中处理
	}

	/**
	 * The first press shows the exit toast, sets isExit and schedules runnable to clear it after
	 * 2000 ms. A second press within that window finishes the activity. Example: presses at 0 s
	 * and 1.5 s exit, while presses at 0 s and 2.5 s only show the toast twice.
	 */
	private void exit() {
		LoggerUtils.infoN("keyCode", "KEYCODE_BACK");
		if (!isExit) {
			ToastUtils.show(getApplicationContext(), getResources().getString(R.string.exit_app));
			isExit = true;
			handler.postDelayed(runnable, 2000);
		} else {
			finish();
		}
	}


	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
		MobclickAgent.onPause(this);

	}

	public interface BackListenenr {
		void back();
	}

	private PushController pushController;


	private IMManager imManager;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// data is read only when resultCode is RESULT_OK. The scan text comes from the
			// "result" extra and is shown as a toast.
			case ScanConstsFiled.SCANNIN_GREQUEST_CODE:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					String scanResult = bundle.getString("result");
					ToastUtils.show(MainActivity.this, scanResult);
				}
				break;
		}
	}

	// 返回主页的回调监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		LoggerUtils.infoN("msg", "MainActivity_onKeyDown");
		boolean isOnkey = false;

		// An open menu is closed first, then a pending BackListenenr runs, and only after that
		// does back lead to exit. super.onKeyDown runs only on the path where the menu was closed.
		if (sm.isMenuShowing()) {
			sm.showContent();
			isOnkey = false;
		} else {
			if (backListenenr != null) {
				backListenenr.back();
				backListenenr = null;
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					exit();
				}
			}
			isOnkey = super.onKeyDown(keyCode, event);
		}
		return isOnkey;
	}

	/**
	 * Built during construction with no looper argument, so it takes the constructing thread's
	 * looper. The receiver's message queues there before logout and the LoginActivity launch.
	 */
	Handler loginOutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UserUtil.loginOut(getApplication());
			IntentUtils.startActivity(MainActivity.this, LoginActivity.class,
					null);
		}
	};

	private boolean isExit = false;
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case EXIT_APP:
					MainActivity.this.isExit = false;
					break;
			}
		}

	};
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = EXIT_APP;
			// Calls handleMessage directly instead of sending a message, so the reset happens
			// inside the delayed run itself.
			handler.handleMessage(msg);
		}

	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(loginOutReceiver);
		// Clears the static area entity held by AreaUtil when this activity is destroyed.
		AreaUtil.areaEntity = null;
	}

	public MainTabFragment getFragment() {
		return fragment;
	}
}
