/*
 * Login response whose data wraps the member's userInfo.
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;

/**
 * 登录返回
 */
public class LoginData extends BaseData {

    private InnerLoginData data;

    public InnerLoginData getData() {
        return data;
    }

    public void setData(InnerLoginData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing LoginData.
     */
    public class InnerLoginData implements Serializable {
        private TMember userInfo;

        public TMember getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(TMember userInfo) {
            this.userInfo = userInfo;
        }
    }
}
