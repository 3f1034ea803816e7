/*
 * Shows one image resource chosen by its id. newInstance stores the id both in a field and in the
 * fragment arguments, and initView reads it back from the arguments before loading it with
 * ImageUtils. recycleBitMap lets the owner free the shown bitmap.
 */
package com.example.a.petbnb.main.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.utils.ImageUtils;

import framework.util.viewutil.view.annotation.ViewInject;

public class HelpItemFragment extends BaseImageFragment {

    @ViewInject(R.id.iv)
    ImageView imageView;

    /**
     * Resource id of the image; restored from the arguments in initView.
     */
    private int id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater,R.layout.hell_item,false,this);
    }

    public static HelpItemFragment newInstance(int id){
        HelpItemFragment helpItemFragment = new HelpItemFragment();
        // Kept in the arguments as well, since a fragment the system recreates gets back its
        // arguments but not this field.
        helpItemFragment.id = id;
        Bundle args = new Bundle();
        args.putInt("id", id);
        helpItemFragment.setArguments(args);
        return helpItemFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expects the drawable to be a BitmapDrawable; after recycle the bitmap can no longer be
     * drawn, so call this only once the image is no longer shown.
     */
    public void recycleBitMap(){
        if(imageView!=null){
            BitmapDrawable d= (BitmapDrawable) imageView.getDrawable();
            if(d!=null){
                Bitmap b=d.getBitmap();
                b.recycle();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }



    @Override
    public void initView() {
        if (getArguments() != null) {
            // Falls back to the current field value if the arguments lack an "id" entry.
            id = getArguments().getInt("id", id);
        }
        ImageUtils.loadResourceImage(id,imageView);
    }
}
