/*
 * Unlock response that carries a key number and an encryption key along with the journey fields
 * inherited from LJourneyData.
 */
package com.zenlero.gxcx.bean;

import com.zenlero.gxcx.bean.local.LJourneyData;

/**
 * 开锁加密数据（开锁后带行程信息）
 */
public class LockEncryptData extends BaseData {

    private InnerLockData data;

    public InnerLockData getData() {
        return data;
    }

    public void setData(InnerLockData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing LockEncryptData.
     */
    public class InnerLockData extends LJourneyData {
        private int keys;//密钥序号
        private String encryptionKey;//加密key

        public int getKeys() {
            return keys;
        }

        public void setKeys(int keys) {
            this.keys = keys;
        }

        public String getEncryptionKey() {
            return encryptionKey;
        }

        public void setEncryptionKey(String encryptionKey) {
            this.encryptionKey = encryptionKey;
        }
    }
}
