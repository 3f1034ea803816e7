package com.example.a.petbnb.main;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;

import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

/**
 * 第一次启动时播放的介绍视频（后台的 /app/start.mp4）：播完、点跳过或播放出错都进入主页
 */
public class PlayVedioFragment extends BaseImageFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    @ViewInject(R.id.vv)
    VideoView vv;
    private WelcomActivity welcomActivity;

    public static PlayVedioFragment newInstance(WelcomActivity welcomActivity) {
        PlayVedioFragment playVedioFragment = new PlayVedioFragment();
        playVedioFragment.welcomActivity = welcomActivity;
        return playVedioFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.play_vedio_layout, this);
    }

    @Override
    public void initView() {
        vv.setOnCompletionListener(this);
        vv.setOnErrorListener(this);
        vv.setVideoURI(Uri.parse(PetbnbUrl.getNewUrl("/app/start.mp4")));
        vv.start();
    }

    @OnClick(R.id.tv_next)
    public void onSkip(View v) {
        vv.stopPlayback();
        welcomActivity.startMainActivit();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        welcomActivity.startMainActivit();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        welcomActivity.startMainActivit();
        return true;
    }
}
