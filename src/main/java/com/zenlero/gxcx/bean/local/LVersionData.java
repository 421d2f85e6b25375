/*
 * Version information for an available update: a display version string, an integer versionCode,
 * the update URL, a description and the package size, extending BaseModelData.
 */
package com.zenlero.gxcx.bean.local;

import com.zenlero.gxcx.bean.BaseModelData;

/**
 * 版本信息
 */
public class LVersionData extends BaseModelData {

    private String version;//版本号
    /**
     * Primitive int, so two builds can be ordered numerically through this field, while version is
     * only a display label; an unset code reads 0.
     */
    private int versionCode;
    private String url;//更新地址
    private String content;//描述
    private String appSize;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }
}
