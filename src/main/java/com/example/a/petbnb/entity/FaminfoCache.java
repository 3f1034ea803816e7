package com.example.a.petbnb.entity;

/**
 * 申请寄养家庭的草稿：每个会员一个缓存文件
 */
public class FaminfoCache {
    private long memberId;
    private String fileName;
    private String filePath;

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
