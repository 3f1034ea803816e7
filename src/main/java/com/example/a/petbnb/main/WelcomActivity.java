/*
 * Runs the launch sequence. If a drawable named by PublicConstants.INSTALL_RESOURCE exists, it is
 * shown full screen on white for 2000 ms. startPage then hides it and shows StartFragment, and
 * after deley either swaps in the video fragment on first start or opens MainActivity and
 * finishes. With the image the total wait is 2000 + 2000 = 4000 ms; without it, StartFragment
 * appears at once and the wait is 3000 ms.
 */
package com.example.a.petbnb.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.main.fragment.StartFragment;
import com.example.a.petbnb.utils.InitUtils;

import framework.util.ResourceUtils;

public class WelcomActivity extends BaseMultiImgActivity {
    private HelpPagerFragment helpPagerFragment;
    /**
     * Delay in ms between showing StartFragment and moving on: 3000 by default, cut to 2000 when
     * the install image is shown.
     */
    private long  deley=3000;
    @Override
    public void initView() {
        // Runs before anything is shown; IS_FIRST_START is read later, in startPage.
        InitUtils.isFirstIn(this);
        setContentView(R.layout.welcom_activity);
        FrameLayout frameLayout= (FrameLayout) findViewById(R.id.welcom_activity);
        String iconResource= PublicConstants.INSTALL_RESOURCE;

        int iconId= ResourceUtils.getDrawableId(this,iconResource);

        // A non-positive id means no drawable with that name was found.
        if (iconId>0){
            ImageView imageView=new ImageView(this);
            imageView.setBackgroundColor(getResources().getColor(R.color.white));
            imageView.setImageDrawable(getResources().getDrawable(iconId));
            frameLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            deley=2000;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   startPage(imageView);
                }
            },2000);

        }else{
            startPage(null);
        }
    }

    private void startPage(ImageView imageView){
        // Null when no install image was shown.
        if(imageView!=null){
            imageView.setVisibility(View.GONE);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.welcom_activity,new StartFragment())
                .commitAllowingStateLoss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay ends, not when startPage is called.
                if(PublicConstants.IS_FIRST_START){
                    PlayVedioFragment playVedioFragment=PlayVedioFragment.newInstance(WelcomActivity.this);
                    getSupportFragmentManager().beginTransaction().replace(R.id.welcom_activity,playVedioFragment).commitAllowingStateLoss();
                }else{
                    startMainActivit();
                }
            }
        }, deley);
    }
    public void startMainActivit() {
        // Skips the launch if the activity is already finishing, for example after the user backed
        // out during the delay.
        if (!isFinishing()) {
            Intent intent = new Intent(WelcomActivity.this, MainActivity.class);
            // SINGLE_TOP reuses MainActivity when it is already on top of the task instead of
            // creating another.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
