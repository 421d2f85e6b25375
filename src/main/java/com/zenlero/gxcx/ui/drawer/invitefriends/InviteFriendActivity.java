/*
 * Share screen with four share targets and a close button. Each target row's click is throttled
 * and bound to the lifecycle. It builds a new Platform.ShareParams from the same title, text and
 * link fields, sets a PlatformActionListener on the matching ShareSDK platform and calls share. In
 * all four listeners, cancel shows a "share cancelled" toast and completion does nothing. The
 * Wechat, WechatMoments and SinaWeibo listeners log errors.
 */
package com.zenlero.gxcx.ui.drawer.invitefriends;

import android.graphics.BitmapFactory;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class InviteFriendActivity extends BaseActivity {
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_pyq)
    LinearLayout llSharePyq;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @BindView(R.id.ll_share_wb)
    LinearLayout llShareWb;

    /**
     * The link every target carries, as page URL, title link or both.
     */
    private String shareUrl = "http://share.example/main/html/app/activity06.html";
    /**
     * Title used by all four targets.
     */
    private String shareTitle = "购卡送半年";
    /**
     * Body text used by all four targets.
     */
    private String shareText = "2018年3月1日之前购买会员卡赠送半年免费骑行";
    @Override
    public int getLayout() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public void initListeners() {
        // Each click stream keeps the first click per 500 ms and is bound to the activity
        // lifecycle, so its subscription ends with the screen.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(InviteFriendActivity.this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });

        RxView.clicks(llShareWx)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(InviteFriendActivity.this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        shareToWechat();
                    }
                });
        RxView.clicks(llSharePyq)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(InviteFriendActivity.this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        shareToWechatMoments();
                    }
                });

        RxView.clicks(llShareQq)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(InviteFriendActivity.this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        shareToQq();
                    }
                });

        RxView.clicks(llShareWb)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(InviteFriendActivity.this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        shareToWeibo();
                    }
                });
    }
    private void shareToWechat() {
        // Reads App.member, so a member must be loaded before this share runs.
        KLog.a(App.member.getAvatar());
        Platform.ShareParams wechat = new Platform.ShareParams();
        // A webpage share made from title, text and link, with the bundled wx_icon drawable
        // decoded as image data.
        wechat.setShareType(Platform.SHARE_WEBPAGE);
        wechat.setText(shareText);
        wechat.setTitle(shareTitle);
        wechat.setTitleUrl(shareUrl);
        wechat.setUrl(shareUrl);
        // The drawable is decoded again on every click; no bitmap is kept between shares.
        wechat.setImageData(BitmapFactory.decodeResource(App.getContext().getResources(),R.drawable.wx_icon));
        Platform wechatFriend = ShareSDK.getPlatform(Wechat.NAME);
        wechatFriend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors are logged with the platform's action code; the user sees no message.
                KLog.a("i->"+i+" e->"+throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        // The result is reported only through the listener set just above.
        wechatFriend.share(wechat);//执行图文分享
    }

    /**
     * Same webpage share as shareToWechat, sent to the WechatMoments platform and without the
     * avatar log.
     */
    private void shareToWechatMoments() {
        Platform.ShareParams wechatMoments = new Platform.ShareParams();
        wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
        wechatMoments.setTitle(shareTitle);
        wechatMoments.setText(shareText);
        wechatMoments.setTitleUrl(shareUrl);
        wechatMoments.setUrl(shareUrl);
        wechatMoments.setImageData(BitmapFactory.decodeResource(App.getContext().getResources(),R.drawable.wx_icon));
        // A listener is set on each share call, replacing whatever this platform object held
        // before.
        Platform momentsPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
        momentsPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                KLog.a(throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        momentsPlatform.share(wechatMoments);
    }

    private void shareToQq() {
        Platform.ShareParams qq = new Platform.ShareParams();
        // QQ gets a text share type and a remote image URL instead of decoded bitmap data.
        qq.setShareType(Platform.SHARE_TEXT);
        qq.setTitle(shareTitle);
        qq.setText(shareText);
        qq.setTitleUrl(shareUrl);
        qq.setImageUrl("http://203.0.113.10/main/img/app/logo.png");
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        qqPlatform.share(qq);
    }

    private void shareToWeibo() {
        Platform.ShareParams wb = new Platform.ShareParams();
        // The share type is given as the raw value 7, not a named constant. The link is set three
        // ways: site URL, title link and URL.
        wb.setShareType(7);
        wb.setSiteUrl(shareUrl);
        wb.setTitle(shareTitle);
        wb.setText(shareText);
        wb.setTitleUrl(shareUrl);
        wb.setImageUrl("http://203.0.113.10/main/img/app/logo.png");
        wb.setUrl(shareUrl);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Logs the action code with the throwable; nothing is shown to the user.
                KLog.a("i->"+i+"->" +throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        weibo.share(wb);
    }
}
