/*
 * Describes one image that exists either on the server (imgId, imgName, url) or only on the device
 * (filePath), plus flags for upload progress and picking. status and upLoadStatus are strings that
 * start as "0", so they are compared as text. id, name and created can be written but not read
 * here.
 */
package com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult;

/**
 * 图片：服务器图片（imgId、imgName、url）或本地待上传的图片（filePath）
 */
public class FamImgList {
    private int id;
    private String name;
    private long created;
    private String imgId;
    private String imgName;
    /**
     * url has a getter but no setter, so none of this class's methods fill it.
     */
    private String url;
    private String filePath;
    private String type;
    /**
     * Holds a string code, so compare it with equals rather than ==.
     */
    private String status = "0";//"1" 上传中，"2" 已上传（评论图片）
    private String upLoadStatus = "0";//"2" 已上传
    /**
     * needUpload, select and tackPic all default to false; needUpload has only a setter here.
     */
    private boolean needUpload;
    private boolean select;
    private boolean tackPic;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpLoadStatus() {
        return upLoadStatus;
    }

    public void setUpLoadStatus(String upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isTackPic() {
        return tackPic;
    }

    public void setTackPic(boolean tackPic) {
        this.tackPic = tackPic;
    }
}
