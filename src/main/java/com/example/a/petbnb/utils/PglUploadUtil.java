/*
 * Uploads pet image files to the common image upload endpoint and records the image id and name
 * the server returns on the matching entries. pgLUploadImg uploads one picked image and updates
 * every gallery entry that has the same file path. onComitCheck runs at submit time: it calls
 * isAllUpload, and if any entry with a file path is not yet at status "2" it starts an upload for
 * each such entry. Each successful submit upload sets that entry's status, id and name, then calls
 * isAllUpload again, so the listener's upLoad fires once a success leaves nothing pending. The
 * listener is shared state and must be set through the setter before submitting to be told
 * anything.
 */
package com.example.a.petbnb.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.ui.custom.gallery.PetbnbGallery;

import framework.util.LoggerUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：宠物健康证明上传
 */

public class PglUploadUtil {
    /**
     * Upload type values a caller can pass as opLoadType or upLoadType; this class only forwards
     * the type to UpLoadFileUtils.
     */
    public static final String PET_IMAGE_TYPE="5";
  public static final String PET_IMAGE_ATTESTATION_TYPE="3";
    /**
     * Notified by isAllUpload and by the failure path of onComitCheck; while null, both
     * notifications are skipped.
     */
    private PglUploadlisetener pglUploadlisetener;

    public PglUploadlisetener getPglUploadlisetener() {
        return pglUploadlisetener;
    }

    public void setPglUploadlisetener(PglUploadlisetener pglUploadlisetener) {
        this.pglUploadlisetener = pglUploadlisetener;
    }

    /**
     * upLoad is called when no entry with a file path is left below status "2"; upLoadFailure is
     * called when a submit-time upload reports a transport failure.
     */
    public interface  PglUploadlisetener{
        void upLoad();
        void upLoadFailure();
    }

    public PglUploadUtil() {

    }

    /**
     * Only updates the gallery and shows toasts; it never notifies the listener. The passed
     * imgEntity itself changes only if it is one of the entries in petGl.getImageLists().
     */
    public void pgLUploadImg(final FamImgList imgEntity, final PetbnbGallery petGl, final Activity activity, String opLoadType) {
            try {
                UpLoadFileUtils.uploadImageFile(PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD),
                        imgEntity.getFilePath(), opLoadType, new UpLoadFileUtils.UpLoadListener() {
                            @Override
                            public void onUpLoadSeccsus(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String errorCode = jsonObject.optString("errorCode");
                                    // optString gives "" for a missing key, so a response without
                                    // errorCode takes the else branch and shows the server's
                                    // errorMessage.
                                    if (errorCode.equals("0")) {
                                        if (jsonObject != null) {
                                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                                            String imgName = jsonResult.optString("imgName");
                                            String imgId = jsonResult.optString("imgId");
                                            // Entries are matched by file path rather than
                                            // identity, so every entry sharing the path is marked
                                            // "2" and gets the same id and name.
                                            for (int i = 0; i < petGl.getImageLists().size(); i++) {
                                                if (imgEntity.getFilePath().equals(petGl.getImageLists().get(i).getFilePath())) {
                                                    petGl.getImageLists().get(i).setUpLoadStatus("2");
                                                    petGl.getImageLists().get(i).setImgId(imgId);
                                                    petGl.getImageLists().get(i).setImgName(imgName);
                                                }
                                            }
                                            ToastUtils.show(activity, "图片上传成功");
                                        }
                                    } else {
                                        String errorMessage = jsonObject.optString("errorMessage");
                                        ToastUtils.show(activity, errorMessage);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int stateCode) {
                                LoggerUtils.infoN("apply_family", "stateCode:" + stateCode);
                                ToastUtils.show(activity, "图片上传失败");
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Returns true when every image is uploaded, and then notifies the listener.
     */
    private boolean isAllUpload(List<FamImgList> imgEntitys) {
        // An entry counts as pending only when its status is not "2" and its file path is
        // non-empty. Entries with no path are ignored, so an empty list, or a list of path-less
        // entries, returns true and calls upLoad at once.
        boolean isNoUpLoaded=false;
        int size = imgEntitys.size();
        for (int i = 0; i < size; i++) {
            FamImgList imgEntity=imgEntitys.get(i);
            if (!imgEntity.getUpLoadStatus().equals("2")&&!TextUtils.isEmpty(imgEntity.getFilePath())) {
                LoggerUtils.infoN("apply_family","有图片未上传完成..请等待...");
                isNoUpLoaded=true;
                break;
            }
        }
        // Notification happens on every call that finds nothing pending, including the calls made
        // from upload callbacks.
        if (!isNoUpLoaded) {
            if (pglUploadlisetener != null) {
                pglUploadlisetener.upLoad();
            }
        }
        return !isNoUpLoaded;
    }

    /**
     * If nothing is pending, isAllUpload has already called upLoad and nothing more happens.
     * Otherwise one upload is started per pending entry, using the same filter as isAllUpload,
     * with a toast for each. Status only changes on success, so an entry still uploading from
     * pgLUploadImg is uploaded again here.
     */
    public void onComitCheck(List<FamImgList> imgEntitys, final Activity activity, String upLoadType) {
        if (!isAllUpload(imgEntitys)) {
            int size = imgEntitys.size();
            for (int i = 0; i < size; i++) {
                // Captured as final so the callback below updates this exact list entry.
                final FamImgList imgEntity=imgEntitys.get(i);
                final String img = imgEntity.getFilePath();
                if (!TextUtils.isEmpty(img) && !imgEntity.getUpLoadStatus().equals("2")) {
                    ToastUtils.show(activity, "正在上传照片..");
                    try {
                        UpLoadFileUtils.uploadImageFile(PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD),
                                img, upLoadType, new UpLoadFileUtils.UpLoadListener() {
                                    @Override
                                    public void onUpLoadSeccsus(String result) {
                                        LoggerUtils.infoN("apply_family", "upload:" + result);
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String errorCode = jsonObject.optString("errorCode");
                                            if (errorCode.equals("0")) {
                                                if (jsonObject != null) {
                                                    JSONObject jsonResult = jsonObject.optJSONObject("result");
                                                    String imgName = jsonResult.optString("imgName");
                                                    String imgId = jsonResult.optString("imgId");
                                                    // Sets fields directly on the list entry, unlike
                                                    // pgLUploadImg, which searches the gallery by path.
                                                    // The recheck that follows lets the last successful
                                                    // upload trigger upLoad.
                                                    imgEntity.setUpLoadStatus("2");
                                                    imgEntity.setImgId(imgId);
                                                    imgEntity.setImgName(imgName);
                                                    isAllUpload(imgEntitys);
                                                }
                                            } else {
                                                // A server-reported error only shows its message and
                                                // does not call upLoadFailure, so the listener gets
                                                // neither callback for this image.
                                                String errorMessage = jsonObject.optString("errorMessage");
                                                ToastUtils.show(activity, errorMessage);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int stateCode) {
                                        // No toast here, unlike pgLUploadImg; the failure is
                                        // passed to the listener, if one is set.
                                        LoggerUtils.infoN("apply_family", "stateCode:" + stateCode);
                                        if (pglUploadlisetener != null) {
                                            pglUploadlisetener.upLoadFailure();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }


}
