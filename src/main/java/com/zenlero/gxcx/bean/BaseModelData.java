/*
 * Base entity with creation and update times, both kept as unparsed strings.
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;

/**
 * 数据库实体的基类：创建时间、更新时间
 */
public class BaseModelData implements Serializable {

    private String createTime;
    private String updateTime;

    public BaseModelData() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
