/*
 * Serializable description of one published app release: id, version, rollout type, urgency,
 * download address, description, platform and creation metadata. Every field, the numeric codes
 * included, is a String, so comparisons against the listed codes must use text such as "1" with
 * equals rather than integer checks.
 */
package com.zenlero.gxcx.bean.local;

import java.io.Serializable;

/**
 * 版本更新
 */
public class LUpdateData implements Serializable {

    private String id;//ID
    private String version;//版本号
    /**
     * The digit before each asterisk in these option lists is the stored value, so a full rollout
     * arrives as "2".
     */
    private String status;//升级类型:1*测试升级,2*全量升级
    private String level;//升级紧要程度:1*必要升级,2*非必要升级
    private String address;//下载地址
    private String description;//描述
    private String platform;//平台：1*安卓,2*IOS
    /**
     * Kept as text; no date format is parsed or checked here.
     */
    private String createTime;//创建时间
    private String createBy;//创建人

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }
}
