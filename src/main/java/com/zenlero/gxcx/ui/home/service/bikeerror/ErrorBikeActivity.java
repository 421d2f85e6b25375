/*
 * Lets the user report a faulty bike by combining a scanned bike code, one or more selected fault
 * tiles, optional free text and an optional photo. The scan result arrives as a ScanResultEvent
 * over EventBus, and the photo arrives through onActivityResult from PictureSelector. On submit,
 * the checkbox states, the bike code TextView and photoPath are read to build one comma-separated
 * report. That report goes to the presenter, which answers through showSuccess or showMessage.
 * EventBus is registered in onCreate and unregistered in onDestroy, so scan events are only
 * delivered while this screen exists.
 */
package com.zenlero.gxcx.ui.home.service.bikeerror;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.ScanResultEvent;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.ui.home.openlock.scanopen.ScanOpenLockActivity;
import com.zenlero.gxcx.ui.home.service.cannotopenlock.CanNotOpenLockContract;
import com.zenlero.gxcx.ui.home.service.cannotopenlock.CanNotOpenLockModel;
import com.zenlero.gxcx.ui.home.service.cannotopenlock.CanNotOpenLockPresenter;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the View of the CanNotOpenLock contract, reusing its presenter and model for fault
 * reports; each fault tile is a LinearLayout whose hidden CheckBox holds the selection, with a
 * TextView and an ImageView mirroring it.
 */
public class ErrorBikeActivity extends BaseActivity<CanNotOpenLockPresenter, CanNotOpenLockModel> implements
		CanNotOpenLockContract.View {
	@BindView(R.id.tv_rescan) TextView tvRescan;
	@BindView(R.id.tv_info) TextView tvInfo;
	@BindView(R.id.tv_bike_code) TextView tvBikeCode;
	@BindView(R.id.tv_breaks) TextView tvBreaks;
	@BindView(R.id.tv_chain) TextView tvChain;
	@BindView(R.id.tv_lights) TextView tvLights;
	@BindView(R.id.tv_lock) TextView tvLock;
	@BindView(R.id.tv_mobile_scaffold) TextView tvMobileScaffold;
	@BindView(R.id.tv_others) TextView tvOthers;
	@BindView(R.id.tv_pedal) TextView tvPedal;
	@BindView(R.id.tv_plate_number) TextView tvPlateNumber;
	@BindView(R.id.tv_seating_washer) TextView tvSeatingWasher;
	@BindView(R.id.tv_tyre) TextView tvTyre;
	@BindView(R.id.tv_submit) TextView tvSubmit;
	@BindView(R.id.iv_breaks) ImageView ivBreaks;
	@BindView(R.id.iv_chain) ImageView ivChain;
	@BindView(R.id.iv_lights) ImageView ivLights;
	@BindView(R.id.iv_lock) ImageView ivLock;
	@BindView(R.id.iv_mobile_scaffold) ImageView ivMobileScaffold;
	@BindView(R.id.iv_pedal) ImageView ivPedal;
	@BindView(R.id.iv_plate_number) ImageView ivPlateNumber;
	@BindView(R.id.iv_seating_washer) ImageView ivSeatingWasher;
	@BindView(R.id.iv_tyre) ImageView ivTyre;
	@BindView(R.id.cb_chain) CheckBox cbChain;
	@BindView(R.id.cb_tyre) CheckBox cbTyre;
	@BindView(R.id.cb_plate_number) CheckBox cbPlateNumber;
	@BindView(R.id.cb_lights) CheckBox cbLights;
	@BindView(R.id.cb_breaks) CheckBox cbBreaks;
	@BindView(R.id.cb_pedal) CheckBox cbPedal;
	@BindView(R.id.cb_mobile_scaffold) CheckBox cbMobileScaffold;
	@BindView(R.id.cb_lock) CheckBox cbLock;
	@BindView(R.id.cb_seating_washer) CheckBox cbSeatingWasher;
	@BindView(R.id.cb_others) CheckBox cbOthers;
	@BindView(R.id.ll_breaks) LinearLayout llBreaks;
	@BindView(R.id.ll_chain) LinearLayout llChain;
	@BindView(R.id.ll_lights) LinearLayout llLights;
	@BindView(R.id.ll_lock) LinearLayout llLock;
	@BindView(R.id.ll_mobile_scaffold) LinearLayout llMobileScaffold;
	@BindView(R.id.ll_others) LinearLayout llOthers;
	@BindView(R.id.ll_pedal) LinearLayout llPedal;
	@BindView(R.id.ll_plate_number) LinearLayout llPlateNumber;
	@BindView(R.id.ll_seating_washer) LinearLayout llSeatingWasher;
	@BindView(R.id.ll_tyre) LinearLayout llTyre;
	@BindView(R.id.ll_scan_code) LinearLayout llScanCode;
	@BindView(R.id.et_info) EditText etInfo;
	@BindView(R.id.rl_close) RelativeLayout rlClose;
	@BindView(R.id.iv_take_photo) ImageView ivTakePhoto;
	@BindView(R.id.scroll) NestedScrollView scrollView;
	/**
	 * Replaced wholesale by the picker result in onActivityResult; only its first entry is used.
	 */
	private List<LocalMedia> selectedMedia = new ArrayList<>();
	/**
	 * Created lazily on the first photo tap and reused on later taps.
	 */
	private Dialog photoDialog;
	/**
	 * Stays null until a photo is chosen; set to "" if loading the preview fails. Passed as-is to
	 * the presenter on submit.
	 */
	private String photoPath;
	/**
	 * One request code shared by both the camera and the gallery pickers, so onActivityResult
	 * handles their results identically.
	 */
	private final int pictureRequestCode = 201;//图片选择的请求码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration must happen here so that onEventMainThread receives the bike code posted by
		// the scan screen while this activity waits in the back stack.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy so no event reaches an activity being torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_service_bike_error;
	}

	@Override
	public void initViews() {
		// Listeners are attached after the views are bound; initViews is expected to run once the
		// layout from getLayoutId is inflated.
		setupListeners();
		etInfo.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts trimmed characters, so "  ab  " shows 2, while submit sends the untrimmed
				// text.
				int lengthString = etInfo.getText().toString().trim().length();
				tvInfo.setText(String.format(getString(R.string.extra_info_number), lengthString));
			}
		});
	}

	private void setupListeners() {
		// Each click stream uses throttleFirst(500 ms), so repeated taps within half a second act
		// once, which prevents double finish, double scan launches or duplicate submits.
		RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//关闭，退出
			@Override
			public void call(Void aVoid) {
				onCloseClicked(aVoid);
			}

			public void onCloseClicked(Void v) {
				finish();
				// Plays the slide-out animation to match the right_in used when screens are opened
				// from here.
				overridePendingTransition(R.anim.origin, R.anim.right_out);
			}

		});
		RxView.clicks(llScanCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//扫码
			@Override
			public void call(Void aVoid) {
				onScanCodeClicked(aVoid);
			}

			public void onScanCodeClicked(Void v) {
				openScanActivity();
			}

		});
		RxView.clicks(ivTakePhoto).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//照相
			@Override
			public void call(Void aVoid) {
				onTakePhotoClicked(aVoid);
			}

			public void onTakePhotoClicked(Void v) {
				showPhotoDialog();
			}
		});
		RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//提交
			@Override
			public void call(Void aVoid) {
				onSubmitClicked(aVoid);
			}

			public void onSubmitClicked(Void v) {
				submit();
			}

		});
		// Each fault tile follows the same toggle: the CheckBox state is the stored choice, and a
		// click flips it and then syncs the label enabled state, the red or cancel background and
		// the selected or plain icon.
		RxView.clicks(llBreaks).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//刹车
			@Override
			public void call(Void aVoid) {
				onBreaksToggled(aVoid);
			}

			public void onBreaksToggled(Void v) {
				if (cbBreaks.isChecked()) {
					cbBreaks.setChecked(false);
					tvBreaks.setEnabled(false);
					llBreaks.setBackgroundResource(R.drawable.shape_cancel);
					ivBreaks.setImageResource(R.drawable.line09);
				}
				else {
					cbBreaks.setChecked(true);
					tvBreaks.setEnabled(true);
					llBreaks.setBackgroundResource(R.drawable.shape_buy_card_red);
					ivBreaks.setImageResource(R.drawable.line09_select);
				}
			}
		});
		RxView.clicks(llLights).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//车灯
			@Override
			public void call(Void aVoid) {
				onLightsToggled(aVoid);
			}

			public void onLightsToggled(Void v) {
				if (cbLights.isChecked()) {
					cbLights.setChecked(false);
					tvLights.setEnabled(false);
					llLights.setBackgroundResource(R.drawable.shape_cancel);
					ivLights.setImageResource(R.drawable.line08);
				}
				else {
					cbLights.setChecked(true);
					tvLights.setEnabled(true);
					llLights.setBackgroundResource(R.drawable.shape_buy_card_red);
					ivLights.setImageResource(R.drawable.line08_select);
				}
			}
		});
		RxView.clicks(llPlateNumber).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//车牌号
			@Override
			public void call(Void aVoid) {
				onPlateNumberToggled(aVoid);
			}

			public void onPlateNumberToggled(Void v) {
				if (cbPlateNumber.isChecked()) {
					cbPlateNumber.setChecked(false);
					tvPlateNumber.setEnabled(false);
					llPlateNumber.setBackgroundResource(R.drawable.shape_cancel);
					ivPlateNumber.setImageResource(R.drawable.line07);
				}
				else {
					cbPlateNumber.setChecked(true);
					tvPlateNumber.setEnabled(true);
					llPlateNumber.setBackgroundResource(R.drawable.shape_buy_card_red);
					ivPlateNumber.setImageResource(R.drawable.line07_select);
				}
			}
		});
		RxView.clicks(llTyre).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//轮胎
			@Override
			public void call(Void aVoid) {
				onTyreToggled(aVoid);
			}

			public void onTyreToggled(Void v) {
				if (cbTyre.isChecked()) {
					cbTyre.setChecked(false);
					tvTyre.setEnabled(false);
					llTyre.setBackgroundResource(R.drawable.shape_cancel);
					ivTyre.setImageResource(R.drawable.line06);
				}
				else {
					cbTyre.setChecked(true);
					tvTyre.setEnabled(true);
					llTyre.setBackgroundResource(R.drawable.shape_buy_card_red);
					ivTyre.setImageResource(R.drawable.line06_select);
				}
			}

		});
		RxView.clicks(llPedal).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//踏板
			@Override
			public void call(Void aVoid) {
				onPedalToggled(aVoid);
			}

			public void onPedalToggled(Void v) {
				if (cbPedal.isChecked()) {
					cbPedal.setChecked(false);
					tvPedal.setEnabled(false);
					llPedal.setBackgroundResource(R.drawable.shape_cancel);
					ivPedal.setImageResource(R.drawable.line05);
				}
				else {
					cbPedal.setChecked(true);
					tvPedal.setEnabled(true);
					llPedal.setBackgroundResource(R.drawable.shape_buy_card_red);
					ivPedal.setImageResource(R.drawable.line05_select);
				}
			}

		});
		RxView.clicks(llMobileScaffold).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//手机支架
			@Override
			public void call(Void aVoid) {
				onMobileScaffoldToggled(aVoid);
			}

			public void onMobileScaffoldToggled(Void v) {
				if (cbMobileScaffold.isChecked()) {
					cbMobileScaffold.setChecked(false);
					tvMobileScaffold.setEnabled(false);
					llMobileScaffold.setBackgroundResource(R.drawable.shape_cancel);
					ivMobileScaffold.setImageResource(R.drawable.line01);
				}
				else {
					cbMobileScaffold.setChecked(true);
					tvMobileScaffold.setEnabled(true);
					llMobileScaffold.setBackgroundResource(R.drawable.shape_buy_card_red);
					ivMobileScaffold.setImageResource(R.drawable.line01_select);
				}
			}

		});
		RxView.clicks(llSeatingWasher).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//坐垫
			@Override
			public void call(Void aVoid) {
				onSeatingWasherToggled(aVoid);
			}

			public void onSeatingWasherToggled(Void v) {
				if (cbSeatingWasher.isChecked()) {
					cbSeatingWasher.setChecked(false);
					tvSeatingWasher.setEnabled(false);
					llSeatingWasher.setBackgroundResource(R.drawable.shape_cancel);
					ivSeatingWasher.setImageResource(R.drawable.line02);
				}
				else {
					cbSeatingWasher.setChecked(true);
					tvSeatingWasher.setEnabled(true);
					llSeatingWasher.setBackgroundResource(R.drawable.shape_buy_card_red);
					ivSeatingWasher.setImageResource(R.drawable.line02_select);
				}
			}

		});
		RxView.clicks(llLock).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//车锁
			@Override
			public void call(Void aVoid) {
				onLockToggled(aVoid);
			}

			public void onLockToggled(Void v) {
				if (cbLock.isChecked()) {
					cbLock.setChecked(false);
					tvLock.setEnabled(false);
					llLock.setBackgroundResource(R.drawable.shape_cancel);
					ivLock.setImageResource(R.drawable.line03);
				}
				else {
					cbLock.setChecked(true);
					tvLock.setEnabled(true);
					llLock.setBackgroundResource(R.drawable.shape_buy_card_red);
					ivLock.setImageResource(R.drawable.line03_select);
				}
			}

		});
		// Unlike the other tiles, the Others tile has no icon to swap, so only the checkbox, label
		// and background change.
		RxView.clicks(llOthers).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//其他
			@Override
			public void call(Void aVoid) {
				onOthersToggled(aVoid);
			}

			public void onOthersToggled(Void v) {
				if (cbOthers.isChecked()) {
					cbOthers.setChecked(false);
					tvOthers.setEnabled(false);
					llOthers.setBackgroundResource(R.drawable.shape_cancel);
				}
				else {
					cbOthers.setChecked(true);
					tvOthers.setEnabled(true);
					llOthers.setBackgroundResource(R.drawable.shape_buy_card_red);
				}
			}

		});
		RxView.clicks(llChain).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//链条
			@Override
			public void call(Void aVoid) {
				onChainToggled(aVoid);
			}

			public void onChainToggled(Void v) {
				if (cbChain.isChecked()) {
					cbChain.setChecked(false);
					tvChain.setEnabled(false);
					llChain.setBackgroundResource(R.drawable.shape_cancel);
					ivChain.setImageResource(R.drawable.line04);
				}
				else {
					cbChain.setChecked(true);
					tvChain.setEnabled(true);
					llChain.setBackgroundResource(R.drawable.shape_buy_card_red);
					ivChain.setImageResource(R.drawable.line04_select);
				}
			}

		});
	}

	// 单张选择，结果在 onActivityResult 中处理
	private void openAlbum() {
		// Opens the camera directly (not the gallery) with compression to at most 1024 KB; it is
		// reached from the dialog's onTakePhoto callback.
		PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
				.compress(true)
				.compressMaxKB(1024)
				.selectionMedia((List<LocalMedia>) null)
				.forResult(pictureRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择结果回调
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				//图片选择结果回调
				case pictureRequestCode:
					selectedMedia = PictureSelector.obtainMultipleResult(data);
					// Only one image is expected from either picker, so only the first entry is
					// read.
					LocalMedia media = selectedMedia.get(0);
					//根据媒体的处理状态取对应的文件路径
					if (media.isCut()) {
						photoPath = media.getCutPath();
					} else if (media.isCompressed()) {
						photoPath = media.getCompressPath();
					} else {
						photoPath = media.getPath();
					}
					KLog.a("path--" + photoPath);
					try {
						File file = new File(photoPath);
						// Shows the chosen image inside the take-photo button itself, replacing
						// the camera icon as the preview.
						ImageLoader.loadFile(context, ivTakePhoto, file, 10, -1);
					} catch (Exception e) {
						e.printStackTrace();
						// Clearing the path on a load failure means submit sends an empty photo
						// path instead of one that could not be displayed.
						photoPath = "";
					}
					break;
				default:
					break;
			}
		}
	}

	//打开扫码页
	private void openScanActivity() {
		Intent intent = new Intent(context, ScanOpenLockActivity.class);
		// The scan screen reports its result back through a ScanResultEvent on EventBus, not
		// through an activity result.
		intent.putExtra("ARGS", 1);
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.origin);
	}

	//提交信息
	private void submit() {
		// A bike code exists only after a successful scan event, so this also forces a scan before
		// submitting.
		if (TextUtils.isEmpty(tvBikeCode.getText().toString().trim())) {
			ToastUtils.show(ResourceUtils.getString(R.string.service_scan_code));
			return;
		}
		// This check also guarantees that errorContent below is non-empty, which keeps the charAt
		// call in range.
		if (!hasErrorSelected()) {
			ToastUtils.show(getString(R.string.service_choose_error_zone));
			return;
		}
		// Names are appended in this fixed order regardless of tap order, each followed by a comma
		// except the last one (brakes).
		StringBuffer errorContent = new StringBuffer();
		if (cbChain.isChecked()) {
			errorContent.append("链条");
			errorContent.append(",");
		}
		if (cbTyre.isChecked()) {
			errorContent.append("轮胎");
			errorContent.append(",");
		}
		if (cbPlateNumber.isChecked()) {
			errorContent.append("车牌");
			errorContent.append(",");
		}
		if (cbSeatingWasher.isChecked()) {
			errorContent.append("座垫");
			errorContent.append(",");
		}
		if (cbLights.isChecked()) {
			errorContent.append("车灯");
			errorContent.append(",");
		}
		if (cbLock.isChecked()) {
			errorContent.append("车锁");
			errorContent.append(",");
		}
		if (cbMobileScaffold.isChecked()) {
			errorContent.append("手机支架");
			errorContent.append(",");
		}
		if (cbOthers.isChecked()) {
			errorContent.append("其他");
			errorContent.append(",");
		}
		if (cbPedal.isChecked()) {
			errorContent.append("踏板");
			errorContent.append(",");
		}
		if (cbBreaks.isChecked()) {
			// No trailing comma here because brakes is always the final fault; the trim below
			// handles every other case.
			errorContent.append("刹车");
		}
		// Removes the dangling comma; with chain and lock checked, "链条,车锁," becomes "链条,车锁".
		if (errorContent.charAt(errorContent.length() - 1) == ',') {
			errorContent.deleteCharAt(errorContent.length() - 1);
		}
		// Only an empty check, not a trimmed one, so whitespace-only text is still appended after
		// a comma.
		if (!TextUtils.isEmpty(etInfo.getText().toString())) {
			errorContent.append(",");
			errorContent.append(etInfo.getText().toString());
		}
		// Longitude is passed before latitude, both turned into strings by concatenation with "".
		presenter.submitReport("" + HomeActivity.currentLatLng.longitude, "" + HomeActivity.currentLatLng.latitude,
							tvBikeCode.getText().toString(), errorContent.toString(),
							photoPath);
	}

	//检查是否选择了故障
	private boolean hasErrorSelected() {
		// True if at least one of the ten fault checkboxes is set.
		return cbBreaks.isChecked() || cbChain.isChecked() || cbLights.isChecked() || cbLock.isChecked() || cbMobileScaffold
				.isChecked() || cbOthers.isChecked() || cbPedal.isChecked() || cbPlateNumber.isChecked() || cbSeatingWasher
				.isChecked() || cbTyre.isChecked();
	}

	@Override
	public void showSuccess() {
		ToastUtils.show("提交信息成功");
		// Waits 500 ms so the success toast is visible before closing; bindUntilEvent(DESTROY)
		// drops the timer if the activity is destroyed first, so finish is not called twice.
		Observable.timer(500, TimeUnit.MILLISECONDS)
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						finish();
						overridePendingTransition(R.anim.origin, R.anim.right_out);
					}
				});
	}

	@Override
	public void showMessage(String message) {
		ToastUtils.show(message);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ScanResultEvent event) {
		String code = event.getCode();
		KLog.a(code);
		// Codes without "bicycleNumber" are rejected, and the bike code and submit state stay
		// unchanged.
		if (code.contains("bicycleNumber")) {
			// Takes everything after the last '=', for example "...?bicycleNumber=12345" gives
			// "12345"; with no '=', lastIndexOf returns -1 and the whole string is kept.
			String number = code.substring(code.lastIndexOf("=") + 1);
			KLog.a(number);
			tvBikeCode.setText(number);
			// Enables submitting and shows the rescan label only once a bike code has been filled
			// in.
			tvSubmit.setEnabled(true);
			ResourceUtils.setVisible(tvRescan, true);
		} else {
			ToastUtils.show("获取车牌失败，请再次扫码");
		}
	}

	//拍照对话框
	private void showPhotoDialog() {
		// The dialog and its listener are built once; later taps only show it again.
		if (photoDialog == null) {
			photoDialog = DialogFactory.showPhotoSourceDialog(this, new DialogFactory.PhotoSourceListener() {
				@Override
				public void onTakePhoto() {
					// The take-photo choice calls openAlbum, which opens the camera.
					openAlbum();
				}

				@Override
				public void onChooseFromAlbum() {
					// The choose-from-album choice calls takePhoto, which opens the gallery.
					takePhoto();
				}
			});
		}
		photoDialog.show();
	}

	// 单张选择（带多项选择器设置），结果在 onActivityResult 中处理
	private void takePhoto() {
		// Opens the gallery for exactly one image (min and max of 1, single selection mode) with
		// an in-gallery camera, no cropping and compression to 1024 KB. The result returns under
		// pictureRequestCode.
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())
				.maxSelectNum(1)
				.minSelectNum(1)
				.imageSpanCount(4)
				.selectionMode(1)
				.previewImage(true)
				.previewVideo(false)
				.isCamera(true)
				.sizeMultiplier(0.5f)
				.setOutputCameraPath("/CustomPath")
				.enableCrop(false)
				.compress(true)
				.compressMaxKB(1024)
				.glideOverride(200, 200)
				.withAspectRatio(1, 1)
				.hideBottomControls(false)
				.isGif(false)
				.freeStyleCropEnabled(true)
				.circleDimmedLayer(false)
				.showCropFrame(true)
				.showCropGrid(true)
				.openClickSound(true)
				.selectionMedia((List<LocalMedia>) null)
				.previewEggs(true)
				.cropCompressQuality(90)
				.cropWH(100, 100)
				.rotateEnabled(true)
				.scaleEnabled(true)
				.forResult(pictureRequestCode);
	}

}
