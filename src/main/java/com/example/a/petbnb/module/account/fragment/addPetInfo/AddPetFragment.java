/*
 * Runs a form for creating or editing a pet profile inside the host activity built by getInstance.
 * initView reads an optional pet JSON from the activity's intent. With that JSON it fills the
 * views and reloads the record from the server; without it, it starts a blank AddPetEntity. The
 * category grid, the breed chosen by the host activity, the birthday picker and the photo gallery
 * all write into shared fields: addPetEntity, currentCategoryEntity, typeEntity and the views. On
 * submit, viewDataToEntity copies the views into addPetEntity and checkInfoIsFull validates it.
 * pglUploadUtil then uploads the gallery images, and upLoad posts the entity to the add or update
 * endpoint and notifies the static listeners.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.BaseApplication;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.PhotoEntity;
import com.example.a.petbnb.entity.factory.PetObjectFactory;
import com.example.a.petbnb.entity.requestEntity.addPet.AddPetEntity;
import com.example.a.petbnb.entity.responseEntity.PetObject;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.module.account.fragment.activity.AddPetActitviy;
import com.example.a.petbnb.module.account.fragment.addPetInfo.adapter.CategoryAdapter;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.BrandTypeEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.BrandTypeGroup;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.CategoryEntity;
import com.example.a.petbnb.ui.PetHeaderIconLayout;
import com.example.a.petbnb.ui.crop.CustomCrop.listener.OnPhotoGetListener;
import com.example.a.petbnb.ui.custom.gallery.PetbnbGallery;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.PglUploadUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.UpLoadFileUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.clearedit.ClearEditText;
import com.example.a.petbnb.utils.photoPick.GetPhotoFileListener;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.SimpleTimeUtil;
import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPetFragment extends PetbnbBasicFragment implements GetPhotoFileListener
		, View.OnClickListener, PetbnbGallery.OnPutPhotoLister, PglUploadUtil.PglUploadlisetener,OnPhotoGetListener {
	/**
	 * initTypeView reads index i of this array for each of the three imageId entries, so the
	 * resource needs at least three names.
	 */
	@ResInject(id = R.array.brand_pet_name, type = ResType.StringArray)
	String[] branPetNames;
	@ViewInject(R.id.edt_nick_name)
	EditText edtNickName;
	@ViewInject(R.id.ll_pet_type)
	LinearLayout llPetType;
	@ViewInject(R.id.tv_pet_type)
	TextView tvPetType;
	@ViewInject(R.id.redio_sex)
	RadioGroup rdSex;
	@ViewInject(R.id.rb_male)
	RadioButton rbMale;
	@ViewInject(R.id.rb_famale)
	RadioButton rbFamale;
	@ViewInject(R.id.ll_pet_birthdate)
	LinearLayout llPetBirthdate;
	@ViewInject(R.id.tv_pet_birthdate)
	TextView tvPetBirthdate;
	@ViewInject(R.id.cb_sterilization)
	CheckBox cbSterilization;
	@ViewInject(R.id.cb_immune)
	CheckBox cbImmune;
	@ViewInject(R.id.cb_isecticide)
	CheckBox cbIsecticide;
	@ViewInject(R.id.cb_iscertificate)
	CheckBox cbIscertificate;
	@ViewInject(R.id.edt_pet_weight)
	ClearEditText edt_pet_weight;
	@ViewInject(R.id.pet_header_icon_layout)
	PetHeaderIconLayout pet_header_icon_layout;
	@ViewInject(R.id.tv_enter_num)
	TextView tvEnterNum;
	/**
	 * Only the radio listener attached in initSex writes this; viewDataToEntity reads the sex from
	 * rdSex directly.
	 */
	private int checkedRadioButtonId;
	/**当前选中的品类**/
	private  CategoryEntity currentCategoryEntity;
	@ViewInject(R.id.pgl)
	PetbnbGallery pgl;
	@ViewInject(R.id.edt_pet_desc)
	EditText edtPetDesc;
	@ViewInject(R.id.type_grid_view)
	GridView gridView;
	/**
	 * Tile i gets category code 300 + i, so index 0 becomes code "300", the one
	 * checkSelectedIsADog uses to show the certificate box.
	 */
	private int[] imageId = {R.drawable.smail_dog, R.drawable.cat, R.drawable.other_pet};
	/**
	 * Built once in initTypeView and shared with categoryAdapter; each entry's select flag is what
	 * the grid draws as chosen.
	 */
	List<CategoryEntity> categoryEntities = new ArrayList<>();
	private AddPetActitviy actitviy;
	private CategoryAdapter categoryAdapter;
	private List<BrandTypeGroup> groups;
	private List<List<BrandTypeEntity>> childs = new ArrayList<>();
	/**
	 * The breed in effect: built from the loaded entity in entityToView or set by
	 * getSelectBrandType; checkInfoIsFull refuses to submit while it is null.
	 */
	private BrandTypeEntity typeEntity;
	/**
	 * Radio IDs mapped to the same "1"/"2" sex codes that entityToView reads and viewDataToEntity
	 * writes.
	 */
	HashMap<Integer, String> sexMap = new HashMap<>();
	private DatePickerDialog pickerDialog;
	/**
	 * One calendar per fragment: initBirthDay seeds the picker from it and onDateSet overwrites
	 * its year, month and day, keeping the time of day from creation.
	 */
	private Calendar calendar = Calendar.getInstance();
	private Date date;
	private boolean selectIsDog;
	private PglUploadUtil pglUploadUtil;
	private AddPetEntity addPetEntity;
	/**
	 * Parsed from the loaded entity in edit mode and sent as the key of the detail request in
	 * loadDate.
	 */
	private int memberPetId;
	public static final String PET_SEARCH_ACTION = "PET_SEARCH_ACTION";
	/**
	 * True only when an entity came in through the intent; it gates loadDate and picks the update
	 * endpoint instead of the add endpoint in upLoad.
	 */
	private boolean isModify;
	public static final String PET_BRAND_ENTITY = "PET_BRAND_ENTITY";

	/**
	 * Static, so it is shared by every instance and outlives them; registrants must call
	 * unRegistAddPetListener themselves.
	 */
	private static List<OnAddPetListener> addPets = new ArrayList<>();
	/**
	 * Set by a click on the avatar layout so that the next onGetPhoto goes to the avatar instead
	 * of the gallery.
	 */
	private boolean isPickPetHeader;
	private AddPetActitviy addPetActitviy;
	/**
	 * Routes a picked photo: to the avatar (show the local file, then upload it) when
	 * isPickPetHeader is set, otherwise to the gallery. The flag is cleared afterwards, so each
	 * avatar click covers exactly one photo.
	 */
	@Override
	public void onGetPhoto(PhotoEntity photoEntity) {
		LoggerUtils.infoN("photo_entity","onGetPhoto");
		if(isPickPetHeader){
			pet_header_icon_layout.setPath(photoEntity.getFilePath());
			try {
				// The local path is shown at once; only a reply whose error code is "0" replaces
				// the avatar URL with the server's imgName, which viewDataToEntity later copies
				// into petAvatar.
				UpLoadFileUtils.uploadImageFile(PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD), photoEntity.getFilePath(), "5", new UpLoadFileUtils.UpLoadListener() {
					@Override
					public void onUpLoadSeccsus(String url) {
						LoggerUtils.infoN("photo_entity","url:"+url);
						JSONObject json = null;
						try {
							// The success argument holds the response body text, which is parsed
							// here as a JSON object.
							json = new JSONObject(url);
							if(json.optString(PetbnbUrl.ERROR_CODE).equals("0")){
								String imgName = json.optJSONObject("result").optString("imgName");
								pet_header_icon_layout.setUrl(imgName);
								ToastUtils.show(getActivity(),getString(R.string.upload_seccsuss));
							}else{
								String errorMsg = json.optString("errorMessage");
								ToastUtils.show(getActivity(),errorMsg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int stateCode) {

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Wraps the file path in a FamImgList and adds it to the gallery with this fragment as
			// OnPutPhotoLister, so onPutPhoto updates the entity's list, then starts the upload of
			// that image.
			FamImgList famImgList = new FamImgList();
			famImgList.setFilePath(photoEntity.getFilePath());
			pgl.sendPic(famImgList, this);
			pglUploadUtil.pgLUploadImg(famImgList, pgl,getActivity(),"5");
		}
		isPickPetHeader = false;
		addPetActitviy.resetWH();
	}

	/**
	 * The contains check keeps a listener from being added twice, so it is notified at most once
	 * per successful save.
	 */
	public static void registAddPetListener(OnAddPetListener petListener){
		if(!addPets.contains(petListener)){
			addPets.add(petListener);
		}
	}

	public static void unRegistAddPetListener(OnAddPetListener petListener){
		addPets.remove(petListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new upload helper for each view creation; initView later registers this fragment as
		// its listener.
		pglUploadUtil = new PglUploadUtil();
		// The view-creation time is the starting value of date until a birthdate is picked.
		date = calendar.getTime();
		return injectView(inflater, R.layout.add_pet_activity, true, this);
	}

	@Override
	public void initView() {
		super.initView();
		// The cast requires the host to be an AddPetActitviy; this reference is used for the
		// avatar click and resetWH, while actitviy from getInstance serves the other calls.
		addPetActitviy = (AddPetActitviy) getActivity();
		pet_header_icon_layout.setClickChoosePickPhotoListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addPetActitviy.setHeaderPrams();
				isPickPetHeader = true;
			}
		});
		pgl.getViewpagerLayout().setVisibility(View.GONE);
		sexMap.put(R.id.rb_male, "1");
		sexMap.put(R.id.rb_famale, "2");
		// Must run before the branch below, since it decides whether addPetEntity is null (new
		// pet) or loaded (edit).
		getBundle();
		// actitviy is set only by getInstance, so creating the fragment any other way makes this
		// call fail.
		pgl.setCropParams(actitviy.getCropParams());
		pgl.setTypeAndDescText("上传照片", "上传萌宠萌照,让寄养师爱上它吧。");
		pglUploadUtil.setPglUploadlisetener(this);
		// Must come before entityToView, which matches the entity's code against categoryEntities
		// and refreshes categoryAdapter.
		initTypeView();
		if (addPetEntity != null) {
			LoggerUtils.infoN("isModifyPet", "" + addPetEntity.toString());
			entityToView();
			isModify = true;
			// Throws NumberFormatException if the stored id is not a decimal integer.
			memberPetId = Integer.parseInt(addPetEntity.getMemberPetId());
			// entityToView has already filled the views from the intent; this reloads the record
			// and applies the server copy when it arrives.
			loadDate(false);
		}else{
			addPetEntity = new AddPetEntity();
			// Only the new-pet path checks the male default and attaches the radio and checkbox
			// listeners; in edit mode the sex comes from entityToView.
			init();
		}
		// Passing false only redraws a stored birthdate above zero and never overwrites it with
		// the current date.
		setBirthdayAndAccount(false);
		initBirthDay();
		// Counter starts at 40 minus the existing description length, e.g. a 12-character
		// description shows 28.
		tvEnterNum.setText("还可以输入" + (40 - (!TextUtils.isEmpty(addPetEntity.getPetDesc())?addPetEntity.getPetDesc().length():0)) + "个字");
		edtPetDesc.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// At exactly 40 characters the counter text becomes the no-more message; below
				// that it shows 40 minus the length, e.g. 35 characters gives 5.
				if (charSequence.length() == 40) {
					tvEnterNum.setText("不能再输入了");
				}else{
					tvEnterNum.setText("还可以输入" + (40 - charSequence.length()) + "个字");
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		// Registered on each initView and unregistered in onDestroy, so the two must stay paired.
		registSearchPetReciver();
	}

	/**
	 * On API 33 and above the receiver is registered as not exported, so only broadcasts from this
	 * app reach it; older versions take no such flag.
	 */
	private void registSearchPetReciver() {
		petSearchReciver = new PetSearchReciver();
		IntentFilter intentFilter = new IntentFilter(PET_SEARCH_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(petSearchReciver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(petSearchReciver,intentFilter);
		}

	}
	/**
	 * Turns a PET_SEARCH_ACTION broadcast into a breed selection: parses the BrandTypeEntity JSON
	 * in the PET_BRAND_ENTITY extra and hands it to the host activity, doing nothing if actitviy
	 * is null.
	 */
	class PetSearchReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(PET_SEARCH_ACTION.equals(action)){
				String json = intent.getStringExtra(PET_BRAND_ENTITY);
				BrandTypeEntity brandTypeEntity = BaseApplication.gson.fromJson(json, BrandTypeEntity.class);
				if(actitviy != null)
					actitviy.notifyBrandSelect(brandTypeEntity);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(petSearchReciver);
	}

	private void init() {
		initSex();
		setlistener();
	}

	private PetSearchReciver petSearchReciver;
	/**
	 * Reads the pet JSON from the host activity's intent; with no bundle, or no "pet_entity" extra
	 * (Gson returns null for null input), addPetEntity stays null and initView takes the new-pet
	 * path.
	 */
	private void getBundle() {
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			String string = bundle.getString("pet_entity");
			addPetEntity = BaseApplication.gson.fromJson(string, AddPetEntity.class);
		}
	}

	/**
	 * Fills every view from the entity passed in for editing; the flag fields, sex and description
	 * must be non-null because they are compared or measured without checks, with "1" meaning
	 * checked. It also marks the matching category tile and builds typeEntity from the entity's
	 * breed fields, so an unchanged edit passes checkInfoIsFull without picking a breed again.
	 */
	private void entityToView() {
		pgl.setImgelist(addPetEntity.getPetImgList());
		if(addPetEntity.getSex().equals("1")){
			rbMale.setChecked(true);
		}else{
			rbFamale.setChecked(true);
		}
		tvPetType.setText(addPetEntity.getBreedName());
		edtNickName.setText(addPetEntity.getPetNickName());
		String brandTypeCode = addPetEntity.getBrandTypeCode();
		pet_header_icon_layout.setUrl(addPetEntity.getPetAvatar());
		cbSterilization.setChecked(addPetEntity.getSterilization().equals("1"));
		cbIscertificate.setChecked(addPetEntity.getCertificate().equals("1"));
		cbIsecticide.setChecked(addPetEntity.getIsecticide().equals("1"));
		cbImmune.setChecked(addPetEntity.getImmune().equals("1"));
		edt_pet_weight.setText(addPetEntity.getWeight());
		edtPetDesc.setText(addPetEntity.getPetDesc());
		int j = categoryEntities.size();
		for (int i = 0; i < j; i++) {
			CategoryEntity categoryEntity = categoryEntities.get(i);
			if(categoryEntity.getCode().equals(brandTypeCode)){
				currentCategoryEntity = categoryEntity;
				categoryEntity.setSelect(true);
			}else{
				categoryEntity.setSelect(false);
			}
		}
		checkSelectedIsADog();
		categoryAdapter.notifyDataSetChanged();
		LoggerUtils.infoN("isModifyPet", "addPetEntity.getPetDesc():" + addPetEntity.getPetDesc().length());
		typeEntity = new BrandTypeEntity();
		typeEntity.setBreedCode(addPetEntity.getBreedCode());
		typeEntity.setBreedName(addPetEntity.getBreedName());
		typeEntity.setPettypeCode(addPetEntity.getPettypeCode());
		try {
			// A ParseException is only logged, leaving the birthdate label unchanged.
			tvPetBirthdate.setText(SimpleTimeUtil.longToString(addPetEntity.getBirthdate(), "yyyy-MM-dd"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void initSex() {
		// New pets default to male before any listener is attached, so this check does not pass
		// through the listener.
		rbMale.setChecked(true);
		rdSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
			}
		});
	}

	/**
	 * Does nothing unless isModify; it posts memberPetId to the detail endpoint and, on a parsed
	 * result, replaces addPetEntity and redraws it through entityDataToView.
	 */
	public void loadDate(boolean b) {
		if (isModify) {
			try {
				JSONObject json = new JSONObject();
				json.put("memberPetId", memberPetId);
				AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.PET_MEMBER_PET_DETAIL), json, new AsyncDownloadUtils.JsonHttpHandler() {

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						// A null result from the factory leaves the current entity and views
						// untouched.
						PetObject<AddPetEntity> entity = PetObjectFactory.getEntity(new PetObject(), AddPetEntity.class, response, BaseApplication.gson);
						if (entity != null) {
							addPetEntity = entity.getResult();
							LoggerUtils.infoN("addPetEntity", "addPetEntity:" + addPetEntity.toString());
							entityDataToView();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Creates the picker once, seeded with the calendar's date at view creation; each show reuses
	 * this dialog.
	 */
	private void initBirthDay() {
		FragmentActivity activity = getActivity();
		DatePickerDialog.OnDateSetListener o = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				long time = System.currentTimeMillis();
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				date = calendar.getTime();
				// A date later than now is rejected with a toast and the entity is not updated,
				// although calendar and date already hold the chosen value.
				if (date.getTime() > time) {
					ToastUtils.show(getActivity(), getString(R.string.pet_bothday_error));
				} else {
					setBirthdayAndAccount(true);
				}
			}
		};
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		pickerDialog = new DatePickerDialog(activity, o, year, month, day);
	}

	/**
	 * With true, the picked date is stored as epoch milliseconds first; either way the label shows
	 * the stored value as yyyy-MM-dd, the format viewDataToEntity parses back.
	 */
	private void setBirthdayAndAccount(boolean isBorthday) {
		if (isBorthday) {
			addPetEntity.setBirthdate(date.getTime());
		}
		if (addPetEntity.getBirthdate() > 0) {
			tvPetBirthdate.setText(SimpleTimeUtil.dateToString(new Date(Long.valueOf(addPetEntity.getBirthdate())), "yyyy-MM-dd"));
		}
	}

	/**
	 * Builds three category entries with codes "300", "301" and "302" from imageId and
	 * branPetNames, then wires the grid click and adapter.
	 */
	private void initTypeView() {
		for (int i = 0; i < imageId.length; i++) {
			CategoryEntity categoryEntity = new CategoryEntity();
			categoryEntity.setImageId(imageId[i]);
			categoryEntity.setName(branPetNames[i]);
			categoryEntity.setCode("" + (i + 300));
			categoryEntities.add(categoryEntity);
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				hideSoftInput();
				int j = categoryEntities.size();
				for (int i = 0; i < j; i++) {
					CategoryEntity entity = categoryEntities.get(i);
					if (i == position) {
						// Clicking the selected tile deselects it and clears
						// currentCategoryEntity; clicking another tile selects it, clears all
						// others and asks the host activity for that category's breed list.
						entity.setSelect(!entity.isSelect());
						boolean select = entity.isSelect();
						if (select) {
							currentCategoryEntity = entity;
							actitviy.getBrandList(currentCategoryEntity.getCode());
						}else{
							currentCategoryEntity = null;
						}
					} else {
						entity.setSelect(false);
					}
				}
				categoryAdapter.notifyDataSetChanged();
				// Runs after the selection change so the certificate box follows the new category.
				checkSelectedIsADog();
			}
		});
		categoryAdapter = new CategoryAdapter(categoryEntities, getActivity());
		gridView.setAdapter(categoryAdapter);
	}

	/**
	 * Only code "300" makes selectIsDog true; that flag both shows the certificate box and, in
	 * viewDataToEntity, decides whether its state is saved.
	 */
	private void checkSelectedIsADog(){
		if(currentCategoryEntity != null && currentCategoryEntity.getCode().equals("300")){
			this.selectIsDog = true;
		}else {
			this.selectIsDog  = false;
		}
		cbIscertificate.setVisibility(selectIsDog?View.VISIBLE:View.GONE);
	}

	CompoundButton.OnCheckedChangeListener petInfoCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			if (compoundButton.equals(cbSterilization)) {

			} else if (compoundButton.equals(cbImmune)) {

			} else if (compoundButton.equals(cbIsecticide)) {

			} else if (compoundButton.equals(cbIsecticide)) {

			}
		}
	};

	private void setlistener() {
		cbSterilization.setOnCheckedChangeListener(petInfoCheckedListener);
		cbImmune.setOnCheckedChangeListener(petInfoCheckedListener);
		cbIsecticide.setOnCheckedChangeListener(petInfoCheckedListener);
	}

	@Override
	public String setTopCenterText() {
		return "宠物资料";
	}

	@Override
	public View getedt() {
		return null;
	}

	@Override
	public void putPhotoEntity(com.example.a.petbnb.utils.photoPick.PhotoEntity photoEntity) {
		LoggerUtils.infoN("photo_entity","putPhotoEntity");
		FamImgList famImgList = new FamImgList();
		famImgList.setFilePath(photoEntity.getFile().getAbsolutePath());
		pgl.sendPic(famImgList, this);
		pglUploadUtil.pgLUploadImg(famImgList, pgl,getActivity(),"5");
	}

	/**
	 * Handles three clicks bound by the annotation: the breed row, the submit button and the
	 * birthday row.
	 */
	@OnClick({R.id.edit_button, R.id.ll_pet_type, R.id.ll_pet_birthdate})
	@Override
	public void onClick(View view) {
		LoggerUtils.infoN("isModifyPet", "currentCategoryEntity:" + currentCategoryEntity);
		if (view.getId() == R.id.ll_pet_type) {
			// The breed list depends on the category code, so a category must be chosen first.
			if(currentCategoryEntity == null){
				ToastUtils.show(getActivity(),"请选择品类");
				hideSoftInput();
			}else {
				actitviy.getBrandList(currentCategoryEntity.getCode());
			}
		} else if (view.getId() == R.id.edit_button) {
			// Copies the views into the entity first so the check sees current input;
			// checkInfoIsFull returns true when something is missing, and only a complete form
			// starts the image upload that ends in upLoad.
			viewDataToEntity();
			MobclickAgent.onEvent(getActivity(),"m_center_pm_submit","提交添加宠物");
			if (!checkInfoIsFull()) {
				pglUploadUtil.onComitCheck(addPetEntity.getPetImgList(), getActivity(), "5");
				LoggerUtils.infoN("addPetEnttiy", "添加宠物参数:" + addPetEntity.toString());
			}
		} else if (view.getId() == R.id.ll_pet_birthdate) {
			pickerDialog.show();
		}
	}

	/**
	 * Tests, in order, avatar, nickname, birthdate, category, breed and image list; the first gap
	 * shows one toast and returns true, and false is returned only when all are present.
	 */
	private boolean checkInfoIsFull() {
		boolean flag = true;
		if(TextUtils.isEmpty(addPetEntity.getPetAvatar())){
			ToastUtils.show(getActivity(),"请选择宠物头像");
		}else if(TextUtils.isEmpty(addPetEntity.getPetNickName())){
			ToastUtils.show(getActivity(),"请输入爱宠的名字");
		}else if(addPetEntity.getBirthdate() ==0){
			ToastUtils.show(getActivity(),"请选择生日");
		}else if(currentCategoryEntity == null){
			ToastUtils.show(getActivity(),"请选择品类");
		}else if(typeEntity == null){
			ToastUtils.show(getActivity(),"请选择品种");
		}else if(addPetEntity.getPetImgList() == null || addPetEntity.getPetImgList().size() == 0){
			ToastUtils.show(getActivity(),"至少选择一张图片");
		}else{
			flag = false;
		}
		return flag;
	}

	@Override
	public void onPutPhoto(List<FamImgList> famImgLists) {
		addPetEntity.setPetImgList(famImgLists);
	}

	@Override
	public void onRemove(List<FamImgList> famImgLists) {
		addPetEntity.setPetImgList(famImgLists);
	}

	/**
	 * The only place actitviy is assigned; the fragment relies on it in initView, the grid click
	 * and the breed row.
	 */
	public static AddPetFragment getInstance(AddPetActitviy actitviy) {
		AddPetFragment addPetFragment = new AddPetFragment();
		addPetFragment.actitviy = actitviy;
		return addPetFragment;
	}

	/**
	 * Stores the chosen breed, shows its name and syncs the entity at once, so a later submit
	 * already carries the breed codes.
	 */
	public void getSelectBrandType(BrandTypeEntity typeEntity) {
		this.typeEntity = typeEntity;
		tvPetType.setText(typeEntity.getName());
		LoggerUtils.infoN("addpet", "typeEntity:" + typeEntity.toString());
		viewDataToEntity();
	}

	/**
	 * Rebuilds the entity from the views: an absent breed or category is written as empty strings,
	 * flags as "1" or "2", and the certificate is forced to "2" unless selectIsDog is set.
	 */
	private void viewDataToEntity() {
		if(typeEntity != null) {
			addPetEntity.setBreedCode(typeEntity.getBreedCode());
			addPetEntity.setBreedName(typeEntity.getBreedName());
			addPetEntity.setPettypeCode(typeEntity.getPettypeCode());
		}else{
			addPetEntity.setBreedCode("");
			addPetEntity.setBreedName("");
			addPetEntity.setPettypeCode("");
		}
		if(currentCategoryEntity!= null) {
			addPetEntity.setBrandTypeCode(currentCategoryEntity.getCode());
			addPetEntity.setBrandTypeName(currentCategoryEntity.getName());
		}else{
			addPetEntity.setBrandTypeCode("");
			addPetEntity.setBrandTypeName("");
		}
		addPetEntity.setWeight(edt_pet_weight.getText().toString());
		addPetEntity.setPetAvatar(pet_header_icon_layout.getUrl());
		addPetEntity.setMemberPetId(isNull(addPetEntity.getMemberPetId(),""));
		// Requires a logged-in user; a null user entity would throw here.
		addPetEntity.setMemberId("" + UserUtil.getUserEntity().getMemberId());
		addPetEntity.setPetImgList(pgl.getImageLists());
		addPetEntity.setPetNickName(isNull(edtNickName.getText().toString(), ""));
		addPetEntity.setSex(rdSex.getCheckedRadioButtonId() == R.id.rb_male ? "1" : "2");
		addPetEntity.setPetDesc(isNull(edtPetDesc.getText().toString(), ""));
		addPetEntity.setImmune(cbImmune.isChecked() ? "1" : "2");
		addPetEntity.setIsecticide(cbIsecticide.isChecked() ? "1" : "2");
		addPetEntity.setSterilization(cbSterilization.isChecked() ? "1" : "2");
		if (selectIsDog) {
			addPetEntity.setCertificate(cbIscertificate.isChecked() ? "1" : "2");
		} else {
			addPetEntity.setCertificate("2");
		}
		try {
			String sdate = tvPetBirthdate.getText().toString();
			// The birthday label is the source of truth: "2020-05-01" is parsed back to epoch
			// milliseconds, while an empty label gives 0, which checkInfoIsFull rejects.
			addPetEntity.setBirthdate(!TextUtils.isEmpty(sdate) ? SimpleTimeUtil.stringToLong(sdate, "yyyy-MM-dd") : 0L);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the server copy over the views: category, images, avatar, weight, nickname, type
	 * label, three flags and description. It sets currentCategoryEntity by code without changing
	 * the tiles' select flags, and it leaves sex, birthdate, certificate and typeEntity as
	 * entityToView set them.
	 */
	private void entityDataToView() {
		if (addPetEntity != null) {
			String brandtypeCode = addPetEntity.getBrandTypeCode();
			int j = categoryEntities.size();
			for (int i = 0; i < j; i++) {
				CategoryEntity categoryEntity = categoryEntities.get(i);
				if(categoryEntity.getCode().equals(brandtypeCode)){
					currentCategoryEntity = categoryEntity;
					break;
				}
			}
			categoryAdapter.notifyDataSetChanged();
			List<FamImgList> petImgList = addPetEntity.getPetImgList();
			// A null or empty server list keeps whatever the gallery already holds.
			if (petImgList != null && petImgList.size() > 0) {
				pgl.setImgelist(petImgList);
			}
			pet_header_icon_layout.setUrl(addPetEntity.getPetAvatar());
			edt_pet_weight.setText(addPetEntity.getWeight());
			edtNickName.setText(isNull(addPetEntity.getPetNickName(), ""));
			tvPetType.setText(addPetEntity.getPettypeName());
			cbImmune.setChecked(addPetEntity.getImmune().equals("1"));
			cbIsecticide.setChecked(addPetEntity.getIsecticide().equals("1"));
			cbSterilization.setChecked(addPetEntity.getSterilization().equals("1"));
			edtPetDesc.setText(isNull(addPetEntity.getPetDesc(), ""));
		}
	}

	/**
	 * Runs after pglUploadUtil reports that all images are uploaded and posts the entity to the
	 * add endpoint, or to the update endpoint when isModify is set. Error code "0" counts as
	 * success and leads to a toast, the analytics event, listener notification and leaving the
	 * screen.
	 */
	@Override
	public void upLoad() {
		ToastUtils.show(getActivity(), "所有图片上传完成");
		AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(!isModify?PetbnbUrl.PET_MEMBER_PET_ADD:"/pet/member_pet/update/0"),
				addPetEntity, new AsyncDownloadUtils.JsonHttpHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						LoggerUtils.infoN("addPetEnttiy", "addPetEnttiy:" + response);
						if (response != null) {
							if (response.optString("errorCode").equals("0")) {
								ToastUtils.show(getActivity(), "提交成功");
								MobclickAgent.onEvent(getActivity(),"m_center_pm_ok","添加宠物成功");
								notifyAddPetListener();
								// The reply can arrive after the fragment is detached, when
								// getActivity returns null.
								if (getActivity() != null) getActivity().onBackPressed();
							} else {
								String errorMessage = response.optString("errorMessage");
								ToastUtils.show(getActivity(), errorMessage);
							}
						}
					}

				});
	}

	/**
	 * Calls every registered listener in order; a listener that unregisters from inside onAddPetOK
	 * would change the list during this iteration and cause a ConcurrentModificationException.
	 */
	private void notifyAddPetListener() {
		Iterator<OnAddPetListener> iterator = addPets.iterator();
		while(iterator.hasNext()){
			OnAddPetListener next = iterator.next();
			next.onAddPetOK();
		}
	}

	@Override
	public void upLoadFailure() {

	}

	/**
	 * Callback for other screens, invoked only after the server accepts an add or update.
	 */
	public interface OnAddPetListener{
		void onAddPetOK();
	}
}
