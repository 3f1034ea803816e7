/*
 * Form for creating or editing an adoption listing. getBundle loads a PetBasicEntity from JSON
 * arguments, or makes a new one bound to the current user, and the grid shows its photos followed
 * by an add slot. Tapping a row opens a chooser activity under a request code; setInfo applies the
 * returned value to the entity and redraws the labels. Picked photos arrive in putPhotoEntity and
 * go either into a grid slot or into a new avatar. Submitting runs a chain: avatar upload and
 * profile update, then concurrent photo uploads, then one form POST to a create or update URL,
 * with isRequst blocking duplicate posts.
 */
package com.example.a.petbnb.module.newest.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.UpLoadFileUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.photoPick.GetPhotoFileListener;
import com.example.a.petbnb.utils.photoPick.PhotoEntity;
import com.example.a.petbnb.utils.photoPick.PhotoPickUtil;

import framework.util.BitmapUtils;
import framework.util.LoggerUtils;
import framework.util.SimpleTimeUtil;
import framework.util.viewutil.view.annotation.ViewInject;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is at once the photo-pick listener, the grid tap listener, the click listener and
 * the setInfo receiver, so every result updates the same entity and image list.
 */
public class AdopPushModifyFragment extends PetbnbBasicFragment implements GetPhotoFileListener, AdapterView.OnItemClickListener, View.OnClickListener, SetInfoCallback {
	@ViewInject(R.id.user_icon)
	ImageView userIcon;

	@ViewInject(R.id.tv_tack_type)
	TextView tvTackType;

	@ViewInject(R.id.tv_loc)
	TextView tvLoc;

	@ViewInject(R.id.tv_sex)
	TextView tvSex;

	@ViewInject(R.id.tv_price)
	TextView tvPrice;

	@ViewInject(R.id.tv_serve_desc)
	TextView tvServeDesc;

	@ViewInject(R.id.tv_comit)
	TextView tvComit;

	@ViewInject(R.id.list_view)
	GridView gridView;

	@ViewInject(R.id.ll_take_type)
	LinearLayout llTakeType;

	@ViewInject(R.id.ll_serve_desc)
	LinearLayout llServeDesc;

	@ViewInject(R.id.ll_loc)
	LinearLayout llLoc;

	@ViewInject(R.id.ll_sex)
	LinearLayout llSex;

	@ViewInject(R.id.ll_price)
	LinearLayout llPrice;

	/**
	 * Wraps imageLists itself, so any change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private PhotoPicAdapter picAdapter;
	/**
	 * Grid model: an entry with isTackPic true is the add slot and sits last; the others are
	 * photos holding a server id, or a local file path marked for upload.
	 */
	List<ImageList> imageLists=new ArrayList<ImageList>();
	/**
	 * Index of the grid slot tapped last; putPhotoEntity reads it when the picked photo arrives.
	 */
	private int currentPostion;

	private PetBasicEntity entity;

	private int type;
	private UserEntity userEntity;

	private ConditionEntity conditionEntity;
	/**
	 * Indexed directly by categoryId in setUiValues, so a category id must be a valid position in
	 * this list.
	 */
	private List<ConditionEntity> types;

	/**
	 * True while the form POST is in flight; requestModify does nothing while it is set.
	 */
	boolean isRequst=false;
	private String url;

	/**
	 * isPush selects creation over update of entity's id; isClickUserIcon sends the next picked
	 * photo to the avatar instead of the grid.
	 */
	private boolean isPush,isClickUserIcon;
	/**
	 * New avatar waiting for upload; it stays null unless the user picked one.
	 */
	private ImageList userImage;
	/**
	 * Entries whose upload is in flight, so a repeated requestUpload never starts a second upload
	 * of the same entry.
	 */
	private List<ImageList> uploadingImages=new ArrayList<ImageList>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return injectView(inflater, R.layout.adop_push_modify_fragment, false, this);
	}

	@Override
	public void initView() {
		super.initView();
		// types and userEntity must be set before getBundle. getBundle may call setUiValues, which
		// reads types, or attach userEntity to a new entity. ChooseTypeActivity picks its codes from
		// entrustPetType, so types is read from that array.
		types=GetConditionUtil.getCondlist(R.array.entrustPetType, getActivity());
		userEntity= UserUtil.getUserEntity();
		getBundle();
		// Reads entity's member, so it has to run after getBundle has set entity.
		loadUserIcon();
		// Also depends on getBundle, because it copies entity's background image list into the
		// grid.
		setGrideView();
		setListener();
	}

	private void setListener() {
		llLoc.setOnClickListener(this);
		llPrice.setOnClickListener(this);
		llTakeType.setOnClickListener(this);
		llServeDesc.setOnClickListener(this);
		llLoc.setOnClickListener(this);
		llSex.setOnClickListener(this);
		tvComit.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		userIcon.setOnClickListener(this);
	}

	/**
	 * For a new listing the member is the current user, set in getBundle.
	 */
	private void loadUserIcon() {
		ImageUtils.loadAvatarImage(PetbnbUrl.PIC_URL+entity.getMember().getAvatar(), userIcon);
	}

	private String getTypeName(int typeCode){
		String name=null;
		for (int i = 0,size=types.size(); i < size; i++) {
			ConditionEntity entity=types.get(i);
			if(entity.getCode()==i){
				name=entity.getName();
				break;
			}
		}
		return name;
	}
	@Override
	public String setTopCenterText() {
		return  "我要收宠物";
	}
	@Override
	public View getedt() {return null;}
	@Override
	public void putPhotoEntity(PhotoEntity photoEntity) {
		// Cleared so that a later submit can post again.
		isRequst=false;
		if(isClickUserIcon==false){
			ImageList imageList=imageLists.get(currentPostion);
			LoggerUtils.infoN("AdopPushModifyFragment", "photoEntity:"+photoEntity.getFile().getAbsolutePath());
			// Tapping the add slot inserts the new photo just before it. For example [a,b,+]
			// becomes [a,b,new,+]. When an insert brings the size to 13, the last entry, the add
			// slot, is dropped, leaving 12 photos.
			if(imageList.isTackPic()){
				ImageList entity = new ImageList();
				entity.setFilePath(photoEntity.getFile().getAbsolutePath());
				entity.setNeedUpload(true);
				if(imageLists.size()>0){
					imageLists.add(imageLists.size()-1,entity);
					if(imageLists.size()>12){
						imageLists.remove(imageLists.size()-1);
					}
				}
			}else{
				imageList.setFilePath(photoEntity.getFile().getAbsolutePath());
				imageList.setNeedUpload(true);
			}
			picAdapter.notifyDataSetChanged();  
			// requestLayout lets the grid resize when a row of slots is added.
			gridView.requestLayout(); 	
		}else {
			// The avatar is previewed at once from a compressed bitmap but is uploaded only on
			// submit.
			userImage=new ImageList();
			userImage.setNeedUpload(true);
			File file = photoEntity.getFile();
			userImage.setFilePath(file.getAbsolutePath());
			Bitmap compress = BitmapUtils.compress(file.getAbsolutePath(), 100, 100);
			userIcon.setImageBitmap(compress);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Records the tapped slot and opens the picker. The picked photo arrives later in
		// putPhotoEntity.
		currentPostion=position;
		isClickUserIcon=false;
		ChooseDialogUtil.showChoosePickDialog(getActivity(), new PhotoPickUtil());
	}


	@Override
	public void onClick(View v) {
		// Each row opens its chooser under a PushModifyConstant request code, and setInfo later
		// matches the result by that same code.
		Bundle bundle=null;
		if(v.equals(llSex)){
			bundle=new Bundle();
			bundle.putBoolean("isMan", true);
			IntentUtils.startActivityForResult(getActivity(), ChooseSexActivity.class, bundle, PushModifyConstant.CHOOSE_SEX);
		}
		else if(v.equals(llTakeType)){
			IntentUtils.startActivityForResult(getActivity(), ChooseTypeActivity.class, null, PushModifyConstant.CHOOSE_TYPE);
		}
		else if(v.equals(llPrice)){
			bundle=new Bundle();
			bundle.putString("title", "价格");
			bundle.putString("hint", "请输入价格");
			IntentUtils.startActivityForResult(getActivity(), EditInfoActivity.class, bundle, PushModifyConstant.CHOOSE_PRICE);
		}
		else if(v.equals(llServeDesc)){
			bundle=new Bundle();
			bundle.putString("title", "描述");
			bundle.putString("hint", "请输入描述");
			IntentUtils.startActivityForResult(getActivity(), FeedbackOrEdtDescActivity.class, bundle, PushModifyConstant.CHOOSE_DESC);
		}
		else if(v.equals(llLoc)){
			IntentUtils.startActivityForResult(getActivity(), SimpleAreaActivity.class, null, PushModifyConstant.CHOOSE_AREA);
		}
		else if(v.equals(tvComit)){
			if(isPush){
				// The count includes the add slot, so [+] (size 1) is refused and [p,+] (size 2)
				// passes. Creation also needs an avatar, either newly picked or already on the
				// profile. Edits skip both checks.
				if(imageLists.size()<2){
					ToastUtils.show(getActivity(), "图片至少一张");
				}else if(userImage==null&&TextUtils.isEmpty(userEntity.getAvatar())){
					ToastUtils.show(getActivity(), "用户头像未设置");
				}else {
					toModify();
				}
			}else {
				toModify();
			}
		}
		else if(v.equals(userIcon)){
			isClickUserIcon=true;
			ChooseDialogUtil.showChoosePickDialog(getActivity(), new PhotoPickUtil());
		}
	}

	private void toModify() {
		upLoadPic();
	}

	/**
	 * Reads the listing JSON under "entity" plus "type" and "isPush". With no arguments isPush
	 * stays false. A missing listing gets a fresh entity and leaves the labels at their layout
	 * defaults; an existing one fills them through setUiValues.
	 */
	private void getBundle() {
		Bundle bundle=getArguments();
		if(bundle!=null){
			String entityStr=bundle.getString("entity");
			entity=gson.fromJson(entityStr, PetBasicEntity.class);
			if(entity!=null){
				LoggerUtils.infoN("AdopPushModifyFragment", "寄养:--"+"entity:"+entity.toString());
			}
			type=bundle.getInt("type");
			isPush=bundle.getBoolean("isPush");
		}
		LoggerUtils.infoN("PushModifyFragment", "isPush:"+isPush);

		if(entity==null){
			entity=new PetBasicEntity();
			entity.setMember(userEntity);
		}else {
			setUiValues();
		}
	}


	/**
	 * 执行发布操作：先上传头像和图片，再提交修改
	 */
	private void upLoadPic() {
		// Each stage re-enters this method. A pending avatar is uploaded first and, after the
		// profile update, upLoadPic runs again with the flag cleared. Next come the pending
		// photos, whose last completion posts the form. With nothing pending the form is posted at
		// once.
		if (userImage != null && userImage.isNeedUpload()) {
			ToastUtils.show(getActivity(), "更新用户头像...");
			
			try {
				UpLoadFileUtils.uploadImageFile(PetbnbUrl.getUrl("/popet/api/v1/member/image/upload.htm"),userImage.getFilePath(), new UpLoadFileUtils.UpLoadListener() {

					@Override
					public void onUpLoadSeccsus(String url) {
						ToastUtils.show(getActivity(), "更新用户头像...");
						LoggerUtils.infoN("AdopPushModifyFragment", "用户头像更新反馈:"+url+"  "+userImage.getFilePath());
						try {
							// The upload response is parsed as JSON, and its "url" field becomes
							// the profile's avatar name.
							String userIconUrl = new JSONObject(url).optString("url");
							userEntity.setAvatarName(userIconUrl);
							// A birthdate held as epoch milliseconds is sent as yyyy-MM-dd.
							String birthdate = userEntity.getBirthdate();
							// The digits-only check means a birthdate already formatted, such as
							// 2000-05-01, fails the match and is sent unchanged.
							if(!TextUtils.isEmpty(birthdate)&&birthdate.matches("-?\\d+")){
								userEntity.setBirthdate(SimpleTimeUtil.longToString(Long.valueOf(birthdate),"yyyy-MM-dd"));
							}
							// Cleared before the profile update so the re-entry below moves on to
							// photo uploads instead of repeating the avatar.
							userImage.setNeedUpload(false);
							UserUtil.updataUserInfo(getActivity(), userEntity, new AsyncDownloadUtils.JsonHttpHandler(){
								@Override
								public void onSuccess(int statusCode, JSONObject response) {
									// The locally stored user is refreshed before the chain
									// continues.
									UserUtil.updateUser(userEntity, getActivity());
									upLoadPic();
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.show(getActivity(), "用户头像更新失败");
						} catch (ParseException e) {
							e.printStackTrace();
							ToastUtils.show(getActivity(), "用户头像更新失败");
						}
					}

					@Override
					public void onFailure(int stateCode) {
						// The avatar stays marked for upload, so the next submit starts again from
						// it.
						isRequst=false;
					}
				}) ;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (checkUpload()) {
			ToastUtils.show(getActivity(), "正在上传图片");
			requestUpload();
		} else {
			requestModify();
		}
	}

	
	/**
	 * Starts an upload for every entry marked for upload that is not already in flight; the
	 * uploads run concurrently. Whichever finishes last sees checkUpload false and posts the form,
	 * and isRequst stops a second post.
	 */
	private void requestUpload() {
		for (int i = 0,size=imageLists.size(); i < size; i++) {
			final ImageList imageList=imageLists.get(i);
			if (imageList.isNeedUpload() && !uploadingImages.contains(imageList)) {
				uploadingImages.add(imageList);
				final int finalI = i;
				try {
					UpLoadFileUtils.uploadImageFile(PetbnbUrl.getUrl(PetbnbUrl.ADOPTION_IMAGE_UPLOAD),imageList.getFilePath(),"5", new UpLoadFileUtils.UpLoadListener() {

						@Override
						public void onUpLoadSeccsus(String url) {
							uploadingImages.remove(imageList);
							LoggerUtils.infoN("xxxx", "uri："+ url);
							ToastUtils.show(getActivity(), "正在上传图片:" + finalI + "上传完毕");

							try {
								// The server id stored here is what getImageListStr sends for this
								// photo.
								final int uri = new JSONObject(url).optInt("id");
								imageList.setId(uri);
								imageList.setNeedUpload(false);
								if(!checkUpload()){
									requestModify();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtils.show(getActivity(), "图片上传失败");
							}
						}

						@Override
						public void onFailure(int stateCode) {
							// The entry stays marked for upload, so checkUpload stays true and no
							// post happens until a later submit retries it.
							uploadingImages.remove(imageList);
							isRequst=false;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Taken off the in-flight list so a later submit can try this entry again.
					uploadingImages.remove(imageList);
				}
			}
		}
	}

	/**
	 * Creation posts to the create endpoint; an edit appends entity's id to the adoption URL.
	 */
	private void requestModify() {
		if(isPush){
			url=PetbnbUrl.getUrl(PetbnbUrl.ADOPTION_CREATE);
		}else {
			url=PetbnbUrl.getUrl(PetbnbUrl.ADOPTION+entity.getId());
		}
		if(!isRequst){
			isRequst=true;
			BasicDataList dataList=new BasicDataList();
			// Values are turned into strings by concatenation, so a null field is sent as the text
			// "null".
			dataList.putValue("categoryId",""+entity.getCategoryId());
			dataList.putValue("description",""+entity.getDescription());
			dataList.putValue("memberId",""+entity.getMember().getMemberId());
			dataList.putValue("sex",""+entity.getMember().getSex());
			dataList.putValue("price",""+entity.getPrice());
			dataList.putValue("status",""+entity.getStatus());
			// Comma-separated server ids of the photo entries.
			dataList.putValue("imageList", getImageListStr());
			dataList.putValue("location",entity.getLocation());
			LoggerUtils.infoN("AdopPushModifyFragment", "收宠修改参数:"+url+"   "+dataList.getNvlp());
			AsyncDownloadUtils.postToNameValuePair(getActivity(), url, new AsyncDownloadUtils.JsonHttpHandler(){
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					LoggerUtils.infoN("AdopPushModifyFragment", "修改结果:"+response);
					// On success the form closes through a back press before isRequst is reset.
					getActivity().onBackPressed();
					isRequst=false;
				}
				@Override
				public void onSuccess(int statusCode, JSONArray response) {
					super.onSuccess(statusCode, response);
				}
			}, dataList.getNvlp());
		}
	}

	/**
	 * Joins the ids of all entries except the add slot, then trims the trailing comma. Ids 4 and 7
	 * give "4,7," and then "4,7". With no photos the result is an empty string.
	 */
	private String getImageListStr() {
		StringBuffer sb=new StringBuffer();
		for (int i = 0,size=imageLists.size(); i < size; i++) {
			ImageList imageList=imageLists.get(i);
			if(!imageList.isTackPic()){
				sb.append(imageList.getId()+",");
			}
		}
		String s = sb.toString();
		if(s.length()>0){
			s=s.substring(0, s.length()-1);
		}
		return s;
	}

	/**检查是否还有图片需要上传
	 */
	private synchronized boolean checkUpload() {
		boolean isNeedUpload=false;
		for (int i = 0,size=imageLists.size(); i < size; i++) {
			ImageList imageList=imageLists.get(i);
			if(imageList.isNeedUpload()){
				isNeedUpload=true;
				break;
			}
		}
		return isNeedUpload;
	}

	/**
	 * entity is never null here, since getBundle always sets it before this runs.
	 */
	private void setGrideView() {

		if(entity!=null){
			List<ImageList> imgList = entity.getBgrImageList();
			if(imgList!=null&&imgList.size()>0){
				imageLists.addAll(imgList);
			}
		}

		// Below 12 entries an add slot is appended; at 12 or more a trailing add slot is removed
		// so no more photos can be added.
		if(imageLists.size()<12){
			ImageList entity=new ImageList();
			imageLists.add(entity);
			entity.setTackPic(true);
		}else if(imageLists.size()>=12){
			ImageList imageList = imageLists.get(imageLists.size()-1);
			if(imageList.isTackPic()){
				imageLists.remove(imageList);
			}
		}
		picAdapter=new PhotoPicAdapter(imageLists,getActivity());
		gridView.setAdapter(picAdapter);
		picAdapter.notifyDataSetChanged();  
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setUiValues() {
		tvSex.setBackgroundResource(entity.getMember().getSex().equals("1")?R.drawable.detail_male:R.drawable.detail_famale);
		String typeName=types.get(entity.getCategoryId()).getName();
		tvTackType.setText(typeName);
		tvPrice.setText(entity.getPrice()+"元/天");
		tvServeDesc.setText(entity.getDescription());
		tvLoc.setText(entity.getLocation());
	}

	@Override
	public void setInfo(Bundle bundle, int requestCode) {
		String entityStr=bundle.getString("info");	
		isRequst=false;
		if(entity!=null&&!TextUtils.isEmpty(entityStr)){
			if(requestCode==PushModifyConstant.CHOOSE_KIND){
				entity.setBreed(entityStr);
			}else if(requestCode==PushModifyConstant.CHOOSE_AGE){
				entity.setAge(Integer.valueOf(entityStr));
			}else if(requestCode==PushModifyConstant.CHOOSE_DAY){
				entity.setFosterDay(Integer.valueOf(entityStr));
			}else if(requestCode==PushModifyConstant.CHOOSE_DESC){
				entity.setDescription(entityStr);
			}else if(requestCode==PushModifyConstant.CHOOSE_ENTRUS){
				entity.setSpecialRequest(entityStr);
			}else if(requestCode==PushModifyConstant.CHOOSE_AREA){
				entity.setLocation(entityStr);
			}else if(requestCode==PushModifyConstant.CHOOSE_SEX){
				entity.getMember().setSex(entityStr);
			}else if(requestCode==PushModifyConstant.CHOOSE_PRICE){
				try {
					entity.setPrice(Integer.valueOf(entityStr));
				} catch (NumberFormatException e) {
					ToastUtils.show(getActivity(), "请输入数字");
				}
			}
		}
		// The type chooser returns a ConditionEntity as JSON under "entity", and its code becomes
		// the category id.
		if(requestCode==PushModifyConstant.CHOOSE_TYPE){
			entityStr=bundle.getString("entity");
			conditionEntity=gson.fromJson(entityStr, ConditionEntity.class);
			if(conditionEntity!=null){
				LoggerUtils.infoN("PushModifyFragment", "entity:"+conditionEntity.getCode());
				entity.setCategoryId(conditionEntity.getCode());
			}
		}
		// Labels are redrawn after every result, including one that was ignored.
		setUiValues();
	}
}
