/*
 * Hosts a CommentFragment in basic_fragment_layout and forwards every activity result to it.
 */
package com.example.a.petbnb.module.comment;

import android.content.Intent;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.comment.fragment.CommentFragment;

public class CommentActivity extends BaseMultiImgActivity {
    private CommentFragment commentFragment;
    public static String KEY = "commentEntity";


    @Override
    public void initView() {
        setContentView(R.layout.basic_fragment_layout);
        commentFragment = new CommentFragment();
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // though the change is then not kept in that saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.basic_fragment_layout, commentFragment).commitAllowingStateLoss();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results straight to the fragment, without calling the base class's
        // onActivityResult.
        commentFragment.onActivityResult(requestCode,resultCode,data);
    }
}
