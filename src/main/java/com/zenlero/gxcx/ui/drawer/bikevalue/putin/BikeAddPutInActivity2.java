/*
 * Runs a form for applying to place bikes. The user accepts an agreement shown in a WebView
 * dialog, fills in contact and company fields, uploads a photo for each of two ID card slots,
 * picks a zone and a quantity, then submits. Network work goes through the presenter, which
 * answers through the View callbacks onPriceLoaded, onPriceFailed, onImageUploaded, onUploadFailed
 * and onSubmitSuccess. The shared fields imageType and selectedImagePath tie a tap on a card slot
 * to the picker result, the upload, its retry and its preview. Submission goes ahead only after
 * the price has loaded, both upload URLs are set and every field passes, checked in a fixed order.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.BaseUrl;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.net.NBikePriceData;
import com.zenlero.gxcx.bean.net.NImageData;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.PutInListRefreshEvent;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;

/**
 * The presenter field used throughout is not declared here, so it comes from BaseActivity, typed
 * by the generic parameters.
 */
public class BikeAddPutInActivity2 extends BaseActivity<BikeAddPutInPresenter, BikeAddPutInModel>
        implements BikeAddPutInContract.View {
    
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.rl_zone)
    RelativeLayout rlZone;
    @BindView(R.id.tv_zone)
    TextView tvZone;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.et_quantity)
    EditText etQuantity;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rl_reduce)
    RelativeLayout rlReduce;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    /**
     * Views of the agreement dialog, looked up in showAgreementDialog before initWebView runs,
     * because the WebView callbacks read them.
     */
    private Dialog agreementDialog;
    private TextView agreeView;
    private View disagreeView;
    private WebView agreementWebView;
    private ProgressBar webProgress;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.ll_bike)
    LinearLayout llBike;
    /**
     * Rebuilt on every showCityPicker call rather than reused.
     */
    private CityPicker cityPicker;
    /**
     * Filled by the picker's selection callback; submitApply reads the zone from tvZone's text,
     * not from these fields.
     */
    private String province;
    private String city;
    private String county;
    /**
     * Path of the most recently picked image; the upload retry reuses it, so a retry always sends
     * the latest pick.
     */
    private String selectedImagePath;
    private String frontFilePath;
    private String backFilePath;
    /**
     * Server URLs returned by the upload; an empty string means no upload has finished for that
     * slot, and submitApply refuses to send while either is empty.
     */
    private String frontImageUrl;
    private String backImageUrl;
    /**
     * Created on first use and then shown again on later taps.
     */
    private Dialog photoChooserDialog;
    //0 -> 不选, 1 -> 身份证正面, 2 -> 身份证反面
    private int imageType = 0;
    private Dialog uploadRetryDialog;
    private Dialog errorDialog;
    /**
     * Null until onPriceLoaded; the quantity watcher and submitApply multiply or send its value.
     */
    private NBikePriceData priceData;
    /**
     * Lower bound for the quantity: the add and reduce buttons reset an empty field to it, and
     * submitApply rejects anything smaller.
     */
    private int minQuantity = 1;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_put_in2;
    }
    
    /**
     * Ensures the price load and the agreement check happen once, although window focus comes back
     * after every dialog, picker or returning activity.
     */
    private boolean isFirstFocus = true;
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isFirstFocus) {
            isFirstFocus = false;
            // The price request starts before the agreement dialog opens, so it loads while the
            // user reads.
            loadBikePrice();
            if (shouldShowAgreement()) {
                showAgreementDialog();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    public void bindListeners() {
        // throttleFirst passes the first click and drops the others within 500 ms, so a double tap
        // cannot close the screen or open a chooser twice.
        RxView.clicks(rlClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        closeActivity();
                    }
                });
        RxView.clicks(ivIdCardFront)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The slot is recorded before the chooser opens, because onActivityResult
                        // and onImageUploaded decide which slot to fill from imageType alone.
                        imageType = ID_CARD_FRONT;
                        showPhotoChooser();
                    }
                });
        RxView.clicks(ivIdCardBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        imageType = ID_CARD_BACK;
                        showPhotoChooser();
                    }
                });
        RxView.clicks(tvNext)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitApply();
                    }
                });
        // The longer 2000 ms window keeps a second picker from being built while the first is
        // opening.
        RxView.clicks(rlZone)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showCityPicker();
                    }
                });
        RxView.clicks(rlAdd)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // An empty field becomes minQuantity; otherwise the value goes up by one,
                        // for example "7" becomes "8". Setting the text triggers the watcher,
                        // which recomputes the total.
                        String quantityText = etQuantity.getText().toString();
                        if (TextUtils.isEmpty(quantityText)) {
                            etQuantity.setText(minQuantity + "");
                        } else {
                            long quantity = Long.parseLong(quantityText);
                            quantity++;
                            etQuantity.setText(quantity + "");
                        }
                    }
                });
        RxView.clicks(rlReduce)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Lowers the value by one. Going below minQuantity is stopped by the
                        // watcher disabling rlReduce at or under the minimum, not by a check here.
                        String quantityText = etQuantity.getText().toString();
                        if (TextUtils.isEmpty(quantityText)) {
                            etQuantity.setText(minQuantity + "");
                        } else {
                            long quantity = Long.parseLong(quantityText);
                            quantity--;
                            etQuantity.setText(quantity + "");
                        }
                    }
                });
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            // Runs after every change, whether typed or set by add, reduce or onPriceLoaded.
            @Override
            public void afterTextChanged(Editable s) {
                String quantityText = etQuantity.getText().toString();
                int textLength = quantityText.length();
                if (textLength > 0) {
                    // setText from the buttons moves the cursor; putting it after the last digit
                    // keeps further typing appending.
                    etQuantity.setSelection(textLength);
                }
                if (!TextUtils.isEmpty(quantityText)) {
                    long quantity = Long.parseLong(quantityText);
                    // Total = unit price × quantity, for example 3 × 5 = 15. An empty field skips
                    // this block, so the previous total stays on screen.
                    long price = priceData.getData() * quantity;
                    tvTotalPrice.setText(price + "");
                    // With minQuantity 1, a quantity of 1 disables reduce and 2 enables it again.
                    if (quantity <= minQuantity) {
                        rlReduce.setEnabled(false);
                    } else {
                        rlReduce.setEnabled(true);
                    }
                }
            }
        });
    }
    
    private void closeActivity() {
        // The exit animation is applied after finish, in the order Android expects for
        // overridePendingTransition.
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
    }
    
    private void showAgreementDialog() {
        // Made non-cancelable so that back presses and outside taps cannot dismiss it; only the
        // agree or disagree button closes it.
        agreementDialog = DialogFactory.showPutInDialog(this);
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        agreeView = (TextView) agreementDialog.findViewById(R.id.tv_agree);
        disagreeView = agreementDialog.findViewById(R.id.tv_disagree);
        agreementWebView = (WebView) agreementDialog.findViewById(R.id.webView);
        webProgress = (ProgressBar) agreementDialog.findViewById(R.id.pb);
        
        initWebView();
        
        RxView.clicks(agreeView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        agreementDialog.dismiss();
                        // Persisting the choice makes shouldShowAgreement false on later visits,
                        // so the dialog is skipped.
                        DataManager.getInstance().setPutInDelegateAgreed(true);
                    }
                });
        
        RxView.clicks(disagreeView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        agreementDialog.dismiss();
                        // Declining closes the whole screen, not just the dialog.
                        closeActivity();
                    }
                });
        
        agreementDialog.show();
    }
    
    /**
     * True until the user has agreed once, as stored by DataManager.
     */
    private boolean shouldShowAgreement() {
        return !DataManager.getInstance().isPutInDelegateAgreed();
    }
    
    /**
     * Sets up the agreement page so that the progress bar follows loading and both buttons stay
     * disabled from page start until page finish, so the user cannot answer before the text has
     * loaded. The page comes from BaseUrl.webUrl plus a fixed path.
     */
    private void initWebView() {
        //设置WebView属性，能够执行JavaScript脚本
        WebSettings settings = agreementWebView.getSettings();
        //设置JavaScript可用
        settings.setJavaScriptEnabled(true);
        //优先使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        
        WebChromeClient chromeClient = new WebChromeClient() {
            
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The null check covers a progress callback arriving before webProgress has been
                // looked up.
                if (webProgress != null) {
                    if (!ResourceUtils.isVisible(webProgress)) {
                        ResourceUtils.setVisible(webProgress, true);
                    }
                    webProgress.setProgress(newProgress);
                }
            }
        };
        
        agreementWebView.setWebChromeClient(chromeClient);
        
        //设置Web视图
        agreementWebView.setWebViewClient(new WebViewClient() {
            
            @Override
            public void onPageFinished(WebView view, String url) {
                // The WebView was hidden in initWebView; it is revealed here together with the
                // buttons.
                ResourceUtils.setVisible(webProgress, false);
                agreementWebView.setVisibility(View.VISIBLE);
                disagreeView.setEnabled(true);
                agreeView.setEnabled(true);
                KLog.a("onPageFinished");
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                disagreeView.setEnabled(false);
                agreeView.setEnabled(false);
                KLog.a("onPageStarted");
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the dialog instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
            
            // Both error overloads only log; the older signature serves older Android versions and
            // the request-based one newer versions.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                KLog.a("error1-->" + description);
            }
            
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                KLog.a("error2-->");
            }
        });
        
        // Hidden until onPageFinished so that a half-rendered page is not shown.
        agreementWebView.setVisibility(View.INVISIBLE);
        String url = BaseUrl.webUrl + "main/html/app/putInAgreement.html";
        agreementWebView.loadUrl(url);
    }
    
    /**
     * Shows the loading label and hides llBike before asking the presenter. llBike's visibility
     * then doubles as the "price loaded" flag that submitApply checks.
     */
    private void loadBikePrice() {
        if (!ResourceUtils.isVisible(tvLoading)) {
            ResourceUtils.setVisible(tvLoading, true);
        }
        if (ResourceUtils.isVisible(llBike)) {
            ResourceUtils.setVisible(llBike, false);
        }
        presenter.loadBikePrice();
    }
    
    /**
     * Opens a three-level region picker with a preset default province, city and district. Its
     * selection is written to tvZone as "province-city-county", which is the zone value sent on
     * submit.
     */
    private void showCityPicker() {
        cityPicker = new CityPicker.Builder(this)
                .textSize(18)
                .backgroundPop(0)
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#666666")
                .confirTextColor("#666666")
                .cancelTextColor("#666666")
                .province("江苏省")
                .city("常州市")
                .district("天宁区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(5)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        
        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                province = citySelected[0];
                //城市
                city = citySelected[1];
                //区县
                county = citySelected[2];
                String code = citySelected[3];
                
                // For example, picking P, C and D shows "P-C-D"; cancelling leaves the previous
                // text in place.
                tvZone.setText(province + "-" + city + "-" + county);
            }
            
            @Override
            public void onCancel() {
            }
        });
        
        cityPicker.show();
    }
    
    /**
     * Being final with constant initializers makes these compile-time constants, which the switch
     * case labels in uploadSelectedImage and onImageUploaded need.
     */
    private final int ID_CARD_NONE = 0;
    private final int ID_CARD_FRONT = 1;
    private final int ID_CARD_BACK = 2;
    
    /**
     * Captures one photo without compression; the result comes back to onActivityResult under
     * requestCodePicture.
     */
    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(false)
                .selectionMedia(null)
                .forResult(requestCodePicture);
    }
    
    /**
     * Camera and gallery share this request code, so both results go through one branch in
     * onActivityResult.
     */
    private final int requestCodePicture = 201;
    /**
     * Replaced by each picker result; only its first entry is used.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Either choice in the dialog leads to the same onActivityResult handling.
     */
    private void showPhotoChooser() {
        if (photoChooserDialog == null) {
            photoChooserDialog = DialogFactory.showPhotoSourceDialog(this, new DialogFactory.PhotoSourceListener() {
                @Override
                public void onTakePhoto() {
                    openCamera();
                }

                @Override
                public void onChooseFromAlbum() {
                    openGallery();
                }
            });
        }
        photoChooserDialog.show();
    }
    
    /**
     * Exactly one image can be picked (max and min are both 1), and compression is turned on.
     */
    private void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(1024)
                .withAspectRatio(1, 1)
                .selectionMedia(null)
                .previewEggs(true)
                .cropCompressQuality(90)
                .cropWH(100,100)
                .scaleEnabled(true)
                .forResult(requestCodePicture);
    }
    
    /**
     * Ignores results that are not RESULT_OK, so a cancelled picker leaves every slot as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCodePicture:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectedMedia.get(0);
                    // The compressed file is preferred, then the cropped one, then the original
                    // path.
                    if (media.isCompressed()) {
                        selectedImagePath = media.getCompressPath();
                    } else if (media.isCut()) {
                        selectedImagePath = media.getCutPath();
                    } else {
                        selectedImagePath = media.getPath();
                    }
                    KLog.a("path--" + selectedImagePath);
                    File imageFile = new File(selectedImagePath);
                    // A missing file stops here, before any upload starts or a slot URL is
                    // cleared.
                    if (!imageFile.exists()) {
                        ToastUtils.show("");
                        break;
                    }
                    uploadSelectedImage();
                    
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Clears the slot's URL before uploading, so submitApply blocks until onImageUploaded sets a
     * new one. With imageType 0 nothing happens. The retry dialog calls this again with the
     * current imageType and selectedImagePath.
     */
    private void uploadSelectedImage() {
        switch (imageType) {
            case ID_CARD_FRONT:
                frontImageUrl = "";
                presenter.uploadImage(selectedImagePath);
                break;
            case ID_CARD_BACK:
                backImageUrl = "";
                presenter.uploadImage(selectedImagePath);
                break;
            default:
                break;
        }
    }
    
    /**
     * Checks run in a fixed order and only the first failure is reported: text fields, then the
     * front and back uploads, then price loaded, zone, quantity present and quantity at least
     * minQuantity.
     */
    private void submitApply() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String company = etCompany.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showFieldError(etName, "请输入联系人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showFieldError(etPhone, "请输入联系电话");
        } else if (TextUtils.isEmpty(address)) {
            showFieldError(etAddress, "请输入详细的联系地址");
        } else if (TextUtils.isEmpty(company)) {
            showFieldError(etCompany, "请输入公司名称");
        } else if (TextUtils.isEmpty(frontImageUrl)) {
            showErrorDialog("手持身份证(正面)未上传!");
        } else if (TextUtils.isEmpty(backImageUrl)) {
            showErrorDialog("手持身份证(反面)未上传!");
        } else if (!ResourceUtils.isVisible(llBike)) {
            ToastUtils.show("获取车辆中，请稍后尝试", 0, 0.45f);
        } else {
            String zoneText = tvZone.getText().toString().trim();
            if (TextUtils.isEmpty(zoneText)) {
                ToastUtils.show("请选择投放区域", 0, 0.45f);
            } else {
                String quantityText = etQuantity.getText().toString();
                if (TextUtils.isEmpty(quantityText)) {
                    ToastUtils.show("请输入投放数量", 0, 0.45f);
                } else {
                    long quantity = Long.parseLong(quantityText);
                    // For example, "0" with minQuantity 1 is rejected here.
                    if (quantity < minQuantity) {
                        ToastUtils.show("购买数量不能小于" + minQuantity + "", 0, 0.45f);
                    } else {
                        // The quantity and the unit price are sent as strings; the unit price
                        // comes from priceData, not from the tvUnitPrice label.
                        presenter.submitBikeInfo("4", name, phone, address, company,
                                frontImageUrl, backImageUrl, zoneText, quantityText + "", priceData.getData() + "");
                    }
                }
            }
        }
    }
    
    /**
     * Shows a dialog that cannot be cancelled; confirming moves focus to the field that failed.
     */
    private void showFieldError(EditText editText, String message) {
        errorDialog = DialogFactory.showOpenLockFailureRetryDialog(this, message, "",
                new DialogFactory.OkCallback() {
                    @Override
                    public void onConfirm() {
                        editText.requestFocus();
                    }
                });
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setCancelable(false);
        errorDialog.show();
    }
    
    /**
     * The same dialog as showFieldError, but confirming only closes it.
     */
    private void showErrorDialog(String message) {
        errorDialog = DialogFactory.showOpenLockFailureRetryDialog(this, message, "",
                new DialogFactory.OkCallback() {
                    @Override
                    public void onConfirm() {
                    }
                });
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setCancelable(false);
        errorDialog.show();
    }
    
    @Override
    public void onImageUploaded(NImageData data) {
        switch (imageType) {
            case ID_CARD_FRONT:
                KLog.a("ID_CARD_FRONT");
                frontImageUrl = data.getData();
                frontFilePath = selectedImagePath;
                File frontFile = new File(frontFilePath);
                if (frontFile.exists()) {
                    ImageLoader.loadFile(context, ivIdCardFront, frontFile, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivIdCardFront, frontImageUrl, 10, -1);
                }
                break;
            case ID_CARD_BACK:
                KLog.a("ID_CARD_BACK");
                backImageUrl = data.getData();
                backFilePath = selectedImagePath;
                File backFile = new File(backFilePath);
                if (backFile.exists()) {
                    ImageLoader.loadFile(context, ivIdCardBack, backFile, 10, -1);
                } else {
                    ImageLoader.loadUrl(context, ivIdCardBack, backImageUrl, 10, -1);
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onUploadFailed(String message) {
        showUploadRetryDialog();
    }
    
    /**
     * Confirming calls uploadSelectedImage again, which clears the slot URL again and resends the
     * same path.
     */
    private void showUploadRetryDialog() {
        uploadRetryDialog = DialogFactory.showCancelOkWithTextDialog(this,
                "",
                "", new DialogFactory.ConfirmAction() {
                    @Override
                    public void onOk() {
                        uploadSelectedImage();
                    }
                });
        uploadRetryDialog.show();
    }
    
    @Override
    public void onSubmitSuccess() {
        EventBus.getDefault().post(new PutInListRefreshEvent());
        startActivity(new Intent(context, PutInSuccessActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }
    
    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
    
    @Override
    public void onPriceLoaded(NBikePriceData data) {
        if (ResourceUtils.isVisible(tvLoading)) {
            ResourceUtils.setVisible(tvLoading, false);
        }
        if (!ResourceUtils.isVisible(llBike)) {
            ResourceUtils.setVisible(llBike, true);
        }
        priceData = data;
        long price = priceData.getData();
        tvUnitPrice.setText(price + "");
        //默认数量
        etQuantity.setText("100");
        // Writes the value the watcher has already computed, for example a unit price of 2 gives
        // 200.
        tvTotalPrice.setText((price * 100) + "");
    }
    
    @Override
    public void onPriceFailed(String message) {
        presenter.loadBikePrice();
    }
}
