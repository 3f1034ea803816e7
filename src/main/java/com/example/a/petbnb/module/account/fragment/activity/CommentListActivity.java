/*
 * Shows the logged-in user's family comment list. initView reads the famId from the stored user
 * entity and places a DetailCommentFragment built for it into the base layout's
 * basic_fragment_layout container. The title comes from a string resource and the layout from
 * comment_list_activity.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.entrust.Fragment.DetailCommentFragment;
import com.example.a.petbnb.utils.User.UserUtil;

public class CommentListActivity extends PetBasicActivity {
    @Override
    public String setTopCenterText() {
        return getString(R.string.fam_comment) ;
    }

    @Override
    public void initView() {
        super.initView();
        UserEntity userEntity = UserUtil.getUserEntity() ;
        int famId = userEntity.getFamId() ;
        FragmentTransaction transaction = getSupportFragmentManager() .beginTransaction();
        DetailCommentFragment fragment = DetailCommentFragment.neInstanc(famId ,true) ;
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, at the cost of the change being lost on restore.
        transaction .replace( R.id.basic_fragment_layout, fragment ).commitAllowingStateLoss() ;
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout. comment_list_activity , this) ;
    }

    @Override
    public View getedt() {
        return null;
    }

}
