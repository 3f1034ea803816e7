/*
 * Hosts a two-pane sliding screen for adding a pet: the behind (menu) pane holds the pet form
 * fragment and the above (content) pane holds the brand/type list fragment. The form pane is shown
 * first. getBrandList sends a code to the type fragment and slides to it, and notifyBrandSelect
 * hands the chosen entity back to the form and slides back. A background image over the form fades
 * as the content pane slides. Crop results are parsed with the current scalW/scalH ratio, which
 * setHeaderPrams switches to 1:1 and resetWH restores to 16:10.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.requestEntity.addPet.AddPetEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.AddPetFragment;
import com.example.a.petbnb.module.account.fragment.addPetInfo.BrandTypeFragment;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.BrandTypeEntity;
import com.example.a.petbnb.ui.crop.CustomCrop.CustoCropHandler;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewAbove;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewBehind;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.SlidingContentManager;
import com.example.a.petbnb.utils.photoPick.BasePhotoCropActivity;
import com.example.a.petbnb.utils.photoPick.CropParams;
import com.example.a.petbnb.utils.photoPick.PhotoEntity;

import framework.util.viewutil.view.annotation.ViewInject;

import java.io.File;

public class AddPetActitviy extends BasePhotoCropActivity {

    public static final String PET_ENTITY = "pet_entity";
    public SlidingContentManager slidingContent;
    private BrandTypeFragment typeFragment;
    private CropParams cropParams;
    @ViewInject(R.id.slidingcontent_content)
    ContentViewAbove content;
    @ViewInject(R.id.slidingcontent_menu)
    ContentViewBehind menu;
    @ViewInject(R.id.loading_pager)
    View loadingPager;
    /**
     * Alpha of the overlay image when the content pane is fully closed; transformCanvas scales it
     * down to 0 as the pane opens.
     */
    int alpha = 200;
    private AddPetFragment petFragment;
    /**
     * Last alpha applied by the canvas transformer; the overlay's touch listener consumes touches
     * only while this is above 0.
     */
    private int currentAlpha;
    @ViewInject(R.id.iv_sling_bg)
    ImageView ivSlingBg;
    /**
     * Aspect ratio handed to the crop handler in onActivityResult; the 16:10 default matches
     * cropParams set in initView.
     */
    private int scalW = 16;
    private int scalH = 10;
    //===================================================>crop
    public void setCropParams(CropParams cropParams) {
        this.cropParams = cropParams;
    }

    private AddPetEntity addPetEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // The initial crop request uses a 16:10 aspect.
        cropParams = new CropParams();
        cropParams.aspectY = 10;
        cropParams.aspectX = 16;
        setContentView(R.layout.sliding_fragment, this);
        completeLoad();
        loadingPager.setVisibility(View.GONE);
        slidingContent = new SlidingContentManager(this, content, menu);
        slidingContent.setContent(R.layout.fram_slidecontent_content);
        slidingContent.setMenu(R.layout.fram_slidecontent_menu);
        slidingContent.setBehindScrollScale(0.1f);
        slidingContent.setBehindOffset(0);
        slidingContent.setFadeDegree(0.2f);
        slidingContent.setMode(SlidingContentManager.LEFT);
        slidingContent.setTouchModeAbove(SlidingContentManager.TOUCHMODE_FULLSCREEN);
        ivSlingBg.setVisibility(View.VISIBLE);
        // The overlay starts fully transparent until the transformer first runs.
        ivSlingBg.getBackground().setAlpha(0);
        ivSlingBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the overlay is visible, a tap slides back to the form pane and consumes
                // the event; returning false at alpha 0 lets touches reach the views beneath.
                if (currentAlpha > 0) {
                    slidingContent.showMenu();
                }
                return currentAlpha > 0;
            }
        });
        setAddPetFragment();
        setBrandTypeFragment();
        slidingContent.showMenu();
        slidingContent.setBehindCanvasTransformer(new SlidingContentManager.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Worked example: percentOpen 0 gives 200, 0.5 gives 100, 1 gives 0, at which
                // point the overlay is hidden so it stops intercepting touches.
                currentAlpha = (int) (alpha - alpha * percentOpen);
                ivSlingBg.getBackground().setAlpha(currentAlpha);
                if (currentAlpha <= 0) {
                    ivSlingBg.setVisibility(View.GONE);
                } else {
                    ivSlingBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void entityToView() {

    }

    @Override
    public CropParams getCropParams() {
        return cropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // The cropped image's file path is wrapped and handed to the form fragment.
        PhotoEntity photoEntity = new PhotoEntity(new File(uri.getPath()));
        petFragment.putPhotoEntity(photoEntity);
    }

    @Override
    public void onCropCancel() {
        Toast.makeText(this, "裁剪取消", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCropFailed(String message) {
        Toast.makeText(this, "裁剪失败" + message, Toast.LENGTH_LONG).show();
    }

    private void setAddPetFragment() {
        petFragment = AddPetFragment.getInstance(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fram_slidecontent_menu, petFragment, AddPetFragment.class.getName()).commitAllowingStateLoss();

    }

    private void setBrandTypeFragment() {
        typeFragment = BrandTypeFragment.getInstance(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fram_slidecontent_content, typeFragment, AddPetFragment.class.getName()).commitAllowingStateLoss();
    }

//=-======================================================>crop

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the crop handler together with the form fragment and
        // the current width/height ratio.
        CustoCropHandler.PaserCropResult(this, data, requestCode, resultCode, petFragment, scalW, scalH);
    }

    /**
     * Switches the ratio used in onActivityResult to 1:1; cropParams keeps its 16:10 aspect.
     */
    public void setHeaderPrams() {
        scalW = 1;
        scalH = 1;
    }

    public void resetWH() {
        scalW = 16;
        scalH = 10;
    }

    /**
     * Loads the type list for the given code, then slides to the content pane that shows it.
     */
    public void getBrandList(String code) {
        typeFragment.sendTypeCode(code);
        slidingContent.showContent();
    }

    /**
     * Passes the selected brand/type to the form, then slides back to the form pane.
     */
    public void notifyBrandSelect(BrandTypeEntity entity) {
        petFragment.getSelectBrandType(entity);
        slidingContent.showMenu();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For any key code, while the content pane is showing, the key only slides back to the
        // form and is consumed; otherwise the default handling applies.
        boolean onKeyDown = false;
        if (!slidingContent.isMenuShowing()) {
            slidingContent.showMenu();
            onKeyDown = true;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }

        return onKeyDown;
    }

    /**
     * Slides back to the form pane by calling showMenu.
     */
    public void closeMenu() {
        slidingContent.showMenu();
    }
}
