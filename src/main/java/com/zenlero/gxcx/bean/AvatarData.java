/*
 * Response returned by an avatar upload.
 */
package com.zenlero.gxcx.bean;

/**
 * 上传头像返回
 */
public class AvatarData extends BaseData {

    private TAvatar data;

    public TAvatar getData() {
        return data;
    }

    public void setData(TAvatar data) {
        this.data = data;
    }
}
