/*
 * Builds each of the app's popups as a plain android.app.Dialog. Every static factory inflates a
 * layout, runs AutoUtils.auto over it and sets the cancel rules, window gravity, animation and
 * size. It then wires view clicks through RxView with a 500 ms throttleFirst, so a burst of taps
 * fires once. Choices reach the caller only through the small listener interfaces at the bottom,
 * and each callback runs only when its listener is non-null. No factory calls show(), so the
 * caller must show the returned dialog.
 */
package com.zenlero.gxcx.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.d.dao.zlibrary.baseutils.AutoUtils;
import com.d.dao.zlibrary.baseutils.image.GlideUtils;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Description:工厂自定义dialog
 */
public class DialogUtil {

    /**
     * 选择支付方式的弹框
     */
    public static Dialog getSelectPayWayDialog(final RxAppCompatActivity activity, String price, final OnChoosePayWaySuccess listener) {
        // Builds a bottom sheet that picks one of two pay rows and reports it through
        // OnChoosePayWaySuccess. The two CheckBoxes work as one radio group: each row's click
        // handler below checks its own box and clears the other. This code never sets the starting
        // checked state, so that state comes from the layout.
        final Dialog mExitDialog = new Dialog(activity, R.style.dimDialog);
        // With a null parent, the root element's own layout params are not applied through a
        // parent. The window attributes set below fix the dialog's size instead.
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_pay_way, null);
        // AutoUtils.auto runs on the whole inflated tree before it goes into the dialog. Every
        // factory in this class takes the same step.
        AutoUtils.auto(root);
        mExitDialog.setContentView(root);
        // The back key and an outside tap both close this sheet without calling the listener. The
        // caller hears nothing when the user backs out.
        mExitDialog.setCancelable(true);
        mExitDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mExitDialog.getWindow();
        // Bottom gravity, a MATCH_PARENT width and a WRAP_CONTENT height give a full-width sheet
        // anchored to the screen bottom, as tall as its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        // lp is the window's own attribute object. The edits to height and width take effect only
        // when setAttributes hands it back to the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        TextView tv_pay = (TextView) root.findViewById(R.id.tv_pay);
        TextView tv_price = (TextView) root.findViewById(R.id.tv_price);
        // The price string is shown exactly as passed. Any currency formatting must happen before
        // this call.
        tv_price.setText(price);
        RelativeLayout rl_wx = (RelativeLayout) root.findViewById(R.id.rl_wx);
        RelativeLayout rl_zfb = (RelativeLayout) root.findViewById(R.id.rl_zfb);
        final CheckBox cb_wx = (CheckBox) root.findViewById(R.id.cb_wx);
        final CheckBox cb_zfb = (CheckBox) root.findViewById(R.id.cb_zfb);
        // Each click stream passes the first tap and drops further taps for 500 ms. A tap at 0 ms
        // fires, one at 300 ms is dropped and one at 600 ms fires again. bindToLifecycle ends the
        // subscription with the activity's lifecycle, so the handler cannot run after the activity
        // is gone.
        RxView.clicks(rl_zfb)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Tapping the row of a box that is already checked does nothing, so a row
                        // tap never unchecks it. It only moves the check over from the other box.
                        if (!cb_zfb.isChecked()) {
                            cb_zfb.setChecked(true);
                            cb_wx.setChecked(false);
                        }
                    }
                });

        RxView.clicks(rl_wx)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Mirror of the handler above: the row checks cb_wx and clears cb_zfb, and
                        // does nothing if cb_wx is already checked.
                        if (!cb_wx.isChecked()) {
                            cb_wx.setChecked(true);
                            cb_zfb.setChecked(false);
                        }
                    }
                });

        RxView.clicks(tv_pay)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The code passed is 1 when cb_zfb is checked and 0 otherwise. If neither
                        // box is checked, the result is 0, the same as choosing cb_wx.
                        if (listener != null) {
                            if (cb_zfb.isChecked()) {
                                listener.choose(1);
                            } else {
                                listener.choose(0);
                            }
                        }
                        // dismiss runs even when listener is null, so the pay button always closes
                        // the sheet. The listener has already been called by then, while the sheet
                        // is still showing.
                        mExitDialog.dismiss();
                    }
                });

        return mExitDialog;
    }


    /**
     * 用户指南弹框
     */
    public static Dialog getUserGuideDialog(final RxAppCompatActivity activity) {
        // Builds a centred carousel of guide pages. Outside taps are ignored, so only iv_close,
        // the back key or the caller can close it.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_user_guide, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is a design-size value converted by AutoUtils. The height wraps the banner and
        // the close icon.
        lp.width = AutoUtils.getDisplayWidthValue(670);
        dialogWindow.setAttributes(lp);
        ImageView iv_close = (ImageView) root.findViewById(R.id.iv_close_guide);
        BGABanner banner = (BGABanner) root.findViewById(R.id.banner);
        // The banner gets five drawables in this fixed order. Adding, removing or reordering a
        // guide page is done here.
        banner.setData(R.drawable.use_01,
                R.drawable.use_02,
                R.drawable.use_03,
                R.drawable.use_04,
                R.drawable.use_05);
        // The close icon only dismisses. No listener exists for this dialog, so closing it reports
        // nothing.
        RxView.clicks(iv_close)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        return dialog;
    }


    /**
     * 取消/确定dialog
     */
    public static Dialog getClearCacheDialog(final RxAppCompatActivity activity, String titleText, final OnCancelOKListener listener) {
        // Builds a generic confirm box. tv_title shows the given text, tv_cancel only closes the
        // box, and tv_ok calls OnCancelOKListener.onClickOK and then closes it. The OK label comes
        // from the layout.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_cancel_ok, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        // The back key closes the box but an outside tap does not. A back-key close never reaches
        // the listener.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // dialog.getWindow() and dialogWindow are the same window. The background drawable is set
        // before setAttributes writes the size, and both changes apply to that one window.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        // The width and height are both fixed through AutoUtils. A long title has to fit inside
        // this box, because the window will not grow to wrap it.
        lp.width = AutoUtils.getDisplayWidthValue(558);
        lp.height = AutoUtils.getDisplayHeightValue(334);
        dialogWindow.setAttributes(lp);

        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) root.findViewById(R.id.tv_ok);
        tv_title.setText(titleText);

        RxView.clicks(tv_cancel)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        RxView.clicks(tv_ok)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The listener runs before dismiss, so onClickOK sees this dialog still
                        // showing.
                        if (listener != null) {
                            listener.onClickOK();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * 取消/确定dialog,可设置确定按钮文字
     */
    public static Dialog getClearCacheDialog(final Activity activity, String titleText, String okText, final OnCancelOKListener listener) {
        // Overload for a plain Activity that also relabels the OK button. Activity has no
        // bindToLifecycle, so the click subscriptions below are not tied to the activity's
        // lifecycle.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_cancel_ok, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        lp.width = AutoUtils.getDisplayWidthValue(558);
        lp.height = AutoUtils.getDisplayHeightValue(334);
        dialogWindow.setAttributes(lp);

        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) root.findViewById(R.id.tv_ok);
        tv_title.setText(titleText);
        // okText replaces the layout's label every time, even when it is null or empty. The
        // open-lock factory below checks for that case instead.
        tv_ok.setText(okText);

        // Same cancel and OK handling as the lifecycle-bound overload, but without
        // compose(bindToLifecycle()).
        RxView.clicks(tv_cancel)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        RxView.clicks(tv_ok)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickOK();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }


    /**
     * 设置开锁失败dialog
     */
    public static Dialog getOpenLockFailureDialog(Activity activity, String titleText, String okText) {
        // Builds a one-button notice with no listener. Its only button closes the dialog, so the
        // caller learns of the close only through Dialog's own listeners.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_open_lock_failure, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        lp.width = AutoUtils.getDisplayWidthValue(558);
        lp.height = AutoUtils.getDisplayHeightValue(334);
        dialogWindow.setAttributes(lp);

        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) root.findViewById(R.id.tv_ok);
        // TextUtils.isEmpty is true for null and for "". In either case the title keeps the
        // layout's default text, and any other string replaces it.
        if (!TextUtils.isEmpty(titleText)) {
            tv_title.setText(titleText);
        }
        // The same rule applies to the button label. For example, okText null keeps the layout's
        // label, and "OK" replaces it.
        if (!TextUtils.isEmpty(okText)) {
            tv_ok.setText(okText);
        }
        // The button only dismisses. No callback is available here.
        RxView.clicks(tv_ok)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * 设置无法续费dialog
     */
    public static Dialog showUnableRenewDialog(Activity activity, String titleText, String okText, final OnFinishJourneyListener listener) {
        // Reuses the open-lock layout and its text rules, and calls
        // OnFinishJourneyListener.onClickRight from the single button before closing. It returns
        // the dialog without showing it, so the caller must still call show().
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_open_lock_failure, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        lp.width = AutoUtils.getDisplayWidthValue(558);
        lp.height = AutoUtils.getDisplayHeightValue(334);
        dialogWindow.setAttributes(lp);

        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) root.findViewById(R.id.tv_ok);
        // A null or empty title or label keeps the layout's default text, just as in
        // getOpenLockFailureDialog.
        if (!TextUtils.isEmpty(titleText)) {
            tv_title.setText(titleText);
        }
        if (!TextUtils.isEmpty(okText)) {
            tv_ok.setText(okText);
        }
        RxView.clicks(tv_ok)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The callback comes first and the dismiss follows it, whether or not a
                        // listener was given.
                        if (listener != null) {
                            listener.onClickRight();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }


    /**
     * 信息提示dialog
     */
    public static Dialog showInfoDialog(Activity activity, String titleText, String okText, final OnFinishJourneyListener listener) {
        // Its body matches showUnableRenewDialog line for line: same layout, size, text rules and
        // callback order. It only returns the dialog, so the caller shows it.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_open_lock_failure, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        lp.width = AutoUtils.getDisplayWidthValue(558);
        lp.height = AutoUtils.getDisplayHeightValue(334);
        dialogWindow.setAttributes(lp);

        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) root.findViewById(R.id.tv_ok);
        if (!TextUtils.isEmpty(titleText)) {
            tv_title.setText(titleText);
        }
        if (!TextUtils.isEmpty(okText)) {
            tv_ok.setText(okText);
        }
        // No lifecycle binding is applied, since the method takes a plain Activity.
        RxView.clicks(tv_ok)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickRight();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * 设置选择性别弹框
     */
    public static Dialog getSexDialog(final RxAppCompatActivity activity, final OnSexListener listener) {
        // Builds a bottom sheet with three rows: cancel, male and female. The two choice rows each
        // call one OnSexListener method and then close the sheet. An outside tap or the back key
        // closes it without any callback.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_sex, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Here the height is a fixed AutoUtils value while the width fills the screen. This
        // differs from the pay-way sheet, whose height wraps its content.
        lp.height = AutoUtils.getDisplayHeightValue(362);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        TextView tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
        TextView tv_male = (TextView) root.findViewById(R.id.tv_male);
        TextView tv_female = (TextView) root.findViewById(R.id.tv_female);

        RxView.clicks(tv_cancel)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Cancel only dismisses. The listener has no cancel method, so the caller
                        // cannot tell this apart from an outside tap.
                        dialog.dismiss();
                    }
                });

        RxView.clicks(tv_male)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The listener is called before dismiss. With a null listener, the tap
                        // just closes the sheet.
                        if (listener != null) {
                            listener.onClickMale();
                        }
                        dialog.dismiss();
                    }
                });

        RxView.clicks(tv_female)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickFemale();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * 选择拍照或相册的弹框
     */
    public static Dialog getPhotoDialog(Activity activity, final OnPhotoListener listener) {
        // Reuses the dialog_sex layout as a camera-or-gallery picker. It relabels the two choice
        // rows and routes them to OnPhotoListener. It takes a plain Activity, so none of its click
        // subscriptions is lifecycle-bound.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_sex, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = AutoUtils.getDisplayHeightValue(362);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        TextView tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
        TextView tv_male = (TextView) root.findViewById(R.id.tv_male);
        TextView tv_female = (TextView) root.findViewById(R.id.tv_female);
        // The two labels set here read "take photo" and "choose from phone album". They replace
        // whatever text dialog_sex holds for these views.
        tv_male.setText("拍照");
        tv_female.setText("从手机相册选择");

        RxView.clicks(tv_cancel)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        // tv_male is the camera row here, so its tap calls onClickCamera.
        RxView.clicks(tv_male)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickCamera();
                        }
                        dialog.dismiss();
                    }
                });

        // tv_female is the gallery row, so its tap calls onClickGallery. Both rows dismiss after
        // the callback.
        RxView.clicks(tv_female)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickGallery();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * 选择故障类型的弹框
     */
    public static Dialog getServerDialog(final RxAppCompatActivity activity, final OnServerListener listener) {
        // Builds a bottom sheet listing four fault rows. Each row calls its own OnServerListener
        // method and then closes the sheet. The back key and outside taps close it without a
        // callback.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_server, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        // With a MATCH_PARENT width, CENTER_HORIZONTAL has no visible effect. It would only matter
        // if the width became narrower than the screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        LinearLayout ll_lock_error = (LinearLayout) root.findViewById(R.id.ll_lock_error);
        LinearLayout ll_bike_error = (LinearLayout) root.findViewById(R.id.ll_bike_error);
        LinearLayout ll_park_error = (LinearLayout) root.findViewById(R.id.ll_park_error);
        LinearLayout ll_other_error = (LinearLayout) root.findViewById(R.id.ll_other_error);

        // Each row maps to one listener method: ll_lock_error to onClickLockError, ll_bike_error
        // to onClickBikeError, ll_park_error to onClickParkError and ll_other_error to
        // onClickOtherError.
        RxView.clicks(ll_lock_error)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickLockError();
                        }
                        dialog.dismiss();
                    }
                });

        RxView.clicks(ll_bike_error)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickBikeError();
                        }
                        dialog.dismiss();
                    }
                });

        RxView.clicks(ll_park_error)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickParkError();
                        }
                        dialog.dismiss();
                    }
                });
        RxView.clicks(ll_other_error)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickOtherError();
                        }
                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    /**
     * 选择提现方式
     */
    public static Dialog getWithdrawWay(final RxAppCompatActivity activity, final OnWithdrawListener listener) {
        // Builds a bottom sheet with two withdrawal rows, tv_wx and tv_zfb. Each row reports its
        // choice through OnWithdrawListener and then closes the sheet.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        TextView tv_zfb = (TextView) root.findViewById(R.id.tv_zfb);
        TextView tv_wx = (TextView) root.findViewById(R.id.tv_wx);

        // tv_wx calls onChooseWx. The throttle and lifecycle binding work as in the other bottom
        // sheets.
        RxView.clicks(tv_wx)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onChooseWx();
                        }
                        dialog.dismiss();
                    }
                });

        // tv_zfb calls onChooseZfb, then dismisses.
        RxView.clicks(tv_zfb)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onChooseZfb();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * 选择分享
     */
    public static Dialog getShareDialog(final RxAppCompatActivity activity, final OnShareListener listener) {
        // Builds a bottom share sheet with four targets and a cancel row. Outside taps are ignored
        // here, so only cancel, a target or the back key closes it.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is a fixed AutoUtils value. A fifth target row would need this value changed
        // to show fully.
        lp.height = AutoUtils.getDisplayHeightValue(452);
        dialogWindow.setAttributes(lp);
        TextView tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
        LinearLayout ll_wx = (LinearLayout) root.findViewById(R.id.ll_share_wx);
        LinearLayout ll_pyq = (LinearLayout) root.findViewById(R.id.ll_share_pyq);
        LinearLayout ll_qq = (LinearLayout) root.findViewById(R.id.ll_share_qq);
        LinearLayout ll_wb = (LinearLayout) root.findViewById(R.id.ll_share_wb);

        RxView.clicks(tv_cancel)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        // The four targets report in layout order: ll_share_wx calls onChooseWx, ll_share_pyq
        // calls onChoosePyq, ll_share_qq calls onChooseQQ and ll_share_wb calls onChooseSina. Each
        // one dismisses after its callback.
        RxView.clicks(ll_wx)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onChooseWx();
                        }
                        dialog.dismiss();
                    }
                });
        RxView.clicks(ll_pyq)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onChoosePyq();
                        }
                        dialog.dismiss();
                    }
                });
        RxView.clicks(ll_qq)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onChooseQQ();
                        }
                        dialog.dismiss();
                    }
                });

        RxView.clicks(ll_wb)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onChooseSina();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * 获取输入错误的弹框
     */
    public static Dialog getInputErrorDialog(final RxAppCompatActivity activity, String titleText, final OnInputListener listener) {
        // Builds a centred notice with a title, an image from the layout, a retry button and a
        // close icon. Only tv_ok reports back, through onReInput, and iv_close just closes the
        // dialog.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_input_error, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        // Every dialog built on dialog_input_error or dialog_input_error_double uses this same
        // fixed AutoUtils size.
        lp.width = AutoUtils.getDisplayWidthValue(588);
        lp.height = AutoUtils.getDisplayHeightValue(580);
        dialogWindow.setAttributes(lp);
        ImageView iv_close = (ImageView) root.findViewById(R.id.iv_close);
        ImageView iv_image = (ImageView) root.findViewById(R.id.iv_image);
        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) root.findViewById(R.id.tv_ok);
        tv_title.setText(titleText);

        RxView.clicks(tv_ok)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            // onReInput runs while the dialog is still showing, and the dismiss
                            // follows it.
                            listener.onReInput();
                        }
                        dialog.dismiss();
                    }
                });

        // The close icon and the back key both close the dialog silently, with no callback.
        RxView.clicks(iv_close)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * 获取单个按钮的警告弹框
     */
    public static Dialog getSingleWarnDialog(final RxAppCompatActivity activity, String titleText, String okText, final OnFinishJourneyListener listener) {
        // Uses the input-error layout for a one-action warning. Both the title and the button
        // label come from the arguments, and tv_ok calls onClickRight before closing.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_input_error, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        lp.width = AutoUtils.getDisplayWidthValue(588);
        lp.height = AutoUtils.getDisplayHeightValue(580);
        dialogWindow.setAttributes(lp);
        ImageView iv_close = (ImageView) root.findViewById(R.id.iv_close);
        ImageView iv_image = (ImageView) root.findViewById(R.id.iv_image);
        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) root.findViewById(R.id.tv_ok);
        tv_title.setText(titleText);
        // Unlike showInfoDialog, okText is set without an empty check. A null or empty okText
        // replaces the layout's label.
        tv_ok.setText(okText);

        RxView.clicks(tv_ok)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickRight();
                        }
                        dialog.dismiss();
                    }
                });

        // iv_close dismisses without calling the listener.
        RxView.clicks(iv_close)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        return dialog;
    }


    /**
     * 获取两个按钮的弹框
     */
    public static Dialog getDoubleWarnDialog(final RxAppCompatActivity activity, String titleText, String okText, final OnFinishJourneyListener listener) {

        // Delegates with res set to -1, which tells the full overload to leave iv_image as the
        // layout defines it.
        return getDoubleWarnDialog(activity, titleText, okText, -1, listener);
    }

    /**
     * 获取两个按钮的弹框
     *
     * @param res 图片资源,为-1时不设置
     */
    public static Dialog getDoubleWarnDialog(final RxAppCompatActivity activity, String titleText,
                                             String okText, final int res,
                                             final OnFinishJourneyListener listener) {
        // Builds a two-button warning on dialog_input_error_double. tv_ok reports through
        // onClickRight, while tv_cancel and iv_close only close the dialog. The tv_cancel label
        // comes from the layout.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_input_error_double, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        lp.width = AutoUtils.getDisplayWidthValue(588);
        lp.height = AutoUtils.getDisplayHeightValue(580);
        dialogWindow.setAttributes(lp);
        ImageView iv_close = (ImageView) root.findViewById(R.id.iv_close);
        ImageView iv_image = (ImageView) root.findViewById(R.id.iv_image);
        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) root.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
        // The OK label and the title are set every time. Only the image is optional.
        tv_ok.setText(okText);
        tv_title.setText(titleText);
        // res decides the image. For example, res -1 skips the load and keeps the layout's image,
        // while any other value is loaded into iv_image through GlideUtils with the application
        // context. The final -1 is passed to GlideUtils as given.
        if (res != -1) {
            GlideUtils.display(App.getAppContext(), iv_image, res, -1);
        }
        RxView.clicks(tv_ok)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Here dismiss runs before the listener, unlike most handlers in this
                        // class. onClickRight therefore runs with this dialog already dismissed.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClickRight();
                        }

                    }
                });

        // The close icon and tv_cancel both dismiss without a callback. The caller cannot tell
        // them apart from the back key.
        RxView.clicks(iv_close)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        RxView.clicks(tv_cancel)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    /**
     * 获取两个按钮的弹框(无rxlifecycle版本)
     *
     * @param res 图片资源,为-1时不设置
     */
    public static Dialog getDoubleWarnDialog(final Activity activity, String titleText, String cancelText,
                                             String okText, final int res, final OnLeftRightListener listener) {
        // Plain-Activity two-button warning where both buttons report. tv_ok acts as the right
        // button through onClickRight and tv_cancel as the left through onClickLeft. cancelText
        // labels the left button, and none of the subscriptions is lifecycle-bound.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_input_error_double, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        lp.width = AutoUtils.getDisplayWidthValue(588);
        lp.height = AutoUtils.getDisplayHeightValue(580);
        dialogWindow.setAttributes(lp);
        ImageView iv_close = (ImageView) root.findViewById(R.id.iv_close);
        ImageView iv_image = (ImageView) root.findViewById(R.id.iv_image);
        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        // The layout's tv_ok is treated as the right button and tv_cancel as the left. Swapping
        // them in the layout would swap the callbacks.
        TextView tv_right = (TextView) root.findViewById(R.id.tv_ok);
        TextView tv_left = (TextView) root.findViewById(R.id.tv_cancel);
        tv_right.setText(okText);
        tv_title.setText(titleText);
        tv_left.setText(cancelText);
        // The same -1 rule as the lifecycle-bound overload: -1 keeps the layout image, and any
        // other resource is loaded through GlideUtils.
        if (res != -1) {
            GlideUtils.display(App.getAppContext(), iv_image, res, -1);
        }
        RxView.clicks(tv_right)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The right callback runs before dismiss, the reverse of the order in the
                        // four- and five-argument overloads.
                        if (listener != null) {
                            listener.onClickRight();
                        }
                        dialog.dismiss();

                    }
                });

        // The close icon calls neither listener method. A close this way looks to the caller like
        // a back-key close.
        RxView.clicks(iv_close)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        RxView.clicks(tv_left)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The left callback runs before dismiss, matching the right button's order
                        // in this overload.
                        if (listener != null) {
                            listener.onClickLeft();
                        }

                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    /**
     * 再次确认微信支付的弹框
     *
     * @param res 图片资源,为-1时不设置
     */
    public static Dialog getReConfirmWxpayDialog(final RxAppCompatActivity activity, String titleText, String cancelText,
                                                 String okText, final int res, final OnLeftRightListener listener) {
        // Same wiring as the plain-Activity two-button dialog, but built on the
        // dialog_wx_reconfirm layout and with every click stream lifecycle-bound. The left and
        // right callbacks both run before dismiss.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_wx_reconfirm, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        lp.width = AutoUtils.getDisplayWidthValue(588);
        lp.height = AutoUtils.getDisplayHeightValue(580);
        dialogWindow.setAttributes(lp);
        ImageView iv_close = (ImageView) root.findViewById(R.id.iv_close);
        ImageView iv_image = (ImageView) root.findViewById(R.id.iv_image);
        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_right = (TextView) root.findViewById(R.id.tv_ok);
        TextView tv_left = (TextView) root.findViewById(R.id.tv_cancel);
        tv_right.setText(okText);
        tv_title.setText(titleText);
        tv_left.setText(cancelText);
        // A res of -1 keeps the image defined by dialog_wx_reconfirm. Any other value is loaded
        // through GlideUtils.
        if (res != -1) {
            GlideUtils.display(App.getAppContext(), iv_image, res, -1);
        }
        RxView.clicks(tv_right)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickRight();
                        }
                        dialog.dismiss();

                    }
                });

        // iv_close only dismisses, so a reconfirm prompt closed this way sends no left or right
        // callback.
        RxView.clicks(iv_close)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        RxView.clicks(tv_left)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickLeft();
                        }

                        dialog.dismiss();
                    }
                });

        return dialog;
    }


    /**
     * 地图页"更多"的弹框,点击各项回调对应序号0-5
     */
    public static Dialog getMapMoreDialog(final RxAppCompatActivity activity, final OnMapMoreClickedListener listener) {
        // Builds a full-screen, undimmed overlay anchored to the top, with six items and a close
        // area. Taps on items report an index but do not close the overlay. Only rl_close, the
        // back key or an outside tap closes it, or the caller's own dismiss.
        final Dialog dialog = new Dialog(activity, R.style.noDimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.pop_map_more, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both dimensions are MATCH_PARENT, so the window covers the screen. noDimDialog leaves
        // what lies behind it undimmed.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        RelativeLayout rl_close = (RelativeLayout) root.findViewById(R.id.rl_close);
        LinearLayout ll_bicycle = (LinearLayout) root.findViewById(R.id.ll_bicycle);
        LinearLayout ll_scooter = (LinearLayout) root.findViewById(R.id.ll_scooter);
        LinearLayout ll_car = (LinearLayout) root.findViewById(R.id.ll_car);
        LinearLayout ll_barge = (LinearLayout) root.findViewById(R.id.ll_barge);
        LinearLayout ll_plane = (LinearLayout) root.findViewById(R.id.ll_plane);
        LinearLayout ll_rocket = (LinearLayout) root.findViewById(R.id.ll_rocket);
        // None of these streams is lifecycle-bound, even though an RxAppCompatActivity is passed
        // in.
        RxView.clicks(rl_close)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        // The indices follow a fixed order: ll_bicycle reports 0, ll_scooter 1, ll_car 2, ll_barge
        // 3, ll_plane 4 and ll_rocket 5. Reordering these handlers changes what each index means
        // to the listener.
        RxView.clicks(ll_bicycle)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {

                            // No dismiss follows, so the overlay stays up after a pick. The same
                            // holds for every item below.
                            listener.onClick(0);
                        }

                    }
                });
        RxView.clicks(ll_scooter)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {

                            listener.onClick(1);
                        }

                    }
                });
        RxView.clicks(ll_car)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {

                            listener.onClick(2);
                        }

                    }
                });
        RxView.clicks(ll_barge)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {

                            listener.onClick(3);
                        }

                    }
                });
        RxView.clicks(ll_plane)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {

                            listener.onClick(4);
                        }

                    }
                });
        RxView.clicks(ll_rocket)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {

                            listener.onClick(5);
                        }

                    }
                });

        return dialog;
    }

    /**
     * 获取 dialog_hoping 布局的弹框
     */
    public static Dialog getHopingDialog(final RxAppCompatActivity activity) {
        // Builds a small centred box whose content comes entirely from dialog_hoping. It has no
        // click handling and no text, so only the back key or the caller's dismiss closes it.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_hoping, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // This dialog uses its own background shape rather than shape_dialog_cancel_ok, set before
        // the fixed AutoUtils size is applied.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_hoping);

        lp.width = AutoUtils.getDisplayWidthValue(396);
        lp.height = AutoUtils.getDisplayHeightValue(262);
        dialogWindow.setAttributes(lp);

        return dialog;
    }


    /**
     * 提现申请的弹框
     */
    public static Dialog getWithdrawSuccessDialog(final RxAppCompatActivity activity, int resId, String title, String info) {
        // Builds a full-screen, undimmed result page that slides in with rightInDialogAnimation.
        // It shows an image from resId plus a title and an info text, and rl_close is its only
        // close control besides the back key and outside taps.
        final Dialog dialog = new Dialog(activity, R.style.noDimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_success, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setWindowAnimations(R.style.rightInDialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        ImageView iv = (ImageView) root.findViewById(R.id.iv);
        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_info = (TextView) root.findViewById(R.id.tv_info);
        // dialog.findViewById searches the content view set above, so this lookup works only after
        // setContentView has run. The lookups before it go through root directly.
        RelativeLayout rl_close = (RelativeLayout) dialog.findViewById(R.id.rl_close);
        // resId is always loaded through GlideUtils. Unlike the warning dialogs, this method has
        // no -1 check.
        GlideUtils.display(App.getAppContext(), iv, resId, -1);
        tv_title.setText(title);
        tv_info.setText(info);

        // rl_close's stream is not lifecycle-bound.
        RxView.clicks(rl_close)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    /**
     * 获取请求中的dialog
     */
    public static Dialog getRequestingDialog(Activity activity, String title) {
        // Builds a busy indicator that neither the back key nor an outside tap can close. The
        // caller must call dismiss() itself, and the icon spins only while the dialog is showing.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_requesting, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        // With setCancelable(false), this dialog stays up until code dismisses it. A caller that
        // never dismisses it leaves the user blocked.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = AutoUtils.getDisplayWidthValue(356);
        lp.height = AutoUtils.getDisplayHeightValue(262);
        dialogWindow.setAttributes(lp);
        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        tv_title.setText(title);
        final ImageView iv = (ImageView) root.findViewById(R.id.iv);
        // The animation is loaded once per dialog and reused on each show. Loading it with the
        // application context keeps the Animation object independent of the activity.
        final Animation rotateAnim = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.rotate);
        // Starting in onShow makes the rotation begin only once the window is visible. Showing the
        // same dialog again starts it afresh.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                iv.startAnimation(rotateAnim);
            }
        });
        // On dismiss, the animation is cancelled and cleared from the view. A later show then
        // starts clean instead of carrying on the old run.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rotateAnim.cancel();
                iv.clearAnimation();
            }
        });

        return dialog;

    }

    /**
     * 骑行地图页面的dialog
     */
    public static Dialog getMapRidingDialog(final RxAppCompatActivity activity, final OnMapRidingClickedListener listener) {
        // Builds an undimmed bar anchored to the top with four actions. It can be closed neither
        // by the back key nor by touch, and no handler here dismisses it, so it stays until the
        // caller calls dismiss().
        final Dialog dialog = new Dialog(activity, R.style.noDimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_map_riding, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The full width and WRAP_CONTENT height keep the window to the bar's own height at the
        // top.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        RelativeLayout rl_my = (RelativeLayout) root.findViewById(R.id.rl_map_my);
        RelativeLayout rl_search = (RelativeLayout) root.findViewById(R.id.rl_map_search);
        RelativeLayout rl_news = (RelativeLayout) root.findViewById(R.id.rl_map_news);
        TextView tvUnableFinishJourney = (TextView) root.findViewById(R.id.tv_unable_finish_journey);

        // The four taps map to onClickMy, onClickSearch, onClickNews and onClickFinishJourney.
        // None of them dismisses the dialog, and none of the streams is lifecycle-bound.
        RxView.clicks(rl_my)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickMy();
                        }

                    }
                });

        RxView.clicks(rl_search)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickSearch();
                        }

                    }
                });

        RxView.clicks(rl_news)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickNews();
                        }

                    }
                });

        // The tv_unable_finish_journey view is routed to onClickFinishJourney.
        RxView.clicks(tvUnableFinishJourney)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onClickFinishJourney();
                        }
                    }
                });

        return dialog;
    }


    /**
     * 获取版本更新的弹框
     */
    public static Dialog getUpdateDialog(final RxAppCompatActivity activity,
                                         String version,
                                         String size,
                                         String content,
                                         final OnCancelOKListener listener) {
        // Builds the update prompt. It shows the version, size and content text exactly as passed.
        // Only its two buttons close it, since neither the back key nor touch can.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_update_version, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        lp.width = AutoUtils.getDisplayWidthValue(554);
        lp.height = AutoUtils.getDisplayHeightValue(588);
        dialogWindow.setAttributes(lp);
        TextView tv_latest_version = (TextView) root.findViewById(R.id.tv_latest_version);
        TextView tv_latest_version_size = (TextView) root.findViewById(R.id.tv_latest_version_size);
        TextView tv_update_content = (TextView) root.findViewById(R.id.tv_update_content);
        TextView tv_ok = (TextView) root.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
        // All three strings go straight into their TextViews. Any formatting, such as units on the
        // size, must be done by the caller.
        tv_latest_version.setText(version);
        tv_latest_version_size.setText(size);
        tv_update_content.setText(content);

        RxView.clicks(tv_ok)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // onClickOK runs before dismiss, so it starts while the prompt is still
                        // showing.
                        if (listener != null) {
                            listener.onClickOK();
                        }
                        dialog.dismiss();
                    }
                });

        // Cancel only dismisses. With no cancel callback, the caller learns of a decline only
        // through Dialog's own dismiss listener.
        RxView.clicks(tv_cancel)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(activity.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        return dialog;
    }


    /**
     * 获取版本更新进度的弹框
     */
    public static Dialog getUpdateProgressDialog(final RxAppCompatActivity activity) {
        // Returns only a sized, centred frame around dialog_update_progress. The back key closes
        // it but an outside tap does not.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_update_progress, null);
        AutoUtils.auto(root);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);

        lp.width = AutoUtils.getDisplayWidthValue(590);
        lp.height = AutoUtils.getDisplayHeightValue(274);
        // No reference to any view inside the layout is kept here. Any update to its contents has
        // to go through the returned dialog.
        dialogWindow.setAttributes(lp);
        return dialog;
    }


    /********************************************** 接 口 ********************************************/

    public interface OnCancelOKListener {
        /**
         * Called by the OK button of getClearCacheDialog and getUpdateDialog, always before that
         * dialog is dismissed. No cancel path ever calls it.
         */
        void onClickOK();
    }

    public interface OnSexListener {
        /**
         * Called by tv_male in getSexDialog. onClickFemale is called by tv_female, each before the
         * sheet closes.
         */
        void onClickMale();

        void onClickFemale();
    }

    public interface OnLeftRightListener {
        /**
         * Used by the two-button dialogs that report both buttons. tv_cancel calls onClickLeft and
         * tv_ok calls onClickRight, and iv_close calls neither.
         */
        void onClickLeft();

        void onClickRight();
    }

    public interface OnPhotoListener {
        /**
         * onClickCamera answers the first relabelled row of getPhotoDialog and onClickGallery the
         * second. Both run before dismiss.
         */
        void onClickCamera();

        void onClickGallery();
    }

    public interface OnServerListener {
        /**
         * Each method answers exactly one fault row in getServerDialog, in the order lock, bike,
         * park, other.
         */
        void onClickLockError();

        void onClickBikeError();

        void onClickParkError();

        void onClickOtherError();
    }

    public interface OnWithdrawListener {
        /**
         * In getWithdrawWay, tv_wx calls onChooseWx and tv_zfb calls onChooseZfb, each followed by
         * dismiss.
         */
        void onChooseWx();

        void onChooseZfb();

        void onChooseBank();
    }

    public interface OnShareListener {
        /**
         * Called by getShareDialog: ll_share_wx, ll_share_pyq, ll_share_qq and ll_share_wb map to
         * these four methods in the order declared.
         */
        void onChooseWx();

        void onChoosePyq();

        void onChooseQQ();

        void onChooseSina();
    }

    public interface OnInputListener {
        /**
         * Called by tv_ok of getInputErrorDialog, before it dismisses. The close icon does not
         * call it.
         */
        void onReInput();
    }

    public interface OnFinishJourneyListener {
        /**
         * The single action callback shared by showUnableRenewDialog, showInfoDialog,
         * getSingleWarnDialog and the lifecycle-bound getDoubleWarnDialog. In that last one it
         * runs after dismiss, and in the other three it runs before.
         */
        void onClickRight();
    }

    public interface OnMapMoreClickedListener {
        /**
         * type is 0 to 5, following the item order listed in getMapMoreDialog. The overlay stays
         * open after each call.
         */
        void onClick(int type);
    }

    public interface OnMapRidingClickedListener {
        /**
         * Called by the four actions of getMapRidingDialog. The dialog stays shown after each
         * call.
         */
        void onClickMy();

        void onClickSearch();

        void onClickNews();

        void onClickFinishJourney();
    }

    public interface OnChoosePayWaySuccess {
        /**
         * payPlatform is 1 when cb_zfb was checked at the moment of tapping pay, and 0 in every
         * other case.
         */
        void choose(int payPlatform);
    }


}
