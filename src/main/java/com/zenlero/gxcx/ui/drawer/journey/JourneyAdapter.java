/*
 * Fills one list row per trip: the end time as the date, the duration in minutes, the ride
 * distance and the calories, with fixed fallbacks when values are missing.
 */
package com.zenlero.gxcx.ui.drawer.journey;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.local.LJourneyData;
import com.zenlero.gxcx.utils.DateUtils;
import com.socks.library.KLog;

import java.text.ParseException;
import java.util.List;

public class JourneyAdapter extends BaseRecyclerAdapter<LJourneyData> {

    public JourneyAdapter(int resId, List<LJourneyData> data) {
        super(resId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LJourneyData item) {

        helper.setText(R.id.tv_date, item.getEndTime());

        String endTime = item.getEndTime();//结束时间
        String beginTime = item.getStartTime();//开始时间

        KLog.a(endTime);
        KLog.a(beginTime);

        // Whole minutes plus one, so 59 s of riding gives 0 + 1 = 1. It defaults to 30 when a time
        // is missing or cannot be parsed. Afterwards, values above 10000 become 9999 and values at
        // or below 0 become 1.
        long duration = 30;
        if (endTime != null && beginTime != null) {
            try {
                long endTimeMillis = DateUtils.parseMillis(endTime, "yyyy-MM-dd HH:mm:ss");
                long beginTimeMillis = DateUtils.parseMillis(beginTime, "yyyy-MM-dd HH:mm:ss");
                duration = (endTimeMillis - beginTimeMillis) / 1000 / 60 + 1;
                KLog.a(duration);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (duration > 10000) {
            duration = 9999;
        }
        if (duration <= 0) {
            duration = 1;
        }

        helper.setText(R.id.tv_time, duration + "");

        // Cuts from the last dot onwards, so "1234.56" shows as "1234"; a null distance shows
        // "1000".
        String distance = item.getRideDistance();
        if (distance != null) {
            if (distance.contains(".")) {
                distance = distance.substring(0, distance.lastIndexOf("."));
            }
        } else {
            distance = "1000";
        }
        helper.setText(R.id.tv_distance, distance);
        // A missing calorie value shows as 30.
        if (item.getConsumeCalorie() != null){
            helper.setText(R.id.tv_fire, item.getConsumeCalorie() + "");
        } else{
            helper.setText(R.id.tv_fire, "30");
        }
    }
}
