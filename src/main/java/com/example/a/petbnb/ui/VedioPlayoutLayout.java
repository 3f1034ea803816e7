/*
 * A RelativeLayout that inflates a layout holding a VideoView and adds a playback controller plus
 * simple URL, listener and lifecycle helpers. Every constructor calls initView, which binds
 * videoView from the inflated layout, so the other methods depend on that having run. Callers set
 * a URL, may register completion and prepared listeners that are passed straight to the VideoView,
 * and then call start. The host's onPause and onResume save and restore the playback position
 * through mPositionWhenPaused.
 */
package com.example.a.petbnb.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.utils.ToastUtils;

import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

/**
 * 视频播放布局
 */
public class VedioPlayoutLayout extends RelativeLayout implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Filled by ViewUtils.inject in initView from the inflated view with this id; null until then.
     */
    @ViewInject(R.id.vv)
    VideoView videoView;

    private Uri uri;
    private MediaController mediaController;
    private String url;

    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnPreparedListener onPreparedListener;

    public void setUrl(String url) {
        this.url = url;
        // Uri.parse runs before any emptiness check, so setUrl must be given a non-null URL; start
        // checks only the stored string.
        uri = Uri.parse(url);
        videoView.setVideoURI(uri);
    }

    public void start(){
        // Plays only if setUrl stored a non-empty URL; otherwise it shows an error toast and
        // leaves the video idle.
        if(!TextUtils.isEmpty(url)) {
            videoView.start();
        }else{
            ToastUtils.show(getContext(), "无效视频链接");
        }
    }

    public MediaPlayer.OnCompletionListener getOnCompletionListener() {
        return onCompletionListener;
    }

    /**
     * 设置播放完成时，外部可以获取事件做其他操作
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        // Stored in the field as well so the getter can return it; a later call replaces the
        // previous listener on the VideoView.
        this.onCompletionListener = onCompletionListener;
        videoView.setOnCompletionListener(onCompletionListener);
    }

    public MediaPlayer.OnPreparedListener getOnPreparedListener() {
        return onPreparedListener;
    }

    /**
     * 设置播放准备时，外部可以获取事件做其他操作
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
        videoView.setOnPreparedListener(onPreparedListener);
    }

    private void initView() {
        // Inflated with no parent and then added, so the layout's root gets default RelativeLayout
        // params instead of its own root layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vedio_play_layout, null);
        ViewUtils.inject(this, view);
        addView(view);
        mediaController = new MediaController(getContext());
        videoView.setMediaController(mediaController);
    }

    public VedioPlayoutLayout(Context context) {
        super(context);
        initView();
    }

    public VedioPlayoutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VedioPlayoutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VedioPlayoutLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
    }

    // 在宿主的onResume中调用，恢复暂停时的播放位置
    public void onResume() {
        // -1 means there is nothing to restore; the field starts at 0, so an onResume before any
        // onPause seeks to the start. Example: paused at 12000 ms, the next onResume seeks to
        // 12000 and sets -1, so a second onResume does nothing.
        if (mPositionWhenPaused >= 0) {
            videoView.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
        }
    }

    /**
     * Playback position in milliseconds saved by onPause, or -1 once it has been restored.
     */
    private int mPositionWhenPaused;

    // 在宿主的onPause中调用，记录播放位置并停止播放
    public void onPause() {
        // The position is read before stopPlayback, since stopping ends the playback that the
        // position belongs to.
        mPositionWhenPaused = videoView.getCurrentPosition();
        videoView.stopPlayback();
    }

    /**
     * Gives callers direct access to the bound VideoView for anything the wrapper does not cover.
     */
    public VideoView getVideoView() {
        return videoView;
    }

}
