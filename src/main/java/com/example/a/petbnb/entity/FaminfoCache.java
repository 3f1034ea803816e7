/*
 * ORM-mapped row in the FaminfoCache table that links a member id to a draft file's name and path.
 */
package com.example.a.petbnb.entity;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

/**
 * 申请寄养家庭的草稿：每个会员一个缓存文件
 */
@Table(name = "FaminfoCache")
public class FaminfoCache {
    /**
     * memberId and fileName can be set but not read through this class; only filePath has a
     * getter.
     */
    @Column(name = "memberId", type = "INTEGER")
    private long memberId;
    @Column(name = "fileName", type = "TEXT")
    private String fileName;
    @Column(name = "filePath", type = "TEXT")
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
