/*
 * Drives a form for creating or editing a pet foster listing, held in one PetBasicEntity that is
 * seeded from the "entity" argument or created empty. Each row starts a picker activity for a
 * result; setInfo writes the returned value into the entity and redraws the labels through
 * setUiValues. The photo grid is backed by imageLists: stored images, then a trailing placeholder
 * slot while fewer than eight exist. Picked photos are marked for upload. On submit, every pending
 * photo is uploaded first, and the form is posted only once checkUpload finds none left. The
 * isRequst flag blocks a second post until the form or photos change or a post succeeds.
 */
package com.example.a.petbnb.module.newest.fragment;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BasicDataList;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.contants.PushModifyConstant;
import com.example.a.petbnb.entity.ConditionEntity;
import com.example.a.petbnb.entity.ImageList;
import com.example.a.petbnb.entity.PetBasicEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.Area.SimpleAreaActivity;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.account.fragment.FeedbackOrEdtDescActivity;
import com.example.a.petbnb.module.entrust.util.GetConditionUtil;
import com.example.a.petbnb.module.newest.ChooseSexActivity;
import com.example.a.petbnb.module.newest.ChooseTypeActivity;
import com.example.a.petbnb.module.newest.EditInfoActivity;
import com.example.a.petbnb.module.newest.adapter.PhotoPicAdapter;
import com.example.a.petbnb.module.newest.callback.SetInfoCallback;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.UpLoadFileUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.photoPick.GetPhotoFileListener;
import com.example.a.petbnb.utils.photoPick.PhotoEntity;
import com.example.a.petbnb.utils.photoPick.PhotoPickUtil;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntPushModifyFragment extends PetbnbBasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SetInfoCallback, GetPhotoFileListener {
    @ViewInject(R.id.tv_type)
    private TextView tvType;
    @ViewInject(R.id.tv_kind)
    private TextView tvKind;
    @ViewInject(R.id.tv_sex)
    private TextView tvSex;
    @ViewInject(R.id.tv_age)
    private TextView tvAge;
    @ViewInject(R.id.tv_day)
    private TextView tvDay;
    @ViewInject(R.id.tv_desc)
    private TextView tvDesc;
    @ViewInject(R.id.tv_entrust)
    private TextView tvEntrust;
    @ViewInject(R.id.tv_loc)
    private TextView tvLoc;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;
    @ViewInject(R.id.ll_type)
    private LinearLayout llType;
    @ViewInject(R.id.ll_kind)
    private LinearLayout llKind;
    @ViewInject(R.id.ll_sex)
    private LinearLayout llSex;
    @ViewInject(R.id.ll_age)
    private LinearLayout llAge;
    @ViewInject(R.id.ll_day)
    private LinearLayout llDay;
    @ViewInject(R.id.ll_desc)
    private LinearLayout llDesc;
    @ViewInject(R.id.ll_entrust)
    private LinearLayout llEntrus;
    @ViewInject(R.id.ll_loc)
    private LinearLayout llLoc;
    @ViewInject(R.id.ll_info)
    LinearLayout llInfo;
    private Drawable maleDrawable;
    private Drawable femaleDrawable;
    private List<ConditionEntity> types;
    /**
     * Images whose upload has started and not yet finished; requestUpload checks it so repeated
     * taps on submit do not start a second upload of the same image.
     */
    private List<ImageList> uploadingImages = new ArrayList<ImageList>();
    private ConditionEntity conditionEntity;
    private PetBasicEntity entity;
    private UserEntity userEntity;
    @ViewInject(R.id.list_view)
    GridView gridView;
    private PhotoPickUtil pickUtil;
    /**
     * Backs the grid adapter, so changes here only show after notifyDataSetChanged. It is also the
     * source for the upload loop and for the image id string that is posted.
     */
    List<ImageList> imageLists = new ArrayList<>();
    private PhotoPicAdapter picAdapter;
    /**
     * Grid position tapped last; putPhotoEntity uses it to decide which slot the picked photo
     * fills, so onItemClick must run before the photo arrives.
     */
    private int currentPostion;
    private int type;
    private boolean isPush;//是否是发布
    private boolean isNeedUpload;
    private boolean isTackPic;
    private List<PhotoEntity> photoEntityList = new ArrayList<>();
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pickUtil = new PhotoPickUtil();
        maleDrawable = getActivity().getResources().getDrawable(R.drawable.male);
        femaleDrawable = getActivity().getResources().getDrawable(R.drawable.female);
        return injectView(inflater, R.layout.ent_push_modify_fragment, false, this);
    }

    /**
     * Order matters here: types must be loaded before getBundle, because setUiValues indexes into
     * it. The user must be read before a new entity is given a member. getBundle must run before
     * setGrideView, because the grid is seeded from the entity's images.
     */
    @Override
    public void initView() {
        super.initView();
        userEntity = UserUtil.getUserEntity();
        types = GetConditionUtil.getCondlist(R.array.entrustPetType, getActivity());
        getBundle();
        setGrideView();
        setListener();
    }

    private void setListener() {
        llType.setOnClickListener(this);
        llKind.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llAge.setOnClickListener(this);
        llDay.setOnClickListener(this);
        llDesc.setOnClickListener(this);
        llEntrus.setOnClickListener(this);
        llLoc.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        tvComit.setOnClickListener(this);
    }

    /**
     * Reads the serialized entity, the type and the push flag from the arguments. When no
     * arguments exist, isPush keeps its default of false.
     */
    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String entityStr = bundle.getString("entity");
            entity = gson.fromJson(entityStr, PetBasicEntity.class);
            if (entity != null) {
                LoggerUtils.infoN("PushModifyFragment","entity:"+entity.toString());
            }
            type = bundle.getInt("type");
            isPush = bundle.getBoolean("isPush");
        }
        LoggerUtils.infoN("PushModifyFragment","isPush:"+isPush);
        // A missing or unparsable entity gives a blank listing owned by the current user, and the
        // labels keep their layout defaults. Only an entity that came in the arguments is copied
        // into the UI.
        if (entity == null) {
            entity = new PetBasicEntity();
            entity.setMember(userEntity);
        } else {
            setUiValues();
        }
    }

    /**
     * Walks types in order and returns the name of the first entry whose code equals its position
     * plus one, for example code 1 at index 0. It returns null when no entry matches or the list
     * is empty.
     */
    private String getTypeName(int type) {
        String name = null;
        ConditionEntity entity;
        int size = types.size();
        for (int i = 0; i < size; i++) {
            entity = types.get(i);
            if (entity.getCode() - 1 == i) {
                name = entity.getName();
                break;
            }
        }
        return name;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setUiValues() {
        // categoryId is used directly as an index into types, so it must lie in 0 to
        // types.size()-1 or this throws.
        tvType.setText(types.get(entity.getCategoryId()).getName());
        tvKind.setText(entity.getBreed());
        // Only a sex value of 1 shows the male background; any other value, including an unset
        // one, shows the female one.
        tvSex.setBackgroundResource(entity.getSex() == 1 ? R.drawable.detail_male : R.drawable.detail_famale);
        tvAge.setText(entity.getAge() + "");
        tvDay.setText(entity.getFosterDay() + "天");
        tvDesc.setText(entity.getDescription());
        tvEntrust.setText(entity.getSpecialRequest());
        tvLoc.setText(entity.getLocation());
    }

    /**
     * Copies the entity's stored images into the grid list, then adds a placeholder marked with
     * isTackPic when fewer than eight are present. For example, three stored images give four grid
     * items with the placeholder last, and eight give no placeholder.
     */
    private void setGrideView() {
        if (entity != null) {
            List<ImageList> bgrImageList = entity.getFosterageImageList();
            if (bgrImageList != null && bgrImageList.size() > 0) {
                imageLists.addAll(bgrImageList);
            }
        }
        if (imageLists.size() < 8) {
            ImageList photoEntity = new ImageList();
            imageLists.add(photoEntity);
            photoEntity.setTackPic(true);
        }
        picAdapter = new PhotoPicAdapter(imageLists, getActivity());
        gridView.setAdapter(picAdapter);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public String setTopCenterText() {
        return "我要托宠";
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        if (v.equals(llType)) {
            IntentUtils.startActivityForResult(getActivity(), ChooseTypeActivity.class, null, PushModifyConstant.CHOOSE_TYPE);
        } else if (v.equals(llKind)) {
            bundle = new Bundle();
            bundle.putString("title", "品种");
            bundle.putString("hint", "请输入品种");
            IntentUtils.startActivityForResult(getActivity(), EditInfoActivity.class, bundle, PushModifyConstant.CHOOSE_KIND);
        } else if (v.equals(llSex)) {
            // isMan makes male "1" and female "2", as setUiValues reads them.
            bundle = new Bundle();
            bundle.putBoolean("isMan", true);
            IntentUtils.startActivityForResult(getActivity(), ChooseSexActivity.class, bundle, PushModifyConstant.CHOOSE_SEX);
        } else if (v.equals(llAge)) {
            bundle = new Bundle();
            bundle.putString("title", "年龄");
            bundle.putString("hint", "请输入年龄");
            IntentUtils.startActivityForResult(getActivity(), EditInfoActivity.class, bundle, PushModifyConstant.CHOOSE_AGE);
        } else if (v.equals(llDay)) {
            bundle = new Bundle();
            bundle.putString("title", "天数");
            bundle.putString("hint", "请输入天数");
            IntentUtils.startActivityForResult(getActivity(), EditInfoActivity.class, bundle, PushModifyConstant.CHOOSE_DAY);
        } else if (v.equals(llDesc)) {
            bundle = new Bundle();
            bundle.putString("title", "描述");
            bundle.putString("hint", "请输入描述");
            IntentUtils.startActivityForResult(getActivity(), FeedbackOrEdtDescActivity.class, bundle, PushModifyConstant.CHOOSE_DESC);
        } else if (v.equals(llEntrus)) {
            bundle = new Bundle();
            bundle.putString("title", "特别嘱托");
            bundle.putString("hint", "请输入特别嘱托");
            IntentUtils.startActivityForResult(getActivity(), FeedbackOrEdtDescActivity.class, bundle, PushModifyConstant.CHOOSE_ENTRUS);
        } else if (v.equals(llLoc)) {
            IntentUtils.startActivityForResult(getActivity(), SimpleAreaActivity.class, null, PushModifyConstant.CHOOSE_AREA);
        } else if (v.equals(tvComit)) {
            if (isPush) {
                // When publishing, the list must hold at least two items: one real image plus the
                // placeholder. Eight real images with no placeholder also pass. Editing an
                // existing listing skips this check.
                if (imageLists.size() < 2) {
                    ToastUtils.show(getActivity(), "图片至少一张");
                } else {
                    toModify();
                }
            } else {
                toModify();
            }
        }
    }

    /**
     * Guards requestModify against overlapping posts. It is set before posting and cleared on a
     * successful response, or when the user changes a field or photo.
     */
    boolean isRequst = false;

    /**
     * 提交修改
     */
    private void toModify() {
        upLoadPic();
    }

    /**
     * Builds the endpoint first: the create endpoint when publishing, or the listing's own path
     * from its id when editing. It then posts every field as text.
     */
    private void requestModify() {
        if (isPush) {
            url = PetbnbUrl.getUrl(PetbnbUrl.FOSTERAGE_CREATE);
        } else {
            url = PetbnbUrl.getUrl(PetbnbUrl.FOSTERAGE + entity.getId());
        }
        // A second call while a post is in flight returns here. This also absorbs repeated
        // triggers from upload callbacks.
        if (!isRequst) {
            isRequst = true;
        } else {
            return;
        }
        BasicDataList dataList = new BasicDataList();
        // Values are turned into text by concatenation, so a null string field is sent as the text
        // "null".
        dataList.putValue("age", entity.getAge() + "");
        dataList.putValue("breed", entity.getBreed() + "");
        dataList.putValue("categoryId", entity.getCategoryId() + "");
        dataList.putValue("description", entity.getDescription() + "");
        dataList.putValue("fosterDay", entity.getFosterDay() + "");
        // The member id comes from the logged-in user at submit time, not from the entity's stored
        // member.
        dataList.putValue("memberId", UserUtil.getUserEntity().getMemberId() + "");
        dataList.putValue("sex", entity.getSex() + "");
        dataList.putValue("specialRequest", entity.getSpecialRequest() + "");
        dataList.putValue("status", entity.getStatus() + "");
        dataList.putValue("imageList", getImageListStr());
        // Location is passed without concatenation, so a null location stays null rather than
        // becoming text.
        dataList.putValue("location", entity.getLocation());
        LoggerUtils.infoN("EntPushModifyFragment", "修改参数:" + url + "   " + dataList.getNvlp());
        AsyncDownloadUtils.postToNameValuePair(getActivity(), url, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LoggerUtils.infoN("EntPushModifyFragment", "修改结果:" + response);
                // On success the screen closes through the activity's back handling, returning the
                // user to the previous page.
                getActivity().onBackPressed();
                isRequst = false;
            }

            @Override
            public void onSuccess(int statusCode, JSONArray response) {
                super.onSuccess(statusCode, response);
            }
        }, dataList.getNvlp());
    }

    /**
     * 拼接图片id
     */
    private String getImageListStr() {
        // Joins the ids of every real image, skipping the placeholder, into a comma-separated
        // string. For example, ids 12 and 15 give "12,15" once the trailing comma is cut.
        StringBuffer sb = new StringBuffer();
        int count = imageLists.size();
        for (int i = 0; i < count; i++) {
            ImageList imageList = imageLists.get(i);
            if (!imageList.isTackPic()) {
                sb.append(imageList.getId() + ",");
            }
        }
        String ids = sb.toString();
        // no images: nothing to trim
        if (ids.isEmpty()) {
            return ids;
        }
        return ids.substring(0, ids.length() - 1);
    }

    /**
     * The toast is shown even when nothing is pending. If any image still needs uploading, the
     * post is deferred to the upload callbacks; otherwise it happens at once.
     */
    private void upLoadPic() {
        ToastUtils.show(getActivity(), "正在上传图片");
        if (checkUpload()) {
            requestUpload();
        } else {
            requestModify();
        }
    }

    /**
     * Starts one upload for each image that is flagged as pending and not already in flight.
     * Uploads run concurrently, and the form is posted from whichever success callback finds no
     * pending image left.
     */
    private void requestUpload() {
        int count = imageLists.size();
        for (int i = 0; i < count; i++) {
            final ImageList imageList = imageLists.get(i);
            if (imageList.isNeedUpload() && !uploadingImages.contains(imageList)) {
                uploadingImages.add(imageList);
                // Captured so the toast can name the grid index, which counts from 0, of the image
                // that finished.
                final int finalI = i;
                try {
                    UpLoadFileUtils.uploadImageFile(PetbnbUrl.getUrl(PetbnbUrl.FOSTERAGE_IMAGE_UPLOAD),
                            imageList.getFilePath(), new UpLoadFileUtils.UpLoadListener() {
                                @Override
                                public void onUpLoadSeccsus(String url) {
                                    uploadingImages.remove(imageList);
                                    LoggerUtils.infoN("xxxx", "uri：" + url);
                                    ToastUtils.show(getActivity(), "正在上传图片:" + finalI + "上传完毕");
                                    try {
                                        JSONObject jsonObject = new JSONObject(url);
                                        // The server response is read as JSON. optInt yields 0
                                        // when "id" is absent, and that 0 is then stored as the
                                        // image id.
                                        int id = jsonObject.optInt("id");
                                        imageList.setId(id);
                                        imageList.setNeedUpload(false);
                                        // Only the callback that clears the last pending flag
                                        // triggers the post. If earlier uploads have failed, their
                                        // images stay pending and no post happens until the user
                                        // submits again.
                                        if (!checkUpload()) {
                                            requestModify();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.show(getActivity(), "图片上传失败，请重试");
                                    }
                                }

                                @Override
                                public void onFailure(int stateCode) {
                                    // Removing the image from the in-flight list while leaving its
                                    // pending flag set lets the next submit retry it.
                                    uploadingImages.remove(imageList);
                                    ToastUtils.show(getActivity(), "图片上传失败，请重试");
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A synchronous failure to start the upload also releases the image for a
                    // later retry.
                    uploadingImages.remove(imageList);
                }
            }
        }
    }

    /**
     * Returns true as soon as any grid item is still flagged for upload, and false for an empty
     * list.
     */
    private synchronized boolean checkUpload() {
        int count = imageLists.size();
        for (int i = 0; i < count; i++) {
            ImageList imageList = imageLists.get(i);
            if (imageList.isNeedUpload()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects the bundle to carry a serialized ConditionEntity under "entity". Its code becomes
     * the category id, which setUiValues then uses as an index into types.
     */
    public void setType(Bundle bundle) {
        String entityStr = bundle.getString("entity");
        conditionEntity = gson.fromJson(entityStr, ConditionEntity.class);
        entity.setCategoryId(conditionEntity.getCode());
        setUiValues();
    }

    @Override
    public void setInfo(Bundle bundle, int requestCode) {
        // Any edit clears the post guard so the user can submit again.
        isRequst = false;
        String entityStr = bundle.getString("info");
        if (entity != null && !TextUtils.isEmpty(entityStr)) {
            if (requestCode == PushModifyConstant.CHOOSE_KIND) {
                entity.setBreed(entityStr);
            } else if (requestCode == PushModifyConstant.CHOOSE_AGE) {
                try {
                    // Non-numeric age or day input shows a toast and keeps the previous value; for
                    // example, "3 years" fails to parse and leaves the age unchanged.
                    entity.setAge(Integer.valueOf(entityStr));
                } catch (NumberFormatException e) {
                    ToastUtils.show(getActivity(), "请输入数字");
                }
            } else if (requestCode == PushModifyConstant.CHOOSE_DAY) {
                try {
                    entity.setFosterDay(Integer.valueOf(entityStr));
                } catch (NumberFormatException e) {
                    ToastUtils.show(getActivity(), "请输入数字");
                }
            } else if (requestCode == PushModifyConstant.CHOOSE_DESC) {
                entity.setDescription(entityStr);
            } else if (requestCode == PushModifyConstant.CHOOSE_ENTRUS) {
                entity.setSpecialRequest(entityStr);
            } else if (requestCode == PushModifyConstant.CHOOSE_AREA) {
                entity.setLocation(entityStr);
            } else if (requestCode == PushModifyConstant.CHOOSE_SEX) {
                // The sex result must be numeric text. Unlike age and day, a parse failure here is
                // not caught.
                entity.setSex(Integer.valueOf(entityStr));
            }
        }
        if (requestCode == PushModifyConstant.CHOOSE_TYPE) {
            entityStr = bundle.getString("entity");
            conditionEntity = gson.fromJson(entityStr, ConditionEntity.class);
            if (conditionEntity != null) {
                LoggerUtils.infoN("PushModifyFragment","entity:"+conditionEntity.getCode());
                // A null parse result leaves the category unchanged.
                entity.setCategoryId(conditionEntity.getCode());
            }
        }
        setUiValues();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pick dialog later calls putPhotoEntity, which reads this position to find its target
        // slot.
        currentPostion = position;
        ImageList imageList = imageLists.get(position);
        ToastUtils.show(getActivity(), "当前:" + currentPostion + "   " + imageList.isTackPic()+" imageLists "+imageLists.size());
        ChooseDialogUtil.showChoosePickDialog(getActivity(), pickUtil);
    }

    @Override
    public void putPhotoEntity(PhotoEntity photoEntity) {
        isRequst = false;
        // A photo picked on the placeholder becomes a new image; a photo picked on an existing
        // image replaces that image's file. Either way the image is flagged to be uploaded on the
        // next submit.
        ImageList imageList = imageLists.get(currentPostion);
        LoggerUtils.infoN("photoEntity","photoEntity:"+photoEntity.getFile().getAbsolutePath());
        if (imageList.isTackPic()) {
            ImageList imageItem = new ImageList();
            imageItem.setFilePath(photoEntity.getFile().getAbsolutePath());
            imageItem.setNeedUpload(true);
            if(imageLists.size()>0){
                // Inserting at size-1 places the new image just before the placeholder, which
                // therefore stays last.
                imageLists.add(imageLists.size()-1,imageItem);
                // This keeps the grid at eight items. With seven images plus the placeholder, the
                // insert makes nine, and removing the last item drops the placeholder, leaving
                // eight real images.
                if(imageLists.size()>8){
                    imageLists.remove(imageLists.size()-1);
                }
            }
        } else {
            // The existing id stays in place until a new upload returns a replacement id.
            imageList.setFilePath(photoEntity.getFile().getAbsolutePath());
            imageList.setNeedUpload(true);
        }
        picAdapter.notifyDataSetChanged();
        gridView.requestLayout();
    }
}
