/*
 * Shows the user's rechargeable card and prepaid entity card, and routes taps to buying, renewing,
 * binding, viewing or refunding. A pull or automatic refresh calls presenter.requestMyCards, and
 * the presenter answers through showMyCard or showLoadError. showMyCard stores the result in
 * cardData and redraws both card sections from it. cardData is also read by the entity card launch
 * and the refund launch, and EventBus events can replace it, though those events redraw only the
 * entity section. The activity is registered on EventBus from onCreate to onDestroy, and a
 * CardRefreshEvent sets needRefresh so that the next onResume reloads.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.util.NetworkUtils;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.MyCardData;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.CardRefreshEvent;
import com.zenlero.gxcx.holder.VipEvent;
import com.zenlero.gxcx.holder.CardDataHolder;
import com.zenlero.gxcx.holder.CardDataWrapper;
import com.zenlero.gxcx.ui.drawer.entitycard.EntityCardActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard.BuyCardActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.refund.CardRefundActivity;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.my.certificate.CertificateActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class MyCardActivity extends BaseActivity<CardPresenter, CardModel> implements CardContract.View {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.rl_has_no_card)
    RelativeLayout rlHasNoRechargeableCard;
    @BindView(R.id.iv_entity_card)
    ImageView ivEntityCard;
    @BindView(R.id.iv_recharge_card)
    ImageView ivRechargeCard;
    @BindView(R.id.tv_buy_card)
    TextView tvBuyCard;
    @BindView(R.id.rl_has_no_card_entity)
    RelativeLayout rlHasNoEntityCard;
    @BindView(R.id.tv_bind_entity_card)
    TextView tvBindEntityCard;
    @BindView(R.id.tv_has_inactivate_card)
    TextView tvHasInactivateCard;
    @BindView(R.id.rl_has_card)
    RelativeLayout rlHasRechargeableCard;
    @BindView(R.id.tv_remain_day)
    TextView tvRemainDay;
    @BindView(R.id.tv_use_status)
    TextView tvUseStatus;
    @BindView(R.id.rl_has_card_entity)
    RelativeLayout rlHasEntityCard;
    @BindView(R.id.tv_remain_day_entity)
    TextView tvRemainEntityDay;
    @BindView(R.id.tv_renew)
    TextView tvRenew;
    @BindView(R.id.tv_unable_renew)
    TextView tvUnableRenew;

    @BindView(R.id.pm)
    PageManager pm;
    @BindView(R.id.tv_look_entity_card)
    TextView tvLookEntityCard;
    @BindView(R.id.tv_no_available_entity_card)
    TextView tvNoAvailableEntityCard;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Hint dialog for a card that cannot be renewed yet; a new one is built on each tap.
     */
    private Dialog renewHintDialog;
    /**
     * Latest card response. It is null until showMyCard or one of the card events first sets it,
     * and each later response or event replaces it whole.
     */
    private MyCardData cardData;
    /**
     * Kept so that showConflict can tell whether a conflict dialog is still on screen.
     */
    private Dialog messageDialog;
    /**
     * Set by CardRefreshEvent so that onResume reloads; only showMyCard clears it, after a
     * successful load.
     */
    private boolean needRefresh = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_rechargeable_card;
    }

    @Override
    public void initView() {
        // The empty view and the listeners are set up first, so the refresh listener is in place
        // when autoRefresh fires onRefresh.
        setEmptyView();
        bindClicks();
        setRefreshListener();
        // The loading page shows first. It is replaced by content in showMyCard, by an error page
        // in showLoadError, or by the no-network page below.
        pm.showLoading();
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Starts the refresh animation after 500 ms, which fires onRefresh and so sends the
            // card request.
            smartRefreshLayout.autoRefresh(500);
        } else {
            // When offline, shows a network-empty page whose retry re-checks the network and then
            // either starts the refresh or shows a toast saying the network is unavailable.
            pm.showNetEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        smartRefreshLayout.autoRefresh(500);
                    } else {
                        ToastUtils.show("网络不可用，请检查网络后重试");
                    }
                }
            });
        }
    }

    /**
     * Runs when the activity is brought back with a new intent; it posts VipEvent to other
     * subscribers and reloads the cards after 200 ms.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.a("vipevent");
        EventBus.getDefault().post(new VipEvent());
        smartRefreshLayout.autoRefresh(200);
    }

    private void setEmptyView() {
        View emptyView = ResourceUtils.inflate(R.layout.empty);
        pm.setCustomEmptyViewSized(emptyView, true);
    }

    private void setRefreshListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only a first or failed load swaps to the loading page; when cards are already
                // shown, they stay visible under the pull indicator.
                if (!pm.isContent()) {
                    pm.showLoading();
                }
                presenter.requestMyCards();
            }
        });
    }

    /**
     * Every tap stream uses throttleFirst(500 ms). The first tap passes and further taps within
     * the next 500 ms are dropped, so a double tap opens one screen, not two.
     */
    private void bindClicks() {
        // Close goes to HomeActivity and finishes this screen, the same as onBackPressed.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(context, HomeActivity.class));
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        RxView.clicks(tvBuyCard)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openBuyCard();
                    }
                });
        RxView.clicks(tvRenew)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Ignores taps on a hidden view; the visibility of tvRenew is set by
                        // updateRechargeCardView.
                        if (ResourceUtils.isVisible(tvRenew)) {
                            renewCard();
                        }
                    }
                });
        RxView.clicks(tvBindEntityCard)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openEntityCard();
                    }
                });
        RxView.clicks(ivEntityCard)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openEntityCard();
                    }
                });
        RxView.clicks(tvLookEntityCard)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openEntityCard();
                    }
                });
        RxView.clicks(tvUnableRenew)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (ResourceUtils.isVisible(tvUnableRenew)) {
                            showRenewHintDialog();
                        }
                    }
                });
        // The card picture acts for whichever action is shown, checked in this order: renew, then
        // the renew hint, then buy. For example, 120 days left shows tvUnableRenew, so a tap opens
        // the hint dialog.
        RxView.clicks(ivRechargeCard)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (ResourceUtils.isVisible(tvRenew)) {
                            renewCard();
                        } else if (ResourceUtils.isVisible(tvUnableRenew)) {
                            showRenewHintDialog();
                        } else if (ResourceUtils.isVisible(tvBuyCard)) {
                            openBuyCard();
                        }
                    }
                });
        RxView.clicks(tvRefund)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openRefund();
                    }
                });
    }

    /**
     * The hint says a card can be renewed only with fewer than 90 days left. The dialog cannot be
     * dismissed by back or by an outside tap.
     */
    private void showRenewHintDialog() {
        renewHintDialog = DialogFactory.showOpenLockFailureWithActionDialog(this, "会员卡剩余天数小于90天才可以续费", "我知道了", null);
        renewHintDialog.setCancelable(false);
        renewHintDialog.setCanceledOnTouchOutside(false);
        renewHintDialog.show();
    }

    /**
     * Passes cardData as the "args" extra; it is null if no card data has arrived yet.
     */
    private void openEntityCard() {
        Intent intent = new Intent(context, EntityCardActivity.class);
        intent.putExtra("args", cardData);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    /**
     * Renewing opens the same purchase screen as buying a new card.
     */
    private void renewCard() {
        openBuyCard();
    }

    private void openBuyCard() {
        startActivity(new Intent(context, BuyCardActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }


    @Override
    public void showMyCard(MyCardData data) {
        // Clears the flag set by CardRefreshEvent so that onResume does not reload again.
        if (needRefresh) {
            needRefresh = false;
        }
        cardData = data;
        if (!pm.isContent()) {
            pm.showContent();
        }
        // Ends the refresh indicator at once (delay 0) and marks it successful.
        smartRefreshLayout.finishRefresh(0, true);
        updateRechargeCardView();
        updateEntityCardView();
    }

    /**
     * The card block shows only when hasRechargeCard holds, meaning expiry days are above zero.
     * Otherwise the no-card block is shown.
     */
    private void updateRechargeCardView() {
        if (hasRechargeCard()) {
            //有充值卡
            KLog.a("有充值卡");
            rlHasRechargeableCard.setVisibility(View.VISIBLE);
            rlHasNoRechargeableCard.setVisibility(View.GONE);
            int remainRechargeDay = getRemainDays();
            tvRemainDay.setText(String.format("%d", remainRechargeDay));
            // Exactly one of tvRenew and tvUnableRenew ends up visible, and the click handlers
            // decide their action by reading that visibility.
            if (isRenewable()) {
                KLog.a("可以续费");
                ResourceUtils.setVisible(tvRenew, true);
                ResourceUtils.setVisible(tvUnableRenew, false);
            } else {
                KLog.a("不可以续费");
                ResourceUtils.setVisible(tvRenew, false);
                ResourceUtils.setVisible(tvUnableRenew, true);
            }
            // A non-empty start time shows "使用中" (in use); otherwise "未使用" (unused).
            if (!isCardStarted()) {
                tvUseStatus.setText("未使用");
            } else {
                tvUseStatus.setText("使用中");
            }
        } else {
            //没充值卡
            KLog.a("没充值卡");
            rlHasRechargeableCard.setVisibility(View.GONE);
            rlHasNoRechargeableCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has no null checks. Callers reach it only after hasRechargeCard has confirmed the data, the
     * card and positive expiry days.
     */
    private int getRemainDays() {
        return cardData.getData().getRechargeCard().getExpiryDays();
    }

    /**
     * Returns true for 1 to 89 days left: 45 gives true, 90 gives false and 0 gives false. Inside
     * updateRechargeCardView the days are always above 0, so only the upper bound decides there.
     */
    private boolean isRenewable() {
        KLog.a("remainrechargeDay->" + getRemainDays());
        if (getRemainDays() > 0 &&
                getRemainDays() < 90) {
            return true;
        }
        return false;
    }

    /**
     * With prepaid days above zero, the entity block shows them. Otherwise the no-card block
     * shows: a positive card count shows the inactive-card notice with the label "查看" (view), and
     * a zero count hides the notice and shows "绑定  " (bind).
     */
    private void updateEntityCardView() {
        if (hasPrepaidEntityCard()) {
            ResourceUtils.setVisible(rlHasEntityCard, true);
            ResourceUtils.setVisible(rlHasNoEntityCard, false);
            KLog.a(Integer.valueOf(cardData.getData().getRechargeCard().getPrepaidCardDays()));
            tvRemainEntityDay.setText(cardData.getData().getRechargeCard().getPrepaidCardDays() + "");
        } else {
            ResourceUtils.setVisible(rlHasEntityCard, false);
            ResourceUtils.setVisible(rlHasNoEntityCard, true);
            if (cardData.getData() != null && cardData.getData().getCount() > 0) {
                ResourceUtils.setVisible(tvHasInactivateCard, true);
                tvLookEntityCard.setText("查看");
            } else {
                ResourceUtils.setVisible(tvHasInactivateCard, false);
                tvLookEntityCard.setText("绑定  ");
            }
        }
    }

    /**
     * Missing data or a missing card counts as no prepaid entity card.
     */
    private boolean hasPrepaidEntityCard() {
        if (cardData.getData() != null && cardData.getData().getRechargeCard() != null
                && cardData.getData().getRechargeCard().getPrepaidCardDays() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Assumes the data and card are present; it is called only after hasRechargeCard passes.
     */
    private boolean isCardStarted() {
        if (!TextUtils.isEmpty(cardData.getData().getRechargeCard().getStartTime())) {
            return true;
        }
        return false;
    }

    /**
     * A card with 0 or negative expiry days counts as no card, so an expired card shows the
     * no-card layout.
     */
    private boolean hasRechargeCard() {
        if (cardData.getData() != null &&
                cardData.getData().getRechargeCard() != null
                && cardData.getData().getRechargeCard().getExpiryDays() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Does not call super; instead it returns to HomeActivity and finishes, like the close button.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, HomeActivity.class));
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }

    /**
     * Ends the refresh as failed. If cards are already on screen they stay and no error page
     * appears; otherwise an error page appears, and its retry shows loading and refreshes at once.
     */
    @Override
    public void showLoadError(String message) {
        smartRefreshLayout.finishRefresh(0, false);
        if (!pm.isContent()) {
            pm.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pm.showLoading();
                    smartRefreshLayout.autoRefresh(0);
                }
            });
        }
    }

    /**
     * Refund requires a real-name value above 0; otherwise CertificateActivity opens with "args"
     * 1. The refundable amount and message go into App.cardPrice and App.cardPriceTag before the
     * refund screen starts, not into the intent.
     */
    @Override
    public void openRefund() {
        if (App.member.getIsRealName() > 0) {
            Intent intent = new Intent(context, CardRefundActivity.class);
            // Reads the card without null checks, so cardData must hold a recharge card when
            // refund is tapped.
            App.cardPrice = cardData.getData().getRechargeCard().getRefundableMoney();
            App.cardPriceTag = cardData.getData().getRechargeCard().getRefundMsg();
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.origin);
        } else {
            Intent it = new Intent(context, CertificateActivity.class);
            it.putExtra("args", 1);
            startActivity(it);
            overridePendingTransition(R.anim.right_in, R.anim.origin);
        }
    }

    @Override
    public void showConflict(String message) {
        // Builds a new dialog only when none exists or the last one was dismissed, so repeated
        // conflicts do not stack dialogs.
        if (messageDialog == null || !messageDialog.isShowing()) {
            messageDialog = DialogFactory.showOpenLockFailureDialog(this, message, "我知道了");
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setCancelable(false);
            messageDialog.show();
        }
    }

    @Override
    public void showErrorMessage(String error) {

    }

    /**
     * Reloads when a CardRefreshEvent arrived while the screen was away; needRefresh stays true
     * until showMyCard succeeds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            smartRefreshLayout.autoRefresh(0);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * Replaces cardData with the event's data and redraws only the entity section, so the recharge
     * section keeps showing the previous response. MAIN thread mode is needed because views are
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CardDataWrapper wrapper) {
        EventBus.getDefault().post(new VipEvent());
        cardData = wrapper.getData();
        updateEntityCardView();
    }

    /**
     * Only marks the screen for reload; the request itself waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CardRefreshEvent event) {
        needRefresh = true;
        EventBus.getDefault().post(new VipEvent());
    }

    /**
     * Handled the same way as the CardDataWrapper event: VipEvent is posted, cardData is replaced
     * and the entity section is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CardDataHolder event) {
        EventBus.getDefault().post(new VipEvent());
        cardData = event.getData();
        updateEntityCardView();
    }

    /**
     * Registers after super.onCreate, and the registration lasts until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KLog.a("onCreate");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters before super.onDestroy so that the bus stops holding and calling this finished
     * activity.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
