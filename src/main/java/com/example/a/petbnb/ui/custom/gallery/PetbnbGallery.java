/*
 * Combines a paging viewer of the chosen pictures, a thumbnail grid and a masking view that is
 * visible only while there are no pictures. Two lists are kept. imageLists feeds the pager.
 * gridImgLists holds the same pictures in the same order, followed by an "add" placeholder, so a
 * grid index equals a pager index. sendPic, setImgelist and removePic each change both lists,
 * refresh both adapters and recheck the mask; sendPic and removePic also report to
 * OnPutPhotoLister. Tapping the mask or a grid cell passes this view's String tag to
 * TagClickListener, and tapping the mask or the add cell opens the picker with cropParams.
 */
package com.example.a.petbnb.ui.custom.gallery;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.entrust.adapter.EntAdopPageAdapter;
import com.example.a.petbnb.ui.custom.adapter.PetbnbGridAdapter;
import com.example.a.petbnb.ui.viewpager.JazzyViewPager;
import com.example.a.petbnb.utils.photoPick.CropParams;

import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PetbnbGallery extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private View petbnbGallery;
	private GridView gridView;
	private JazzyViewPager viewPager;
	private RelativeLayout.LayoutParams vlp;
	private View viewpagerLayout;// viewpager容器
	private TextView tvUploadType;
	private TextView tvUplodDesc;
	private View masking;
	private EntAdopPageAdapter pageAdapter;
	private PetbnbGridAdapter gridAdapter;
	/**
	 * Backs the pager; getImageLists and the OnPutPhotoLister callbacks hand out this same list
	 * object.
	 */
	private List<FamImgList> imageLists = new ArrayList<FamImgList>();
	/**
	 * Pictures plus the trailing placeholder; these entries also carry the select flag used for
	 * highlighting.
	 */
	private List<FamImgList> gridImgLists = new ArrayList<FamImgList>();
	OnPutPhotoLister onPutPhotoLister;
	private TagClickListener tagClickListener;
	/**
	 * Stays null until setCropParams is called, and is passed as-is to the picker dialog.
	 */
	CropParams cropParams;

	public PetbnbGallery(Context context) {
		super(context);
		initView();
	}

	public PetbnbGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@TargetApi(11)
	public PetbnbGallery(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(21)
	public PetbnbGallery(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	public void setTagClickListener(TagClickListener tagClickListener) {
		this.tagClickListener = tagClickListener;
	}

	/**
	 * Whatever is set here is cast to String in setChooseTag, so a non-String tag would throw
	 * there.
	 */
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
	}

	public List<FamImgList> getImageLists() {
		return imageLists;
	}

	/**
	 * The pager must exist before the grid, because initGridview reads viewPager.getCurrentItem(),
	 * and masking must be found before checkListSize.
	 */
	private void initView() {
		petbnbGallery = LayoutInflater.from(getContext()).inflate(R.layout.petbnb_gallery, null);
		masking = petbnbGallery.findViewById(R.id.vp_masking);
		tvUploadType = (TextView) petbnbGallery.findViewById(R.id.tv_uplod_type);
		tvUplodDesc = (TextView) petbnbGallery.findViewById(R.id.tv_uplod_desc);
		addView(petbnbGallery);
		ViewUtils.inject(this, this);
		initViewpager();
		initGridview();
		checkListSize();
		setListener();
	}

	public JazzyViewPager getViewPager() {
		return viewPager;
	}

	private void setListener() {
		masking.setOnClickListener(this);
	}

	public void setTypeAndDescText(String typeTxt, String descTxt) {
		tvUploadType.setText(typeTxt);
		tvUplodDesc.setText(descTxt);
	}

	private void initGridview() {
		gridView = (GridView) petbnbGallery.findViewById(R.id.grid_view);
		addDefultIcon();
		gridAdapter = new PetbnbGridAdapter(gridImgLists, getContext(), this);
		gridView.setAdapter(gridAdapter);
		// At this point the grid holds only the placeholder, so nothing ends up selected.
		setSelectPic(viewPager.getCurrentItem());
	}

	/**
	 * The placeholder has no URL or path; the grid adapter recognises it only by the tackPic flag.
	 */
	private void addDefultIcon() {
		FamImgList imageList = new FamImgList();
		imageList.setTackPic(true);
		gridImgLists.add(imageList);
	}

	private void initViewpager() {
		viewPager = (JazzyViewPager) petbnbGallery.findViewById(R.id.view_pager);
		viewpagerLayout = petbnbGallery.findViewById(R.id.view_pager_layout);
		pageAdapter = new EntAdopPageAdapter(imageLists, getContext(), viewPager);
		pageAdapter.setNative(true);
		// The height is 10/16 of the screen width, multiplied before dividing: 1080 gives 10800 /
		// 16 = 675.
		vlp = new RelativeLayout.LayoutParams(PublicConstants.SCREEN_WIDTH, PublicConstants.SCREEN_WIDTH * 10 / 16);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(PublicConstants.SCREEN_WIDTH,
				PublicConstants.SCREEN_WIDTH * 10 / 16);
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
		viewPager.setLayoutParams(vlp);
		viewpagerLayout.setLayoutParams(llp);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	public View getViewpagerLayout() {
		return viewpagerLayout;
	}

	public void setOnPutPhotoLister(OnPutPhotoLister onPutPhotoLister) {
		this.onPutPhotoLister = onPutPhotoLister;
	}

	public void setViewpagerSelect(int ps) {

		// The grid passes its own position, which matches the pager index because both lists share
		// the same order.
		viewPager.setCurrentItem(ps);
		LoggerUtils.infoN("viewpager", "setCurrentItem:" + ps + "  viewpager.size:"
				+ viewPager.getAdapter().getCount());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setSelectPic(position);
	}

	/**
	 * Highlights only the entry at position, and never the placeholder: with 3 pictures plus the
	 * placeholder, position 3 clears every flag.
	 */
	private void setSelectPic(int position) {
		int count = gridImgLists.size();
		for (int index = 0; index < count; index++) {
			if (index == position && !gridImgLists.get(index).isTackPic()) {
				gridImgLists.get(index).setSelect(true);
			} else {
				gridImgLists.get(index).setSelect(false);
			}
		}
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public void setPicDefultPic(int drawableId) {
		masking.setBackgroundResource(drawableId);
	}

	public void sendPic(FamImgList image) {
		imageLists.add(image);
		// Inserts just before the placeholder: a size of 3 (two pictures and the placeholder) puts
		// the new one at index 2 and moves the placeholder to 3. An empty grid list gets nothing.
		if (gridImgLists.size() > 0) {
			gridImgLists.add(gridImgLists.size() - 1, image);
		}
		pageAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
		checkListSize();
		if (onPutPhotoLister != null) {
			onPutPhotoLister.onPutPhoto(imageLists);
		}
	}

	/**
	 * Same steps as sendPic(image), but it reports to the listener argument and leaves the stored
	 * onPutPhotoLister unused and unchanged.
	 */
	public void sendPic(FamImgList image, OnPutPhotoLister onPutPhotoLister) {
		imageLists.add(image);
		if (gridImgLists.size() > 0) {
			gridImgLists.add(gridImgLists.size() - 1, image);
		}
		pageAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
		checkListSize();
		if (onPutPhotoLister != null) {
			onPutPhotoLister.onPutPhoto(imageLists);
		}
	}

	private void checkListSize() {
		masking.setVisibility(imageLists.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Removal uses equals on both lists, and onRemove receives the remaining pager list.
	 */
	public void removePic(FamImgList famImgList) {
		imageLists.remove(famImgList);
		gridImgLists.remove(famImgList);
		pageAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
		checkListSize();
		if (onPutPhotoLister != null) {
			onPutPhotoLister.onRemove(imageLists);
		}
	}

	public CropParams getCropParams() {
		return cropParams;
	}

	public void setCropParams(CropParams cropParams) {
		this.cropParams = cropParams;
	}

	@Override
	public void onClick(View v) {
		// The mask is the only view this listener is registered on.
		if (v.equals(masking)) {
			ChooseDialogUtil.showChoosePickDialog((Activity) getContext(), cropParams);
			setChooseTag();
		}
	}

	public void setChooseTag() {
		if (tagClickListener != null) {
			tagClickListener.getPglTag((String) getTag());
		}
	}
	/**
	 * 设置图片
	 */
	public void setImgelist(List<FamImgList> famImgList) {
		// Rebuilds from scratch; the placeholder is added first and the pictures are inserted
		// ahead of it, so [a, b] gives the grid [a, b, placeholder]. Unlike sendPic, no listener
		// is called and no selection is made.
		imageLists.clear();
		gridImgLists.clear();
		if (famImgList != null && famImgList.size() > 0) {
			imageLists.addAll(famImgList);
			addDefultIcon();
			if (gridImgLists.size() > 0) {
				gridImgLists.addAll(gridImgLists.size() - 1, famImgList);
			}
		}else{
			addDefultIcon();
		}

		pageAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
		checkListSize();
	}

	public interface OnPutPhotoLister {
		void onPutPhoto(List<FamImgList> imageLists);

		void onRemove(List<FamImgList> imageLists);
	}

}
