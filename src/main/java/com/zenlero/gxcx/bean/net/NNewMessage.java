/*
 * Carries one LNewMessage record together with the BaseData status fields. The constructors allow
 * status only, record only, both, or neither, so getData returns null whenever no record was
 * supplied.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.local.LNewMessage;

public class NNewMessage extends BaseData {

    public NNewMessage(int code, String msg, long time) {
        super(code, msg, time);
    }

    public NNewMessage() {
    }

    public NNewMessage(int code, String msg, long time, LNewMessage data) {
        super(code, msg, time);
        this.data = data;
    }

    /**
     * The inherited status fields are left to BaseData's no-argument constructor.
     */
    public NNewMessage(LNewMessage data) {
        this.data = data;
    }

    /**
     * data : {"picUrl":"图片URL","title":"标题","content":"内容","publisher":"发布人","imageUrl":"外链地址","type":"类型:
     * 1通知,2公告,3广告","state":"状态:1公布,2、撤回,3、发布"}
     */

    private LNewMessage data;

    public LNewMessage getData() {
        return data;
    }

    public void setData(LNewMessage data) {
        this.data = data;
    }

}
