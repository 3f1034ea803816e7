/*
 * Runs the first step of a foster-family form: it fills a FamEntity from either a local cache or a
 * server reply, keeps it in step with the views, and hands it to ApplyForFamilyTwoActivity. The
 * isApply extra picks the source. When true, a FaminfoCache row keyed by member id names a text
 * file whose text is parsed into detailResult and rewritten after edits, pauses, area choices and
 * photo changes. When false, a POST to the family-detail URL supplies the JSON and nothing is
 * written to the file. Picked photos join the gallery and upload at once, and each upload reply
 * stamps server ids onto the matching gallery entry before the cache is rewritten.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.FaminfoCache;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.requestEntity.FosterageFameDtail;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.main.Area.AreaUtil;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.ui.crop.CustomCrop.CustoCropHandler;
import com.example.a.petbnb.ui.crop.CustomCrop.listener.OnPhotoGetListener;
import com.example.a.petbnb.ui.custom.gallery.PetbnbGallery;
import com.example.a.petbnb.ui.wheel.entity.AreaEntity;
import com.example.a.petbnb.ui.wheel.util.WheelUtil;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.EditTextUtil;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.UpLoadFileUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.clearedit.ClearEditText;
import com.example.a.petbnb.utils.photoPick.CropParams;
import com.example.a.petbnb.utils.photoPick.GetPhotoFileListener;
import com.example.a.petbnb.utils.photoPick.PhotoEntity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import framework.db.orm.dao.AbDBDaoImpl;
import framework.util.FileUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the gallery, wheel, crop and click callbacks itself, so each callback below updates
 * detailResult and, in apply mode, the cache file directly.
 */
public class ApplyForFamilyOneActivity extends PetBasicActivity implements GetPhotoFileListener, View.OnClickListener, WheelUtil.OnWheelChooseComleterlistener, PetbnbGallery.OnPutPhotoLister, OnPhotoGetListener {

    @ViewInject(R.id.pet_gl)
    PetbnbGallery petGl;
    /**
     * Text file holding the cached form; set only in apply mode, from the cache row's path or by
     * newCacheFile.
     */
    File file;
    @ResInject(id = R.string.upload_pic, type = ResType.String)
    String uploadPicStr;
    @ResInject(id = R.string.upload_pic_fmaily_desc, type = ResType.String)
    String uploadPicFamilyDesc;
    @ResInject(id = R.array.fam_desc_defult, type = ResType.StringArray)
    String[] famDescArray;


    private boolean isApply;

    private UserEntity entity;

    private Gson gson;
    private String cacheDir = "detail";

    /**
     * Folder for cache files: PublicConstants.cacheFileDir plus the "detail" subfolder;
     * writeDetailCache creates it when absent.
     */
    File fileDir = new File(PublicConstants.cacheFileDir + File.separator + cacheDir);

    /**
     * Model the form reads from and writes to; it stays null until initViewParam runs, and the
     * listeners below that touch it rely on that having happened.
     */
    private FamEntity detailResult;

    @ViewInject(R.id.rg_prof_type)
    RadioGroup rgProfType;

    @ViewInject(R.id.rb_full_time)
    RadioButton rbFullTime;
    @ViewInject(R.id.rb_part_time)
    RadioButton rbPartTime;

    @ViewInject(R.id.edt_family_name)
    ClearEditText edtFamilyName;
    @ViewInject(R.id.edt_address)
    EditText edtAddress;

    @ViewInject(R.id.tv_area)
    TextView tvArea;

    @ViewInject(R.id.edt_residarea)
    EditText edtResidarea;


    @ViewInject(R.id.edt_personalDesc)
    ClearEditText edtPersonalDesc;

    private List<FamEntity> resultList;
    private FosterageFameDtail fameDtail;


    @ViewInject(R.id.rg_resid_type)
    RadioGroup rgResidType;

    @ViewInject(R.id.rb_apartment)
    RadioButton rbApartment;
    @ViewInject(R.id.rb_bungalow)
    RadioButton rbBungalow;
    @ViewInject(R.id.rb_villa)
    RadioButton rbVilla;

    private FaminfoCache faminfoCache;
    private AbDBDaoImpl<FaminfoCache> dbDao;

    @ViewInject(R.id.loading_pager)
    View loadingPager;
    /**
     * Raw text parsed into detailResult; stays null when no cache file exists and no server result
     * came back, which makes initViewParam start an empty FamEntity.
     */
    private String cacheJson;
    /**
     * True only when a cache row already existed at start; onResume then reloads the file on every
     * resume.
     */
    private boolean isSYNC;
    /**
     * Maps radio-button ids to the codes stored in FamEntity; the two groups reuse codes, e.g.
     * rb_part_time and rb_bungalow both map to "2".
     */
    private HashMap<Integer, String> valeType = new HashMap<>();
    private Bundle bundle;
    private GeoCoder mSearch;
    /**
     * 16:10 crop ratio, the same numbers passed to CustoCropHandler in onActivityResult.
     */
    CropParams cropParams = new CropParams();
    @ViewInject(R.id.ll_experience)
    View llExperience;
    @ViewInject(R.id.ll_reside_type)
    View llResideType;
    @ViewInject(R.id.ll_residarea)
    View llResiderae;
    @ViewInject(R.id.edt_experience)
    EditText edtExper;
    @ViewInject(R.id.reside_line)
    View resideLine;
    @ViewInject(R.id.experience_line)
    View experienceLine;
    @ViewInject(R.id.job_line)
    View jobLine;

    @Override
    public void initView() {
        super.initView();
        cropParams.aspectX = 16;
        cropParams.aspectY = 10;
        // Runs first because iniEdittext and checkUserRelate both branch on isApply.
        getBundle();
        dbDao = new AbDBDaoImpl<>(PublicConstants.dbHelper, FaminfoCache.class);
        // Starts loading the area list; until AreaUtil.areaEntity is set, clicking the area row
        // only shows a wait toast.
        AreaUtil.getArea(this);
        gson = new Gson();
        EditTextUtil.setPricePoint(edtResidarea);
        iniEdittext();
        // checkUserRelate reads the member id from this entity and, in apply mode, parses the
        // cache with gson, so both are set above it.
        entity = UserUtil.getUserEntity();

        checkUserRelate();
        petGl.setTypeAndDescText(uploadPicStr, uploadPicFamilyDesc);
        petGl.setOnPutPhotoLister(this);
        petGl.setCropParams(cropParams);
        initHashMap();
        initRb();
        // Registered last, so the default checks made by initRb do not reach the listener, which
        // writes through detailResult.
        setListner();
    }

    private void iniEdittext() {
        // Apply mode hides the residence area, residence type and experience rows with their
        // separators; in every mode those controls are disabled, so they only display values.
        if (isApply) {
            llResiderae.setVisibility(View.GONE);
            llResideType.setVisibility(View.GONE);
            llExperience.setVisibility(View.GONE);

            resideLine.setVisibility(View.GONE);
            experienceLine.setVisibility(View.GONE);
            jobLine.setVisibility(View.GONE);
        }
        edtResidarea.setEnabled(false);
        edtExper.setEnabled(false);
        rbApartment.setEnabled(false);
        rbVilla.setEnabled(false);
        rbBungalow.setEnabled(false);

    }

    /**
     * 获取bundle参数: 是否申请
     */
    private void getBundle() {
        // getBoolean gives false when the key is absent, and isApply stays false with no extras,
        // so the server path is the default.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            isApply = bundle.getBoolean("isApply");
        }
    }

    /**
     * 判断数据是否和用户相关
     * 1.是: 是否有缓存数据: 有: 初始化数据显示   没有: 新增缓存数据
     * 2.否: loadData
     */
    private void checkUserRelate() {
        // Apply mode works from the local cache only, with no request; other modes fetch the
        // family detail from the server.
        if (isApply) {
            // If several rows exist for the same member, only the first one is used.
            List<FaminfoCache> faminfoCaches = dbDao.queryList("memberId=?", new String[]{entity.getMemberId() + ""});
            LoggerUtils.infoN("+++++///+++++++", faminfoCaches + "");
            if (faminfoCaches != null && faminfoCaches.size() > 0) {
                faminfoCache = faminfoCaches.get(0);
            }
            if (faminfoCache == null) {
                // With no row, a new row and file are set up first, so initMyDetail reads a file
                // that is either emptied or absent and the form starts from a new FamEntity.
                newCacheFile();
                initMyDetail();
            } else {
                String filePath = faminfoCache.getFilePath();
                file = new File(filePath);
                initMyDetail();
                isSYNC = true;
            }
            // Nothing is loaded over the network on this path, so the loading view is hidden at
            // once.
            if (loadingPager != null) {
                loadingPager.setVisibility(View.GONE);
            }
        } else {
            loadData(false);
        }
    }

    /**
     * 新建文件
     */
    private void newCacheFile() {
        if (isApply) {
            LoggerUtils.infoN("ApplyForFamilyOneActivity", "新建缓存数据:");
            faminfoCache = new FaminfoCache();
            faminfoCache.setMemberId(entity.getMemberId());
            // One file per member, named "detail" plus the member id plus ".text" under fileDir;
            // e.g. member 42 gives detail42.text.
            String fileName = "detail" + entity.getMemberId() + ".text";
            file = new File(fileDir, fileName);
            // An existing file is deleted and recreated empty so stale text is not read back; a
            // missing file is not created here, and getCacheFile then reads nothing.
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            faminfoCache.setFilePath(file.getAbsolutePath());
            faminfoCache.setFileName(fileName);
            // The row is stored with the file path so the next start finds it and takes the cached
            // branch of checkUserRelate.
            dbDao.insert(faminfoCache);
        }
    }


    private void setListner() {
        rgProfType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is mapped to its code, e.g. rb_full_time to "1", and the cache is
                // rewritten right away.
                int resId = group.getCheckedRadioButtonId();

                detailResult.setProfStatus(valeType.get(resId));
                writeDetailCache();

            }
        });

    }

    private void initHashMap() {
        valeType.put(R.id.rb_full_time, "1");
        valeType.put(R.id.rb_part_time, "2");
        valeType.put(R.id.rb_apartment, "1");
        valeType.put(R.id.rb_bungalow, "2");
        valeType.put(R.id.rb_villa, "3");
    }

    /**
     * 有缓存数据显示缓存数据,没有则显示新建的数据
     */
    private void initMyDetail() {
        // Order matters: the file is read into cacheJson before initViewParam parses it.
        getCacheFile();
        initViewParam();
    }

    private void initViewParam() {
        if (cacheJson != null) {
            // Gson parses the text written by writeDetailCache back into a FamEntity; a null
            // result, as from empty text, falls back to a new FamEntity.
            detailResult = gson.fromJson(cacheJson, FamEntity.class);
            if (detailResult != null) {
                edtFamilyName.setText(detailResult.getFamName());
            } else {
                detailResult = new FamEntity();
            }
        } else {
            detailResult = new FamEntity();
        }
        setArea();
        setFillInInformation();
        setRsidProfType();
        // The image list is filtered before setImageList hands it to the gallery.
        filtraNoNeedUploadPic();
        setImageList();
    }

    private void filtraNoNeedUploadPic() {

        // With no saved list, the gallery's own list becomes the model's list.
        if (detailResult.getFamImgList() == null) {
            detailResult.setFamImgList(petGl.getImageLists());
        }
        List<FamImgList> famImgList = detailResult.getFamImgList();
        List<FamImgList> rmoveList = new ArrayList<>();
        int size = famImgList.size();

        // Entries whose type is "2" are collected and removed after the loop, so indexes stay
        // valid while scanning; entries with a null or empty type are kept.
        for (int i = 0; i < size; i++) {
            FamImgList imgList = famImgList.get(i);
            if (!TextUtils.isEmpty(imgList.getType()) && imgList.getType().equals("2")) {
                rmoveList.add(imgList);
            }
        }
        famImgList.removeAll(rmoveList);
    }

    private void setImageList() {
        petGl.setImgelist(detailResult.getFamImgList());
    }

    private void setFillInInformation() {
        edtFamilyName.setText(isNoNull(detailResult.getFamName(), ""));
        edtAddress.setText(isNoNull(detailResult.getAddress(), ""));
        edtResidarea.setText(!TextUtils.isEmpty(detailResult.getResidArea()) ? detailResult.getResidArea() : "");
        edtExper.setText(!TextUtils.isEmpty(detailResult.getExperience()) ? detailResult.getExperience() : "");
        // The hint is one random entry of famDescArray, indented with five tabs.
        if (famDescArray != null) {
            // The index runs from 0 to length-1, so any entry can be picked. The array
            // needs at least one entry, because nextInt(0) throws.
            edtPersonalDesc.setHint("\t\t\t\t\t" + famDescArray[rd.nextInt(famDescArray.length)]);
            edtPersonalDesc.setHintTextColor(getResources().getColor(R.color.aaaaaa));
        }
        edtPersonalDesc.setText(isNoNull(detailResult.getPersonalDesc(), ""));
    }

    private void setRsidProfType() {
        Set<Map.Entry<Integer, String>> entries = valeType.entrySet();

        Iterator<Map.Entry<Integer, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> next = iterator.next();
            String value = next.getValue();
            // Checks the button for every code equal to profStatus; a null profStatus never
            // matches, and only ids that are direct children of rgProfType get checked, so
            // residence entries sharing the code are passed over unless their buttons sit in that
            // group.
            if (value.equals(detailResult.getProfStatus())) {
                Integer key = next.getKey();
                int childCount = rgProfType.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (rgProfType.getChildAt(i).getId() == key) {
                        ((RadioButton) rgProfType.getChildAt(i)).setChecked(true);
                    }
                }
            }
        }
    }

    private void setArea() {
        String provName = detailResult.getProvName();
        // When the province is empty or equals the city name, the province is left out: province
        // X, city X, district Y shows "X Y". If all three are empty, the placeholders 省 市 区 are
        // shown in full rather than only 市 区.
        if (TextUtils.isEmpty(provName) || provName.equals(detailResult.getCityName())) {
            if (noPCC()) {
                tvArea.setText(isNoNull(detailResult.getProvName(), "省")+" "+isNoNull(detailResult.getCityName(), "市")+" "+isNoNull(detailResult.getCtyName(), "区"));
            } else {
                tvArea.setText(isNoNull(detailResult.getCityName(), "市")+" "+isNoNull(detailResult.getCtyName(), "区"));
            }
        } else {
            tvArea.setText(isNoNull(detailResult.getProvName(), "省")+" "+isNoNull(detailResult.getCityName(), "市")+" "+isNoNull(detailResult.getCtyName(), "区"));
        }
        // Also rewrites the address box from the model, which is why onCompleter saves the typed
        // address into detailResult before calling this.
        edtAddress.setText(isNoNull(detailResult.getAddress(), ""));
    }

    /**
     * True only when the province, city and district names are all empty.
     */
    private boolean noPCC() {
        return TextUtils.isEmpty(detailResult.getProvName()) && TextUtils.isEmpty(detailResult.getCityName()) && TextUtils.isEmpty(detailResult.getCtyName());
    }

    private String isNoNull(String provName, String defult) {
        // TextUtils.isEmpty already covers null, so any null or zero-length value gives the
        // default.
        return provName == null || TextUtils.isEmpty(provName) ? defult : provName;
    }


    /**
     * 读取缓存
     */
    private void getCacheFile() {
        try {
            // A missing file leaves cacheJson as it was, which is null on a first start.
            if (file.exists()) {
                cacheJson = FileUtils.readTextFile(file);
                LoggerUtils.infoN("===============:", "cacheJson:" + file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void loadData(boolean isRefresh) {
        super.loadDate(isRefresh);
        // The request body is built once by initRequestParm and reused on each retry from
        // excpetionClick.
        initRequestParm();
        String url = PetbnbUrl.getNewUrl(PetbnbUrl.FOSTERAGE_FAMEDTAIL);
        AsyncDownloadUtils.getJsonToPost(this, url, fameDtail, getFamDetailHandler);
    }

    private void initRequestParm() {
        if (fameDtail == null) {
            fameDtail = new FosterageFameDtail();

            // famId falls back to 0 when there is no user or the user has no positive famId, and
            // memberId falls back to 0 likewise; the coordinates are captured only on the first
            // build.
            fameDtail.setFamId(entity != null && entity.getFamId() > 0 ? entity.getFamId() : 0);
            fameDtail.setCurrentLatitude(PublicConstants.LATITUDE);
            fameDtail.setCurrentLongitude(PublicConstants.LONGITUDE);
            fameDtail.setMemberId(entity != null ? entity.getMemberId() : 0L);
        }
        LoggerUtils.infoN("initRequestParm", fameDtail.toString());

    }


    /**
     * Picks the random hint in setFillInInformation.
     */
    Random rd = new Random();

    AsyncDownloadUtils.JsonHttpHandler getFamDetailHandler = new AsyncDownloadUtils.JsonHttpHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            // optString returns "" when the key is absent, so a reply without errorCode goes to
            // the error branch rather than throwing.
            String errorCode = response.optString("errorCode");
            LoggerUtils.infoN("initRequestParm", "result:" + response.toString());

            JSONObject result = response.optJSONObject("result");
            if (errorCode.equals("0")) {
                // In apply mode an empty result starts a new cache, otherwise the result text
                // replaces cacheJson and is shown; other modes show the result, or an empty form
                // when it is null.
                if (isApply) {
                    if (result == null) {
                        newCacheFile();
                        initMyDetail();
                    } else {
                        cacheJson = result.toString();
                        initMyDetail();
                    }
                } else {
                    cacheJson = result != null ? result.toString() : null;
                    initViewParam();
                }
            } else {
                String errorMessage = response.optString("errorMessage");
                ToastUtils.show(context, errorMessage);
            }
            // Reached from both the success and the error-code branch, so the loading state ends
            // either way.
            completeLoad();
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            // A transport failure goes to onException; excpetionClick then retries with the same
            // request.
            onException();
        }
    };


    @Override
    public void excpetionClick() {
        super.excpetionClick();
        loadData(false);
    }

    private void initRb() {
        // Default choices are full time and apartment; setListner runs later, so these checks
        // write nothing.
        rbFullTime.setChecked(true);
        rbApartment.setChecked(true);
    }

    @Override
    public String setTopCenterText() {
        return "寄养资料";
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.apply_family_noe, this);
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop results come back through onGetPhoto on this activity, with the same 16:10 ratio as
        // cropParams.
        CustoCropHandler.PaserCropResult(this, data, requestCode, resultCode, this, 16, 10);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Copies the form into detailResult before writing it out, so leaving the screen keeps
        // unsaved typing in the cache in apply mode.
        setDetail();
        writeDetailCache();
    }

    @Override
    public void putPhotoEntity(PhotoEntity photoEntity) {
        // Builds a gallery entry from the picked file, shows it, then uploads it; the file path is
        // the key the upload callback matches on.
        FamImgList famImgList = new FamImgList();

        famImgList.setFilePath(photoEntity.getFile().getAbsolutePath());
        petGl.sendPic(famImgList, this);
        uploadPic(famImgList);
    }

    private void uploadPic(final FamImgList famImgList) {
        try {
            UpLoadFileUtils.uploadImageFile(PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD), famImgList.getFilePath(), "1", new UpLoadFileUtils.UpLoadListener() {
                @Override
                public void onUpLoadSeccsus(String url) {
                    try {
                        JSONObject jsonObject = new JSONObject(url);
                        String errorCode = jsonObject.optString("errorCode");
                        if (errorCode.equals("0")) {
                            if (jsonObject != null) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                String imgName = result.optString("imgName");
                                String imgId = result.optString("imgId");

                                // Every gallery entry with this file path is updated, so a picture
                                // added twice gets the same imgId and imgName; status "2" marks it
                                // uploaded.
                                for (int i = 0; i < petGl.getImageLists().size(); i++) {
                                    if (famImgList.getFilePath().equals(petGl.getImageLists().get(i).getFilePath())) {
                                        petGl.getImageLists().get(i).setUpLoadStatus("2");
                                        petGl.getImageLists().get(i).setImgId(imgId);
                                        petGl.getImageLists().get(i).setImgName(imgName);
                                    }
                                }

                                // setDetail copies the updated gallery list into detailResult
                                // before it is written, so the cache keeps the server ids.
                                setDetail();
                                writeDetailCache();

                                LoggerUtils.infoN("------------", "" + detailResult.getFamImgList().toString());

                                ToastUtils.show(com.example.a.petbnb.module.account.fragment.activity.ApplyForFamilyOneActivity.this, "上传成功");
                            }

                        } else {
                            String errorMessage = jsonObject.optString("errorMessage");
                            ToastUtils.show(ApplyForFamilyOneActivity.this, errorMessage);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int stateCode) {
                    LoggerUtils.infoN("apply_family", "stateCode:" + stateCode);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.tv_comit, R.id.ll_area})
    @Override
    public void onClick(View v) {
        // Submit copies the views into detailResult, then moves on only when cheInput reports no
        // error; cheInput returns true when there is an error.
        if (v.getId() == R.id.tv_comit) {
            setDetail();
            if (!cheInput()) {
                bundleToNext();
            }
        } else if (v.getId() == R.id.ll_area) {
            // The area list loads asynchronously from initView; until it arrives a wait message is
            // shown.
            if (AreaUtil.areaEntity != null) {
                WheelUtil.showAreaWheell(this, AreaUtil.areaEntity, this);
            } else {
                ToastUtils.show(this, "省市列表正在获取中，请稍后...");
            }
        }
    }


    /**
     * 跳转到下一步
     */
    private void bundleToNext() {
        // Stamps the current location onto the family before it is passed on.
        detailResult.setFamLatitude(PublicConstants.LATITUDE);
        detailResult.setFamLongitude(PublicConstants.LONGITUDE);
        // In apply mode the next step gets the original extras, which exist because isApply came
        // from them, and the data travels through the cache file; otherwise the model's text goes
        // under "entity" with isApply false.
        if (isApply) {
            writeDetailCache();
        } else {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("isApply", isApply);
            bundle.putString("entity", detailResult.toString());
        }
        LoggerUtils.infoN("bundleToNext:","bundleToNext:" +  detailResult.toString());
        IntentUtils.startActivity(this, ApplyForFamilyTwoActivity.class, bundle);
    }


    /**
     * 输入验证
     * @return 是否有错
     */
    private boolean cheInput() {
        // Starts as true and turns false only when every check passes; checks run in order and
        // only the first failure is shown. A 5-character description fails, 6 or 300 pass, and 301
        // fails.
        boolean hasError = true;
        if (TextUtils.isEmpty(detailResult.getFamName())) {
            ToastUtils.show(this, "家庭名称不能为空");
        } else if (TextUtils.isEmpty(detailResult.getCityName())) {
            ToastUtils.show(this, "省市区未选择");
        }  else if (TextUtils.isEmpty(detailResult.getAddress())) {
            ToastUtils.show(this, "家庭住址不能为空");
        } else if (detailResult.getFamImgList() == null || detailResult.getFamImgList().size() == 0) {
            ToastUtils.show(this, "至少上传一张图片");
        } else {
            if (!TextUtils.isEmpty(detailResult.getPersonalDesc())) {
                if (detailResult.getPersonalDesc().length() < 6 || detailResult.getPersonalDesc().length() > 300) {
                    ToastUtils.show(this, "描述文字长度6-300");
                }else{
                    hasError = false;
                }
            } else {
                ToastUtils.show(this, "描述文字长度6-300");
            }
        }
        return hasError;
    }


    private void setDetail() {
        // Skipped while detailResult is still null, e.g. before the server reply arrives.
        if (detailResult != null) {
            detailResult.setFamName(edtFamilyName.getText().toString());
            detailResult.setAddress(edtAddress.getText().toString());

            detailResult.setExperience(isNoNull(edtExper.getText().toString(), ""));

            detailResult.setPersonalDesc(edtPersonalDesc.getText().toString());
            detailResult.setFamImgList(petGl.getImageLists());
            // With no button checked the id is -1, which has no entry, so profStatus becomes null.
            detailResult.setProfStatus(valeType.get(rgProfType.getCheckedRadioButtonId()));
            LoggerUtils.infoN("edtPersonalDesc", "edtPersonalDesc:" + detailResult.getPersonalDesc().length());
        }
    }

    /**
     * 缓存写入
     */
    private void writeDetailCache() {
        try {
            // The folder is created on every call, in any mode, before the apply-mode write.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            if (isApply) {
                FileUtils.writeTextFile(file, detailResult.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onCompleter(AreaEntity areaEntity) {
        LoggerUtils.infoN("wheel:", "areaEntity:" + (areaEntity.getProvEntity() != null ? areaEntity.getProvEntity().getProvCode() : null) + "  " + (areaEntity.getCityEntity() != null ? areaEntity.getCityEntity().getCityCode() : null) + "  " + (areaEntity.getCtyEntity() != null ? areaEntity.getCtyEntity().getCtyCode() : null));
        // A missing level yields an empty code and name, not null.
        detailResult.setCityCode(areaEntity.getCityEntity() != null ? areaEntity.getCityEntity().getCityCode() : "");
        detailResult.setCityName(areaEntity.getCityEntity() != null ? areaEntity.getCityEntity().getCityName() : "");

        detailResult.setProvCode(areaEntity.getProvEntity() != null ? areaEntity.getProvEntity().getProvCode() : "");
        detailResult.setProvName(areaEntity.getProvEntity() != null ? areaEntity.getProvEntity().getProvName() : "");

        detailResult.setCtyCode(areaEntity.getCtyEntity() != null ? areaEntity.getCtyEntity().getCtyCode() : "");
        detailResult.setCtyName(areaEntity.getCtyEntity() != null ? areaEntity.getCtyEntity().getCtyName() : "");
        // Saves the typed address first, because setArea rewrites the address box from the model.
        detailResult.setAddress(edtAddress.getText().toString());
        setArea();
        writeDetailCache();

    }

    @Override
    public void onPutPhoto(List<FamImgList> famImgLists) {
        // Rewrites the cache when the gallery reports added photos.
        writeDetailCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when a cache row existed at start: reloads the file on every return to the screen
        // and records an analytics event.
        if (isSYNC) {
            initMyDetail();
            MobclickAgent.onEvent(this, "m_center_apply_first", "成为寄养家庭资料第一步");
        }
    }

    @Override
    public void onRemove(List<FamImgList> famImgLists) {
        // Replaces the model's list with the gallery's remaining list before saving.
        detailResult.setFamImgList(famImgLists);
        writeDetailCache();
    }

    @Override
    public void onGetPhoto(com.example.a.petbnb.entity.PhotoEntity photoEntity) {
        FamImgList famImgList = new FamImgList();
        famImgList.setFilePath(photoEntity.getFilePath());
        petGl.sendPic(famImgList, this);
        uploadPic(famImgList);
    }
}
