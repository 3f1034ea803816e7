/*
 * Lets a signed-in user complete a profile: nickname, avatar, sex, qualification, birthday, area
 * and street address. All of these are edited on the UserEntity that UserUtil returns during
 * initView. The radio listeners, the date dialog, the area wheel and the photo callbacks each
 * write straight into that shared entity, so a submit sends whatever it holds at that moment.
 * Submitting copies the text fields in and checks the birthday and address. It then either uploads
 * a pending avatar file and sends the profile from the upload callback, or sends the profile at
 * once; on server success the entity goes back to UserUtil and the screen closes with a back
 * press.
 */
package com.example.a.petbnb.module.account.fragment;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.Area.AreaUtil;
import com.example.a.petbnb.main.ChooseTackPicFragment;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.ui.crop.CustomCrop.listener.OnPhotoGetListener;
import com.example.a.petbnb.ui.wheel.entity.AreaEntity;
import com.example.a.petbnb.ui.wheel.util.WheelUtil;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.UpLoadFileUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.clearedit.ClearEditText;
import com.example.a.petbnb.utils.photoPick.CropParams;
import com.example.a.petbnb.utils.photoPick.GetPhotoFileListener;
import com.example.a.petbnb.utils.photoPick.PhotoEntity;
import com.example.a.petbnb.utils.photoPick.PhotoPickUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import framework.db.orm.dao.AbDBDaoImpl;
import framework.util.BitmapUtils;
import framework.util.LoggerUtils;
import framework.util.SimpleTimeUtil;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.io.File;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectUserFragment extends PetbnbBasicFragment implements View.OnClickListener, UserUtil.UserStateListener, GetPhotoFileListener, WheelUtil.OnWheelChooseComleterlistener, OnPhotoGetListener {
    @ViewInject(R.id.user_icon)
    ImageView userIcon;

    @ViewInject(R.id.edt_nick_name)
    ClearEditText edtNickName;

    @ViewInject(R.id.redio_sex)
    RadioGroup radioSex;

    @ViewInject(R.id.redio_ed)
    RadioGroup radioEd;

    @ViewInject(R.id.rb_male)
    RadioButton rbMale;

    @ViewInject(R.id.rb_famale)
    RadioButton rbFamale;

    @ViewInject(R.id.tv_birthday)
    TextView tvBirthDay;

    @ViewInject(R.id.tv_user_account)
    TextView tvUserAccount;

    @ViewInject(R.id.ll_area)
    LinearLayout llArea;
    @ViewInject(R.id.tv_area)
    TextView tvArea;
    @ViewInject(R.id.edt_address)
    ClearEditText edtAddress;

    @ViewInject(R.id.tv_next)
    private TextView tvNext;

    @ViewInject(R.id.rdb_other)
    private RadioButton rdbOther;

    /**
     * Set only by newInstance, and handed to the avatar pick dialog when the icon is tapped.
     */
    CropParams mCropParams;

    private DatePickerDialog pickerDialog;

    /**
     * Created in onCreateView and shared: initBirthDay reads today's month and day from it, and
     * the date dialog writes the chosen day into it.
     */
    private Calendar calendar;
    private Gson gson;
    private String nickName;

    private String sex = "1";

    private String birthDay;

    /**
     * Last picked birthday; setBirthdayAndAccount stores its epoch milliseconds only when called
     * with true.
     */
    private Date date;

    private String ed;

    private UserEntity user;

    private AbDBDaoImpl<UserEntity> dbDao;

    /**
     * Maps radio button ids to the codes kept on the user: sex is 1 for male and 2 for female, and
     * qualification is 1 to 4, with 4 for the other button.
     */
    private HashMap<Integer, String> sexMap;

    private HashMap<Integer, String> edMap;
    private ChooseTackPicFragment tackPicFragment;

    private AreaEntity areaEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        calendar = Calendar.getInstance();
        gson = new Gson();
        return injectView(inflater, R.layout.perfect_user_fragment, false, this);
    }

    @Override
    public void initView() {
        super.initView();
        // Called so that AreaUtil.areaEntity gets filled; until it is, tapping the area row only
        // shows a wait toast.
        AreaUtil.getArea(getActivity());
        loadData(false);
        // Order matters: the maps must exist before setUserView looks codes up in them, and the
        // radio listeners are attached only after the stored values are applied.
        initEdMap();
        UserUtil.registUserListner(this);
        // The user is read once here; onUserUpdate is empty, so changes made elsewhere later are
        // not picked up by this screen.
        user = UserUtil.getUserEntity();
        LoggerUtils.infoN("userutil", "user:" + user.toString());
        setUserView();
        setLstener();
        date = calendar.getTime();
        // With false, the stored birthdate is only shown and is not overwritten by today's date
        // held in date.
        setBirthdayAndAccount(false);
        initBirthDay();
    }

    private void setUserView() {
        if (user != null) {
            edtNickName.setText(user.getNickName());
            ImageUtils.loadAvatarImage(user.getAvatar(), userIcon);
            setArea();
            setSexQlRadio();
        }
    }

    /**
     * Checks the buttons that match the stored codes and falls back to male and to other when a
     * code is empty. It then writes the checked buttons' codes back, so the entity holds the
     * selection shown. Example: an empty sex and qualification "2" end as sex "1" and
     * qualification "2".
     */
    private void setSexQlRadio() {
        setRadio(radioSex, user.getSex(), sexMap);
        setRadio(radioEd, user.getQualification(), edMap);
        if (TextUtils.isEmpty(user.getSex())) {
            rbMale.setChecked(true);
        }
        if (TextUtils.isEmpty(user.getQualification())) {
            rdbOther.setChecked(true);
        }
        user.setSex(sexMap.get(radioSex.getCheckedRadioButtonId()));
        user.setQualification(edMap.get(radioEd.getCheckedRadioButtonId()));
    }

    /**
     * For each map entry whose code equals userValue, checks the direct child of the group with
     * that id; a null or empty userValue leaves the group as it is. Example: "3" with edMap
     * selects rdb_regular_college_course.
     */
    private void setRadio(RadioGroup radioGroup, String userValue, HashMap<Integer, String> map) {
        if (!TextUtils.isEmpty(userValue)) {
            Set<Map.Entry<Integer, String>> mapSet = map.entrySet();
            for (Iterator<Map.Entry<Integer, String>> iterator = mapSet.iterator(); iterator.hasNext(); ) {
                Map.Entry<Integer, String> next = iterator.next();
                String value = next.getValue();
                if (value.equals(userValue)) {
                    Integer key = next.getKey();
                    int childCount = radioGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        if (radioGroup.getChildAt(i).getId() == key) {
                            ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
                        }
                    }
                }
            }

        }

    }

    private void setArea() {
        String provName = user.getProvName();
        // && binds tighter than ||, so the three-part form is used when the province is set and
        // differs from the city, or when all three names are empty; otherwise only city and
        // district are shown. Example: province and city both "X" with an empty district give "X
        // 区"; all empty give "省 市 区".
        if (!TextUtils.isEmpty(provName) && !provName.equals(user.getCityName()) || noPCC()) {
            tvArea.setText(isNoNull(user.getProvName(), "省") + " " + isNoNull(user.getCityName(), "市") + " " + isNoNull(user.getCtyName(), "区"));
        } else {
            tvArea.setText(isNoNull(user.getCityName(), "市") + " " + isNoNull(user.getCtyName(), "区"));
        }
        edtAddress.setText(isNoNull(user.getAddress(), ""));

    }

    private boolean noPCC() {
        return TextUtils.isEmpty(user.getProvName()) && TextUtils.isEmpty(user.getCityName()) && TextUtils.isEmpty(user.getCtyName());
    }

    /**
     * Returns the fallback for null as well as for empty text.
     */
    private String isNoNull(String provName, String defult) {
        return TextUtils.isEmpty(provName) ? defult : provName;
    }

    private void initEdMap() {
        sexMap = new HashMap<>();
        edMap = new HashMap<>();
        edMap.put(R.id.rdb_senior_high_school, "1");
        edMap.put(R.id.rdb_junior_college, "2");
        edMap.put(R.id.rdb_regular_college_course, "3");
        edMap.put(R.id.rdb_other, "4");
        sexMap.put(R.id.rb_male, "1");
        sexMap.put(R.id.rb_famale, "2");
    }

    private void initBirthDay() {
        FragmentActivity contex = getActivity();
        // Only year, month and day are set on the shared calendar, so date keeps the time of day
        // the calendar was created with.
        DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                date = calendar.getTime();
                setBirthdayAndAccount(true);
            }
        };

        // The dialog opens on 1995 with the month and day current when it is built; Calendar and
        // the dialog both count months from 0.
        int year = 1995;
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        pickerDialog = new DatePickerDialog(contex, d, year, month, dayOfMonth);

    }

    /**
     * The birthdate is stored as epoch milliseconds in a string, e.g. "" + date.getTime(). One
     * that another screen stored as yyyy-MM-dd is shown as it is.
     */
    private void setBirthdayAndAccount(boolean isBorthday) {
        if (isBorthday) {
            user.setBirthdate("" + date.getTime());
        }
        LoggerUtils.infoN("Birthday", "--:" + user.getBirthdate() + " isBorthday " + isBorthday);
        // Text that is all digits, optionally after a minus, is read as epoch milliseconds; the
        // account line always shows the mobile number.
        if (!TextUtils.isEmpty(user.getBirthdate())) {
            tvBirthDay.setText(user.getBirthdate().matches("-?\\d+") ? SimpleTimeUtil.dateToString(new Date(Long.valueOf(user.getBirthdate())), "yyyy-MM-dd") : user.getBirthdate());
        }
        tvUserAccount.setText(user.getMobile());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registUserListner in initView.
        UserUtil.removeUserListner(this);
    }

    private void setLstener() {
        userIcon.setOnClickListener(this);
        // These keep sex and qualification on the entity in step with each later change of
        // selection.
        radioSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (user != null) {
                    user.setSex(sexMap.get(checkedId));
                }
            }
        });
        radioEd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (user != null) {
                    user.setQualification(edMap.get(checkedId));
                }

            }
        });
        // Avatar, birthday and next taps reach onClick through this listener; the head and area
        // rows reach it through the @OnClick annotation.
        tvBirthDay.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public String setTopCenterText() {
        return "完善个人资料";
    }

    @Override
    public View getedt() {
        return edtNickName;
    }

    /**
     * Local file of an avatar that has not been uploaded yet. sendFilePath and putPhotoEntity set
     * it, and a successful upload clears it; while it is set, a submit uploads first.
     */
    private String path;

    @OnClick({R.id.ll_head, R.id.ll_area})
    @Override
    public void onClick(View v) {
        // Listener-bound views are matched by identity; the area row is matched by id after this
        // chain, not as part of it.
        if (v.equals(userIcon)) {
            ChooseDialogUtil.showChoosePickDialog(getActivity(), mCropParams);
        } else if (v.equals(tvBirthDay)) {
            showDateView();

        } else if (v.equals(tvNext)) {
            MobclickAgent.onEvent(getActivity(), "m_center_cinfo_submit", "提交完善信息");
            // The text fields are copied into the entity before the checks, so the entity keeps
            // them even when a check below rejects the submit.
            setUserValues();
            try {
                // Compares the shown birthday, parsed as yyyy-MM-dd, with now; a parse failure is
                // only logged and the submit goes on.
                if (SimpleTimeUtil.stringToLong(tvBirthDay.getText().toString(), "yyyy-MM-dd") > new Date(System.currentTimeMillis()).getTime()) {
                    ToastUtils.show(getActivity(), "生日不能大于当前时间!");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A city must have been chosen on the wheel and a street address typed; a province or
            // district alone does not pass.
            if (TextUtils.isEmpty(user.getCityName()) || TextUtils.isEmpty(edtAddress.getText().toString())) {
                ToastUtils.show(getActivity(), "请填写正确的地址!");
                return;
            }
            toPerfectUserInfo();
        }
        if (v.getId() == R.id.ll_area) {
            if (AreaUtil.areaEntity == null) {
                ToastUtils.show(getActivity(), "省市区数据还未获取完成，请耐心等待!");
            } else {
                WheelUtil.showAreaWheell(getActivity(), AreaUtil.areaEntity, PerfectUserFragment.this);
            }
        }
    }

    /**
     * Server image name from the last successful upload, also stored as the entity's avatar name.
     */
    public String url;

    /**
     * Set when submitting starts an avatar upload; the profile is sent once that upload succeeds.
     */
    private boolean isComitAfterUpload;

    private void toPerfectUserInfo() {
        ToastUtils.show(getActivity(), "正在提交");
        try {
            // A pending local avatar is uploaded first, and the profile is sent after it. Otherwise
            // the profile is sent directly.
            if (!TextUtils.isEmpty(path)) {
                isComitAfterUpload = true;
                ToastUtils.show(getActivity(), "头像上传中.....");
                UpLoadFileUtils.uploadImageFile(PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD), path, "4", upLoadListener);
            } else {
                UserUtil.updataUserInfo(getActivity(), user, userHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by every upload in this fragment: a success stores the server image name on the
     * entity, and sends the profile only when a submit is waiting on it.
     */
    UpLoadFileUtils.UpLoadListener upLoadListener = new UpLoadFileUtils.UpLoadListener() {

        @Override
        public void onUpLoadSeccsus(String result) {
            LoggerUtils.infoN("upload", "result:" + result);

            JSONObject jsonobj = null;
            try {
                // Reads result.imgName. With no "result" object nothing changes and a waiting
                // submit stays flagged; malformed JSON is only logged.
                jsonobj = new JSONObject(result).optJSONObject("result");
                if (jsonobj != null) {
                    url = jsonobj.optString("imgName");
                    user.setAvatarName(url);
                    ToastUtils.show(getActivity(), "照片上传成功!");
                    // Clearing path stops the next submit from uploading the same file again.
                    path = null;
                    if (isComitAfterUpload) {
                        // The flag is cleared before the update call, so a later upload cannot
                        // send the profile a second time.
                        isComitAfterUpload = false;
                        UserUtil.updataUserInfo(getActivity(), user, userHandler);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int stateCode) {
            // A failed upload cancels the waiting submit but keeps path, so the next submit tries
            // the upload again.
            isComitAfterUpload = false;
            ToastUtils.show(getActivity(), "上传失败!");
        }
    };

    /**
     * The response body is not read; the local entity, which already holds the edits, is handed to
     * UserUtil.updateUser. The back press is skipped once the fragment is detached.
     */
    private void setUserEntity(JSONObject response) {
        ToastUtils.show(getActivity(), "修改成功");
        MobclickAgent.onEvent(getActivity(), "m_center_cinfo_suc", "完善信息提交成功");
        UserUtil.updateUser(user, getActivity());
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Only success is handled here; other outcomes get whatever JsonHttpHandler does by default.
     */
    AsyncDownloadUtils.JsonHttpHandler userHandler = new AsyncDownloadUtils.JsonHttpHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            setUserEntity(response);
        }
    };

    private void showDateView() {
        pickerDialog.show();
    }

    public static PerfectUserFragment newInstance(CropParams mCropParams) {
        PerfectUserFragment fragment = new PerfectUserFragment();
        fragment.mCropParams = mCropParams;
        return fragment;
    }

    /**
     * The coordinates come from PublicConstants, not from the chosen area.
     */
    private void setUserValues() {
        nickName = edtNickName.getText().toString();
        user.setAddress(edtAddress.getText().toString());
        user.setNickName(nickName);
        user.setLongitude(PublicConstants.LONGITUDE);
        user.setLatitude(PublicConstants.LATITUDE);
    }

    /**
     * The login, logout and update callbacks do nothing, so this screen keeps working on the
     * entity read in initView.
     */
    @Override
    public void onLogin(UserEntity user) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onUserUpdate(UserEntity user) {

    }

    /**
     * Keeps the picked file for upload at submit time and shows a preview built by
     * BitmapUtils.compress with 200 by 200.
     */
    public void sendFilePath(Uri data) {
        path = PhotoPickUtil.getPath(getActivity(), data);
        File file = new File(path);
        Bitmap compress = BitmapUtils.compress(file.getAbsolutePath(), 200, 200);
        userIcon.setImageBitmap(compress);
    }

    @Override
    public void putPhotoEntity(PhotoEntity photoEntity) {
        File file = photoEntity.getFile();
        path = file.getAbsolutePath();
        Bitmap compress = BitmapUtils.compress(file.getAbsolutePath(), 200, 200);
        userIcon.setImageBitmap(compress);
        try {
            UpLoadFileUtils.uploadImageFile(PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD), path, "4", upLoadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleter(AreaEntity entity) {
        user.setCityCode(entity.getCityEntity() != null ? entity.getCityEntity().getCityCode() : "");
        user.setCityName(entity.getCityEntity() != null ? entity.getCityEntity().getCityName() : "");
        user.setProvCode(entity.getProvEntity() != null ? entity.getProvEntity().getProvCode() : "");
        user.setProvName(entity.getProvEntity() != null ? entity.getProvEntity().getProvName() : "");
        user.setCtyCode(entity.getCtyEntity() != null ? entity.getCtyEntity().getCtyCode() : "");
        user.setCtyName(entity.getCtyEntity() != null ? entity.getCtyEntity().getCtyName() : "");
        user.setAddress(edtAddress.getText().toString());
        UserUtil.updateUser(user, getActivity());
        setArea();
    }

    @Override
    public void onGetPhoto(com.example.a.petbnb.entity.PhotoEntity photoEntity) {
        Bitmap compress = BitmapUtils.compress(photoEntity.getFilePath(), 200, 200);
        userIcon.setImageBitmap(compress);
        try {
            UpLoadFileUtils.uploadImageFile(PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD), photoEntity.getFilePath(), "4", upLoadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
