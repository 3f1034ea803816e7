/*
 * Shows device photos in a grid and lets the user pick up to a limit passed in the starting
 * intent. initView reads the limit, binds the adapter to photoEntities, registers with
 * LocalPhotoManager and starts the load; onLocalPhotoFinished copies the manager's list into
 * photoEntities. Tapping an item's select icon toggles its flag and keeps pushPhotolist in step,
 * while tapping the image opens BigPicActivity over all loaded paths. Confirming hands
 * pushPhotolist to every listener in the static localPhotoLists, registered through the static
 * methods, and then closes the screen.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseListAdapter;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.bigPic.BigPicActivity;
import com.example.a.petbnb.ui.LocalPhotoManager;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;

import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoActivity extends PetBasicActivity implements LocalPhotoManager.OnLocalPotoListener, View.OnClickListener {


    @ViewInject(R.id.gv)
    GridView gv;
    /**
     * Intent extra key for the maximum number of selectable photos; when it is absent, the limit
     * is 0.
     */
    public static final String CAN_SELECT_COUNT = "can_select_count";
    private LocalPhotoManager localPhotoManager;
    private LocalPhotoAdapter localPhotoAdapter;

    List<FamImgList> photoEntities = new ArrayList<>();
    /**
     * Static, so registered listeners are shared by every instance and stay in the list until
     * unRegestGetLocalPhotoListener removes them.
     */
    static List<IGetLocalPhotoList> localPhotoLists = new ArrayList<>();
    /**
     * Currently chosen photos in the order they were picked; addPushPhoto keeps duplicates out.
     */
    List<FamImgList> pushPhotolist = new ArrayList<>();
    private int maxSelectCount;
    @ViewInject(R.id.tv_other)
    TextView tv_other;

    @Override
    public String setTopCenterText() {
        return getString(R.string.local_photo);
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.local_photo_activity, this);
    }

    @Override
    public void initView() {
        super.initView();
        getBundle();
        localPhotoAdapter = new LocalPhotoAdapter(photoEntities, this);
        gv.setAdapter(localPhotoAdapter);
        localPhotoManager = LocalPhotoManager.newInstance();
        localPhotoManager.addOnLocalPotoListener(this);
        localPhotoManager.init(this);
        localPhotoManager.getLocalPhoto();
        tv_other.setVisibility(View.VISIBLE);
        tv_other.setTextColor(getResources().getColor(R.color.c808080));
        tv_other.setText(getString(R.string.cancel));
        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getBundle() {
        Intent intent = getIntent();
        // With the default 0, the first tap already finds pushPhotolist.size() == 0 ==
        // maxSelectCount, so every selection is refused with a toast.
        maxSelectCount = intent.getIntExtra(CAN_SELECT_COUNT, 0);

    }

    @Override
    public void onLocalPhotoUpdate() {

    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager no longer calls back into this destroyed activity.
        localPhotoManager.removeOnLocalPotoListener(this);
    }


    @Override
    public void onLocalPhotoFinished() {
        setPhotolist();
    }


    public static void regestGetLocalPhotoListener(IGetLocalPhotoList iGetLocalPhotoList) {
        // Duplicate registrations are ignored, as judged by the listener's equals.
        if (!localPhotoLists.contains(iGetLocalPhotoList)) {
            localPhotoLists.add(iGetLocalPhotoList);
        }
    }

    public static void unRegestGetLocalPhotoListener(IGetLocalPhotoList iGetLocalPhotoList) {
        localPhotoLists.remove(iGetLocalPhotoList);
    }

    private void setPhotolist() {
        List<FamImgList> list = localPhotoManager.getList();
        // Cleared and refilled in place because the adapter was built over this same list object,
        // and notifyDataSetChanged then redraws the grid.
        photoEntities.clear();
        photoEntities.addAll(list);
        localPhotoAdapter.notifyDataSetChanged();
    }


    @Override
    @OnClick({R.id.tv_affirm})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_affirm:
                // Pushed before onBackPressed, so listeners receive the selection before the
                // screen closes; each listener gets the same list object.
                pushPhotoList();
                onBackPressed();
                break;

        }
    }

    private void pushPhotoList() {
        for (int i = 0; i < localPhotoLists.size(); i++) {
            localPhotoLists.get(i).pushPhotolist(pushPhotolist);
        }
    }

    class LocalPhotoAdapter extends BaseListAdapter<FamImgList> {

        public LocalPhotoAdapter(List<FamImgList> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FamImgList famImgList = list.get(position);
            ViewHodler viewHodler;
            // Inflation and the cell height, SCREEN_WIDTH / 4 (for example 1080 gives 270), happen
            // only for new views; recycled ones reuse their holder from the tag.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = LayoutInflater.from(LocalPhotoActivity.this).inflate(R.layout.local_photo_item, null);
                ViewUtils.inject(viewHodler, convertView);
                convertView.setTag(viewHodler);
                ViewGroup.LayoutParams layoutParams = viewHodler.imageView.getLayoutParams();
                layoutParams.height = PublicConstants.SCREEN_WIDTH / 4;
                viewHodler.imageView.setLayoutParams(layoutParams);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            // setViewValue rebinds both click listeners on every call, so a recycled cell acts on
            // its current item and position.
            viewHodler.setViewValue(famImgList, position);
            return convertView;
        }

        class ViewHodler {
            @ViewInject(R.id.iv)
            ImageView imageView;
            @ViewInject(R.id.iv_select)
            ImageView iv_select;

            public void setViewValue(final FamImgList famImgList, final int position) {
                iv_select.setSelected(famImgList.isSelect());
               ImageUtils.loadLocalImageNoPic(famImgList.getFilePath(), imageView);
                iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean select = famImgList.isSelect();
                        // Example: with a limit of 3 and 3 already chosen, a fourth tap shows the
                        // toast and leaves the flag false, so the check below calls
                        // removePushPhoto, which is a no-op.
                        if (select == false) {
                            if (pushPhotolist.size() == maxSelectCount) {
                                ToastUtils.show(LocalPhotoActivity.this, getString(R.string.out_size_max_count));
                            } else {
                                iv_select.setSelected(!select);
                                famImgList.setSelect( !select);
                            }
                        } else {
                            iv_select.setSelected(!select);
                            famImgList.setSelect(!select);
                        }
                        // Brings pushPhotolist in line with the item's final flag after the
                        // toggle.
                        if (famImgList.isSelect()) {
                            addPushPhoto(famImgList);
                        } else {
                            removePushPhoto(famImgList);
                        }

                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the path list on a background thread, then starts the viewer on
                        // the UI thread with the tapped position under "postion" and the paths
                        // under "PIC_LIST".
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final ArrayList<String> strings = new ArrayList<String>();
                                for (int i = 0; i < list.size(); i++) {
                                    // Each path is passed with a "local," prefix.
                                    strings.add("local," + list.get(i).getFilePath());
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("postion", position);
                                        bundle.putStringArrayList("PIC_LIST", strings);
                                        IntentUtils.startActivity(LocalPhotoActivity.this, BigPicActivity.class, bundle);
                                    }
                                });
                            }
                        }).start();

                    }
                });
            }
        }
    }

    private void removePushPhoto(FamImgList famImgList) {

        pushPhotolist.remove(famImgList);
    }

    private void addPushPhoto(FamImgList famImgList) {
        if (!pushPhotolist.contains(famImgList)) {
            pushPhotolist.add(famImgList);
        }
    }

    /**
     * Callback through which the confirmed selection is delivered to registered listeners.
     */
    public interface IGetLocalPhotoList {
        public void pushPhotolist(List<FamImgList> famImgLists);
    }

}
