/*
 * Builds the app's pop-up dialogs. Each static method inflates a layout, passes it through
 * ScreenAdapter.scale, sets it as the dialog content, sizes and places the window, fills in any
 * text, wires the buttons and returns the Dialog without showing it, so the caller must call
 * show() and keep the reference to dismiss it later. Clicks arrive through RxView.clicks with a
 * 500 ms throttleFirst, so a quick double tap yields one event, and most handlers call the
 * optional listener and then dismiss. Click streams are bound to the activity lifecycle only where
 * an RxAppCompatActivity is passed; the plain-Activity builders subscribe without a binding. The
 * nested interfaces are the callbacks the dialogs invoke, and any of them may be passed as null.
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

import com.d.dao.zlibrary.util.ScreenAdapter;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Holds only static builders and callback interfaces, with no fields, so each call creates an
 * independent Dialog and view tree that share nothing with earlier dialogs.
 */
public class DialogFactory {
    /**
     * Bottom sheet for choosing between the zfb and wx options before paying. The two check boxes
     * are the only record of the choice, and they are read only when the pay view is tapped. Back
     * and outside taps close it without calling the listener.
     */
    public static Dialog showPayWayDialog(final RxAppCompatActivity activity, String price,
                                          final PayWayListener listener) {
        // Every builder uses the dimDialog theme, so all these dialogs share its window styling;
        // the R.style.dialogAnimation set below is also common to all of them.
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_choose_pay_way, null);
        // The inflated tree is run through ScreenAdapter.scale before it becomes the content view;
        // every builder keeps this order.
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        // Back and an outside tap both close the sheet, and neither path notifies the listener, so
        // the caller sees no selection in that case.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Anchored to the bottom, full width, with a height that wraps the content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnimation);
        // getAttributes hands back the window's layout params; the width and height edits take
        // effect only through setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        final TextView payView = (TextView) contentView.findViewById(R.id.tv_pay);
        final TextView priceView = (TextView) contentView.findViewById(R.id.tv_price);
        final RelativeLayout wxLayout = (RelativeLayout) contentView.findViewById(R.id.rl_wx);
        final RelativeLayout zfbLayout = (RelativeLayout) contentView.findViewById(R.id.rl_zfb);
        final CheckBox wxCheckBox = (CheckBox) contentView.findViewById(R.id.cb_wx);
        final CheckBox zfbCheckBox = (CheckBox) contentView.findViewById(R.id.cb_zfb);

        // The price string is shown exactly as passed; no formatting or currency handling happens
        // here.
        priceView.setText(price);

        // Tapping the zfb row checks its box and clears the wx box, but only when zfb is not
        // already checked, so tapping the selected row changes nothing and the two boxes act like
        // a radio pair.
        RxView.clicks(zfbLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!zfbCheckBox.isChecked()) {
                    zfbCheckBox.setChecked(true);
                    wxCheckBox.setChecked(false);
                }
            }
        });

        // Mirror of the zfb row handler: a tap on the wx row selects wx and clears zfb unless wx
        // is already selected.
        RxView.clicks(wxLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!wxCheckBox.isChecked()) {
                    wxCheckBox.setChecked(true);
                    zfbCheckBox.setChecked(false);
                }
            }
        });

        // Only cb_zfb is consulted. If zfb is checked, 1 is reported. In every other case 0 is
        // reported, including when neither box is checked. Example: tap rl_wx, then tv_pay; cb_zfb
        // is false, so the listener gets 0.
        RxView.clicks(payView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    // 1: Alipay, 0: WeChat
                    if (zfbCheckBox.isChecked()) {
                        listener.onPayWaySelected(1);
                    } else {
                        listener.onPayWaySelected(0);
                    }
                }
                // Dismissal comes after the listener call, so the dialog is still open while the
                // listener runs. A null listener makes the pay button just close the sheet.
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Centered, full-width dialog that neither back nor an outside tap can close. It wires no
     * views, so closing it and handling its contents are left to the caller.
     */
    public static Dialog showUserPayDialog(RxAppCompatActivity activity) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_user_pay, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The height is ScreenAdapter's scaling of the design value 882 rather than a wrap, so the
        // content must fit that box.
        layoutParams.height = ScreenAdapter.scaleHeight(882);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Centered guide whose BGABanner pages through five drawables. Back closes it, but an outside
     * tap does not. The width comes from the design value 670 and the height wraps the content.
     */
    public static Dialog showUserGuideDialog(RxAppCompatActivity activity) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_user_guide, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ScreenAdapter.scaleWidth(670);
        window.setAttributes(layoutParams);

        BGABanner banner = (BGABanner) contentView.findViewById(R.id.banner);

        // The banner pages follow the order of the drawable ids passed here; adding a page means
        // adding an id to this call.
        banner.setData(R.drawable.use_01, R.drawable.use_02, R.drawable.use_03, R.drawable.use_04, R.drawable.use_05);

        return dialog;
    }

    /**
     * Confirmation dialog with a caller-supplied title, a cancel view and an ok view. Only ok
     * notifies the action. Cancel, back and closing by other means all dismiss silently.
     */
    public static Dialog showCancelOkDialog(RxAppCompatActivity activity, String title, final ConfirmAction action) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_cancel_ok, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Replaces the window background with shape_dialog_cancel_ok. The 558 by 334 design size
        // below is shared with the other small centered notices that use this background.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(558);
        layoutParams.height = ScreenAdapter.scaleHeight(334);

        window.setAttributes(layoutParams);
        final TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        final TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);

        titleView.setText(title);
        // Cancel dismisses without telling the action, so the caller learns of a choice only
        // through onOk.
        RxView.clicks(cancelView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });

        // A null action turns ok into a plain close; otherwise onOk runs before the dismiss.
        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (action != null) {
                    action.onOk();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Same layout and sizing as showCancelOkDialog, with the ok label also supplied by the caller.
     * Because a plain Activity has no bindToLifecycle, both click streams here are subscribed with
     * no lifecycle composition.
     */
    public static Dialog showCancelOkWithTextDialog(Activity activity, String title, String okText,
                                                    final ConfirmAction action) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_cancel_ok, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(558);
        layoutParams.height = ScreenAdapter.scaleHeight(334);

        window.setAttributes(layoutParams);
        final TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        final TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);

        titleView.setText(title);
        // okText overwrites whatever label the layout declares for tv_ok.
        okView.setText(okText);
        RxView.clicks(cancelView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });

        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (action != null) {
                            action.onOk();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * Centered shell using the dialog_perms layout with the shared background and 558 by 334 size.
     * No text or clicks are set here, so the caller must wire any buttons through the returned
     * dialog.
     */
    public static Dialog showPermissionDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_perms, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(558);
        layoutParams.height = ScreenAdapter.scaleHeight(334);
        window.setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Single-button notice. Title and ok label are applied only when non-empty; otherwise the
     * layout's own text stays. The ok view only dismisses.
     */
    public static Dialog showOpenLockFailureDialog(Activity activity, String title, String okText) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_open_lock_failure, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(558);
        layoutParams.height = ScreenAdapter.scaleHeight(334);

        window.setAttributes(layoutParams);
        final TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);

        // TextUtils.isEmpty is true for both null and "", so either value keeps the layout's
        // default title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        }

        // No callback exists in this variant, so tapping ok is equivalent to pressing back.
        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * Same one-button notice as showOpenLockFailureDialog, but tapping ok runs the OkCallback
     * before dismissing. Back closes it without calling the callback.
     */
    public static Dialog showOpenLockFailureWithActionDialog(Activity activity, String title,
                                                             String okText, final OkCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_open_lock_failure, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(558);
        layoutParams.height = ScreenAdapter.scaleHeight(334);

        window.setAttributes(layoutParams);
        final TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);

        // As in the plain variant, null or empty text leaves the layout's default in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        }

        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * Same layout and behavior as showOpenLockFailureWithActionDialog. The message passed as
     * content is written into tv_title, the layout's single text slot.
     */
    public static Dialog showOpenLockFailureRetryDialog(Activity activity, String content,
                                                          String okText, final OkCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_open_lock_failure, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(558);
        layoutParams.height = ScreenAdapter.scaleHeight(334);

        window.setAttributes(layoutParams);
        // contentTv is the tv_title view, because this layout has no separate body text view.
        final TextView contentTv = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);

        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        }

        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * Bottom sheet with cancel and two choice rows. Each choice calls its listener method and then
     * dismisses. Cancel, back and outside taps close it silently.
     */
    public static Dialog showSexDialog(RxAppCompatActivity activity, final SexListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_sex, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fixed height from the design value 362, full width; dialog_sex must fit that height.
        layoutParams.height = ScreenAdapter.scaleHeight(362);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        final TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        final TextView maleView = (TextView) contentView.findViewById(R.id.tv_male);
        final TextView femaleView = (TextView) contentView.findViewById(R.id.tv_female);

        RxView.clicks(cancelView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });

        RxView.clicks(maleView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onMale();
                }
                dialog.dismiss();
            }
        });

        RxView.clicks(femaleView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onFemale();
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Reuses the dialog_sex layout and repurposes its two choice rows for the two photo sources:
     * tv_male becomes the take-photo row and tv_female the album row. Click streams are not
     * lifecycle-bound because a plain Activity is passed.
     */
    public static Dialog showPhotoSourceDialog(Activity activity, final PhotoSourceListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_sex, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ScreenAdapter.scaleHeight(362);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        final TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        // These reuse the view ids from the sex layout, so changing those ids in dialog_sex also
        // affects this dialog.
        final TextView takePhotoView = (TextView) contentView.findViewById(R.id.tv_male);
        final TextView albumView = (TextView) contentView.findViewById(R.id.tv_female);
        // Labels set in code override the male and female labels that the shared layout declares.
        takePhotoView.setText("拍照");
        albumView.setText("从手机相册选择");

        RxView.clicks(cancelView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        // The camera row reports onTakePhoto before dismissing; with a null listener it only
        // closes the sheet.
        RxView.clicks(takePhotoView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onTakePhoto();
                        }
                        dialog.dismiss();
                    }
                });

        RxView.clicks(albumView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onChooseFromAlbum();
                        }
                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    /**
     * Bottom sheet with four rows, each reporting one category of problem. Any row calls the
     * matching listener method and then dismisses. Back and outside taps close it without
     * notifying.
     */
    public static Dialog showServerErrorDialog(RxAppCompatActivity activity,
                                               final ServerErrorListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_server, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // BOTTOM|CENTER combines to bottom plus horizontal centering (0x50 | 0x11 = 0x51). Because
        // the width is MATCH_PARENT, the horizontal centering has no visible effect and the sheet
        // simply sits at the bottom.
        window.setGravity(Gravity.BOTTOM|Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        // Each row is a LinearLayout whose whole area is the touch target, not only its text.
        final LinearLayout lockErrorLayout = (LinearLayout) contentView.findViewById(R.id.ll_lock_error);
        final LinearLayout bikeErrorLayout = (LinearLayout) contentView.findViewById(R.id.ll_bike_error);
        final LinearLayout parkErrorLayout = (LinearLayout) contentView.findViewById(R.id.ll_park_error);
        final LinearLayout otherErrorLayout = (LinearLayout) contentView.findViewById(R.id.ll_other_error);

        RxView.clicks(lockErrorLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onLockError();
                }
                dialog.dismiss();
            }
        });

        RxView.clicks(bikeErrorLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onBikeError();
                }
                dialog.dismiss();
            }
        });

        RxView.clicks(parkErrorLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onParkError();
                }
                dialog.dismiss();
            }
        });

        RxView.clicks(otherErrorLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onOtherError();
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Bottom sheet offering two withdrawal targets. This builder wires no cancel view, so leaving
     * without a choice happens only through back or an outside tap, neither of which notifies the
     * listener.
     */
    public static Dialog showWithdrawDialog(RxAppCompatActivity activity, final WithdrawListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_withdraw, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // alipayView maps to tv_zfb and wxView to tv_wx; the handlers below call onAlipayWithdraw
        // and onWeChatWithdraw respectively.
        final TextView alipayView = (TextView) contentView.findViewById(R.id.tv_zfb);

        final TextView wxView = (TextView) contentView.findViewById(R.id.tv_wx);
        RxView.clicks(wxView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onWeChatWithdraw();
                }
                dialog.dismiss();
            }
        });

        RxView.clicks(alipayView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onAlipayWithdraw();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Share sheet with a cancel view and four target rows, 452 design units high. An outside tap
     * does not close it but back does. Each target calls its listener method and then dismisses.
     */
    public static Dialog showShareDialog(RxAppCompatActivity activity, final ShareListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_share, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenAdapter.scaleHeight(452);
        window.setAttributes(layoutParams);

        final TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        final LinearLayout wxLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_wx);
        final LinearLayout pyqLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_pyq);
        final LinearLayout qqLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_qq);
        final LinearLayout wbLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_wb);

        // Cancel only dismisses, so the listener cannot tell cancelling apart from pressing back.
        RxView.clicks(cancelView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });

        RxView.clicks(wxLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onWeChat();
                }
                dialog.dismiss();
            }
        });

        RxView.clicks(pyqLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onMoments();
                }
                dialog.dismiss();
            }
        });

        RxView.clicks(qqLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onQq();
                }
                dialog.dismiss();
            }
        });

        RxView.clicks(wbLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onWeibo();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Centered error notice with a title, an ok view and a close icon. Only ok calls onInputError;
     * the close icon, like back, dismisses silently. The window uses the shared background at a
     * 588 by 580 design size.
     */
    public static Dialog showInputErrorDialog(RxAppCompatActivity activity,
                                              String title, final InputErrorListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_input_error, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(588);
        layoutParams.height = ScreenAdapter.scaleHeight(580);

        window.setAttributes(layoutParams);
        final ImageView closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_image);

        final TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);

        titleView.setText(title);
        // The listener runs first and the dismiss follows, so the dialog is still showing while
        // onInputError executes.
        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onInputError();
                }
                dialog.dismiss();
            }
        });

        // The close icon is wired like a cancel button and never reaches the listener.
        RxView.clicks(closeView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Same layout and size as showInputErrorDialog, with a caller-supplied ok label and an
     * OkCallback in place of InputErrorListener. The close icon and back dismiss without calling
     * the callback.
     */
    public static Dialog showInputErrorWithActionDialog(RxAppCompatActivity activity, String title,
                                                        String okText, final OkCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_input_error, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(588);
        layoutParams.height = ScreenAdapter.scaleHeight(580);

        window.setAttributes(layoutParams);
        final ImageView closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_image);

        final TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);

        titleView.setText(title);
        // okText is set unconditionally, unlike the lock-failure dialogs, which keep the layout
        // text when it is empty.
        okView.setText(okText);
        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (callback != null) {
                    callback.onConfirm();
                }
                dialog.dismiss();
            }
        });

        RxView.clicks(closeView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * Two-button error dialog with an optional picture. imageRes of -1 keeps the layout's image;
     * any other value is loaded into iv_image. Only ok reaches the callback; the cancel and close
     * views both just dismiss.
     */
    public static Dialog showDoubleInputErrorDialog(RxAppCompatActivity activity, String title,
                                                    String okText, int imageRes, final OkCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_input_error_double, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(588);
        layoutParams.height = ScreenAdapter.scaleHeight(580);

        window.setAttributes(layoutParams);
        final ImageView closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_image);

        final TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);
        final TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

        okView.setText(okText);
        titleView.setText(title);

        // -1 is the "no image" marker: only other values are handed to ImageLoader, which is
        // called with the application context rather than the activity.
        if (imageRes != -1) {
            ImageLoader.loadAvatarRes(App.getContext(), imageView, imageRes, -1);
        }

        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Unlike most handlers in this class, the dismiss happens before the callback, so
                // onConfirm runs after the dialog has started closing and can safely open another
                // dialog.
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        RxView.clicks(closeView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });

        // Cancel behaves the same as the close icon here; neither notifies the caller.
        RxView.clicks(cancelView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Two-button variant whose cancel view reports onCancel, with caller-chosen texts for title,
     * cancel and ok. The close icon and back still dismiss silently, so onCancel and "closed" are
     * not the same event. It takes a plain Activity, so the click streams have no lifecycle
     * binding.
     */
    public static Dialog showDoubleInputErrorWithActionDialog(Activity activity, String title,
                                                    String cancelText,String okText, int imageRes,
                                                              final DoubleInputListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_input_error_double, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(588);
        layoutParams.height = ScreenAdapter.scaleHeight(580);

        window.setAttributes(layoutParams);
        final ImageView closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_image);

        final TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);
        final TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

        // All three texts are applied unconditionally, overriding the layout defaults even when a
        // value is empty.
        okView.setText(okText);
        titleView.setText(title);
        cancelView.setText(cancelText);

        // Same -1 image marker as showDoubleInputErrorDialog.
        if (imageRes != -1) {
            ImageLoader.loadAvatarRes(App.getContext(), imageView, imageRes, -1);
        }

        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onOk();
                        }
                        dialog.dismiss();
                    }
                });

        RxView.clicks(closeView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });

        // Cancel notifies the listener before dismissing, which separates it from the close icon
        // just above.
        RxView.clicks(cancelView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * Busy indicator with a title and a spinning image, sized 356 by 262 design units. Back and
     * outside taps are both blocked, so the only way to close it is a dismiss() from the caller.
     */
    public static Dialog showRequestingDialog(Activity activity, String title) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_requesting, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenAdapter.scaleWidth(356);
        layoutParams.height = ScreenAdapter.scaleHeight(262);
        window.setAttributes(layoutParams);

        final TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        titleView.setText(title);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv);
        // A single Animation instance, loaded with the application context, is shared by the show
        // and dismiss listeners below, which lets them start and stop the same animation.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(App.getContext(), R.anim.rotate);
        // The spin starts only when the dialog actually appears, and each later show() restarts it
        // on the same image.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                imageView.startAnimation(rotateAnimation);
            }
        });
        // On dismiss the animation is cancelled and detached from the view, so a dialog that is
        // shown again starts from a clean state instead of keeping a running animation.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rotateAnimation.cancel();
                imageView.clearAnimation();
            }
        });
        return dialog;
    }

    /**
     * Update prompt showing version, size and release notes. Back and outside taps are blocked, so
     * the ok and cancel views are the only ways out, and only ok notifies the action.
     */
    public static Dialog showUpdateVersionDialog(RxAppCompatActivity activity, String version,
                                                 String size, String content, final ConfirmAction action) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_update_version, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(554);
        layoutParams.height = ScreenAdapter.scaleHeight(588);

        window.setAttributes(layoutParams);
        final TextView latestVersionView = (TextView) contentView.findViewById(R.id.tv_latest_version);
        final TextView latestVersionSizeView = (TextView) contentView.findViewById(R.id.tv_latest_version_size);
        final TextView updateContentView = (TextView) contentView.findViewById(R.id.tv_update_content);
        final TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);
        final TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

        // The three strings are shown as passed; any formatting such as size units must already be
        // in the arguments.
        latestVersionView.setText(version);
        latestVersionSizeView.setText(size);
        updateContentView.setText(content);

        // bindUntilEvent(DESTROY) keeps these clicks alive until the activity is destroyed,
        // whatever lifecycle point the dialog was built at. bindToLifecycle, used elsewhere, would
        // stop them at onPause when built in onResume.
        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (action != null) {
                    action.onOk();
                }
                dialog.dismiss();
            }
        });

        // Cancel closes the prompt without telling the action, so declining leaves no callback.
        RxView.clicks(cancelView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Centered 590 by 274 shell for showing download progress. No views are wired here, so the
     * caller finds and updates the progress views through the returned dialog. Back closes it, but
     * an outside tap does not.
     */
    public static Dialog showUpdateProgressDialog(RxAppCompatActivity activity) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_update_progress, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_cancel_ok);
        layoutParams.width = ScreenAdapter.scaleWidth(590);
        layoutParams.height = ScreenAdapter.scaleHeight(274);

        window.setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Centered shell sized from the design values 616 by 890 that uses the default window
     * background, unlike the shape_dialog_cancel_ok dialogs. It wires no views, and back is its
     * only built-in way to close.
     */
    public static Dialog showPutInDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.dimDialog);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_put_in_dialog, null);
        ScreenAdapter.scale(contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ScreenAdapter.scaleHeight(890);
        layoutParams.width = ScreenAdapter.scaleWidth(616);
        window.setAttributes(layoutParams);

        return dialog;
    }

    /**
     * Callback for showSexDialog. Exactly one of the two methods runs per tap on a choice row, and
     * neither runs when the sheet is cancelled.
     */
    public interface SexListener {
        void onMale();
        void onFemale();
    }

    /**
     * Callback for showPhotoSourceDialog: onTakePhoto for the tv_male row and onChooseFromAlbum
     * for the tv_female row.
     */
    public interface PhotoSourceListener {
        void onTakePhoto();
        void onChooseFromAlbum();
    }

    /**
     * Callback for showServerErrorDialog, with one method per problem row; cancelling the sheet
     * calls none of them.
     */
    public interface ServerErrorListener {
        void onLockError();
        void onBikeError();
        void onParkError();
        void onOtherError();
    }

    /**
     * Callback for showWithdrawDialog: onWeChatWithdraw for tv_wx and onAlipayWithdraw for tv_zfb.
     */
    public interface WithdrawListener {
        void onWeChatWithdraw();
        void onAlipayWithdraw();
    }

    /**
     * Callback for showShareDialog, with one method per target row; the cancel view calls none of
     * them.
     */
    public interface ShareListener {
        void onWeChat();
        void onMoments();
        void onQq();
        void onWeibo();
    }

    /**
     * Single positive-answer callback used by showCancelOkDialog, showCancelOkWithTextDialog and
     * showUpdateVersionDialog; none of them reports a decline.
     */
    public interface ConfirmAction {
        void onOk();
    }

    /**
     * Ok-only callback for the lock-failure, input-error and double-input-error dialogs. In
     * showDoubleInputErrorDialog it runs after dismiss; elsewhere it runs before.
     */
    public interface OkCallback {
        void onConfirm();
    }

    /**
     * Callback for showPayWayDialog's pay button.
     */
    public interface PayWayListener {
        /**
         * way is 1 when the zfb box is checked at the tap and 0 otherwise, including when neither
         * box is checked.
         */
        void onPayWaySelected(int way);
    }

    /**
     * Callback for showInputErrorDialog's ok view only; the close icon does not reach it.
     */
    public interface InputErrorListener {
        void onInputError();
    }

    /**
     * Callback for showDoubleInputErrorWithActionDialog. onOk and onCancel come from the two text
     * buttons, while the close icon and back call neither.
     */
    public interface DoubleInputListener {
        void onOk();
        void onCancel();
    }
}
