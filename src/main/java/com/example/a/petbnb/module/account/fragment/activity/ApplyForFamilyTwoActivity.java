/*
 * Second step of the foster-family application: the member switches each service and pet type on
 * or off, sets a price for each, and submits the whole profile with its photos. initView restores
 * a draft first, either from the intent JSON or from a per-member file whose path is kept in a
 * database row. loadDate then builds rows from that draft or, when the member has no family id,
 * fetches the service list and then the pet-type list from the server and merges each one into the
 * draft. The row widgets write straight into the entity objects the lists hold, and onPause saves
 * detailResult as the draft when isApply is set. Submitting checks prices, uploads any pending
 * photos, and posts the application once none remain; on success it deletes the draft row and
 * file, and on failure it marks photos for re-upload.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseApplication;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.FaminfoCache;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.factory.PetListFactory;
import com.example.a.petbnb.entity.requestEntity.applyfamily.ApplyRequst;
import com.example.a.petbnb.entity.responseEntity.PetListEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamService;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FramPetype;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.main.RejectReviewActivity;
import com.example.a.petbnb.module.account.fragment.activity.adapter.OtherServiceAdapter;
import com.example.a.petbnb.module.account.fragment.activity.adapter.PetTypeAdapter;
import com.example.a.petbnb.ui.switchbutton.SwitchButton;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.StringUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.UpLoadFileUtils;
import com.example.a.petbnb.utils.User.UserUtil;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请界面第二布局
 **/
public class ApplyForFamilyTwoActivity extends PetBasicActivity implements View.OnClickListener {
    private String cacheDir = "detail";
    /**
     * Drafts go in the detail subfolder of PublicConstants.cacheFileDir. writeDetailCache creates
     * that folder when it is missing.
     */
    File fileDir = new File(PublicConstants.cacheFileDir + File.separator + cacheDir);
    /**
     * Draft file for this member. Only checkUserRelate assigns it, and only when the intent
     * brought no entity JSON, so otherwise it stays null.
     */
    File file;
    /**
     * Profile JSON, taken from the intent extra "entity" or else read from the draft file.
     * initViewParam parses it into detailResult.
     */
    private String cacheJson;
    private UserEntity userEntity;
    private AbDBDaoImpl<FaminfoCache> dbDao;
    private FaminfoCache faminfoCache;
    private FamEntity detailResult;
    private Gson gson;
    /**
     * Photos of the profile, re-read from detailResult on every submit. Upload status "2" marks a
     * photo whose upload has succeeded.
     */
    private List<FamImgList> famImgList;
    /**
     * Intent flag. The draft is written to disk only when it is true, and after a successful
     * submit it is one of the two conditions that open RejectReviewActivity.
     */
    private boolean isApply;
    private List<FamService> famServiceList;
    /**
     * Pet type names, read only by initPetTypeListView to seed default entries.
     */
    @ResInject(id = R.array.pet_name, type = ResType.StringArray)
    String[] petTypes;
    @ViewInject(R.id.pet_type_list_view)
    ListView petTypeListView;
    @ResInject(id = R.array.other_sercvice_name, type = ResType.StringArray)
    String[] otherServiceNames;
    @ViewInject(R.id.other_type_list_view)
    ListView otherListView;
    /**
     * Pet-type entries shown as rows. Each row's switch and price field change these objects in
     * place, and checkTypePrice reads them on submit.
     */
    private List<FramPetype> famPetTypeList;
    private PetTypeAdapter petTypeAdapter;
    private OtherServiceAdapter serverAdapter;
    /**
     * Request rebuilt from detailResult on every submit attempt.
     */
    private ApplyRequst applyRequst;

    /**
     * The order of these calls matters. The bundle must be read before checkUserRelate, because
     * that method looks up the draft file only when no intent JSON came. It must run before
     * initMyDetail reads the file, and both lists must exist before loadDate builds rows from
     * them.
     */
    @Override
    public void initView() {
        getBundle();
        userEntity = UserUtil.getUserEntity();
        gson = new Gson();
        super.initView();
        checkUserRelate();
        initMyDetail();
        loadDate(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "m_center_apply_second", "成为寄养家庭资料第二步");
    }

    /**
     * Missing extras leave isApply false and cacheJson null, so checkUserRelate falls back to the
     * database draft.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isApply = bundle.getBoolean("isApply");
            cacheJson = bundle.getString("entity");
            LoggerUtils.infoN("initRequestParm", "cacheJson:" + cacheJson);
        }

    }

    @Override
    public void loadDate(boolean isdisprogress) {
        super.loadDate(isdisprogress);
        // A family id of 0 or less means the lists come from the server. Otherwise the restored
        // draft lists are drawn after a 200 ms delay and completeLoad is called directly.
        int detailCode = userEntity.getFamId();
        if (detailCode <= 0) {
            getPetAndServerType();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addOtherServer();
                    addPetTypeServer();
                    completeLoad();
                }
            }, 200);
        }
    }

    /**
     * typeReadComleter is set by the service-type request and serverReadComleter by the pet-type
     * request. checkIsCompeter calls completeLoad only once both are true.
     */
    private boolean typeReadComleter;
    private boolean serverReadComleter;

    /**
     * Fetches the service catalogue with an empty JSON body. When errorCode is "0", the result is
     * merged into famServiceList and its rows are drawn.
     */
    private void getPetAndServerType() {
        AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.getNewUrl(PetbnbUrl.FOSTERAGEFAM_SERVICE_TYPE), "{}", new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optString("errorCode").equals("0")) {
                    if (response != null) {
                        LoggerUtils.infoN("getPetServerType", "ServerType:" + response.toString());
                        PetListEntity<FamService> entity = PetListFactory.getEntity(new PetListEntity<FamService>(), FamService.class, response, ApplyForFamilyTwoActivity.this);
                        checkIsMoreServer(entity.getResult());

                        typeReadComleter = true;
                    }
                } else {
                    String errorMessage = response.optString("errorMessage");
                    ToastUtils.show(context, errorMessage);
                }
                // The two requests run one after the other, and this call starts the second one
                // even when the first failed. In that case typeReadComleter stays false, so
                // checkIsCompeter never reaches completeLoad.
                getServerType();
            }
        });
    }

    /**
     * Fetches the pet-type catalogue, merges it through checkPetType, and then tries to finish
     * loading.
     */
    private void getServerType() {
        AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.getNewUrl(PetbnbUrl.FOSTERAGEFAM_PET_TYPE), "{}", new AsyncDownloadUtils.JsonHttpHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optString("errorCode").equals("0")) {
                    LoggerUtils.infoN("getPetAndServerType", "petType:" + response.toString());
                    PetListEntity<FramPetype> entity = PetListFactory.getEntity(new PetListEntity<FramPetype>(), FramPetype.class, response, ApplyForFamilyTwoActivity.this);
                    checkPetType(entity.getResult());

                    serverReadComleter = true;
                    checkIsCompeter();
                } else {
                    String errorMessage = response.optString("errorMessage");
                    ToastUtils.show(context, errorMessage);
                }
            }
        });
    }

    private synchronized void checkIsCompeter() {
        if (typeReadComleter && serverReadComleter) {
            completeLoad();
        }
    }

    /**
     * Merges the server's service catalogue into the draft list. An empty draft takes the server
     * list as it is. Otherwise the result is the draft entries whose code the server still lists,
     * in server order, followed by server entries with new codes; draft entries the server no
     * longer lists are dropped. Example: draft [A(price 30), C] and server [B, A, D] give [A, B,
     * D]. A null result changes nothing and draws no rows.
     */
    private void checkIsMoreServer(List<FamService> results) {
        if (results != null) {
            if (famServiceList.size() == 0) {
                famServiceList.addAll(results);
            } else {
                List<FamService> tempList = new ArrayList<>();
                List<FamService> resultList = new ArrayList<>();

                // Collects server entries whose code matches no draft entry. isExist ends true
                // only when the inner loop finishes without a match.
                for (int i = 0, j = results.size(); i < j; i++) {
                    FamService famService = results.get(i);
                    boolean isExist = false;
                    for (int k = 0, l = famServiceList.size(); k < l; k++) {
                        FamService mineFamService = famServiceList.get(k);
                        if (famService.getServiceCode().equals(mineFamService.getServiceCode())) {
                            isExist = false;
                            break;
                        } else {
                            isExist = true;
                        }
                    }
                    if (isExist) {
                        tempList.add(famService);
                    }
                }

                //重新按照新的code排列
                for (int i = 0, j = results.size(); i < j; i++) {
                    FamService famService = results.get(i);
                    for (int k = 0, l = famServiceList.size(); k < l; k++) {
                        FamService mineFamService = famServiceList.get(k);
                        if (famService.getServiceCode().equals(mineFamService.getServiceCode())) {
                            resultList.add(mineFamService);
                            break;
                        }
                    }
                }
                if (!tempList.isEmpty()) {
                    resultList.addAll(tempList);
                }
                famServiceList = resultList;

                // Copies each server minimum onto the merged entry with the same code. An entry
                // priced 0 or less also takes that minimum as its price, so with a minimum of 20,
                // A keeps 30 while an unpriced B starts at 20.
                for (int i = 0, j = results.size(); i < j; i++) {
                    FamService famService = results.get(i);
                    for (int k = 0, l = famServiceList.size(); k < l; k++) {
                        FamService mineFamService = famServiceList.get(k);
                        if (famService.getServiceCode().equals(mineFamService.getServiceCode())) {
                            mineFamService.setMinServicePrice(famService.getMinServicePrice());
                            if (mineFamService.getServicePrice() <= 0) {
                                mineFamService.setServicePrice(mineFamService.getMinServicePrice());
                            }
                        }
                    }
                }
            }
            // After drawing the rows, the merged list replaces detailResult's list so that
            // submission and the draft file see it.
            addOtherServer();
            detailResult.setFamServiceList(famServiceList);
        }
    }

    @ViewInject(R.id.ll_other_layout)
    LinearLayout llOtherLayout;
    @ViewInject(R.id.ll_pettype_layout)
    LinearLayout llPetTypeLayout;

    /**
     * Inflates one row per service and appends it to llOtherLayout. Nothing here removes rows
     * added earlier.
     */
    private void addOtherServer() {
        for (int i = 0; i < famServiceList.size(); i++) {
            final FamService entity = famServiceList.get(i);

            View view = LayoutInflater.from(this).inflate(R.layout.apply_for_family_two_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            SwitchButton switchButton = (SwitchButton) view.findViewById(R.id.switch_btn);
            final EditText edtPrice = (EditText) view.findViewById(R.id.edt_price);

            // Status 1 means the service is offered: the switch is unchecked and the price field
            // is visible. Any other status checks the switch and hides the field.
            switchButton.setChecked(entity.getStatus() == 1 ? false : true);
            tvName.setText(entity.getServiceName());
            tvDesc.setText("元/次");
            edtPrice.setVisibility(entity.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
            // A price of 0 or less shows an empty field.
            edtPrice.setText(entity.getServicePrice() > 0 ? StringUtil.subZeroAndDot("" + entity.getServicePrice()) : "");
            edtPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Empty text stores a price of 0. Any other text must parse as a number.
                    entity.setServicePrice(Double.valueOf(!TextUtils.isEmpty(edtPrice.getText().toString()) ? edtPrice.getText().toString() : "0"));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking the switch sets status 2 (off) and unchecking it sets status 1
                    // (on). Turning a service on resets its price to the minimum, because both
                    // branches of the inner choice return getMinServicePrice. Turning it off keeps
                    // the price.
                    entity.setStatus(b ? 2 : 1);
                    entity.setServicePrice(!b ? (entity.getMinServicePrice() > 0 ? entity.getMinServicePrice() : entity.getMinServicePrice()) : entity.getServicePrice());
                    edtPrice.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
                    // setText fires this row's TextWatcher, which parses the text back into the
                    // price.
                    edtPrice.setText(entity.getServicePrice() > 0 ? StringUtil.subZeroAndDot("" + entity.getServicePrice()) : "");
                }
            });
            llOtherLayout.addView(view);
        }
    }

    /**
     * Builds the same rows for pet types, with the price per night instead of per time.
     */
    private void addPetTypeServer() {
        for (int i = 0; i < famPetTypeList.size(); i++) {
            final FramPetype entity = famPetTypeList.get(i);

            View view = LayoutInflater.from(this).inflate(R.layout.apply_for_family_two_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            SwitchButton switchButton = (SwitchButton) view.findViewById(R.id.switch_btn);
            final EditText edtPrice = (EditText) view.findViewById(R.id.edt_price);

            switchButton.setChecked(entity.getStatus() == 1 ? false : true);
            tvName.setText(entity.getPettypeName());
            tvDesc.setText("元/晚");
            edtPrice.setVisibility(entity.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
            edtPrice.setText(entity.getPrice() > 0 ? StringUtil.subZeroAndDot("" + entity.getPrice()) : "");
            edtPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    entity.setPrice(Double.valueOf(!TextUtils.isEmpty(edtPrice.getText().toString()) ? edtPrice.getText().toString() : "0"));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    entity.setStatus(b ? 2 : 1);
                    // Unlike services, turning a pet type on keeps a price above 0. It falls back
                    // to the minimum only when the price is 0 or less.
                    entity.setPrice(!b ? (entity.getPrice() > 0 ? entity.getPrice() : entity.getMinPrice()) : entity.getPrice());
                    edtPrice.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
                    edtPrice.setText(entity.getPrice() > 0 ? StringUtil.subZeroAndDot("" + entity.getPrice()) : "");
                }
            });
            llPetTypeLayout.addView(view);
        }
    }

    /**
     * Runs the same merge as checkIsMoreServer on pet types, keyed by pettype code, using
     * getMinPrice and getPrice in place of the service price fields.
     */
    private void checkPetType(List<FramPetype> results) {
        if (results != null) {
            if (famPetTypeList.size() == 0) {
                famPetTypeList.addAll(results);
            } else {
                List<FramPetype> tempList = new ArrayList<>();
                List<FramPetype> resultList = new ArrayList<>();

                for (int i = 0, j = results.size(); i < j; i++) {
                    FramPetype framPetype = results.get(i);
                    boolean isExist = false;
                    for (int k = 0, l = famPetTypeList.size(); k < l; k++) {
                        FramPetype framPetype1 = famPetTypeList.get(k);
                        if (framPetype.getPettypeCode().equals(framPetype1.getPettypeCode())) {
                            isExist = false;
                            break;
                        } else {
                            isExist = true;
                        }
                    }
                    if (isExist) {
                        tempList.add(framPetype);
                    }
                }

                //重新按照新的code排列
                for (int i = 0, j = results.size(); i < j; i++) {
                    FramPetype framPetype = results.get(i);
                    for (int k = 0, l = famPetTypeList.size(); k < l; k++) {
                        FramPetype framPetype1 = famPetTypeList.get(k);
                        if (framPetype.getPettypeCode().equals(framPetype1.getPettypeCode())) {
                            resultList.add(framPetype1);
                            break;
                        }
                    }
                }
                if (!tempList.isEmpty()) {
                    resultList.addAll(tempList);
                }
                famPetTypeList = resultList;

                for (int i = 0, j = results.size(); i < j; i++) {
                    FramPetype framPetype = results.get(i);
                    for (int k = 0, l = famPetTypeList.size(); k < l; k++) {
                        FramPetype framPetype1 = famPetTypeList.get(k);
                        if (framPetype.getPettypeCode().equals(framPetype1.getPettypeCode())) {
                            framPetype1.setMinPrice(framPetype.getMinPrice());
                            if (framPetype1.getPrice() <= 0) {
                                framPetype1.setPrice(framPetype1.getMinPrice());
                            }
                        }
                    }
                }
            }
            addPetTypeServer();
            detailResult.setFamPetTypeList(famPetTypeList);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the draft every time the screen goes to the background, so edits survive leaving
        // before submission. The save happens only when isApply is set.
        writeDetailCache();
    }

    /**
     * Looks for the member's draft record only when the intent brought no JSON. The first row
     * matching memberId supplies the file path. With no row, a new record is inserted that points
     * at detail<memberId>.text in fileDir, so member 42 gets detail42.text; the file itself is not
     * created here.
     */
    private void checkUserRelate() {
        dbDao = new AbDBDaoImpl<FaminfoCache>(PublicConstants.dbHelper, FaminfoCache.class);
        if (TextUtils.isEmpty(cacheJson)) {
            List<FaminfoCache> faminfoCaches = null;
            if (userEntity != null) {
                faminfoCaches = dbDao.queryList("memberId=?", new String[]{userEntity.getMemberId() + ""});
                LoggerUtils.infoN("++++++++++++", faminfoCaches + "");
            }

            if (faminfoCaches != null && faminfoCaches.size() > 0) {
                faminfoCache = faminfoCaches.get(0);
            }
            if (faminfoCache == null) {
                faminfoCache = new FaminfoCache();

                faminfoCache.setMemberId(userEntity.getMemberId());
                file = new File(fileDir, "detail" + userEntity.getMemberId() + ".text");
                faminfoCache.setFilePath(file.getAbsolutePath());

                dbDao.insert(faminfoCache);
            } else {
                String filePath = faminfoCache.getFilePath();
                file = new File(filePath);
            }
        }
    }

    /**
     * Builds one enabled entry (status 1) per name in petTypes, with codes counting up from 100.
     * Three names get the codes "100", "101" and "102".
     */
    private void initPetTypeListView() {
        for (int i = 0, j = petTypes.length; i < j; i++) {
            FramPetype famPetType = new FramPetype();
            famPetType.setStatus(1);
            famPetType.setPettypeName(petTypes[i]);
            famPetType.setPettypeCode((i + 100) + "");
            famPetTypeList.add(famPetType);
        }
    }

    @Override
    public String setTopCenterText() {
        return "寄养资料";
    }

    private void initMyDetail() {
        // getCacheFile can replace cacheJson only when file is set, which happens only when the
        // intent had no JSON, so intent data is never overwritten.
        getCacheFile(this);
        initViewParam();
    }

    /**
     * A null cacheJson, or JSON that Gson parses to null, gives an empty FamEntity.
     */
    private void initViewParam() {
        if (cacheJson != null) {
            detailResult = gson.fromJson(cacheJson, FamEntity.class);
            if (detailResult == null) {
                detailResult = new FamEntity();
            }
        } else {
            detailResult = new FamEntity();
        }
        initFamPetTypeList();
        initFamServiceList();

    }

    /**
     * Takes the draft's own list, so edits to famServiceList show up in detailResult. When the
     * draft has no list, a fresh one is used, and detailResult holds it only after
     * checkIsMoreServer stores it.
     */
    private void initFamServiceList() {
        famServiceList = detailResult.getFamServiceList();
        if (famServiceList == null) {
            famServiceList = new ArrayList<>();
        }
    }


    private void initFamPetTypeList() {
        famPetTypeList = detailResult.getFamPetTypeList();
        if (famPetTypeList == null) {
            famPetTypeList = new ArrayList<>();
        }
    }


    /**
     * Writes detailResult.toString() as the draft, and initViewParam reads it back with Gson, so
     * that string must be FamEntity JSON. Nothing is written unless isApply is true, and I/O
     * errors are only printed.
     */
    public synchronized void writeDetailCache() {
        try {
            if (!fileDir.exists()) {//判断目录是否存在
                fileDir.mkdirs();
            }
            if (isApply) {
                FileUtils.writeTextFile(file, detailResult.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves cacheJson unchanged when there is no draft file or it cannot be read.
     */
    private synchronized void getCacheFile(Activity activity) {
        try {
            if (file != null && file.exists()) {
                cacheJson = FileUtils.readTextFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.apply_family_two, this);
    }

    @Override
    public View getedt() {
        return null;
    }

    @OnClick({R.id.tv_comit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comit:
                comitFamilyInfo();
                break;
        }
    }

    /**
     * Posts the application once no photo is still waiting for upload. It runs once at submit and
     * again after each successful upload, so the request goes out on the first call that finds
     * every pending photo marked "2". The request is detailResult turned into ApplyRequst through
     * Gson, with the member and family ids taken from userEntity.
     */
    private synchronized void checkHaveNeedUploadFile() {
        if (!isAllUpload()) {
            String s = detailResult.toString();
            applyRequst = gson.fromJson(s, ApplyRequst.class);
            applyRequst.setMemberId(userEntity.getMemberId());
            applyRequst.setFamId(userEntity.getFamId());
            // Coordinates of 0 or less are replaced by PublicConstants.LATITUDE and LONGITUDE.
            applyRequst.setFamLatitude(applyRequst.getFamLatitude() <= 0 ? PublicConstants.LATITUDE : applyRequst.getFamLatitude());
            applyRequst.setFamLongitude(applyRequst.getFamLongitude() <= 0 ? PublicConstants.LONGITUDE : applyRequst.getFamLongitude());
            LoggerUtils.infoN("apply_family", "apply_family参数:" + applyRequst.getFamPetTypeList());
            AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.getNewUrl(PetbnbUrl.FOSTERAGEFAM_APPLY_FOSTERAGEFAME), applyRequst, applyHandler);
        }
    }

    /**
     * Returns true while some photo still needs uploading, meaning it has a local file path and
     * its status is not "2". Photos without a local path count as done, and an empty list returns
     * false.
     */
    private boolean isAllUpload() {
        boolean isUpload = false;
        for (int i = 0, j = famImgList.size(); i < j; i++) {
            FamImgList imgEntity = famImgList.get(i);
            if (!imgEntity.getUpLoadStatus().equals("2") && !TextUtils.isEmpty(imgEntity.getFilePath())) {
                LoggerUtils.infoN("apply_family", "有图片未上传完成..请等待...");
                isUpload = true;
                break;
            }
        }
        return isUpload;
    }

    /**
     * Checks come in this order: prices, then at least one photo, then at least one pet type
     * switched on. The application is then posted at once if nothing needs uploading. Otherwise
     * each pending photo is uploaded, and each success records the server id and name and tries
     * the post again.
     */
    private void comitFamilyInfo() {
        famImgList = detailResult.getFamImgList();
        if (checkTypePrice()) {
            return;
        }
        if (famImgList != null && famImgList.size() != 0) {
            if (!checkTypeList()) {
                ToastUtils.show(this, "至少开启一项种类服务");
                return;
            }
            checkHaveNeedUploadFile();
            // Uploads start only after the first checkHaveNeedUploadFile call, which sends nothing
            // while any photo is pending.
            for (int i = 0, j = famImgList.size(); i < j; i++) {
                final FamImgList entity = famImgList.get(i);
                String filePath = entity.getFilePath();
                if (!TextUtils.isEmpty(filePath) && !entity.getUpLoadStatus().equals("2")) {
                    ToastUtils.show(this, "正在上传照片..");
                    try {
                        UpLoadFileUtils.uploadImageFile(PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD), filePath, "1", new UpLoadFileUtils.UpLoadListener() {
                            @Override
                            public void onUpLoadSeccsus(String response) {
                                LoggerUtils.infoN("apply_family", "upload:" + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.optString("errorCode").equals("0")) {
                                        if (jsonObject != null){
                                            JSONObject result = jsonObject.optJSONObject("result");
                                            String imgName = result.optString("imgName");
                                            String imgId = result.optString("imgId");

                                            // The photo must be marked "2" before the retry so
                                            // that isAllUpload counts it as done.
                                            entity.setUpLoadStatus("2");
                                            entity.setImgId(imgId);
                                            entity.setImgName(imgName);
                                            checkHaveNeedUploadFile();
                                            LoggerUtils.infoN("apply_family", ".........");
                                        }
                                    } else {
                                        String errorMessage = jsonObject.optString("errorMessage");
                                        ToastUtils.show(ApplyForFamilyTwoActivity.this, errorMessage);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int stateCode) {
                                // A failed upload is only logged. The photo keeps its status, so
                                // it is tried again on the next submit.
                                LoggerUtils.infoN("apply_family", "stateCode:" + stateCode);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ToastUtils.show(this, "请至少上传一张图片");
        }
    }

    /**
     * Returns true and shows a toast for the first enabled entry priced below its minimum,
     * checking pet types before services; disabled entries are skipped. Example: a minimum of 50,
     * a price of 40 and status 1 stop the submit with a toast naming the entry and 50.
     */
    private boolean checkTypePrice() {
        for (int i = 0, j = famPetTypeList.size(); i < j; i++) {
            FramPetype framPetype = famPetTypeList.get(i);
            if (framPetype.getPrice() < framPetype.getMinPrice() && framPetype.getStatus() == 1) {
                ToastUtils.show(this, framPetype.getPettypeName() + "价格不得小于" + StringUtil.subZeroAndDot("" + framPetype.getMinPrice()));
                return true;
            }
        }
        for (int i = 0, j = famServiceList.size(); i < j; i++) {
            FamService famService = famServiceList.get(i);
            if (famService.getServicePrice() < famService.getMinServicePrice() && famService.getStatus() == 1) {
                ToastUtils.show(this, famService.getServiceName() + "价格不得小于" + StringUtil.subZeroAndDot("" + famService.getMinServicePrice()));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when at least one service has status 1. An empty list gives false.
     */
    private boolean checkServerList() {
        List<FamService> serviceList = detailResult.getFamServiceList();
        boolean isDisOpen = false;
        for (int i = 0, j = serviceList.size(); i < j; i++) {
            FamService famService = serviceList.get(i);
            if (famService.getStatus() == 1) {
                isDisOpen = true;
                break;
            }
        }
        return isDisOpen;
    }

    /**
     * Reads detailResult's pet-type list. That list is the same object as famPetTypeList once
     * checkPetType has stored it, or when the draft supplied it.
     */
    private boolean checkTypeList() {
        List<FramPetype> serviceList = detailResult.getFamPetTypeList();
        boolean isDisOpen = false;
        for (int i = 0, j = serviceList.size(); i < j; i++) {
            FramPetype famService = serviceList.get(i);
            if (famService.getStatus() == 1) {
                isDisOpen = true;
                break;
            }
        }
        return isDisOpen;
    }

    /**
     * 申请网络请求
     */
    AsyncDownloadUtils.JsonHttpHandler applyHandler = new AsyncDownloadUtils.JsonHttpHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            String errorCode = response.optString("errorCode");
            LoggerUtils.infoN("apply_family", "response:" + response);
            // When errorCode is "0", the member's draft row and draft file are deleted, so the
            // next visit starts without a draft.
            if (errorCode.equals("0")) {
                ToastUtils.show(ApplyForFamilyTwoActivity.this, "提交成功!");
                MobclickAgent.onEvent(ApplyForFamilyTwoActivity.this, "m_center_apply_ok", "成为寄养家庭资料提交成功");
                List<FaminfoCache> faminfoCaches = dbDao.queryList("memberId=?", new String[]{"" + userEntity.getMemberId()});
                if (faminfoCaches != null && faminfoCaches.size() > 0) {
                    FaminfoCache faminfoCache = faminfoCaches.get(0);
                    // The path is read before the row is deleted, because the row is the only
                    // record of where the file is.
                    String draftPath = faminfoCache.getFilePath();
                    long deletedRows = dbDao.delete("memberId=?", new String[]{"" + userEntity.getMemberId()});
                    File draftFile = new File(draftPath);
                    boolean draftDeleted = draftFile.getAbsoluteFile().delete();
                    LoggerUtils.infoN("apply_family", deletedRows > 0 ? "成功" : "失败");
                    try {
                        LoggerUtils.infoN("cacheJson:", "filePath:  " + (draftDeleted ? "文件删除成功" : "文件删除失败"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isReject", false);
                // RejectReviewActivity opens with isReject false only when isApply is true or the
                // user's check status is "4". BaseApplication.closeActivitys runs in either case.
                if (isApply || userEntity.getCheckStatus().equals("4")) {
                    IntentUtils.startActivity(ApplyForFamilyTwoActivity.this, RejectReviewActivity.class, bundle);
                    BaseApplication.closeActivitys();
                }
                BaseApplication.closeActivitys();
            } else {
                String errorMessage = response.optString("errorMessage");
                ToastUtils.show(context, errorMessage);
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            List<FamImgList> famImgList = detailResult.getFamImgList();
            for (int i = 0, j = famImgList.size(); i < j; i++) {
                if (!TextUtils.isEmpty(famImgList.get(i).getFilePath()))
                    famImgList.get(i).setUpLoadStatus("0");
            }
            writeDetailCache();
        }
    };

}
