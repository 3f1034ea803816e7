/*
 * Plays a video full screen, starting from a position passed in by the caller and handing the
 * reached position back when the user leaves. initView reads VIDEO_URL and VIDEO_POSITION from the
 * intent, starts VedioPlayoutLayout and shows a spinner. onPrepared seeks and hides the spinner,
 * and onBackPressed returns the current position as a result.
 */
package com.example.a.petbnb.module.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.ui.VedioPlayoutLayout;

import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

public class FullScreenActivity extends BaseMultiImgActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

    @ViewInject(R.id.pb)
    ProgressBar pb;

    @ViewInject(R.id.vpl)
    VedioPlayoutLayout vpl;

    private int position;

    @Override
    public void initView() {
        setContentView(R.layout.full_screen_activity, this);
        String url = getIntent().getStringExtra("VIDEO_URL");
        // Defaults to 0, so without the extra, playback starts at the beginning.
        position = getIntent().getIntExtra("VIDEO_POSITION", 0);
        vpl.setOnCompletionListener(this);
        vpl.setOnPreparedListener(this);
        vpl.setUrl(url);
        vpl.start();
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The seek happens after preparation, once the media is loaded, and the spinner is hidden
        // at the same moment.
        vpl.getVideoView().seekTo(position);
        pb.setVisibility(View.GONE);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume and pause keeps playback in step with the activity lifecycle.
        vpl.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vpl.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("VIDEO_POSITION", vpl.getVideoView().getCurrentPosition());
        // Result code 0 equals Activity.RESULT_CANCELED; the position extra is attached either
        // way.
        setResult(0, intent);
        super.onBackPressed();
    }
}
