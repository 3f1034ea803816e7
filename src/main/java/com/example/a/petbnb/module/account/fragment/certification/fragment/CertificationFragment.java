/*
 * Collects a member's real-name certification details (name, ID number, email, WeChat, QQ and one
 * photo) and submits them to the server. When opened with the modify flag, it first fetches the
 * member's profile and fills the fields from it. Picking a photo starts an immediate upload whose
 * response fills in the image id and name. Pressing submit copies the form into
 * certificationEntity, validates it, and posts it only if every check passes, closing the screen
 * on success. famImgList is the shared state that links the photo upload to the submission.
 */
package com.example.a.petbnb.module.account.fragment.certification.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.PhotoEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.module.account.fragment.AccountFragment;
import com.example.a.petbnb.module.account.fragment.certification.CertificationActivity;
import com.example.a.petbnb.module.account.fragment.certification.entity.CertificationEntity;
import com.example.a.petbnb.ui.crop.CustomCrop.listener.OnPhotoGetListener;
import com.example.a.petbnb.ui.custom.gallery.TagClickListener;
import com.example.a.petbnb.ui.custom.modle.certification.CertificationLayout;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.PglUploadUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.UpLoadFileUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.google.gson.Gson;

import framework.util.LoggerUtils;
import framework.util.StringUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationFragment extends PetbnbBasicFragment implements TagClickListener, OnPhotoGetListener, View.OnClickListener {
    @ViewInject(R.id.edt_name)
    EditText edtName;

    @ViewInject(R.id.edt_carid_num)
    EditText edtCardNum;

    @ViewInject(R.id.edt_emil)
    EditText edtEmail;

    @ViewInject(R.id.edt_wexin)
    EditText edtWeixin;

    @ViewInject(R.id.edt_qq)
    EditText edtQQ;

    @ViewInject(R.id.certification_layout)
    CertificationLayout certificationLayout;
    private boolean hasComit;

    /**
     * Reused across attempts; viewToEntity overwrites its fields each time submit is pressed.
     */
    private CertificationEntity certificationEntity = new CertificationEntity();
    /**
     * Request body for the profile fetch, created lazily and reused.
     */
    private AccountFragment.PersonIndex personIndex;
    private boolean isModify;
    private String tag;
    private PglUploadUtil idCarUploadUtil;
    /**
     * Starts as the locally stored user and is replaced by the server's copy when the profile
     * request succeeds; its member id goes into both requests.
     */
    private UserEntity userEntity;
    /**
     * Current photo: either the server's image from the profile or a new entry from onGetPhoto,
     * whose id and name stay empty until its upload responds.
     */
    private FamImgList famImgList;
    private boolean uploadCompleter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return injectView(inflater, R.layout.certification_fragment, false, this);
    }


    @Override
    public void initView() {
        super.initView();
        // Must be set before loadData, because initPersonIndex reads the member id from it.
        userEntity = UserUtil.getUserEntity();
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            isModify = bundle.getBoolean(CertificationActivity.MODIFY);
            // With no extras or without the flag, the form starts empty and no profile request is
            // made.
            if (isModify){
                loadData(false);
            }
        }
    }

    @Override
    public void loadData(boolean isReLogin) {
        super.loadData(isReLogin);
        initPersonIndex();
        AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_PERSONAL_INDEX), personIndex,personIndexHandler);
    }

    private void initPersonIndex() {
        if (personIndex==null){
            personIndex = new AccountFragment.PersonIndex();
        }
        // Set on every call, so a reused request object always carries the current user's id.
        personIndex.setMemberId(userEntity.getMemberId());
        LoggerUtils.infoN("acccccccc","personIndex参数:"+ personIndex);
    }

    AsyncDownloadUtils.JsonHttpHandler personIndexHandler = new AsyncDownloadUtils.JsonHttpHandler(){
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            if (response!=null){
                String errorCode = response.optString("errorCode");
                // Only errorCode "0" counts as success, and any other code shows the server's
                // errorMessage. A success without a result object changes nothing.
                if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                    JSONObject result = response.optJSONObject("result");
                    if (result != null) {
                        userEntity = new Gson().fromJson(String.valueOf(result), UserEntity.class);
                        entityToView();
                    }
                }else {
                    String errorMessage = response.optString("errorMessage");
                    ToastUtils.show(context,errorMessage);
                }
            }

        }};

    private void entityToView() {
        edtName.setText(isNull(userEntity.getRealName(),""));
        edtCardNum.setText(isNull(userEntity.getIdentityNo(),""));
        // 这里直接用url显示已认证的图片
        FamImgList memberAtteImg = userEntity.getMemberAtteImg();
        // The stored photo is shown from its URL rather than uploaded again. famImgList takes the
        // same object, so submitting without picking a new photo resends the server's image entry.
        if (memberAtteImg!=null) {
            certificationLayout.setNetWorkPic(memberAtteImg.getUrl());
        }
        famImgList=userEntity.getMemberAtteImg();
        edtEmail.setText(isNull(userEntity.getEmail(),""));
        edtWeixin.setText(isNull(userEntity.getWeixin(),""));
        edtQQ.setText(isNull(userEntity.getQq(),""));
    }

    @Override
    public String setTopCenterText() {
        return "实名认证";
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    public void getPglTag(String tag) {

    }

    @Override
    public void onGetPhoto(PhotoEntity photoEntity) {
        // Replaces any earlier photo at once, so until this upload succeeds the id and name are
        // empty and checkInfoISFull refuses submission.
        famImgList = new FamImgList();
        famImgList.setFilePath(photoEntity.getFilePath());
        // Captured so the callback fills in this photo's entry even if another photo is picked
        // meanwhile and famImgList is replaced.
        final FamImgList pickedImg = famImgList;
        certificationLayout.setNeedUploadPic(photoEntity.getFilePath());
        try {
            UpLoadFileUtils.uploadImageFile(PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD), photoEntity.getFilePath(), "3", new UpLoadFileUtils.UpLoadListener() {
                @Override
                public void onUpLoadSeccsus(String url) {
                    LoggerUtils.infoN("onGetPhoto", "url:" + url);
                    uploadCompleter = true;
                    try {
                        // The callback argument is the raw response body; imgName and imgId are
                        // read from its result object.
                        JSONObject jsonObject = new JSONObject(url);
                        if (jsonObject != null) {
                            JSONObject result = jsonObject.optJSONObject("result");
                            if (result == null) {
                                ToastUtils.show(getActivity(), "图片上传失败");
                                return;
                            }
                            String imgName = result.optString("imgName");
                            // optInt gives 0 for a missing imgId, which is stored as the string
                            // "0".
                            int imgId = result.optInt("imgId");
                            pickedImg.setImgName(imgName);
                            pickedImg.setImgId(""+imgId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.show(getActivity(), "图片上传失败");
                        return;
                    }

                    ToastUtils.show(getActivity(), "图片上传成功");
                }

                @Override
                public void onFailure(int stateCode) {
                    // The entry keeps empty id and name, so submission stays refused until a later
                    // photo uploads.
                    ToastUtils.show(getActivity(), "图片上传失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getActivity(), "图片上传失败");
        }
    }

    @Override
    @OnClick(R.id.tv_comit)
    public void onClick(View v) {
        // The form is copied first, so the checks see the current field contents.
        if (v.getId() == R.id.tv_comit) {
            viewToEntity();
            // checkInfoISFull returns true when something is wrong, so the post happens only on
            // false.
            if (!checkInfoISFull()) {
                comitInfo();
            }
        }
    }

    private void comitInfo() {
        AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl("/member/apply_atte/0"), certificationEntity,  new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response!=null){
                    // A missing errorCode reads as an empty string and is treated as failure. The
                    // activity null check covers a callback that arrives after the fragment is
                    // detached.
                    if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")){
                        ToastUtils.show(getActivity(),"提交成功");
                        if (getActivity() != null) getActivity().onBackPressed();
                    }else {
                        String errorMsg = response.optString("errorMessage");
                        ToastUtils.show(getActivity(),errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 检查信息是否不完整,不完整时提示并返回true
     */
    private boolean checkInfoISFull() {
        // Checks run in a fixed order and stop at the first failure, so one message is shown per
        // attempt: name, ID number, email format, photo present, photo uploaded.
        if (super.strIsNull("" + certificationEntity.getRealName())) {
            ToastUtils.show(getActivity(), "姓名不能为空");
            return true;
        } else if (super.strIsNull("" + certificationEntity.getIdentityNo())) {
            ToastUtils.show(getActivity(), "身份证号码不能为空");
            return true;
        }
        else if (!TextUtils.isEmpty(certificationEntity.getEmail()) && !StringUtils.isEmail(certificationEntity.getEmail()))
        {
            ToastUtils.show(getActivity(), "请填写正确的邮箱地址");
            return true;
        }
        else if (certificationEntity.getMemberAtteImg()==null) {
            ToastUtils.show(getActivity(), "请上传照片");
            return true;
        } else if (strIsNull(certificationEntity.getMemberAtteImg().getImgId())||strIsNull(certificationEntity.getMemberAtteImg().getImgName())) {
            ToastUtils.show(getActivity(), "图片可能还没上传成功,请稍等...");
            return true;
        }
        return false;
    }

    private void viewToEntity() {
        // If userEntity is null, the entity keeps whatever values it held before.
        if (userEntity!=null){
            certificationEntity.setMemberId(userEntity.getMemberId());
            certificationEntity.setAtteStatus("1");
            certificationEntity.setEmail(isNull(edtEmail.getText().toString(),""));
            certificationEntity.setWeixin(isNull(edtWeixin.getText().toString(),""));
            certificationEntity.setQq(isNull(edtQQ.getText().toString(),""));
            certificationEntity.setIdentityNo(isNull(edtCardNum.getText().toString(),""));
            certificationEntity.setRealName(isNull(edtName.getText().toString(),""));
            // Passes the same famImgList object, so an id and name filled in later by the upload
            // callback are also seen by the entity.
            certificationEntity.setMemberAtteImg(famImgList);
            certificationEntity.setAtteStatus("1");
        }
    }


}
