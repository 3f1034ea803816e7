/*
 * Plays one video above an HTML description, both taken from the VIDEO_URL and VIDEO_DESC extras.
 * The player is sized to a 16:9 box at screen width, and a cover view of the same size sits over
 * it until playback is prepared. Tapping the cover loads the URL and starts playback, and the
 * cover returns when playback completes. The playback position is saved on pause and restored on
 * resume, and it is passed to and back from FullScreenActivity under VIDEO_POSITION.
 */
package com.example.a.petbnb.module.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.contants.Const;
import com.example.a.petbnb.ui.VedioPlayoutLayout;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.SkipUtil;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

public class VideoActivity extends BaseMultiImgActivity implements View.OnClickListener {
    private static final String TAG = "VideoActivity";
    @ViewInject(R.id.iv_defult)
    ImageView iv_defult;
    @ViewInject(R.id.vpl)
    VedioPlayoutLayout vedioPlayoutLayout;
    @ViewInject(R.id.pb)
    ProgressBar pb;
    @ViewInject(R.id.wb)
    WebView wb;
    private String videoDesc;
    private String videoUrl;
    @ViewInject(R.id.fl_layout)
    View fl_layout;
    @ViewInject(R.id.iv_full_screen)
    ImageView iv_full_screen;
    /**
     * Set by the first onPrepared and not reset, so position restore on resume only happens once
     * playback has been started.
     */
    private boolean isPrepared;
    private int currentPosition;

    @Override
    public void initView() {
        setContentView(R.layout.video_activity, this);
        videoDesc = getIntent().getStringExtra("VIDEO_DESC");
        videoUrl = getIntent().getStringExtra("VIDEO_URL");
        ViewGroup.LayoutParams layoutParams = vedioPlayoutLayout.getLayoutParams();
        layoutParams.width = PublicConstants.SCREEN_WIDTH;
        // Integer division keeps a 16:9 box; a 1080px screen gives 9720 / 16 = 607px.
        layoutParams.height = PublicConstants.SCREEN_WIDTH * 9 / 16;
        vedioPlayoutLayout.setLayoutParams(layoutParams);
        // The cover view shares this params object, so it exactly overlays the player.
        fl_layout.setLayoutParams(layoutParams);

        // The description is rendered as HTML with a base URL, so its relative links resolve
        // against that URL.
        wb.loadDataWithBaseURL("http://www.site.example/", videoDesc, "text/html", "UTF-8", null);
        vedioPlayoutLayout.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LoggerUtils.infoN("onCompletion", "onCompletion");
                fl_layout.setVisibility(View.VISIBLE);
            }
        });
        vedioPlayoutLayout.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LoggerUtils.infoN("onCompletion", "onPrepared");
                isPrepared = true;
                fl_layout.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before the layout pauses its own video.
        currentPosition = vedioPlayoutLayout.getVideoView().getCurrentPosition();
        vedioPlayoutLayout.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout's own resume seeks to where it paused, so it runs first and the seek below
        // wins.
        vedioPlayoutLayout.onResume();
        if (isPrepared) {
            vedioPlayoutLayout.getVideoView().seekTo(currentPosition);
            vedioPlayoutLayout.start();
        }
    }

    @OnClick({R.id.iv_back, R.id.fl_layout, R.id.tv_comit, R.id.iv_full_screen})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.fl_layout) {
            // The progress bar shows until onPrepared hides it together with the cover.
            pb.setVisibility(View.VISIBLE);
            vedioPlayoutLayout.setUrl(videoUrl);
            vedioPlayoutLayout.start();

        } else if (v.getId() == R.id.tv_comit) {
            SkipUtil.checkIsFamily(this);
        } else if (v.getId() == R.id.iv_full_screen) {
            // The current position goes to the full-screen screen. The request code must match the
            // check in onActivityResult.
            currentPosition = vedioPlayoutLayout.getVideoView().getCurrentPosition();
            Bundle bundle=new Bundle();
            bundle.putInt("VIDEO_POSITION",currentPosition);
            bundle.putString("VIDEO_URL",videoUrl);
            IntentUtils.startActivityForResult(this,FullScreenActivity.class,bundle,false,Const.FULL_SCREEN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The full-screen screen returns its last position, which overwrites the saved one;
        // onResume, which runs after this, then seeks there.
        if (requestCode == Const.FULL_SCREEN){
            currentPosition = data.getIntExtra("VIDEO_POSITION",0);
        }
    }
}
