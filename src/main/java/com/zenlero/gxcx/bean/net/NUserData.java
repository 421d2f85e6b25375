/*
 * Wraps one TMember record with BaseData status. Both constructors take the record, so no
 * no-argument constructor exists. The member is held only through the reference given, which
 * setData can later replace.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.TMember;

public class NUserData extends BaseData {
    public NUserData(int code, String msg, long time, TMember data) {
        super(code, msg, time);
        this.data = data;
    }

    /**
     * Status fields stay at BaseData's no-argument defaults.
     */
    public NUserData(TMember data) {
        this.data = data;
    }

    /**
     * data : {"id":"ID","name":"用户名","password":"密码","phone":"手机号","photo":"头像","status":"用户状态","email":"邮箱","type":"用户类型","FirstSource":"来源用户","createTime":"创建时间","bicycleId":"单车编号","userType":"会员类型","isCard":"是否办卡","longitude":"经度","latitude":"纬度","age":"年龄","sex":"性别:1男,2女","integral":"薄荷积分","beAuthenticated":"是否已认证","userId":"编号","birthday":"生日"}
     */

    private TMember data;

    public TMember getData() {
        return data;
    }

    public void setData(TMember data) {
        this.data = data;
    }
}
