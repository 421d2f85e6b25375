/*
 * Shows the screen reached after a ride ends. It reads the journey passed in the launching intent
 * and uses the "from_args" flag to pick either a paid-amount headline or a ride-ended headline. It
 * also shows the ride length in minutes. The close button and the back key both finish with the
 * same slide-out animation. The route button opens the detail screen with the journey URL, the
 * computed duration and the member avatar appended as parameters.
 */
package com.zenlero.gxcx.ui.home.finishjourney;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.local.LJourneyData;
import com.zenlero.gxcx.ui.drawer.journey.detail.JourneyDetailActivity;
import com.zenlero.gxcx.utils.DateUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 完成行程页面
 */

public class FinishJourneyActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @BindView(R.id.rl_see_route)
    RelativeLayout rlSeeRoute;

    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_time)
    TextView tvTime;

    private LJourneyData journeyData;

    /**
     * 0 selects the payment-success image and text; any other value selects the ride-ended
     * display.
     */
    private int from = 0;

    /**
     * Fallback in minutes, kept when either timestamp is missing; the route link sends whatever
     * value is here when tapped.
     */
    private long duration = 30;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_journey;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView() {

        // throttleFirst drops further taps within 500 ms of the first, so a double tap does not
        // run finish and the transition twice.
        RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        RxView.clicks(rlSeeRoute).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(context, JourneyDetailActivity.class);
                        // Duration and avatar are joined with '&', so they are added after
                        // whatever query part the journey URL already carries.
                        intent.putExtra("args", journeyData.getUrl()+
                                "&duration="+
                                duration+
                                "&avatar="+
                                App.member.getAvatar());
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.origin);
                    }
                });

        Intent intent = getIntent();
        if (intent != null) {
            journeyData = (LJourneyData) intent.getSerializableExtra("args");
            from = intent.getIntExtra("from_args", 0);
        }
        // Without a journey there is nothing to show, so the screen reports an error and closes at
        // once, skipping all view filling below.
        if (journeyData == null) {
            ToastUtils.show("未知的错误");
            finish();
            overridePendingTransition(R.anim.origin, R.anim.right_out);
        } else {

            // 区分是支付成功的标识 以支付成功的字样显示, 否则为行程结束
            if (from == 0) {
                ImageLoader.loadAvatarResDefault(context, iv, R.drawable.success_icon_02);
                tvPrice.setText("成功付费" + journeyData.getTradeMoney() + "元！");
            } else {
                ImageLoader.loadAvatarResDefault(context, iv, R.drawable.end_pic_mark);
                tvPrice.setText("骑行结束！");
            }
            try {

                if (journeyData.getEndTime() != null && journeyData.getStartTime() != null) {
                    long e = DateUtils.parseMillis(journeyData.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    long s = DateUtils.parseMillis(journeyData.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    // Integer division truncates, and the added 1 makes a ride under a minute show
                    // 1. Example: 10:00:00 to 10:12:30 gives 750000 ms, then 750 s, then 12, so 13
                    // minutes.
                    duration = (e - s) / 1000 / 60 + 1;
                }

            } catch (ParseException e) {
                // 计算出错时也用极值处理
                duration = 999;
            }
            // Caps implausible lengths for display: 10001 becomes 9999, while 10000 itself passes
            // unchanged.
            if (duration > 10000) {
                duration = 9999;
            }
            tvTime.setText(duration + "分钟");

        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the close button, so both ways out look alike.
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }
}
