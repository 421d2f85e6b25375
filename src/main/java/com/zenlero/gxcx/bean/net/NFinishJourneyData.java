/*
 * Wraps the response to finishing a journey: BaseData status plus one LJourneyData record. No
 * no-argument constructor is declared, so instances come only from the two constructors, and each
 * of them takes the record.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.local.LJourneyData;

public class NFinishJourneyData extends BaseData {

    /**
     * data : {"id":"行程ID","cardId":"计费器ID","bicycleId":"单车ID","memberId":"用户ID","startTime":"开始时间","finishTime":"结束时间","time":"骑行时间（分钟)","distance":"骑行距离（米）","money":"骑行费用（分）","payOrder":"支付单号","createTime":"创建时间","status":"行程状态"}
     */

    private LJourneyData data;

    public LJourneyData getData() {
        return data;
    }

    public void setData(LJourneyData data) {
        this.data = data;
    }

    public NFinishJourneyData(int code, String msg, long time, LJourneyData data) {
        super(code, msg, time);
        this.data = data;
    }

    /**
     * Status fields come from BaseData's no-argument constructor.
     */
    public NFinishJourneyData(LJourneyData data) {
        this.data = data;
    }

}
