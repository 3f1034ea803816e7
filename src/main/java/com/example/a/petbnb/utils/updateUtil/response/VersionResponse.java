/*
 * Holds a version check reply: the latest version, upgrade flag, download link and release notes,
 * all kept as strings; the fields have only getters.
 */
package com.example.a.petbnb.utils.updateUtil.response;

/**
 * 版本检查结果
 */
public class VersionResponse {
    private String appVersion;
    private String upgradeFlag;
    private String upgradeUrl;
    private String versionRemark;

    public String getAppVersion() {
        return appVersion;
    }

    public String getUpgradeFlag() {
        return upgradeFlag;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public String getVersionRemark() {
        return versionRemark;
    }
}
