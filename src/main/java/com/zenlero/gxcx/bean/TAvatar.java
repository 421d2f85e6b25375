/*
 * Serializable pair of an avatar string and a bizeCode value. The only constructor takes both, so
 * neither can be skipped at creation; setters can replace either later.
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;

/**
 * 头像bean
 */
public class TAvatar implements Serializable {
    private String avatar;
    private String bizeCode;

    public TAvatar(String avatar, String bizeCode) {
        this.avatar = avatar;
        this.bizeCode = bizeCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBizeCode() {
        return bizeCode;
    }

    public void setBizeCode(String bizeCode) {
        this.bizeCode = bizeCode;
    }
}
