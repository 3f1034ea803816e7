/*
 * Builds the screen where a user rates and reviews a finished order, attaches up to six photos,
 * and submits the review through CommentServer. initView reads the order and a family flag from
 * the activity's intent extras, fills the header views, and registers this fragment for comment
 * results and for photos picked from the gallery. Each picked or cropped photo is added to the
 * shared famImgLists, shown by CommentPhotoAdapter and uploaded at once. Each photo carries an
 * upload status, and submission is held back until every photo reports "2". The listeners
 * registered in initView are removed again in onDestroy.
 */
package com.example.a.petbnb.module.comment.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import base.BaseApplication;
import base.BaseListAdapter;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.NewOrderListEntity;
import com.example.a.petbnb.entity.PhotoEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.account.fragment.activity.LocalPhotoActivity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.bigPic.BigPicActivity;
import com.example.a.petbnb.module.comment.CommentActivity;
import com.example.a.petbnb.module.comment.entity.CommentWirteEntity;
import com.example.a.petbnb.module.comment.intf.CommentResullt;
import com.example.a.petbnb.module.comment.serveric.CommentServer;
import com.example.a.petbnb.module.order.constant.PayOrderConstant;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;
import com.example.a.petbnb.ui.crop.CustomCrop.CustoCropHandler;
import com.example.a.petbnb.ui.crop.CustomCrop.listener.OnPhotoGetListener;
import com.example.a.petbnb.ui.custom.PetItemLayout;
import com.example.a.petbnb.ui.custom.PetMemberLayout;
import com.example.a.petbnb.ui.grideView.MyGridView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.UpLoadFileUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.DisplayUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends PetbnbBasicFragment implements CommentResullt, View.OnClickListener,OnPhotoGetListener,LocalPhotoActivity.IGetLocalPhotoList{

    @ViewInject(R.id.rating_bar)
    RatingBar ratingBar;

    @ViewInject(R.id.edt_comment)
    EditText edtComment;

    @Override
    public String setTopCenterText() {
        // Title text that the base fragment shows in its top bar.
        return "服务评价";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and its annotated fields are bound through injectView, so every
        // @ViewInject field is usable from initView onward.
        return injectView(inflater ,R.layout.comment_fragment,true,this);
    }

    @Override
    public View getedt() {
        return null;
    }

    @ViewInject(R.id.tv_order_no)
    TextView tvOrderNo;

    @ViewInject(R.id.tv_order_status)
    TextView tvOrderStatus;

    @ViewInject(R.id.pet_m_f_layout)
    PetMemberLayout petMFLayout;

    @ViewInject(R.id.tv_be_left)
    TextView tv_be_left;

    @ViewInject(R.id.pet_item_layout)
    PetItemLayout petItemLayout;

    /**
     * Set when the intent carries a full order detail under CommentActivity.KEY; when both order
     * sources are present, this one wins over newOrderListEntity.
     */
    private BookOrderDetail bookOrderDetail;

    /**
     * Used only when bookOrderDetail is absent, both for the header views and for the order number
     * and family id in initParams.
     */
    private NewOrderListEntity newOrderListEntity;

    private CommentServer commentServer;

    private UserEntity userEntity;

    /**
     * Created lazily by initParams and reused on later submits, so each submit overwrites its
     * fields.
     */
    private CommentWirteEntity commentEntity;

    /**
     * Read from the "IS_FAM" extra; true shows the pet panel, sends eval type "2" and upload type
     * "9", while false shows the member panel, sends "1" and "10", and sets the hint text.
     */
    private boolean isFam;

    private Bundle bundle;

    @Override
    public void initView() {
        super.initView();
        // The server is registered here and unregistered in onDestroy, so onCommentSucceed and
        // onCommentFailure reach this fragment only while it is alive.
        commentServer = CommentServer.getServer();
        commentServer.registCommentResult(this);
        userEntity = UserUtil.getUserEntity();

        // Missing extras leave both order objects null, and the header then stays empty.
        bundle = getActivity().getIntent().getExtras();
        if(bundle != null) {
            String data = bundle.getString(CommentActivity.KEY);
            String newOrder = bundle.getString("NEW_ORDER_LIST_ENTITY");
            isFam = bundle.getBoolean("IS_FAM");
            if (!TextUtils.isEmpty(data)) {
                bookOrderDetail = BaseApplication.gson.fromJson(data, BookOrderDetail.class);
            }

            if (!TextUtils.isEmpty(newOrder)) {
                newOrderListEntity = BaseApplication.gson.fromJson(newOrder, NewOrderListEntity.class);

            }
        }
        if(bookOrderDetail!=null){
            tvOrderNo.setText("订单号:" + bookOrderDetail.getOrderNo());
            tvOrderStatus.setText(PayOrderConstant.getShowStr(bookOrderDetail.getShowStatus()));
            //评价寄养家庭
            petMFLayout.setVisibility(isFam?View.GONE:View.VISIBLE);
            petMFLayout.setFamOrMemberView(bookOrderDetail.getBookOrderDetail().getFosterageFam(), bookOrderDetail.getBookOrderDetail().getOrderMember(), isFam);
            petItemLayout.setPetView(bookOrderDetail.getBookOrderDetail().getOrderPetList());
        }else if(newOrderListEntity!=null){
            if(!isFam){
                petMFLayout.setViews(newOrderListEntity.getFamMemberAvatar(),newOrderListEntity.getFamId(),newOrderListEntity.famAddress,newOrderListEntity.getFamName());
            }else{
                // With only the list entity and isFam set, the pet is not in the extras, so it is
                // fetched by orderPetId and shown as a one-item list once errorCode is "0".
                JSONObject jsonParams = new JSONObject() ;
                try {
                    jsonParams.put("orderPetId",newOrderListEntity.getOrderPetId());
                    AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.FOSTORDER_GET_ORDER_PET_0, jsonParams, new AsyncDownloadUtils.JsonHttpHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject jsonObject) {
                            if(jsonObject!=null){
                                String errorCode = jsonObject.optString(PetbnbUrl.ERROR_CODE);
                                if("0".equals(errorCode)){
                                    // A "0" error code with no "result" object makes optJSONObject
                                    // return null, and toString then throws inside the callback.
                                    String result = jsonObject.optJSONObject("result").toString() ;
                                    PetItemEntity petItemEntity = BaseApplication.gson.fromJson(result,PetItemEntity.class);
                                    List<PetItemEntity> entities = new ArrayList<PetItemEntity>();
                                    entities.add(petItemEntity);
                                    petItemLayout.setPetView(entities);
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
       if(!isFam){
           edtComment.setHint("请给其他需要寄养宠物的人留下一些参考吧");
       }

        // These two lines repeat the visibility choice for every branch, including the
        // newOrderListEntity path, which sets no visibility of its own.
        petItemLayout.setVisibility(isFam?View.VISIBLE:View.GONE);
        petMFLayout.setVisibility(isFam?View.GONE:View.VISIBLE);
        // Must run before any photo arrives, because onGetPhoto and pushPhotolist insert at size()
        // - 1 and rely on the add-photo placeholder already being the last element.
        initCommentPic();
        //图片
        LocalPhotoActivity.regestGetLocalPhotoListener(this);
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEnterLength();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called once here so the counter shows the full allowance before any typing.
        checkEnterLength();
    }

    /**
     * Only updates the remaining-characters label as 200 minus the current length, for example 15
     * typed characters show 185; nothing here blocks further input.
     */
    private void checkEnterLength() {
        int length=edtComment.getText().toString().length();
        tv_be_left.setText("您还可以输入"+(200-length)+"个字");
    }

    @ViewInject(R.id.gv)
    MyGridView gv;
    private CommentPhotoAdapter commentPhotoAdapter;

    /**
     * Seeds the list with a single placeholder entry marked by setTackPic(true), which the grid
     * renders as the add-photo tile and keeps at the end of the list.
     */
    private void initCommentPic() {
        FamImgList famImgList=new FamImgList();
        famImgList.setTackPic(true);
        famImgLists.add(famImgList);
        commentPhotoAdapter = new CommentPhotoAdapter(famImgLists, getActivity());
        gv.setAdapter(commentPhotoAdapter);
    }


    @Override
    public void onCommentSucceed() {
        // A successful submit closes the screen by acting as a back press on the hosting activity.
        getActivity().onBackPressed();
    }

    @Override
    public void onCommentFailure() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commentServer.unRegistCommentResult(this);
        LocalPhotoActivity.unRegestGetLocalPhotoListener(this);
    }

    /**
     * Submits only when the text is non-empty and every real photo has status "2". Any other photo
     * is passed to uploadPic again and the user is told uploads are unfinished. A photo already at
     * "1" also blocks the submit, even though uploadPic skips it.
     */
    @Override
    @OnClick({R.id.edit_button})
    public void onClick(View v) {
        if(!TextUtils.isEmpty(edtComment.getText().toString())) {
            for (int i = 0; i < famImgLists.size(); i++) {
               LoggerUtils.infoN("photo_status", famImgLists.get(i).toString());
            }
           
            boolean uploading = false;
            for (int i = 0; i < famImgLists.size(); i++) {
                if(!famImgLists.get(i).getStatus().equals("2") && !famImgLists.get(i).isTackPic()){
                    uploadPic(famImgLists.get(i));
                    uploading = true;
                }
            }
            if (uploading) {
                ToastUtils.show(getActivity(),getString(R.string.upload_no_complter));
                return;
            }
            if (v.getId() == R.id.edit_button) {
                initParams();
                commentServer.comitComment(commentEntity, getActivity());
            }
        }else{
            ToastUtils.show(getActivity(),getString(R.string.comment_content_not_empty));
        }
    }

    /**
     * Copies the current form state into commentEntity. The order number and family id come from
     * bookOrderDetail, or otherwise from newOrderListEntity, so one of the two must be non-null.
     */
    private void initParams() {
        if (commentEntity == null) {
            commentEntity = new CommentWirteEntity();
        }

        if(bookOrderDetail!=null){
            commentEntity.setOrderNo(bookOrderDetail.getOrderNo());
        }else{
            commentEntity.setOrderNo(newOrderListEntity.getOrderNo());
        }

        commentEntity.setEvalContent(edtComment.getText().toString());
        // The float rating is truncated by the int cast, so 3.5 stars is sent as "3".
        commentEntity.setEvalLevel("" + (int) ratingBar.getRating());
        if(bookOrderDetail!=null){
            commentEntity.setFamId(bookOrderDetail.getFamId() );
        }else{
            commentEntity.setFamId(newOrderListEntity.getFamId() );
        }

        commentEntity.setMemberId(userEntity.getMemberId());
        commentEntity.setEvalType(isFam?"2":"1");//评论家庭
        //组装评论文件的数据
        ArrayList<FamImgList> temp=new ArrayList<>();
        for (int i = 0; i < famImgLists.size(); i++) {
            FamImgList sampleIamge=famImgLists.get(i);
            if(!sampleIamge.isTackPic()){
                temp.add(sampleIamge);
            }
        }
        commentEntity.setEvaluateImgs(temp);
        LoggerUtils.infoN("CommentFragment" , "评论参数:" + commentEntity.toString());
    }

    /**
     * Shared by the adapter, the upload code and initParams; the placeholder entry sits at the
     * last index.
     */
    List<FamImgList> famImgLists=new ArrayList<>();

    @Override
            public void onGetPhoto(PhotoEntity chooseltem) {
        FamImgList famImgList=new FamImgList();
        famImgList.setFilePath(chooseltem.getFilePath());
        // Inserts just before the placeholder: with two photos plus the placeholder, size is 3 and
        // the new photo lands at index 2.
        famImgLists.add(famImgLists.size() - 1, famImgList);
        commentPhotoAdapter.notifyDataSetChanged();
        uploadPic(famImgList);
    }

    /**
     * Status acts as a small state machine: "1" means uploading, "2" means uploaded, and any other
     * value means idle. Entries already at "1" or "2" are left alone, so repeated calls from
     * onClick never start a second upload of the same photo.
     */
    private void uploadPic(final FamImgList famImgList) {
        try {
            if(!famImgList.getStatus().equals("1") && !famImgList.getStatus().equals("2")) {
                // The previous status is kept so that any failure can restore it, which lets the
                // photo be retried by the next submit attempt.
                final String idleStatus = famImgList.getStatus();
                famImgList.setStatus("1");
                UpLoadFileUtils.uploadImageFile(PetbnbUrl.COMMON_IMAGE_UPLOAD_NEW, famImgList.getFilePath(), isFam?"9":"10", new UpLoadFileUtils.UpLoadListener() {
                    @Override
                    public void onUpLoadSeccsus(String result) {
                        LoggerUtils.infoN("uploadImageFile--", "  " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result).optJSONObject("result");
                            // A response with no "result" object is treated as a failure rather
                            // than as an upload with empty ids.
                            if (jsonObject == null) {
                                famImgList.setStatus(idleStatus);
                                return;
                            }
                            String imgId = jsonObject.optString("imgId");
                            String imgName = jsonObject.optString("imgName");
                            famImgList.setImgId(imgId);
                            famImgList.setImgName(imgName);
                            famImgList.setStatus("2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            famImgList.setStatus(idleStatus);
                        }
                    }

                    @Override
                    public void onFailure(int errorNo) {
                        famImgList.setStatus(idleStatus);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            // If the exception came after the status was set to "1", the photo is reset to "0" so
            // it does not stay stuck as uploading.
            if ("1".equals(famImgList.getStatus())) famImgList.setStatus("0");
        }
    }

    @Override
    public void pushPhotolist(List<FamImgList> famImglist) {
        // Batch version of onGetPhoto: all gallery picks are placed before the placeholder and
        // each one starts uploading.
        famImgLists.addAll(famImgLists.size() - 1, famImglist);
        commentPhotoAdapter.notifyDataSetChanged();
        for (int i = 0; i < famImglist.size(); i++) {
            uploadPic(famImglist.get(i));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and crop results to the crop handler, which returns the finished image
        // through onGetPhoto because this fragment is passed as the listener.
        CustoCropHandler.PaserCropResult(getActivity(), data, requestCode, resultCode, this,3, 4);
    }



    //图片适配器
    public static class CommentPhotoAdapter extends BaseListAdapter<FamImgList> {
        /**
         * Controls only whether the close badge appears on real photos; the two-argument
         * constructor leaves it true.
         */
        boolean isNeedRemove = true;

        public CommentPhotoAdapter(List<FamImgList> list, Context context) {
            super(list, context);
        }

        public CommentPhotoAdapter(List<FamImgList> list, Context context, boolean isNeedRemove) {
            super(list , context) ;
            this.isNeedRemove = isNeedRemove ;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FamImgList famImgList = list.get(position);
            ViewHodle viewHodle = new ViewHodle();
            View view = LayoutInflater.from(context).inflate(R.layout.petbnb_gallrey_item, null);
            ViewUtils.inject(viewHodle, view);
            view.setTag(viewHodle);
            ViewGroup.LayoutParams layoutParams = viewHodle.imageView.getLayoutParams();
            layoutParams.height = PublicConstants.SCREEN_WIDTH / 6 -  DisplayUtils.convertDIP2PX(context, 70f) / 6;
            viewHodle.imageView.setLayoutParams(layoutParams);
            // Hidden by default here; setViewValue shows it again only for real photos when
            // isNeedRemove is true.
            viewHodle.iv_close.setVisibility(View.GONE);
            ViewHodle tagHolder = (ViewHodle) view.getTag();
            tagHolder.setViewValue(famImgList, position);
            return view;
        }

        class ViewHodle {
            /**
             * The list size minus one is the number of real photos, because the placeholder is
             * counted in list.size().
             */
            private final static int MAX_COUNT = 6;//可选照片最大数量
            @ViewInject(R.id.iv)
            ImageView imageView;

            @ViewInject(R.id.iv_close)
            ImageView iv_close;

            public void setViewValue(final FamImgList famImgList, final int position) {
                imageView.setOnClickListener(null);
                if (famImgList.isTackPic()) {
                    imageView.setBackgroundResource(R.drawable.gallery_add_small_pic);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list.size() - 1 == MAX_COUNT) {
                                ToastUtils.show(context, context.getString(R.string.out_size_max_count));
                                return;
                            } else {
                                int count = list.size() - 1 ;
                                Bundle bundle = new Bundle() ;
                                // Asks the picker for at most the remaining slots, for example 6 -
                                // 2 = 4 when two photos are attached.
                                bundle.putInt("can_select_count" , MAX_COUNT - count)  ;
                                ChooseDialogUtil.showChooseLocPickDialog((Activity) context,bundle);
                            }
                        }
                    });
                    iv_close.setVisibility(View.GONE);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (isNeedRemove) {
                        iv_close.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(famImgList.getFilePath())) {
                        ImageUtils.loadLocalImageNoPic(famImgList.getFilePath(), imageView);
                    } else {
                        ImageUtils.loadImageNoPic(famImgList.getUrl(), imageView);
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The URL list is built off the main thread, and the BigPicActivity
                            // launch is posted back to it through runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final ArrayList<String> urls=new ArrayList<String>();
                                    // Every real photo gets one slot; the placeholder is skipped.
                                    // Because the placeholder is last, a photo's adapter position
                                    // equals its index in urls.
                                    for (int i = 0 ; i<list.size() ; i++){
                                        if (list.get(i).isTackPic()) {
                                            continue;
                                        }
                                        String filePath = list.get(i).getFilePath() ;
                                        String url = list.get(i).getUrl() ;
                                        if(!TextUtils.isEmpty(filePath)){
                                           // The "local," prefix marks a file path as opposed to a
                                           // remote URL for the viewer.
                                           urls.add("local," + filePath);
                                        }else{
                                           urls.add(url);
                                        }
                                    }

                                    ((Activity)context).runOnUiThread(new Runnable()  {

                                        @Override
                                        public void run() {
                                            Bundle bundle = new Bundle() ;
                                            // The key is spelled "postion" and must match what
                                            // BigPicActivity reads.
                                            bundle.putInt("postion",position);
                                            bundle.putStringArrayList("PIC_LIST",urls);
                                            IntentUtils.startActivity((Activity) context ,BigPicActivity.class , bundle);
                                        }
                                    });
                                }
                            }).start();

                        }

                    });
                }
                // The close badge is wired for every entry but is visible only on real photos, so
                // the placeholder cannot be removed in practice.
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry by object identity from the adapter's list, and
                        // notifyDataSetChanged then redraws the grid without it.
                        list.remove(famImgList);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }


}
