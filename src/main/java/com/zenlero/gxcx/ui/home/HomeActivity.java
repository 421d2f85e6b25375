/*
 * Runs the main map screen of a bike app. It shows the user's position and nearby bikes on an AMap
 * map, plans a walking route to a tapped bike and a riding route to a searched destination, and
 * runs the Bluetooth unlock flow that starts a ride. Unlocking is a chain of presenter requests
 * and HomeContract.View callbacks: connect, query the lock state, read the lock's hardware data,
 * fetch keys from the server, then send the open command. At each step currentState and
 * hasPendingUnlock decide whether to go on, retry with the next scanned lock or give up. During a
 * ride a one-minute Rx interval adds up distance from location fixes, and finishing the ride hands
 * over to a payment or summary screen and reloads bikes. Most setup waits for the first window
 * focus, and EventBus events from other screens (account changes, search picks, scan results,
 * profile edits) feed back into the same fields.
 */
package com.zenlero.gxcx.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.d.dao.zlibrary.base.activity.ZBaseDrawerActivity;
import com.d.dao.zlibrary.util.NetworkUtils;
import com.d.dao.zlibrary.util.PermissionUtils;
import com.d.dao.zlibrary.util.ScreenAdapter;
import com.d.dao.zlibrary.util.ScreenUtils;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.LockEncryptData;
import com.zenlero.gxcx.bean.SearchData;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.bean.local.LAdImageData;
import com.zenlero.gxcx.bean.local.LJourneyData;
import com.zenlero.gxcx.bean.local.LPerBikeData;
import com.zenlero.gxcx.bean.local.LVersionData;
import com.zenlero.gxcx.bean.net.NAdImageData;
import com.zenlero.gxcx.bean.net.NBikeData;
import com.zenlero.gxcx.bean.net.NFinishJourneyData;
import com.zenlero.gxcx.bean.net.NNewMessage;
import com.zenlero.gxcx.bean.net.NVersionData;
import com.zenlero.gxcx.constant.AppStatusConstant;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.AccountEvent;
import com.zenlero.gxcx.holder.AvatarChangedEvent;
import com.zenlero.gxcx.holder.NetChangeEvent;
import com.zenlero.gxcx.holder.NewMessageHolder;
import com.zenlero.gxcx.holder.NickNameChangedEvent;
import com.zenlero.gxcx.holder.OpenLockSuccessEvent;
import com.zenlero.gxcx.holder.ScanUnlockEvent;
import com.zenlero.gxcx.holder.CertificationChangedEvent;
import com.zenlero.gxcx.overlay.RideRouteOverlay;
import com.zenlero.gxcx.overlay.WalkRouteOverlay;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.drawer.bikevalue.BikeValueActivity;
import com.zenlero.gxcx.ui.drawer.credit.CreditActivity;
import com.zenlero.gxcx.ui.drawer.invitefriends.InviteFriendActivity;
import com.zenlero.gxcx.ui.drawer.journey.JourneyActivity;
import com.zenlero.gxcx.ui.drawer.journey.pay.JourneyPayActivity;
import com.zenlero.gxcx.ui.drawer.rechargeablecard.MyCardActivity;
import com.zenlero.gxcx.ui.drawer.setting.SettingActivity;
import com.zenlero.gxcx.ui.drawer.transactiondetail.TransactionActivity;
import com.zenlero.gxcx.ui.drawer.userguide.UserGuideActivity;
import com.zenlero.gxcx.ui.home.finishjourney.FinishJourneyActivity;
import com.zenlero.gxcx.ui.home.message.MessageActivity;
import com.zenlero.gxcx.ui.home.message.event.EventDetailActivity;
import com.zenlero.gxcx.ui.home.openlock.scanopen.ScanOpenLockActivity;
import com.zenlero.gxcx.ui.home.search.SearchActivity;
import com.zenlero.gxcx.ui.home.service.bikeerror.ErrorBikeActivity;
import com.zenlero.gxcx.ui.home.service.cannotopenlock.CanNotOpenLockActivity;
import com.zenlero.gxcx.ui.home.service.othererror.OtherErrorActivity;
import com.zenlero.gxcx.ui.home.service.reporterrorpark.ReportErrorParkActivity;
import com.zenlero.gxcx.ui.login.LoginActivity;
import com.zenlero.gxcx.ui.my.UserInfoActivity;
import com.zenlero.gxcx.ui.my.certificate.CertificateActivity;
import com.zenlero.gxcx.ui.splash.SplashActivity;
import com.zenlero.gxcx.utils.ACacheUtil;
import com.zenlero.gxcx.utils.AppUtils;
import com.zenlero.gxcx.utils.BleManager;
import com.zenlero.gxcx.utils.LatLonUtils;
import com.zenlero.gxcx.utils.CrashHandler;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.NetBroadcastReceiver;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.socks.library.KLog;
import com.galtavia.blelocker.library.connect.listener.BluetoothStateListener;
import com.galtavia.blelocker.library.protocol.ProtocolCallback;
import com.galtavia.blelocker.library.search.SearchRequest;
import com.galtavia.blelocker.library.search.SearchResult;
import com.galtavia.blelocker.library.search.response.SearchResponse;
import com.galtavia.blelocker.library.utils.BluetoothUtils;
import com.galtavia.blelocker.library.utils.TimeUtils;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own Comparator so that Collections.sort can order scanned locks by signal
 * strength. It also receives location fixes and route results directly from the map SDK.
 */
public class HomeActivity extends ZBaseDrawerActivity<HomePresenter, HomeModel>
        implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener, HomeContract.View, Comparator {

    /**
     * Static, so every instance shares it and it outlives a destroyed activity. It is null until
     * onMyLocationChange accepts a fix with positive coordinates, which is why many click handlers
     * check it before doing anything.
     */
    public static LatLng currentLatLng; // 实际的位置

    /**
     * The raw Location of the latest accepted fix, written together with currentLatLng.
     */
    public static Location currentLocation;

    private Dialog guideDialog;
    private Dialog payGuideDialog;
    /**
     * Holds the fault-report choice dialog built in showErrorChoices.
     */
    private Dialog lockErrorDialog;

    /**
     * Taken from mMapView in initMap on the first window focus and null before that. Every marker
     * and camera call in this class goes through it.
     */
    private AMap aMap;

    /**
     * Computed on first focus as half of ScreenAdapter.scaleWidth(720). It is also the x pixel to
     * which the two centre pins are fixed.
     */
    private int mapCenterX; // 地图缩放基准点

    /**
     * Half of ScreenAdapter.scaleHeight(1134), the y pixel of the centre pins.
     */
    private int mapCenterY; // 地图缩放基准点

    /**
     * Static pin at the screen centre, shown when nothing is loading.
     */
    private Marker locationMarker;
    /**
     * Animated pin shown in the same place while a bike or route request is pending.
     * isMovingMarkerVisible uses its visibility as a busy flag.
     */
    private Marker movingMarker;

    private BitmapDescriptor locationIcon;

    /**
     * Replaced by each showLoading call, so hideLoading only dismisses the newest loading dialog.
     */
    private Dialog loadingDialog;

    /**
     * Drawn by onWalkRouteSearched. clearWalkRoute clears it but keeps the reference.
     */
    private WalkRouteOverlay walkOverlay;
    /**
     * Drawn by onRideRouteSearched and set back to null by clearRideRoute.
     */
    private RideRouteOverlay rideOverlay;

    /**
     * A new RouteSearch is created for each query, and its results come back to this activity as
     * the listener.
     */
    private RouteSearch rideRouteSearch;
    private RouteSearch walkRouteSearch;

    /**
     * The bike marker whose walking route and info window are on screen. Several paths hide its
     * info window before the map changes.
     */
    private Marker selectedMarker; // 当前选中的Marker
    /**
     * The scanned lock being tried, always taken from index 0 of the sorted searchResults list.
     */
    private SearchResult selectedSearchResult;

    private Dialog finishJourneyDialog;

    /**
     * Looping frames shown while the lock is being reached, swapped for unlockAnimation once the
     * open command is acknowledged.
     */
    private AnimationDrawable lockAnimation;
    private AnimationDrawable unlockAnimation;
    private AnimationDrawable fallbackAnimation;

    /**
     * The last nearby-bike response from the presenter.
     */
    private NBikeData bikeData;

    /**
     * Start and end of the last walking route query, taken from the animated pin and the tapped
     * marker.
     */
    private LatLng walkStartPoint, walkEndPoint;

    /**
     * Centre of the next nearby-bike query. It is set from the fix, a search pick or the centre
     * pins just before searchBikesAt runs.
     */
    private double bikeLatitude;

    private double bikeLongitude;

    private Observable<Integer> rideTimer;                  // 骑行计时器
    private Subscription rideTimerSubscription;             // 骑行计时任务

    private Subscription timeoutSubscription;                // 超时取消

    /**
     * The four overlay and banner views below are inflated lazily from ViewStubs and stay null
     * until first shown.
     */
    private View openLockView;
    private View loginView;
    private View activityView;
    private View netErrorView;

    /**
     * Also holds the login-conflict dialog; onNewIntent checks it so that the conflict is not
     * handled twice.
     */
    private Dialog lockingDialog;

    /**
     * Address of the lock currently in use. An empty string means there is no connection to
     * release, which cancelLockRequest and readLockRecords test. It is set from a chosen scan
     * result or from a ScanUnlockEvent.
     */
    private String macAddress;
    /**
     * Record id from the lock, passed back to deleteLockRecord.
     */
    private String lockRecordId;
    private String deviceSerial;

    /**
     * The update prompt; showUpdateDialog checks it so that two prompts never stack.
     */
    private Dialog updateDialog;
    private Dialog downloadDialog;
    /**
     * Looked up inside downloadDialog and updated from the download progress callback.
     */
    private TextView progressText;
    private ProgressBar progressBar;

    private MarkerOptions myLocationOptions;
    /**
     * Marker for the user's own position. initMyLocation hides the SDK's dot, so this marker is
     * what the user sees.
     */
    private Marker myLocationMarker;

    /**
     * Shared by showAlert and showUnlockFailedDialog, so only one failure dialog is on screen at a
     * time.
     */
    private Dialog alertDialog;

    /**
     * Code and serial read from the lock in onLockInfo and sent to the server in
     * requestEncryptInfo.
     */
    private String bleCode;
    private String bleSerial;
    /**
     * Server response whose keys and encryption key are passed to openLock.
     */
    private LockEncryptData lockEncryptInfo;

    private Dialog gpsDialog;

    /**
     * Registered in registerNetReceiver and unregistered in onDestroy only when set.
     */
    private BroadcastReceiver netReceiver;

    /**
     * Where the centre pin stood when a walking route was requested. Both pins are moved, and
     * later rebuilt, at this point.
     */
    private double walkTargetLatitude;
    private double walkTargetLongitude;

    private Dialog certifyDialog;

    /**
     * Latest unread-state data, from the server or from a NewMessageHolder event. It stays null
     * until the first one arrives, and the has* checks allow for that.
     */
    private NNewMessage newMessage;

    /**
     * Ad response kept so that downloadAd can cache the first entry's info when the file
     * completes.
     */
    private NAdImageData adImage;

    @BindView(R.id.cb_search)
    CheckBox cbSearch;

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;

    /**
     * The unlock overlay's stub and layouts. They are looked up when the stub is first inflated in
     * showOpenLockView.
     */
    ViewStub openLockStub;
    LinearLayout openLockLayout;
    RelativeLayout closeLockLayout;

    @BindView(R.id.iv_new_message)
    ImageView ivNewMessage;

    @BindView(R.id.iv_origin)
    ImageView ivOrigin;

    @BindView(R.id.iv_quick_open)
    ImageView ivQuickOpen;

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    @BindView(R.id.iv_scan_open)
    ImageView ivScanOpen;

    @BindView(R.id.iv_server)
    ImageView ivServer;

    @BindView(R.id.iv_vip)
    ImageView ivVip;

    /**
     * Status widgets of the unlock overlay. They are null until showOpenLockView first runs, and
     * updateProgress and the animations use them.
     */
    ImageView statusImage;
    ProgressBar statusProgress;
    TextView statusText;

    @BindView(R.id.ll_bike_value)
    LinearLayout llBikeValue;

    @BindView(R.id.ll_drawer)
    LinearLayout llDrawer;

    @BindView(R.id.ll_invite_friends)
    LinearLayout llInviteFriends;

    @BindView(R.id.ll_my_journey)
    LinearLayout llMyJourney;

    @BindView(R.id.ll_my_rechargeable_card)
    LinearLayout llMyRechargeableCard;

    @BindView(R.id.ll_riding)
    LinearLayout llRiding;

    @BindView(R.id.ll_transaction_detail)
    LinearLayout llTransactionDetail;

    MyLocationStyle myLocationStyle;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.navigationView)
    NavigationView mNavigationView;

    MarkerOptions locationMarkerOptions;
    MarkerOptions movingMarkerOptions;

    /**
     * The login banner's stub and layout, set on its first inflation.
     */
    ViewStub loginStub;
    RelativeLayout loginLayout;

    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;

    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;

    @BindView(R.id.rl_drawer_header)
    RelativeLayout rlDrawerHeader;

    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;

    @BindView(R.id.rl_map_my)
    RelativeLayout rlMy;

    @BindView(R.id.rl_map_news)
    RelativeLayout rlNews;

    @BindView(R.id.rl_map_search)
    RelativeLayout rlSearch;

    TextView loginText;
    ViewStub activityStub;

    @BindView(R.id.tv_credit)
    TextView tvCredit;

    @BindView(R.id.tv_distance)
    TextView tvDistance;

    @BindView(R.id.tv_distance_unit)
    TextView tvDistanceUnit;

    @BindView(R.id.tv_fire)
    TextView tvFire;

    @BindView(R.id.tv_nickname)
    TextView tvNickName;

    @BindView(R.id.tv_setting)
    TextView tvSetting;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_unable_finish_journey)
    TextView tvUnableFinishJourney;

    @BindView(R.id.tv_user_guide)
    TextView tvUserGuide;

    /**
     * Widgets of the activity banner, set when showActivityView first inflates it.
     */
    RelativeLayout activityLayout;
    ImageView activityLogo;
    TextView activityText;
    RelativeLayout netLayout;
    ViewStub netStub;

    /**
     * Last value read from the multi_login_args extra; a value of 1 triggers logoutAndRelogin.
     */
    private int multiLoginArgs = 0;

    /**
     * The six animation frames, rebuilt each time addMovingMarker creates the animated pin.
     */
    ArrayList<BitmapDescriptor> movingIcons = new ArrayList<>();

    /**
     * Lets only the first accepted fix move the camera and load bikes or restore a ride.
     */
    private boolean firstLocation = true;

    private boolean walkRouteShown = false;  // 步行找车的路线是否正在显示

    /**
     * True while a riding route is drawn; clearRideRoute tests it before clearing.
     */
    private boolean rideRouteShown = false;

    /**
     * Markers for the bikes on screen. clearBikeMarkers destroys them before each reload and when
     * a ride route or ride starts.
     */
    private List<Marker> bikeMarkers = new ArrayList<>();

    /**
     * Scanned locks not yet tried, re-sorted after each result so that the strongest signal is at
     * index 0.
     */
    private List<SearchResult> searchResults = new ArrayList<>();
    /**
     * Locks already tried in the current scan. onDeviceFounded ignores them so that a lock that
     * failed is not picked again.
     */
    private List<SearchResult> usedResults = new ArrayList<>();

    /**
     * True from scan start until the first accepted result. The 8-second timeout uses it to decide
     * whether anything was found.
     */
    private boolean firstSearchResult = true;

    /**
     * Guard so that only one member-info request is in flight.
     */
    private boolean userUpdating = false;

    // 开锁流程的状态
    private int currentState = 0;
    /**
     * Values for currentState, in unlock order: 0 idle, 1 scanning, 2 lock chosen, 3 reading lock
     * data and keys, 4 open command sent, 5 opened. Each step checks the state so that a reply
     * arriving after the flow has been cancelled or moved on does nothing.
     */
    private int stateIdle = 0;
    private int stateSearching = 1;
    private int stateFound = 2;
    private int stateGettingInfo = 3;
    private int stateUnlocking = 4;
    private int stateUnlocked = 5;
    private int stateUnused = 6;

    /**
     * Shows a toast when Bluetooth is switched off. startBleSearch unregisters it during a scan,
     * and resetLockState or onUnlockAck registers it again.
     */
    private BluetoothStateListener bleStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean opened) {
            if (!opened) {
                ToastUtils.show("蓝牙关闭，请开启");
            }
        }
    };

    /**
     * Registered on the opened lock in onUnlockAck and removed in onDestroy. When the library
     * reports completion it drops the connection and, during a ride with a known fix, submits the
     * end of the journey. submitFinishJourney's own flag stops a duplicate submission.
     */
    private final ProtocolCallback lockCallback = new ProtocolCallback() {
        @Override
        public void onComplete() {
            cancelLockRequest();
            if (App.isInRide()) {
                if (currentLatLng == null) {
                    ToastUtils.show("无法获取定位，请稍后尝试手动关锁");
                } else {
                    submitFinishJourney();
                }
            }
        }
    };

    /**
     * True while unlocking a lock whose address came from a scanned code. That path has no list of
     * other locks to try, so a failure ends the flow instead of retrying with the next scan
     * result.
     */
    private boolean hasPendingUnlock = false;

    /**
     * Metres ridden, built from one-minute segments in startRideTimer.
     */
    private long rideDistance = 0L;
    /**
     * Point from which the next ride segment is measured.
     */
    private LatLng lastRidePoint = null;
    /**
     * Minutes shown in the ride panel; the interval tick increments it.
     */
    private long rideMinutes = 0L;
    /**
     * Derived from rideDistance in refreshRideDistance and sent with the journey end.
     */
    private long rideFire = 1L;

    // 1: 重新搜索车辆, 2: 开锁成功, 3: 放弃开锁
    private int lockState = 0;

    /**
     * True until the first fix; it blocks the scan and quick-unlock buttons.
     */
    private boolean locating = true;

    /**
     * Set by searchBikesAt and cleared when bikes or a final failure arrive. Several buttons
     * refuse to act while it is set.
     */
    private boolean fetchingBikes = false;

    /**
     * Every bike list received is appended here.
     */
    private List<LPerBikeData> perBikeList = new ArrayList<>();

    /**
     * Set while a walking route query runs and cleared in onWalkRouteSearched.
     */
    private boolean routing = false;

    /**
     * Whether the pending bike query is centred on the user's own fix.
     */
    private boolean searchAtMyLocation = false;

    /**
     * Copied from searchAtMyLocation when bikes arrive. The locate button skips a reload while it
     * is true.
     */
    private boolean bikesAtMyLocation = false;

    private final SearchResponse bleSearchCallback = new SearchResponse() {
        // Each scan starts from empty lists, enters the scanning state and arms the 8-second
        // timeout for the case where no lock is found.
        @Override
        public void onSearchStarted() {
            KLog.a("");
            searchResults.clear();
            usedResults.clear();
            firstSearchResult = true;
            currentState = stateSearching;
            startTimeout();
        }

        @Override
        public void onDeviceFounded(SearchResult result) {
            // A result is accepted only while scanning and with an rssi magnitude of at most 200.
            // The first accepted result cancels the timeout and schedules the first connection 500
            // ms later, so that other nearby locks reported in that window are sorted in before
            // one is picked.
            if (Math.abs(result.rssi) <= 200 && currentState == stateSearching) {
                KLog.a(result.getAddress() + "->" + result.getName() + "->" + result.rssi);
                if (firstSearchResult) {
                    firstSearchResult = false;
                    cancelTimeout();
                    startUnlockDelay();
                }

                // contains and indexOf rely on SearchResult.equals to recognise a lock seen again.
                // A match replaces the stored entry with the newer result.
                if (!usedResults.contains(result)) {
                    if (!searchResults.contains(result)) {
                        searchResults.add(result);
                    } else {
                        int i = searchResults.indexOf(result);
                        searchResults.set(i, result);
                    }
                }

                KLog.a(searchResults.size());

                // Sorting after every result keeps index 0 at the strongest signal. For example,
                // rssi -48 goes before -75 because compareByRssi returns -75 - (-48) = -27.
                Collections.sort(searchResults, HomeActivity.this);
            }
        }

        // Clears the lists and returns to idle. The lock connection is dropped only when the flow
        // had gone past connecting but had not opened (states 3, 4 and 6), so an opened lock keeps
        // its connection for lockCallback.
        @Override
        public void onSearchStopped() {
            cancelTimeout();
            usedResults.clear();
            searchResults.clear();
            if (currentState != stateUnlocked && currentState >= stateGettingInfo) {
                cancelLockRequest();
            }
            currentState = stateIdle;
        }

        // A cancelled scan gets the same cleanup as a stopped one.
        @Override
        public void onSearchCanceled() {
            cancelTimeout();
            usedResults.clear();
            searchResults.clear();
            if (currentState != stateUnlocked && currentState >= stateGettingInfo) {
                cancelLockRequest();
            }
            currentState = stateIdle;
        }
    };

    /**
     * Set once the GPS dialog has been shown, so checkGps does not ask again while this activity
     * lives.
     */
    private boolean gpsPrompted = false;

    /**
     * Makes initMainFlow run only once.
     */
    private boolean startupDone = false;

    /**
     * Guard so that only one push-ID upload is in flight; it is cleared on success or before a
     * retry.
     */
    private boolean pushRegistering = false;

    private boolean firstFocus = true;

    private boolean firstResume = true;

    /**
     * Zoom saved when a bike is tapped and restored when its walking route is dismissed. 0 means
     * no zoom has been saved.
     */
    private float mapZoom = 0.0F;

    /**
     * Lets a bike-load failure that comes before any success retry once.
     */
    private boolean firstBikeLoad = true;

    private boolean messageLoading = false;

    /**
     * Code from the scan screen, used as bleCode when a scanned-code lock reports none.
     */
    private String macKey = "";

    /**
     * Blocks a second journey-end request until showFinishJourney or onFinishJourneyFailed clears
     * it.
     */
    private boolean finishingJourney = false;

    /**
     * Serves Collections.sort on searchResults. Both arguments must be SearchResult objects, or
     * the casts throw ClassCastException.
     */
    @Override
    public int compare(Object o, Object o1) {
        return compareByRssi((SearchResult) o, (SearchResult) o1);
    }

    /**
     * Can be called when no timeout is armed; it only unsubscribes a subscription that is still
     * live.
     */
    private void cancelTimeout() {
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
    }

    /**
     * Any earlier timeout is cancelled first, so at most one is pending. Bound to DESTROY, it is
     * unsubscribed when the activity goes away.
     */
    private void startTimeout() {
        cancelTimeout();
        timeoutSubscription = Observable.timer(8L, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Still true only if onDeviceFounded accepted nothing in the 8 seconds. The flow
                // then ends with an alert suggesting the scan-code unlock.
                if (firstSearchResult) {
                    cancelTimeout();
                    lockState = 0;
                    hideOpenLockView();
                    stopAnimations();
                    currentState = stateIdle;
                    showAlert("搜索不到可用的车辆，请尝试扫码开锁");
                }
            }
        });
    }

    /**
     * If the flow is still scanning 500 ms after the first result, the strongest lock becomes
     * selectedSearchResult and the connection starts at 30 percent progress. A flow cancelled in
     * the meantime is no longer in stateSearching and is left alone.
     */
    private void startUnlockDelay() {
        Observable.timer(500L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (currentState == stateSearching && searchResults.size() > 0) {
                    selectedSearchResult = searchResults.get(0);
                    KLog.a("");
                    updateProgress(30);
                    connectLock();
                }
            }
        });
    }

    /**
     * Asks for location permission only when it is missing and PermissionUtils has no record of an
     * earlier request.
     */
    private void requestLocationPermission() {
        if (!PermissionUtils.hasPermission(this, true) && !PermissionUtils.hasRequested(this, true)) {
            PermissionUtils.requestPermission(this, true);
        }
    }

    /**
     * On first use this inflates the unlock overlay from its stub, pads it below the status bar,
     * scales it, wires the close button and builds the animations; later calls only show it. The
     * openLockStub field doubles as the inflated flag. rlCover is shown with the overlay, and
     * onBackPressed and logoutAndRelogin read its visibility to tell whether an unlock is in
     * progress.
     */
    private void showOpenLockView() {
        if (openLockStub == null) {
            openLockStub = (ViewStub) findViewById(R.id.stub_open_lock);
            openLockView = openLockStub.inflate();
            openLockView.setBackgroundColor(getResources().getColor(R.color.black));
            openLockLayout = (LinearLayout) openLockView.findViewById(R.id.ll_open_lock);
            openLockLayout.setPadding(0, ScreenUtils.getStatusBarHeight(mContext), 0, 0);
            openLockLayout.setBackgroundResource(R.drawable.loading_bg);
            closeLockLayout = (RelativeLayout) openLockView.findViewById(R.id.rl_close);
            statusImage = (ImageView) openLockView.findViewById(R.id.iv_status);
            statusProgress = (ProgressBar) openLockView.findViewById(R.id.pb);
            statusText = (TextView) openLockView.findViewById(R.id.tv_status);
            ScreenAdapter.scale(openLockView);
            bindLockClicks();
            initAnimations();
        } else {
            ResourceUtils.setVisible(openLockView, true);
        }
        ResourceUtils.setVisible(rlCover, true);
    }

    private void hideOpenLockView() {
        ResourceUtils.setVisible(openLockView, false);
        ResourceUtils.setVisible(rlCover, false);
    }

    /**
     * The banner is inflated on first need and its text opens the login screen, throttled to one
     * tap per 500 ms. Later calls only make it visible.
     */
    private void showLoginView() {
        if (!isLoginViewShown()) {
            if (loginView == null) {
                loginStub = (ViewStub) findViewById(R.id.stub_login);
                loginView = loginStub.inflate();

                loginLayout = (RelativeLayout) loginView.findViewById(R.id.rl_login);
                loginText = (TextView) loginView.findViewById(R.id.tv_login);

                loginView.setMinimumHeight(ScreenAdapter.scaleHeight(88));
                ScreenAdapter.scale(loginView);

                RxView.clicks(loginText).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        goLogin();
                    }
                });
            }

            if (!ResourceUtils.isVisible(loginView)) {
                ResourceUtils.setVisible(loginView, true);
            }
        }
    }

    private void hideLoginView() {
        if (isLoginViewShown()) {
            ResourceUtils.setVisible(loginView, false);
        }
    }

    /**
     * False while the banner has never been inflated, so callers need no null check.
     */
    private boolean isLoginViewShown() {
        return loginView != null && ResourceUtils.isVisible(loginView);
    }

    /**
     * Same lazy pattern as the login banner. The layout params add 24 px side and top margins
     * before ScreenAdapter scales the view.
     */
    private void showActivityView() {
        if (!isActivityViewShown()) {
            if (activityView == null) {
                activityStub = (ViewStub) findViewById(R.id.stub_new_activity);
                activityView = activityStub.inflate();

                activityLayout = (RelativeLayout) activityView.findViewById(R.id.rl_activity);
                activityLogo = (ImageView) activityView.findViewById(R.id.iv_activity_logo);
                activityText = (TextView) activityView.findViewById(R.id.tv_activity_content);
                activityText.setSelected(true);
                activityView.setMinimumHeight(ScreenAdapter.scaleHeight(88));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = 24;
                params.leftMargin = 24;
                params.rightMargin = 24;
                activityView.setLayoutParams(params);

                ScreenAdapter.scale(activityView);
                RxView.clicks(activityLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        // Opens the activity's detail page with its URL and title. It then marks
                        // the activity as seen locally (status 1), so refreshMessageState drops
                        // its share of the unread dot. The banner is only shown from
                        // refreshMessageState when newMessage has an activity.
                        Intent intent = new Intent(mContext, EventDetailActivity.class);
                        intent.putExtra("instruction_url", newMessage.getData().getNewActivity().getActivityUrl());
                        intent.putExtra("instruction_title", newMessage.getData().getNewActivity().getActivityName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.origin);
                        newMessage.getData().setActivityStatus(1);
                        refreshMessageState();
                    }
                });
            }
            if (!ResourceUtils.isVisible(activityView)) {
                ResourceUtils.setVisible(activityView, true);
            }
        }
    }

    private void hideActivityView() {
        if (isActivityViewShown()) {
            ResourceUtils.setVisible(activityView, false);
        }
    }

    private boolean isActivityViewShown() {
        return activityView != null && ResourceUtils.isVisible(activityView);
    }

    /**
     * Same lazy pattern; the network banner is 118 design pixels tall, and its click handler takes
     * no action.
     */
    private void showNetErrorView() {
        if (!isNetErrorViewShown()) {
            if (netErrorView == null) {
                netStub = (ViewStub) findViewById(R.id.stub_net);
                netErrorView = netStub.inflate();
                netLayout = (RelativeLayout) netErrorView.findViewById(R.id.rl_net);

                netErrorView.setMinimumHeight(ScreenAdapter.scaleHeight(118));

                ScreenAdapter.scale(netErrorView);
                RxView.clicks(netLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                    }
                });
            }
            if (!ResourceUtils.isVisible(netErrorView)) {
                ResourceUtils.setVisible(netErrorView, true);
            }
        }
    }

    private void hideNetErrorView() {
        if (isNetErrorViewShown()) {
            ResourceUtils.setVisible(netErrorView, false);
        }
    }

    private boolean isNetErrorViewShown() {
        return netErrorView != null && ResourceUtils.isVisible(netErrorView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Requires a member with a phone. userUpdating is cleared in showMember, or five seconds after
     * a failure in onMemberFailed, which then asks again.
     */
    private void requestUserInfo() {
        if (App.hasMemberPhone() && !userUpdating) {
            userUpdating = true;
            presenter.getMemberInfo("" + App.member.getId());
        }
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
    }

    /**
     * Runs on every resume, on first focus and on each NetChangeEvent, so the banner follows
     * connectivity.
     */
    private void updateNetView() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            hideNetErrorView();
        } else {
            showNetErrorView();
        }
    }

    @Override
    public void initView() {
    }

    private void initAnimations() {
        initLockAnimation();
        initUnlockAnimation();
        initFallbackAnimation();
    }

    /**
     * Runs on first focus after mapCenterX and mapCenterY are known, because setPointToCenter uses
     * them. Scrolling starts disabled and is switched on once bikes or a route have loaded. Zoom
     * gestures scale around the map centre.
     */
    private void initMap() {
        aMap = mMapView.getMap();
        aMap.setPointToCenter(mapCenterX, mapCenterY);
        aMap.getUiSettings().setScrollGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
    }

    /**
     * When App.appStatus is 0 the screen goes back to the splash screen without animation.
     * Otherwise an intent flagged as a multi-login logs the member out, unless the conflict dialog
     * held in lockingDialog is already showing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (App.appStatus == 0) {
            Intent mIntent = new Intent(this, SplashActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mIntent);
            finish();
            overridePendingTransition(0, 0);
        } else if (isMultiLogin(intent) && App.hasMemberPhone()
                && (lockingDialog == null || !lockingDialog.isShowing())) {
            logoutAndRelogin();
        }
    }

    /**
     * The extra is stored in multiLoginArgs, so with a null intent the value from the previous
     * call decides the result.
     */
    private boolean isMultiLogin(Intent intent) {
        if (intent != null) {
            multiLoginArgs = intent.getIntExtra("multi_login_args", 0);
        }
        return multiLoginArgs == 1;
    }

    /**
     * Clears the member in memory and in storage and resets the stored push, agreement and guide
     * flags. It then posts AccountEvent(1), which this activity also receives. An active ride is
     * wound down through resetAfterFinish and an unlock in progress is closed. Only then are the
     * drawer lock and the message state updated and the conflict dialog shown.
     */
    private void logoutAndRelogin() {
        App.member = null;
        DataManager.getInstance().setNeedUpdateRegistrationId(true);
        DataManager.getInstance().saveRegistrationId("");
        DataManager.getInstance().saveMember(App.member);
        DataManager.getInstance().setPutInDelegateAgreed(false);
        DataManager.getInstance().setUserGuideShown(false);
        EventBus.getDefault().post(new AccountEvent(1));

        if (App.isInRide()) {
            resetAfterFinish();
        }
        if (ResourceUtils.isVisible(rlCover)) {
            closeOpenLock();
        }
        updateDrawerLock();
        refreshMessageState();

        showLoginConflictDialog();
    }

    /**
     * The dialog cannot be closed by back or by an outside touch, and confirming it takes no
     * further action.
     */
    private void showLoginConflictDialog() {
        lockingDialog = DialogFactory.showOpenLockFailureWithActionDialog(this, "您的账号已在其他设备登录，请重新登录", "", new DialogFactory.OkCallback() {
            @Override
            public void onConfirm() {
            }
        });
        lockingDialog.setCancelable(false);
        lockingDialog.setCanceledOnTouchOutside(false);
        lockingDialog.show();
    }

    private void requestVersion() {
        presenter.getVersion();
    }

    /**
     * Skipped while an update dialog is already showing. Confirming starts the download from the
     * server's address; back can dismiss the dialog but an outside touch cannot.
     */
    private void showUpdateDialog(String version, String appSize, String content, final String address) {
        if (updateDialog == null || !updateDialog.isShowing()) {
            updateDialog = DialogFactory.showUpdateVersionDialog(this, "" + version, "" + appSize, content, new DialogFactory.ConfirmAction() {
                @Override
                public void onOk() {
                    downloadUpdate(address);
                }
            });
            updateDialog.setCancelable(true);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.show();
        }
    }

    private void downloadUpdate(String address) {
        showDownloadDialog();
        OkHttpUtils.get().tag(this).url("http://" + address).build()
                .execute(new FileCallBack(AppUtils.getApkDir(), "gxcx.apk") {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onResponse(File file, int i) {
                        KLog.a("onResponse :" + file.getAbsolutePath());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        KLog.a(progress);
                        // Exactly 1.0 means every byte has arrived; other values are shown as
                        // whole percent.
                        if (progress == 1.0) {
                            progressBar.setProgress(100);
                            installApk(new File(AppUtils.getApkDir(), "gxcx.apk"));
                        } else {
                            // Values from 91 to 99 are lowered by one, so 0.955 gives 95 and then
                            // 94 is shown. 100 appears only when the download completes.
                            int percent = (int) (100.0F * progress);
                            if (percent < 100 && percent > 90) {
                                percent--;
                            }
                            progressText.setText(percent + "%");
                            progressBar.setProgress(percent);
                        }
                    }
                });
    }

    /**
     * The bar and text are looked up in the new dialog here, before any progress callback can use
     * them.
     */
    private void showDownloadDialog() {
        downloadDialog = DialogFactory.showUpdateProgressDialog(this);
        progressBar = (ProgressBar) downloadDialog.findViewById(R.id.pb);
        progressText = (TextView) downloadDialog.findViewById(R.id.tv_update_percent);
        downloadDialog.show();
    }

    private void installApk(File apkfile) {
        if (!apkfile.exists() || !isSignedLikeThisApp(apkfile)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容Android7.0的安装方法
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.zenlero.gxcx.apkprovider", apkfile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {//Android7.0之前的安装方法
            i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        startActivity(i);
    }

    /**
     * Accepts the archive only when the package manager can parse it, it has at least one
     * signature, its package name equals this app's and its signature array equals the installed
     * one element by element. An unparseable file gives null and is rejected.
     */
    private boolean isSignedLikeThisApp(File apkfile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void runStartupChecks() {
        initMainFlow();
    }

    /**
     * Checks only the GPS provider, so network-based location alone still counts as off.
     */
    private boolean isGpsEnabled(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Shown only while the stored guide flag is unset and no GPS dialog is on screen. Either
     * button saves the flag, so the prompt appears at most until the user answers once. OK also
     * opens the system location settings.
     */
    private void showGpsDialog() {
        if (!DataManager.getInstance().isGpsGuideShown() && (gpsDialog == null || !gpsDialog.isShowing())) {
            gpsDialog = DialogFactory.showPermissionDialog(this);
            TextView tvTitle = (TextView) gpsDialog.findViewById(R.id.tv_title);
            TextView tvCancel = (TextView) gpsDialog.findViewById(R.id.tv_cancel);
            TextView tvOk = (TextView) gpsDialog.findViewById(R.id.tv_ok);
            tvTitle.setText("打开GPS可以提高定位精准度，是否去设置");
            tvOk.setText("确定");
            tvCancel.setText("取消");
            RxView.clicks(tvCancel).throttleFirst(1L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    gpsDialog.dismiss();
                    DataManager.getInstance().setGpsGuideShown(true);
                }
            });

            RxView.clicks(tvOk).throttleFirst(1L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    gpsDialog.dismiss();
                    openLocationSettings(HomeActivity.this);
                    DataManager.getInstance().setGpsGuideShown(true);
                }
            });

            gpsDialog.setCancelable(false);
            gpsDialog.setCanceledOnTouchOutside(false);
            gpsDialog.show();
            gpsPrompted = true;
        }
    }

    /**
     * Static so that other screens can open the location settings; request code 1.
     */
    public static void openLocationSettings(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }

    private void checkGpsOnResume() {
        checkGps(false);
    }

    /**
     * Without forceShow it asks only if it has not asked yet in this activity, GPS is off, the
     * drawer is closed and no GPS dialog is showing. It runs on the first resume only.
     */
    private void checkGps(boolean forceShow) {
        if (forceShow) {
            if (gpsDialog == null || !gpsDialog.isShowing()) {
                showGpsDialog();
            }
        } else if (!gpsPrompted && !isGpsEnabled(mContext) && !mDrawerLayout.isDrawerOpen(Gravity.START)
                && (gpsDialog == null || !gpsDialog.isShowing())) {
            showGpsDialog();
        }
    }

    /**
     * Runs once. It shows the user guide, or the pay guide when the user guide was closed before,
     * then creates the centre pins at the last known position (null before the first fix). The
     * pins must exist before initMyLocation, because the first location callback calls
     * showLocationMarker on them.
     */
    private void initMainFlow() {
        if (!startupDone) {
            startupDone = true;
            if (!DataManager.getInstance().isUserGuideShown()) {
                showGuideDialog();
            } else {
                KLog.a("首位  payGuid");
                if (!DataManager.getInstance().isPayGuideShown()) {
                    showPayGuideDialog();
                }
            }
            addLocationMarker(currentLatLng);
            addMovingMarker(currentLatLng);

            initMyLocation();

            // After 100 ms, on the main thread, it tries to switch Bluetooth on and then starts
            // the member, message, push-ID and version requests. Each of these checks its own
            // login or in-flight condition.
            Observable.timer(100L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    try {
                        // A failure to switch Bluetooth on is ignored here; the unlock buttons
                        // check Bluetooth again before they scan.
                        BluetoothUtils.openBluetooth();
                    } catch (Exception e) {
                    }
                    requestUserInfo();
                    if (App.hasMemberPhone()) {
                        requestMessages();
                    }
                    checkPushId();
                    requestVersion();
                }
            });
        }
    }

    /**
     * Each handler uses throttleFirst to ignore repeat taps within 500 ms (1000 ms for refresh).
     */
    private void bindClicks() {
        RxView.clicks(rlMy).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                openMyPage();
            }
        });

        RxView.clicks(rlSearch).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                openSearch();
            }
        });

        RxView.clicks(rlNews).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                openMessages();
            }
        });

        RxView.clicks(llRiding).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
            }
        });

        RxView.clicks(ivOrigin).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // The locate button needs a fix and no pending bike or route request. It always
                // recentres, but reloads bikes only outside a ride and only when the bikes shown
                // were not already loaded around the user.
                if (currentLatLng == null) {
                    ToastUtils.show("定位中，请稍后尝试");
                } else if (fetchingBikes) {
                    ToastUtils.show("获取车辆中，请稍后尝试");
                } else if (routing) {
                    ToastUtils.show("规划路线中，请稍后尝试");
                } else {
                    moveToLocation();
                    if (!App.isInRide() && !bikesAtMyLocation) {
                        searchAtMyLocation = true;
                        searchBikesAt();
                    }
                }
            }
        });

        RxView.clicks(ivRefresh).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (currentLatLng == null) {
                    ToastUtils.show("定位中，请稍后尝试");
                } else if (fetchingBikes) {
                    ToastUtils.show("获取车辆中，请稍后尝试");
                } else if (routing) {
                    ToastUtils.show("规划路线中，请稍后尝试");
                } else {
                    onRefreshClick();
                }
            }
        });

        RxView.clicks(ivServer).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                onServerClick();
            }
        });

        RxView.clicks(ivScanOpen).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Scan and quick unlock share the same checks in the same order: a fix, no pending
                // bike request, a logged-in member, then real-name verification, where
                // getIsRealName() 0 opens the verification prompt.
                if (locating) {
                    ToastUtils.show("定位中，请稍后尝试");
                } else if (fetchingBikes) {
                    ToastUtils.show("获取车辆信息中，请稍后尝试");
                } else if (!App.hasMemberPhone()) {
                    goLogin();
                } else if (App.member.getIsRealName() == 0) {
                    showCertifyDialog();
                } else {
                    onScanOpenClick();
                }
            }
        });

        RxView.clicks(ivQuickOpen).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (locating) {
                    ToastUtils.show("定位中，请稍后尝试");
                } else if (fetchingBikes) {
                    ToastUtils.show("获取车辆信息中，请稍后尝试");
                } else if (!App.hasMemberPhone()) {
                    goLogin();
                } else if (App.member.getIsRealName() == 0) {
                    showCertifyDialog();
                } else {
                    onQuickOpenClick();
                }
            }
        });

        // Ending a ride needs a fix because the end position is sent with the request.
        RxView.clicks(tvUnableFinishJourney).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (currentLatLng == null) {
                    ToastUtils.show("定位中，请稍后尝试");
                } else {
                    finishJourney();
                }
            }
        });
    }

    /**
     * The close button cancels the unlock. The cover's handler only logs, but attaching it makes
     * the cover consume taps, so the map behind the overlay cannot be touched.
     */
    private void bindLockClicks() {
        RxView.clicks(closeLockLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                KLog.a("rlClose");
                closeOpenLock();
            }
        });

        RxView.clicks(rlCover).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                KLog.a("rlCover");
            }
        });
    }

    private void closeOpenLock() {
        resetLockState(false);
    }

    /**
     * Shared teardown for a cancelled or failed unlock: idle state, overlay hidden, animations
     * stopped. A quick-unlock scan is stopped and the Bluetooth-state listener put back; for a
     * scanned code the lock records are read and the pending flag cleared instead. The connection
     * is then dropped, and showTip adds the generic failure dialog.
     */
    private void resetLockState(boolean showTip) {
        currentState = stateIdle;
        hideOpenLockView();
        stopAnimations();
        if (!hasPendingUnlock) {
            BleManager.getInstance().stopSearch();
            registerBleListener();
        } else {
            readLockRecords();
            hasPendingUnlock = false;
        }
        cancelLockRequest();
        if (showTip) {
            showUnlockFailedDialog();
        }
    }

    /**
     * Does the same as resetLockState but keeps the connection, since it skips cancelLockRequest,
     * and shows the given message instead of the generic dialog.
     */
    private void resetLockStateWithMessage(boolean showTip, String message) {
        currentState = stateIdle;
        hideOpenLockView();
        stopAnimations();
        if (!hasPendingUnlock) {
            BleManager.getInstance().stopSearch();
            registerBleListener();
        } else {
            readLockRecords();
            hasPendingUnlock = false;
        }
        if (showTip) {
            showAlert(message);
        }
    }

    private void stopAnimations() {
        if (lockAnimation != null && lockAnimation.isRunning()) {
            lockAnimation.stop();
        }
        if (unlockAnimation != null && unlockAnimation.isRunning()) {
            unlockAnimation.stop();
        }
        if (fallbackAnimation != null && fallbackAnimation.isRunning()) {
            fallbackAnimation.stop();
        }
    }

    /**
     * The drawer is only for members; others go to login.
     */
    private void openMyPage() {
        if (App.hasMemberPhone()) {
            openDrawer();
        } else {
            goLogin();
        }
    }

    private void goLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
        overridePendingTransition(R.anim.bottom_in, R.anim.origin);
    }

    /**
     * Refused without a fix or while bikes or a route are loading. The search screen is opened
     * with type 1, and the ride info window opens it with type 2.
     */
    private void openSearch() {
        if (currentLatLng == null) {
            ToastUtils.show("定位中，请稍后尝试");
        } else if (fetchingBikes) {
            ToastUtils.show("获取车辆中，请稍后尝试");
        } else if (routing) {
            ToastUtils.show("规划路线中，请稍后尝试");
        } else {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.origin);
        }
    }

    /**
     * Passes newMessage to the message screen; it may still be null if no message data has
     * arrived.
     */
    private void openMessages() {
        if (currentLatLng == null) {
            ToastUtils.show("定位中，请稍后尝试");
        } else if (App.hasMemberPhone()) {
            Intent intent = new Intent(mContext, MessageActivity.class);
            intent.putExtra("args", newMessage);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.origin);
        } else {
            goLogin();
        }
    }

    /**
     * The guide cannot be cancelled. Closing it saves the flag and goes on to the pay guide when
     * that has not been shown. Its click subscription is bound to the activity lifecycle.
     */
    private void showGuideDialog() {
        guideDialog = DialogFactory.showUserGuideDialog(this);

        RxView.clicks(guideDialog.findViewById(R.id.iv_close_guide))
                .throttleFirst(500L, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                guideDialog.dismiss();
                DataManager.getInstance().setUserGuideShown(true);
                if (!DataManager.getInstance().isPayGuideShown()) {
                    showPayGuideDialog();
                }
            }
        });

        guideDialog.setCancelable(false);
        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.show();
    }

    /**
     * Closing it saves the pay-guide flag, so initMainFlow and the user guide skip it from then
     * on.
     */
    private void showPayGuideDialog() {
        payGuideDialog = DialogFactory.showUserPayDialog(this);

        RxView.clicks(payGuideDialog.findViewById(R.id.iv_close_guide))
                .throttleFirst(500L, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                payGuideDialog.dismiss();
                DataManager.getInstance().setPayGuideShown(true);
            }
        });

        payGuideDialog.setCancelable(false);
        payGuideDialog.setCanceledOnTouchOutside(false);
        payGuideDialog.show();
    }

    private void openScanLock() {
        startActivity(new Intent(mContext, ScanOpenLockActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    /**
     * Members with a fix get the fault-report choices; without a member the user guide is shown
     * instead.
     */
    private void onServerClick() {
        if (App.hasMemberPhone()) {
            if (currentLatLng == null) {
                ToastUtils.show("定位中，请稍后尝试");
            } else {
                showErrorChoices();
            }
        } else {
            showGuideDialog();
        }
    }

    /**
     * Each choice opens its own report screen with the same slide-in animation.
     */
    private void showErrorChoices() {
        lockErrorDialog = DialogFactory.showServerErrorDialog(this, new DialogFactory.ServerErrorListener() {
            @Override
            public void onLockError() {
                startActivity(new Intent(mContext, CanNotOpenLockActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }

            @Override
            public void onBikeError() {
                startActivity(new Intent(mContext, ErrorBikeActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }

            @Override
            public void onParkError() {
                startActivity(new Intent(mContext, ReportErrorParkActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }

            @Override
            public void onOtherError() {
                startActivity(new Intent(mContext, OtherErrorActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }
        });
        lockErrorDialog.show();
    }

    /**
     * Code 1 is what logoutAndRelogin posts, and it only refreshes member-dependent views and the
     * drawer lock. Code 0 also hides the login banner and requests messages and the push-ID
     * upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent accountEvent) {
        switch (accountEvent.getCode()) {
            case 0:
                if (isLoginViewShown()) {
                    hideLoginView();
                    refreshMessageState();
                }
                refreshUserInfo();
                updateDrawerLock();
                requestMessages();
                checkPushId();
                break;
            case 1:
                refreshMessageState();
                refreshUserInfo();
                updateDrawerLock();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetChangeEvent netChangeEvent) {
        updateNetView();
    }

    /**
     * Runs only for members and only when storage says the registration ID still has to be sent.
     */
    private void checkPushId() {
        if (App.hasMemberPhone() && DataManager.getInstance().needUpdateRegistrationId()) {
            KLog.a("");
            fetchPushId();
        }
    }

    /**
     * On the io scheduler it polls JPush once a second until App.registrationId is non-empty, then
     * uploads on the main thread. There is no attempt limit, so it keeps waiting until an ID
     * appears.
     */
    private void fetchPushId() {
        Observable.just(1).map(new Func1<Integer, String>() {
            @Override
            public String call(Integer integer) {
                while (TextUtils.isEmpty(App.registrationId)) {
                    App.registrationId = JPushInterface.getRegistrationID(App.getContext());
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return App.registrationId;
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                uploadPushId();
            }
        });
    }

    /**
     * pushRegistering stays set until onRegistrationIdUploaded, or until the retry in
     * onRegistrationIdFailed clears it.
     */
    private void uploadPushId() {
        if (App.hasMemberPhone() && !pushRegistering) {
            pushRegistering = true;
            presenter.uploadRegistrationId(App.registrationId);
        }
    }

    /**
     * Locking the drawer closed for guests stops it from opening with a swipe, not only through
     * the button.
     */
    private void updateDrawerLock() {
        if (App.hasMemberPhone()) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * For a member it loads the avatar and name and shows the credit score, or 100 when the score
     * is null. The VIP badge is hidden for level 0 and unknown levels, shows the year badge for 1
     * and the riding-card badge for 2 and 3. Without a member it resets the header, closes the
     * drawer, shows the login banner and hides the activity banner and badge.
     */
    private void refreshUserInfo() {
        if (App.hasMemberPhone()) {
            ImageLoader.loadAvatar(mContext, civAvatar, App.member.getAvatar(), R.drawable.sideslip_head);
            tvNickName.setText(App.member.getNickName());
            if (App.member.getCreditScore() == null) {
                tvCredit.setText(String.format(getString(R.string.credit_score), 100));
            } else {
                tvCredit.setText(String.format(getString(R.string.credit_score), App.member.getCreditScore()));
            }
            hideLoginView();
            if (!ResourceUtils.isVisible(ivVip)) {
                ResourceUtils.setVisible(ivVip, true);
            }
            switch (App.member.getVip()) {
                case 0:
                    ResourceUtils.setVisible(ivVip, false);
                    break;
                case 1:
                    ImageLoader.loadAvatarRes(mContext, ivVip, R.drawable.year_vip, -1);
                    break;
                case 2:
                    ImageLoader.loadAvatarRes(mContext, ivVip, R.drawable.riding_card, -1);
                    break;
                case 3:
                    ImageLoader.loadAvatarRes(mContext, ivVip, R.drawable.riding_card, -1);
                    break;
                default:
                    ResourceUtils.setVisible(ivVip, false);
                    break;
            }
        } else {
            ImageLoader.loadAvatarRes(mContext, civAvatar, R.drawable.sideslip_head, -1);
            tvNickName.setText("");

            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }

            showLoginView();
            hideActivityView();
            if (ResourceUtils.isVisible(ivVip)) {
                ResourceUtils.setVisible(ivVip, false);
            }
        }
    }

    private void openDrawer() {
        if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Setup runs once, on the first gain of focus. A launch intent flagged as multi-login skips it
     * and only logs the member out. Otherwise the SDKs start in the background and the map centre
     * pixel is derived from the 720 x 1134 design size; a screen where scaleWidth(720) is 1080 px
     * gives mapCenterX 540. initMap must come before runStartupChecks, which adds markers to aMap.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && firstFocus) {
            firstFocus = false;
            Intent intent = getIntent();
            if (intent != null && isMultiLogin(intent)) {
                if (App.hasMemberPhone()) {
                    logoutAndRelogin();
                }
            } else {
                initSdks();
                mapCenterX = ScreenAdapter.scaleWidth(720) / 2;
                mapCenterY = ScreenAdapter.scaleHeight(1134) / 2;

                initMap();
                bindClicks();
                initDrawer();
                refreshUserInfo();
                updateNetView();
                runStartupChecks();

                // Ads are requested only when a network is available at this moment; there is no
                // later retry.
                if (isNetworkConnected()) {
                    presenter.getAdImages();
                }
                registerNetReceiver();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(mContext);
    }

    /**
     * The drawer header is padded by the status-bar height plus 26 scaled pixels. This also asks
     * for location permission and sets the drawer lock from the login state.
     */
    private void initDrawer() {
        int padding = ScreenUtils.getStatusBarHeight(mContext) + ScreenAdapter.scaleHeight(26);
        requestLocationPermission();
        llDrawer.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
        rlDrawerHeader.setPadding(0, padding, 0, 0);

        RxView.clicks(civAvatar).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                openUserInfo();
            }
        });

        RxView.clicks(tvCredit).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                openCredit();
            }
        });

        RxView.clicks(llMyRechargeableCard).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                openMyCard();
            }
        });

        RxView.clicks(llMyJourney).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                startActivity(new Intent(mContext, JourneyActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }
        });

        RxView.clicks(llTransactionDetail).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                startActivity(new Intent(mContext, TransactionActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }
        });

        RxView.clicks(llInviteFriends).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                startActivity(new Intent(mContext, InviteFriendActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }
        });

        RxView.clicks(llBikeValue).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                startActivity(new Intent(mContext, BikeValueActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }
        });

        RxView.clicks(tvSetting).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                startActivity(new Intent(mContext, SettingActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }
        });

        RxView.clicks(tvUserGuide).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                startActivity(new Intent(mContext, UserGuideActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.origin);
            }
        });
        updateDrawerLock();
    }

    private void openCredit() {
        startActivity(new Intent(mContext, CreditActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    private void openUserInfo() {
        startActivity(new Intent(mContext, UserInfoActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    private void openMyCard() {
        startActivity(new Intent(mContext, MyCardActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.origin);
    }

    /**
     * An open unlock overlay is handled before the drawer, and only when neither is open does back
     * finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (ResourceUtils.isVisible(rlCover)) {
            closeOpenLock();
        } else if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }

    /**
     * Returns the colour value of colorBg from ResourceUtils.
     */
    @Override
    protected int getContentId() {
        return ResourceUtils.getColor(R.color.colorBg);
    }

    @Override
    protected DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    /**
     * Each call builds a new dialog and replaces the reference, so hideLoading only reaches the
     * newest one.
     */
    @Override
    public void showLoading() {
        loadingDialog = DialogFactory.showRequestingDialog(this, "");
        loadingDialog.show();
    }

    @Override
    public void showLoadingWithTitle(String title) {
        loadingDialog = DialogFactory.showRequestingDialog(this, title);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called when the presenter reports a login from another device; guests are left as they are.
     */
    @Override
    public void onMultiLogin() {
        if (App.hasMemberPhone()) {
            logoutAndRelogin();
        }
    }

    /**
     * ScreenAdapter is set up for a 720 x 1230 design before super.onCreate. After a forced kill
     * the app restarts from the splash screen without animation. Otherwise the MapView gets
     * onCreate and the activity registers with EventBus; the map's later lifecycle calls are
     * forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenAdapter.init(this, true, 720, 1230);
        super.onCreate(savedInstanceState);
        if (App.appStatus == AppStatusConstant.STATUS_FORCE_KILLED) {
            Intent mIntent = new Intent(this, SplashActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mIntent);
            finish();
            overridePendingTransition(0, 0);
        } else {
            KLog.a("onCreate");
            mMapView.onCreate(savedInstanceState);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Releases what the activity started: HTTP calls tagged with it, the network receiver,
     * EventBus, the ride and scan timers, the map, any BLE scan, and the lock connection and
     * listener when a lock address is set.
     */
    @Override
    protected void onDestroy() {
        KLog.a("ondestroy");
        OkHttpUtils.getInstance().cancelTag(this);
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        EventBus.getDefault().unregister(this);
        stopRideTimer();
        cancelTimeout();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        BleManager.getInstance().stopSearch();

        if (!TextUtils.isEmpty(macAddress)) {
            BleManager.getInstance().disconnect(macAddress);
            BleManager.getInstance().unregisterLockListener(macAddress, lockCallback);
        }
        super.onDestroy();
    }

    private void registerBleListener() {
        BleManager.getInstance().registerBluetoothStateListener(bleStateListener);
    }

    /**
     * The map must be resumed with the activity. The GPS prompt is checked only on the first
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        updateNetView();
        if (firstResume) {
            firstResume = false;
            checkGpsOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }

    private void setScrollEnabled(boolean enable) {
        aMap.getUiSettings().setScrollGesturesEnabled(enable);
    }

    /**
     * Scrolling and the routing flag are restored first, whatever the outcome. On success with a
     * path it unpins the centre markers and draws the first path without its own start and end
     * markers. The map is zoomed to fit, and the walking time and distance go into the tapped
     * bike's info window. The pins are then placed at walkTarget.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int i) {
        KLog.a("after get lat->" + movingMarker.getPosition().latitude);
        KLog.a("after get lon->" + movingMarker.getPosition().longitude);
        setScrollEnabled(true);
        routing = false;
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            KLog.a("获取步行路线成功");
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    placeMarkersAtCenter(false);
                    KLog.a("after get lat->" + movingMarker.getPosition().latitude);
                    KLog.a("after get lon->" + movingMarker.getPosition().longitude);
                    WalkPath walkPath = result.getPaths().get(0);
                    walkOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            result.getStartPos(),
                            result.getTargetPos());
                    walkOverlay.setMarkersVisible(false);
                    walkOverlay.addToMap();
                    int left = ScreenAdapter.scaleHeight(200);
                    int right = ScreenAdapter.scaleHeight(200);
                    // Top padding is scaleHeight(400) under the activity banner and
                    // scaleHeight(200) otherwise. Bottom padding is scaleHeight(300) when the scan
                    // button is visible and scaleHeight(200) otherwise. Side padding is
                    // scaleWidth(100).
                    int top = isActivityViewShown() ? ScreenAdapter.scaleHeight(400) : left;
                    int bottom = ResourceUtils.isVisible(ivScanOpen) ? ScreenAdapter.scaleHeight(300) : right;

                    walkOverlay.zoomToBounds(ScreenAdapter.scaleWidth(100), ScreenAdapter.scaleWidth(100), top, bottom);

                    showLocationMarker();

                    walkRouteShown = true;

                    int distance = (int) walkPath.getDistance();
                    String timeText = "步行" + LatLonUtils.formatDuration((int) walkPath.getDuration());
                    String distanceText = "" + LatLonUtils.formatDistance(distance);
                    if (selectedMarker != null) {
                        // The text has no & prefix, so the info-window click listener leaves it
                        // alone.
                        selectedMarker.setObject(timeText + distanceText);
                        selectedMarker.showInfoWindow();
                    }
                    movingMarker.setPosition(new LatLng(walkTargetLatitude, walkTargetLongitude));
                    locationMarker.setPosition(new LatLng(walkTargetLatitude, walkTargetLongitude));
                    KLog.a("after get lat->" + movingMarker.getPosition().latitude);
                    KLog.a("after get lon->" + movingMarker.getPosition().longitude);
                } else if (result.getPaths() == null) {
                    placeMarkersAtCenter(true);
                    showLocationMarker();
                    ToastUtils.show("没有可用的步行路线");
                }
            } else {
                placeMarkersAtCenter(true);
                showLocationMarker();
                ToastUtils.show("没有可用的步行路线");
            }
        } else {
            // On a failed query the pins go back to the screen centre with the static pin shown.
            placeMarkersAtCenter(true);
            KLog.a("获取步行路线失败");
            showLocationMarker();
            ToastUtils.show("获取步行路线失败");
        }
    }

    /**
     * true fixes both centre markers to the mapCenter pixel, so they stay at screen centre while
     * the map moves; refreshBikeAtPoint reads their position as the point under the centre. false
     * releases them to fixed coordinates, which is what the map needs while a walking route is
     * drawn.
     */
    private void placeMarkersAtCenter(boolean result) {
        if (result) {
            movingMarker.setPositionByPixels(mapCenterX, mapCenterY);
            locationMarker.setPositionByPixels(mapCenterX, mapCenterY);
            locationMarker.setFixingPointEnable(true);
            movingMarker.setFixingPointEnable(true);
        } else {
            locationMarker.setFixingPointEnable(false);
            movingMarker.setFixingPointEnable(false);
        }
    }

    /**
     * On success it removes bike markers and any earlier ride route, hides the centre pins and
     * draws the first riding path. The view is zoomed with 450 scaled pixels of top padding and
     * 150 of bottom padding. Duration and distance go into an info window marked with & so that
     * tapping it opens the destination search again. All failure branches hide the pins and show a
     * toast.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int i) {
        setScrollEnabled(true);
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    clearBikeMarkers();
                    clearRideRoute();

                    movingMarker.setVisible(false);
                    locationMarker.setVisible(false);

                    RidePath ridePath = result.getPaths().get(0);
                    rideOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    rideOverlay.setMarkersVisible(false);
                    rideOverlay.addToMap();

                    rideOverlay.zoomToBounds(ScreenAdapter.scaleWidth(100), ScreenAdapter.scaleWidth(100),
                            ScreenAdapter.scaleHeight(450), ScreenAdapter.scaleHeight(150));

                    rideRouteShown = true;
                    int distance = (int) ridePath.getDistance();
                    KLog.a("" + distance);
                    int time = (int) ridePath.getDuration();
                    KLog.a("" + time);
                    String value = LatLonUtils.formatDuration(time) + "(" + LatLonUtils.formatDistance(distance) + ")";
                    String text = "骑行" + LatLonUtils.formatDuration(time);
                    String distanceText = "" + LatLonUtils.formatDistance(distance);
                    showRideInfoWindow(text + distanceText);
                } else if (result != null && result.getPaths() == null) {
                    movingMarker.setVisible(false);
                    locationMarker.setVisible(false);
                    ToastUtils.show("没有可用的骑行路线");
                }
            } else {
                KLog.a("获取骑行路线失败");
                movingMarker.setVisible(false);
                locationMarker.setVisible(false);
                ToastUtils.show("没有可用的骑行路线");
            }
        } else {
            KLog.a("获取骑行路线失败");
            movingMarker.setVisible(false);
            locationMarker.setVisible(false);
            ToastUtils.show("获取骑行路线失败");
        }
    }

    /**
     * Destroys every bike marker and empties the list; an empty list is left as it is.
     */
    private void clearBikeMarkers() {
        if (bikeMarkers.size() > 0) {
            for (Marker marker : bikeMarkers) {
                marker.destroy();
            }
            bikeMarkers.clear();
        }
    }

    /**
     * Acts only while a walking route is shown. The overlay is cleared but kept, and onMarkerClick
     * and onMapClick test it for null.
     */
    private void clearWalkRoute() {
        if (walkRouteShown) {
            if (walkOverlay != null) {
                walkOverlay.clear();
            }
            walkRouteShown = false;
        }
    }

    /**
     * The overlay reference is dropped so that showRideInfoWindow falls back to the user's marker.
     */
    private void clearRideRoute() {
        if (rideRouteShown) {
            if (rideOverlay != null) {
                rideOverlay.clear();
                rideOverlay = null;
            }
            rideRouteShown = false;
        }
    }

    private void clearRoutes() {
        clearRideRoute();
        clearWalkRoute();
    }

    /**
     * The SDK is used as a location source only. Its dot is hidden and the location type does not
     * move the camera, so fixes every 10 seconds arrive in onMyLocationChange, which draws
     * myLocationMarker. The three listeners below handle info-window taps, marker taps and map
     * taps.
     */
    private void initMyLocation() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(10000L);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_zb));
        aMap.setPointToCenter(mapCenterX, mapCenterY);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this));

        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Object object = marker.getObject();
                // Only text that begins with & (ride info and destination hint) reacts, and it
                // opens the search screen with type 2 to pick a destination.
                if (object != null && ((String) object).contains("&")) {
                    Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.origin);
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A visible animated pin means a request is pending, so taps are refused. Outside
                // a ride, a tap while a walking route is drawn dismisses that route. Otherwise the
                // tapped marker is selected, the zoom is saved and a walking route to it is
                // requested.
                if (isMovingMarkerVisible()) {
                    ToastUtils.show("请求中，稍后尝试");
                } else if (!App.isInRide()) {
                    if (walkRouteShown) {
                        KLog.a("地图上正在显示一条步行找车的路线");
                        if (walkOverlay != null) {
                            walkOverlay.clear();
                            setScrollEnabled(true);
                            placeMarkersAtCenter(true);
                            LatLng latLng = new LatLng(walkTargetLatitude, walkTargetLongitude);
                            // The pins are removed and re-created at walkTarget, pinned to the
                            // centre again. The camera returns there with the saved zoom, which
                            // restores the view from before the route.
                            movingMarker.remove();
                            locationMarker.remove();
                            addMovingMarker(latLng);
                            addLocationMarker(latLng);
                            locationMarker.setVisible(true);
                            movingMarker.setVisible(false);
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                            if (mapZoom > 0.0F) {
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoom));
                            }
                        }
                        walkRouteShown = false;

                        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                            selectedMarker.hideInfoWindow();
                        }
                    } else {
                        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                            selectedMarker.hideInfoWindow();
                        }

                        selectedMarker = marker;
                        mapZoom = aMap.getCameraPosition().zoom;
                        startWalkRoute(selectedMarker);
                    }
                }
                // Returning true marks the tap as handled, so the SDK does not also show an info
                // window or move the camera.
                return true;
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap outside a ride dismisses a walking route in the same way as tapping a
                // marker.
                if (!App.isInRide() && walkRouteShown) {
                    if (walkOverlay != null) {
                        walkOverlay.clear();
                        setScrollEnabled(true);
                        placeMarkersAtCenter(true);
                        LatLng latLng2 = new LatLng(walkTargetLatitude, walkTargetLongitude);
                        movingMarker.remove();
                        locationMarker.remove();
                        addMovingMarker(latLng2);
                        addLocationMarker(latLng2);
                        locationMarker.setVisible(true);
                        movingMarker.setVisible(false);
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng2));
                        if (mapZoom > 0.0F) {
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoom));
                        }
                    }
                    KLog.a("after get lat->" + movingMarker.getPosition().latitude);
                    KLog.a("after get lon->" + movingMarker.getPosition().longitude);
                    walkRouteShown = false;

                    if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                        selectedMarker.hideInfoWindow();
                    }
                }
            }
        });
    }

    private boolean isMovingMarkerVisible() {
        return movingMarker.isVisible();
    }

    /**
     * Exactly one of the two centre pins is visible after this and after showLocationMarker.
     */
    private void showMovingMarker() {
        movingMarker.setVisible(true);
        locationMarker.setVisible(false);
        movingMarker.setToTop();
    }

    private void showLocationMarker() {
        movingMarker.setVisible(false);
        locationMarker.setVisible(true);
        locationMarker.setToTop();
    }

    /**
     * Records where the static pin stands as walkTarget, locks scrolling while the query runs and
     * sets routing. It then asks for a walking route from the animated pin's position to the
     * tapped marker; the answer arrives in onWalkRouteSearched.
     */
    private void startWalkRoute(Marker targetMarker) {
        walkTargetLatitude = locationMarker.getPosition().latitude;
        walkTargetLongitude = locationMarker.getPosition().longitude;
        setScrollEnabled(false);
        placeMarkersAtCenter(true);
        routing = true;
        KLog.a("获取步行路线");
        walkStartPoint = movingMarker.getPosition();
        LatLonPoint startPoint = new LatLonPoint(walkStartPoint.latitude, walkStartPoint.longitude);
        walkEndPoint = targetMarker.getPosition();
        LatLonPoint endPoint = new LatLonPoint(walkEndPoint.latitude, walkEndPoint.longitude);
        walkRouteSearch = new RouteSearch(this);
        walkRouteSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        walkRouteSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * currentLatLng must be set, since the camera and markers are moved to it. Outside a ride any
     * walking route is dismissed first. The pins are re-pinned at the centre and the next bike
     * query is centred on the fix.
     */
    private void moveToLocation() {
        if (!App.isInRide() && walkRouteShown) {
            if (walkOverlay != null) {
                if (!aMap.getUiSettings().isScrollGesturesEnabled()) {
                    setScrollEnabled(true);
                }
                walkOverlay.clear();
            }
            walkRouteShown = false;

            if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                selectedMarker.hideInfoWindow();
            }
        }
        // 移动摄像头
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));

        if (myLocationMarker != null) {
            if (myLocationMarker.isInfoWindowShown()) {
                myLocationMarker.getOptions().position(currentLatLng);
            }
            myLocationMarker.setPosition(currentLatLng);
            myLocationMarker.setToTop();
        }

        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
            selectedMarker.getOptions().position(selectedMarker.getPosition());
            selectedMarker.setPosition(selectedMarker.getPosition());
        }
        if (movingMarker != null) {
            movingMarker.setPosition(currentLatLng);
            if (movingMarker.isVisible()) {
                movingMarker.setToTop();
            }
        }
        if (locationMarker != null) {
            locationMarker.setPosition(currentLatLng);
            if (locationMarker.isVisible()) {
                locationMarker.setToTop();
            }
        }
        placeMarkersAtCenter(true);
        bikeLatitude = currentLatLng.latitude;
        bikeLongitude = currentLatLng.longitude;
    }

    /**
     * Builds the animated pin from six frames with period 10, anchored at its bottom centre so
     * that the tip marks the point, pinned to the centre pixel and visible. It cannot be tapped or
     * show an info window. The position is set only when locationMarker already exists. Its
     * Integer tag 1 keeps it out of removeOtherMarkers, which destroys only tag 2.
     */
    private void addMovingMarker(LatLng latLng) {
        movingIcons.clear();
        movingIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.map01));
        movingIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.map02));
        movingIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.map03));
        movingIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.map04));
        movingIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.map05));
        movingIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.map06));
        movingMarkerOptions = new MarkerOptions();
        if (locationMarker != null) {
            movingMarkerOptions.position(latLng).icons(movingIcons).period(10).anchor(0.5f, 1.0f);
        } else {
            movingMarkerOptions.icons(movingIcons).period(10).anchor(0.5f, 1.0f);
        }
        movingMarker = aMap.addMarker(movingMarkerOptions);
        movingMarker.setPositionByPixels(mapCenterX, mapCenterY);
        movingMarker.setFixingPointEnable(true);
        movingMarker.setVisible(true);
        movingMarker.setClickable(false);
        movingMarker.setInfoWindowEnable(false);
        movingMarker.setObject(1);
    }

    /**
     * Builds the static pin, anchored and pinned like the animated one but hidden at first, also
     * tagged 1.
     */
    private void addLocationMarker(LatLng latLng) {
        locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_location);
        locationMarkerOptions = new MarkerOptions();
        if (latLng != null) {
            locationMarkerOptions.position(latLng).icon(locationIcon).anchor(0.5f, 1.0f);
        } else {
            locationMarkerOptions.icon(locationIcon).anchor(0.5f, 1.0f);
        }
        locationMarker = aMap.addMarker(locationMarkerOptions);
        locationMarker.setPositionByPixels(mapCenterX, mapCenterY);
        locationMarker.setFixingPointEnable(true);
        locationMarker.setVisible(false);
        locationMarker.setClickable(false);
        locationMarker.setInfoWindowEnable(false);
        locationMarker.setObject(1);
    }

    /**
     * Shown when a member without real-name verification tries to unlock. OK opens the
     * verification screen, and back can dismiss it.
     */
    private void showCertifyDialog() {
        if (certifyDialog == null || !certifyDialog.isShowing()) {
            certifyDialog = DialogFactory.showPermissionDialog(this);
            TextView tvTitle = (TextView) certifyDialog.findViewById(R.id.tv_title);
            TextView tvCancel = (TextView) certifyDialog.findViewById(R.id.tv_cancel);
            TextView tvOk = (TextView) certifyDialog.findViewById(R.id.tv_ok);
            tvTitle.setText("需要先完成实名认证，立即去认证");
            tvOk.setText("确定");
            tvCancel.setText("取消");
            RxView.clicks(tvCancel).throttleFirst(1L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    certifyDialog.dismiss();
                }
            });

            RxView.clicks(tvOk).throttleFirst(1L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    certifyDialog.dismiss();
                    startActivity(new Intent(mContext, CertificateActivity.class));
                    overridePendingTransition(R.anim.right_in, R.anim.origin);
                }
            });

            certifyDialog.setCanceledOnTouchOutside(false);
            certifyDialog.setCancelable(true);
            certifyDialog.show();
        }
    }

    /**
     * Puts the text on the ride route's end marker when a route is drawn, otherwise on the user's
     * marker. The & prefix marks it for the info-window click listener.
     */
    private void showRideInfoWindow(String tip) {
        if (rideOverlay != null && rideOverlay.getEndMarker() != null) {
            rideOverlay.getEndMarker().setObject("&" + tip);
            rideOverlay.getEndMarker().showInfoWindow();
        } else if (myLocationMarker != null) {
            myLocationMarker.setObject("&" + tip);
            myLocationMarker.showInfoWindow();
        }
    }

    private void showDestinationHint() {
        showRideInfoWindow("点击输入目的地");
    }

    /**
     * Called by the SDK for each fix. A fix with latitude or longitude at or below 0 is dropped,
     * so currentLatLng only ever holds a position with both values positive.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location.getLatitude() <= 0.0 || location.getLongitude() <= 0.0) {
            return;
        }
        currentLocation = location;
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        // 用来显示当前位置蓝点
        if (myLocationMarker == null) {
            addMyLocationMarker();
        } else {
            myLocationMarker.setPosition(currentLatLng);
        }

        // Only the first fix moves the camera. Outside a ride it then loads bikes around the user;
        // inside a ride it rebuilds the ride panel from App.journeyRecord. Later fixes only move
        // the marker and feed the ride timer through currentLatLng.
        if (firstLocation) {
            firstLocation = false;
            locating = false;
            showLocationMarker();
            KLog.a("获取到定位信息");
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
            if (!App.isInRide()) {
                bikeLatitude = currentLatLng.latitude;
                bikeLongitude = currentLatLng.longitude;
                searchAtMyLocation = true;
                searchBikesAt();
            } else {
                KLog.a("");
                lastRidePoint = new LatLng(App.journeyRecord.getStartLat(), App.journeyRecord.getStartLon());
                // Whole minutes since the stored start time, rounded down; a ride started 25 min
                // 40 s ago shows 25.
                rideMinutes = (System.currentTimeMillis() - App.journeyRecord.getlStartTime()) / 60000L;
                // Straight-line distance from the stored start point, rounded to the nearest metre
                // by adding 0.5 before truncating: 812.6 m becomes 813.
                rideDistance = (int) (AMapUtils.calculateLineDistance(lastRidePoint, currentLatLng) + 0.5f);
                lastRidePoint = currentLatLng;
                showRideInfo();
                showDestinationHint();
                setScrollEnabled(true);
            }
        }
    }

    /**
     * The marker is centred on the point, sits above the others with z-index 2, cannot be tapped
     * and is tagged 3. It is built on the first fix, so moveToLocation has a position to move to.
     */
    private void addMyLocationMarker() {
        myLocationOptions = new MarkerOptions();
        myLocationOptions.title("hello");
        myLocationOptions.position(currentLatLng);
        myLocationOptions.anchor(0.5f, 0.5f);
        myLocationOptions.autoOverturnInfoWindow(true);
        myLocationOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_zb));
        myLocationMarker = aMap.addMarker(myLocationOptions);
        myLocationMarker.setClickable(false);
        myLocationMarker.setObject(3);
        myLocationMarker.setZIndex(2f);

        moveToLocation();
    }

    /**
     * Starts a bike reload around bikeLatitude and bikeLongitude. It marks the load as pending,
     * removes bikes and any walking route, animates to the point, locks scrolling and shows the
     * animated pin until showBikeInfo or onBikesFailed restores them.
     */
    private void searchBikesAt() {
        fetchingBikes = true;
        clearBikeMarkers();
        clearWalkRoute();
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(bikeLatitude, bikeLongitude)));
        setScrollEnabled(false);
        showMovingMarker();
        requestNearbyBikes();
    }

    /**
     * Members get a member-specific query with their ID. Both queries pass the fixed arguments 1
     * and 100 and the coordinates as strings.
     */
    private void requestNearbyBikes() {
        if (App.hasMemberPhone()) {
            presenter.getNearbyBikesForMember(1, 100, "" + bikeLatitude, "" + bikeLongitude, "" + App.member.getId());
        } else {
            presenter.getNearbyBikes(1, 100, "" + bikeLatitude, "" + bikeLongitude);
        }
    }

    @Override
    public void showBikeInfo(NBikeData bikeData) {
        if (firstBikeLoad) {
            firstBikeLoad = false;
        }
        // Records whether the bikes now on screen were loaded around the user, which the locate
        // button checks.
        bikesAtMyLocation = searchAtMyLocation;
        setScrollEnabled(true);
        placeMarkersAtCenter(true);
        fetchingBikes = false;
        this.bikeData = bikeData;
        KLog.a("size->" + bikeData.getData().getBicycleData().size());
        // Markers are added only for a non-empty list. An empty list gives a toast only when this
        // screen is on top, so a background reload stays silent.
        if (bikeData.getData().getBicycleData().size() > 0) {
            perBikeList.addAll(bikeData.getData().getBicycleData());
            addBikeMarkers(bikeData.getData().getBicycleData());
        } else if (AppUtils.isTopActivity(this)) {
            ToastUtils.show("附近没有可用的车辆");
        }
        showLocationMarker();
    }

    /**
     * Only a failure before any success retries, once, at the centre-pin position, because
     * showBikeInfo also clears firstBikeLoad. Later failures unlock the map, restore the static
     * pin and show a toast.
     */
    @Override
    public void onBikesFailed(String message) {
        if (firstBikeLoad) {
            firstBikeLoad = false;
            refreshBikeAtPoint();
        } else {
            setScrollEnabled(true);
            placeMarkersAtCenter(true);
            bikesAtMyLocation = false;
            fetchingBikes = false;
            showLocationMarker();
            ToastUtils.show("获取车辆失败");
        }
    }

    /**
     * Stores the fresh member and saves it, then redraws the header and badge.
     */
    @Override
    public void showMember(TMember member) {
        userUpdating = false;
        App.member = member;
        DataManager.getInstance().saveMember(App.member);
        refreshUserInfo();
    }

    /**
     * Waits five seconds, clears the guard and asks again, and keeps repeating for as long as
     * requests fail.
     */
    @Override
    public void onMemberFailed(String message) {
        Observable.timer(5L, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                userUpdating = false;
                requestUserInfo();
            }
        });
    }

    /**
     * Only for members, with one request in flight at a time.
     */
    private void requestMessages() {
        if (App.hasMemberPhone() && !messageLoading) {
            messageLoading = true;
            presenter.getNewMessages();
        }
    }

    private void showNewMsg() {
        ResourceUtils.setVisible(ivNewMessage, true);
    }

    private void hideNewMsg() {
        ResourceUtils.setVisible(ivNewMessage, false);
    }

    @Override
    public void showNewMessages(NNewMessage message) {
        messageLoading = false;
        newMessage = message;
        refreshMessageState();
    }

    /**
     * The unread dot shows when there is an unread notification or an unread activity (status 0
     * for either). The activity banner is hidden while the login banner is up, shown with the
     * activity's name and logo when there is one, and hidden otherwise.
     */
    private void refreshMessageState() {
        if (!hasNewNotification() && !hasNewActivity()) {
            hideNewMsg();
        } else {
            showNewMsg();
        }

        if (isLoginViewShown()) {
            hideActivityView();
        } else if (newMessage != null && newMessage.getData().getNewActivity() != null) {
            showActivityView();
            activityText.setText(newMessage.getData().getNewActivity().getActivityName());
            ImageLoader.loadAvatar(mContext, activityLogo, newMessage.getData().getNewActivity().getLogo(), -1);
        } else {
            hideActivityView();
        }
    }

    /**
     * True only for a notification that exists and has status 0.
     */
    private boolean hasNewNotification() {
        return newMessage != null
                && newMessage.getData().getNewNotification() != null && newMessage.getData().getNotificationStatus() == 0;
    }

    private boolean hasNewActivity() {
        return newMessage != null
                && newMessage.getData().getNewActivity() != null && newMessage.getData().getActivityStatus() == 0;
    }

    /**
     * Same five-second retry as for member info, clearing messageLoading first so that
     * requestMessages can go ahead.
     */
    @Override
    public void onNewMessagesFailed(String toast) {
        Observable.timer(5L, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                messageLoading = false;
                requestMessages();
            }
        });
    }

    /**
     * Only the first entry is read. The prompt appears only when its versionCode is greater than
     * the installed one, for example 12 against an installed 11.
     */
    @Override
    public void showVersion(NVersionData versionData) {
        if (versionData.getData() != null && versionData.getData().getData().size() > 0) {
            String url = ((LVersionData) versionData.getData().getData().get(0)).getUrl();
            String content = ((LVersionData) versionData.getData().getData().get(0)).getContent();
            String appSize = ((LVersionData) versionData.getData().getData().get(0)).getAppSize();
            String version = ((LVersionData) versionData.getData().getData().get(0)).getVersion();
            if (((LVersionData) versionData.getData().getData().get(0)).getVersionCode() > AppUtils.getVersionCode(App.getContext())) {
                showUpdateDialog(version, appSize, content, url);
            }
        }
    }

    @Override
    public void onVersionFailed(String warning) {
    }

    /**
     * The part of the first image URL after its last slash is used as the cache name, so a URL
     * ending in /banner/a1.png is stored as a1.png. The image is downloaded only when no file with
     * that name exists; an empty list stops early.
     */
    @Override
    public void showAdImages(NAdImageData ad) {
        this.adImage = ad;
        if (adImage.getData().getData().isEmpty()) {
            return;
        }
        String imageUrl = ((LAdImageData) adImage.getData().getData().get(0)).getAdvertisingImg();
        if (!TextUtils.isEmpty(imageUrl)) {
            String name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            if (findCachedAd(name) == null) {
                downloadAd(imageUrl, name);
            }
        }
    }

    /**
     * Returns null when no file with that name exists in the ad directory.
     */
    private File findCachedAd(String name) {
        File file = new File(AppUtils.getAdImageDir(), name);
        if (file.exists()) {
            KLog.a("");
        } else {
            file = null;
        }
        return file;
    }

    /**
     * When the download completes (progress 1.0), the other files in the ad directory are deleted
     * in the background and the first ad's info is cached. On error the partial file is deleted.
     */
    private void downloadAd(String imageUrl, final String filename) {
        OkHttpUtils.get().tag(this).url(imageUrl).build()
                .execute(new FileCallBack(AppUtils.getAdImageDir(), filename) {
                    @Override
                    public void onResponse(File file, int i) {
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progress == 1.0) {
                            cleanOldAds(filename);
                            ACacheUtil.getInstance().saveAdImageInfo((LAdImageData) adImage.getData().getData().get(0));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        deleteAd(filename);
                    }
                });
    }

    /**
     * On the io scheduler, deletes every file in the ad directory except filename; the result is
     * not used.
     */
    private void cleanOldAds(final String filename) {
        Observable.just(this).map(new Func1<HomeActivity, Boolean>() {
            @Override
            public Boolean call(HomeActivity homeActivity) {
                File dir = new File(AppUtils.getAdImageDir());
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            if (!file.getName().equals(filename)) {
                                file.delete();
                            }
                        }
                        return true;
                    }
                }
                return true;
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Deletes the named file in the background if it exists.
     */
    private void deleteAd(final String filename) {
        Observable.just(this).map(new Func1<HomeActivity, Boolean>() {
            @Override
            public Boolean call(HomeActivity homeActivity) {
                File file = new File(AppUtils.getAdImageDir(), filename);
                if (file.exists()) {
                    file.delete();
                }
                return true;
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public void onAdImagesFailed(String notice) {
    }

    /**
     * Entries whose coordinates do not parse, or are not both positive, are skipped, the same rule
     * onMyLocationChange uses. A bicycle type above 1 gets the second icon. After all markers are
     * added the camera zooms to level 14.
     */
    private void addBikeMarkers(List<LPerBikeData> list) {
        for (LPerBikeData data : list) {
            Double latitude;
            Double longitude;
            try {
                latitude = Double.parseDouble(data.getLat());
                longitude = Double.parseDouble(data.getLon());
            } catch (Exception e) {
                continue;
            }

            if (latitude <= 0.0 || longitude <= 0.0) {
                continue;
            }

            LatLng position = new LatLng(latitude, longitude);

            MarkerOptions options;
            if (data.getBicycleType() > 1) {
                options = new MarkerOptions().position(position).anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_bicycle02));
            } else {
                options = new MarkerOptions().position(position).anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_bicycle01));
            }
            Marker bikeMarker = aMap.addMarker(options);
            bikeMarkers.add(bikeMarker);
        }

        aMap.animateCamera(CameraUpdateFactory.zoomTo(14.0F));

        showLocationMarker();
    }

    /**
     * A place picked in search. During a ride it replaces any drawn ride route and requests a
     * riding route from the SDK's own location to the place, with the animated pin shown until
     * onRideRouteSearched. Outside a ride it recentres there and loads bikes around the place, not
     * counted as the user's position. An empty result still pins the markers and locks scrolling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchData searchData) {
        placeMarkersAtCenter(true);
        setScrollEnabled(false);
        if (!TextUtils.isEmpty(searchData.getResult())) {
            if (App.isInRide()) {
                if (rideRouteShown) {
                    clearRideRoute();
                    showDestinationHint();
                }
                LatLng latLng = new LatLng(searchData.getLat(), searchData.getLon());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                showMovingMarker();
                Location location = aMap.getMyLocation();

                LatLonPoint startLatLng = new LatLonPoint(location.getLatitude(), location.getLongitude());
                LatLonPoint endLatLng = new LatLonPoint(searchData.getLat(), searchData.getLon());

                rideRouteSearch = new RouteSearch(this);
                rideRouteSearch.setRouteSearchListener(this);
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLng, endLatLng);
                RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
                rideRouteSearch.calculateRideRouteAsyn(query);
            } else {
                LatLng latLng = new LatLng(searchData.getLat(), searchData.getLon());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                bikeLatitude = searchData.getLat();
                bikeLongitude = searchData.getLon();
                searchAtMyLocation = false;
                searchBikesAt();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenLockSuccessEvent openLockSuccessEvent) {
        requestMessages();
    }

    /**
     * The scan screen supplies the lock address and a code. This marks the flow as a scanned-code
     * unlock and starts connecting directly, with no BLE scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanUnlockEvent scanUnlockEvent) {
        if (!TextUtils.isEmpty(scanUnlockEvent.getCode())) {
            hasPendingUnlock = true;
            macAddress = scanUnlockEvent.getCode();
            macKey = scanUnlockEvent.getMacKey();
            beginUnlock();
        }
    }

    /**
     * A change in verification status reloads the member so that getIsRealName is current for the
     * unlock checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CertificationChangedEvent userInfoEvent) {
        requestUserInfo();
    }

    /**
     * The message screen passes back its updated state, so the dot and banner match what the user
     * has read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewMessageHolder newMessageHolder) {
        newMessage = newMessageHolder.getData();
        refreshMessageState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AvatarChangedEvent avatarChangedEvent) {
        ImageLoader.loadAvatar(mContext, civAvatar, App.member.getAvatar(), R.drawable.sideslip_head);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NickNameChangedEvent nickNameChangedEvent) {
        tvNickName.setText(App.member.getNickName());
    }

    /**
     * Both failure dialogs share alertDialog, so a second one is skipped while one is showing.
     */
    private void showUnlockFailedDialog() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = DialogFactory.showOpenLockFailureDialog(this, "", "");
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    private void showAlert(String msg) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = DialogFactory.showOpenLockFailureDialog(this, msg, "");
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Saves the record as no longer riding and brings back search, refresh and both unlock buttons
     * in place of the ride panel.
     */
    private void endRide() {
        App.journeyRecord.setInRide(false);
        DataManager.getInstance().saveJourneyRecord(App.journeyRecord);
        showSearchButton();
        ResourceUtils.setVisible(llRiding, false);
        ResourceUtils.setVisible(ivRefresh, true);
        ResourceUtils.setVisible(ivScanOpen, true);
        ResourceUtils.setVisible(ivQuickOpen, true);
    }

    /**
     * Switches the screen to riding mode: panel shown, centre pins and search hidden, bike and
     * unlock buttons hidden, timer started.
     */
    private void showRideInfo() {
        KLog.a("显示骑行信息");
        ResourceUtils.setVisible(llRiding, true);
        refreshRideDistance();

        movingMarker.setVisible(false);
        locationMarker.setVisible(false);
        hideSearchButton();

        ResourceUtils.setVisible(ivRefresh, false);
        ResourceUtils.setVisible(ivScanOpen, false);
        ResourceUtils.setVisible(ivQuickOpen, false);
        startRideTimer();
    }

    /**
     * The text shows the current minute count at once, and any earlier timer is stopped so that
     * two never run together.
     */
    private void startRideTimer() {
        KLog.a("");
        tvTime.setText(String.format(getString(R.string.showlongtext), rideMinutes));
        refreshRideDistance();
        stopRideTimer();

        // interval(0, 1, MINUTES) emits immediately and then every minute, so the first tick adds
        // a minute at once. A fresh ride shows 0 and then 1 straight away. The mapping runs on the
        // computation scheduler and the result is handled on the main thread.
        rideTimer = Observable.interval(0L, 1L, TimeUnit.MINUTES).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long minuteCount) {
                LatLng lastPoint = currentLatLng;
                // Segment length is the straight-line distance since lastRidePoint, plus 0.5 and
                // rounded up; 120.3 m gives 121.
                int segment = (int) Math.ceil(AMapUtils.calculateLineDistance(lastRidePoint, lastPoint) + 0.5F);
                KLog.a(segment);
                // A jump of more than 500 m in one minute adds nothing and does not move
                // lastRidePoint, so the next tick measures from the older point again.
                if (segment <= 500) {
                    lastRidePoint = lastPoint;
                } else {
                    segment = 0;
                }
                return segment;
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());

        rideTimerSubscription = rideTimer.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer distance) {
                // Each tick counts one minute and adds the segment to the distance.
                rideMinutes++;
                tvTime.setText(String.format(getString(R.string.showlongtext), rideMinutes));
                if (distance <= 500) {
                    rideDistance = rideDistance + distance;
                    refreshRideDistance();
                }
            }
        });
    }

    private void stopRideTimer() {
        if (rideTimerSubscription != null && !rideTimerSubscription.isUnsubscribed()) {
            rideTimerSubscription.unsubscribe();
        }
    }

    /**
     * rideFire is ceil(distance × 0.03 + 0.5): 1250 m gives 37.5 + 0.5 = 38. Below 1000 m the
     * distance shows in metres; above, as kilometres with one truncated decimal shown only when
     * non-zero. 1250 m shows 1.2 and 1050 m shows 1.
     */
    private void refreshRideDistance() {
        rideFire = (long) Math.ceil(rideDistance * 0.03 + 0.5);
        tvFire.setText(String.format(getString(R.string.showlongtext), rideFire));

        if (rideDistance < 1000L) {
            tvDistance.setText(String.format(getString(R.string.showlongtext), rideDistance));
            tvDistanceUnit.setText("米");
        } else {
            int before = (int) (rideDistance / 1000L);
            tvDistance.setText(String.format(getString(R.string.showlongtext), before));

            int after = (int) (rideDistance % 1000L / 100L);
            if (after > 0) {
                tvDistance.append("." + after);
            }
            tvDistanceUnit.setText("公里");
        }
    }

    private void onRefreshClick() {
        refreshBikeAtPoint();
    }

    /**
     * The query centre comes from the animated pin, then the static pin, then the user's marker,
     * each time a coordinate is negative. Since the pins are fixed to the screen centre, this is
     * normally the point under the centre. Any walking route is dismissed first.
     * searchAtMyLocation becomes true only when the centre exactly equals the user marker's
     * position.
     */
    private void refreshBikeAtPoint() {
        bikeLatitude = movingMarker.getPosition().latitude;
        bikeLongitude = movingMarker.getPosition().longitude;
        if (bikeLatitude < 0.0 || bikeLongitude < 0.0) {
            bikeLatitude = locationMarker.getPosition().latitude;
            bikeLongitude = locationMarker.getPosition().longitude;
        }
        if (bikeLatitude < 0.0 || bikeLongitude < 0.0) {
            bikeLatitude = myLocationMarker.getPosition().latitude;
            bikeLongitude = myLocationMarker.getPosition().longitude;
        }
        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
        }
        if (walkRouteShown) {
            if (walkOverlay != null) {
                setScrollEnabled(true);
                walkOverlay.clear();
            }
            walkRouteShown = false;
            if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                selectedMarker.hideInfoWindow();
            }
        }
        if (movingMarker != null && movingMarker.isVisible()) {
            movingMarker.setToTop();
        }
        if (locationMarker != null && locationMarker.isVisible()) {
            locationMarker.setToTop();
        }
        KLog.a("bikeLat->" + bikeLatitude);
        KLog.a("bikeLon->" + bikeLongitude);
        KLog.a("latitude->" + myLocationMarker.getPosition().latitude);
        KLog.a("longitude->" + myLocationMarker.getPosition().longitude);
        searchAtMyLocation = bikeLatitude == myLocationMarker.getPosition().latitude
                && bikeLongitude == myLocationMarker.getPosition().longitude;
        searchBikesAt();
    }

    /**
     * Needs a fix. Confirming the dialog submits the journey end.
     */
    private void finishJourney() {
        if (currentLatLng == null) {
            ToastUtils.show("无法获取定位，请稍后尝试");
        } else {
            finishJourneyDialog = DialogFactory.showOpenLockFailureWithActionDialog(this,
                    ResourceUtils.getString(R.string.map_dialog_finish_journey), "",
                    new DialogFactory.OkCallback() {
                        @Override
                        public void onConfirm() {
                            submitFinishJourney();
                        }
                    });
            finishJourneyDialog.show();
        }
    }

    /**
     * Only for a member who is riding, and only once until a result arrives. Longitude is sent
     * before latitude, then the distance and ceil(distance × 0.03 + 0.5) as strings; 2000 m gives
     * 61. A ride with no measured distance sends the fixed values 1000 and 30.
     */
    private void submitFinishJourney() {
        if (App.hasMemberPhone() && App.isInRide() && !finishingJourney) {
            finishingJourney = true;
            if (rideDistance > 0L) {
                rideFire = (long) Math.ceil(rideDistance * 0.03 + 0.5);
                presenter.finishJourney(
                        "" + currentLatLng.longitude,
                        "" + currentLatLng.latitude,
                        "" + rideDistance, "" + rideFire);
            } else {
                presenter.finishJourney(
                        "" + currentLatLng.longitude,
                        "" + currentLatLng.latitude,
                        "1000", "30");
            }
        }
    }

    /**
     * Five frames at 200 ms, looping, so one cycle takes a second while the lock is being reached.
     */
    private void initLockAnimation() {
        lockAnimation = new AnimationDrawable();
        lockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.lock1), 200);
        lockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.lock7), 200);
        lockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.lock13), 200);
        lockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.lock19), 200);
        lockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.lock25), 200);
        lockAnimation.setOneShot(false);
    }

    /**
     * Eight frames at 100 ms played once, 800 ms in all. That fits inside the 1500 ms onUnlockAck
     * waits before closing the overlay.
     */
    private void initUnlockAnimation() {
        unlockAnimation = new AnimationDrawable();
        unlockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.ls2), 100);
        unlockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.ls3), 100);
        unlockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.ls4), 100);
        unlockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.ls5), 100);
        unlockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.ls6), 100);
        unlockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.ls7), 100);
        unlockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.ls8), 100);
        unlockAnimation.addFrame(ResourceUtils.getDrawable(R.drawable.ls9), 100);
        unlockAnimation.setOneShot(true);
    }

    private void initFallbackAnimation() {
        fallbackAnimation = new AnimationDrawable();
        fallbackAnimation.addFrame(getResources().getDrawable(R.drawable.ls2), 100);
        fallbackAnimation.addFrame(getResources().getDrawable(R.drawable.ls3), 100);
        fallbackAnimation.addFrame(getResources().getDrawable(R.drawable.ls4), 100);
        fallbackAnimation.addFrame(getResources().getDrawable(R.drawable.ls5), 100);
        fallbackAnimation.addFrame(getResources().getDrawable(R.drawable.ls6), 100);
        fallbackAnimation.addFrame(getResources().getDrawable(R.drawable.ls7), 100);
        fallbackAnimation.addFrame(getResources().getDrawable(R.drawable.ls8), 100);
        fallbackAnimation.addFrame(getResources().getDrawable(R.drawable.ls9), 100);
        fallbackAnimation.setOneShot(true);
    }

    /**
     * statusImage exists only after showOpenLockView has inflated the overlay, so both unlock
     * paths show it first.
     */
    private void startLockAnimation() {
        statusImage.setImageDrawable(lockAnimation);
        lockAnimation.start();
    }

    /**
     * Quick unlock needs Bluetooth already on; otherwise only a toast is shown.
     */
    private void onQuickOpenClick() {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            ToastUtils.show("请先打开蓝牙");
        } else {
            startBleSearch();
        }
    }

    /**
     * The scan path needs Bluetooth too, because the scanned code is unlocked over BLE after the
     * scan screen returns.
     */
    private void onScanOpenClick() {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            ToastUtils.show("请先打开蓝牙");
        } else {
            openScanLock();
        }
    }

    /**
     * Scanned-code path: it shows the overlay, resets progress to 10 percent and the state to
     * scanning, starts the animation, locks the drawer and connects at 30 percent. No BLE scan
     * runs, because macAddress is already known.
     */
    private void beginUnlock() {
        showOpenLockView();
        resetProgress();
        startLockAnimation();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        updateProgress(30);
        connectLock();
    }

    /**
     * Entering stateSearching here is what lets connectLock go ahead on the scanned-code path.
     */
    private void resetProgress() {
        statusText.setText("");
        statusProgress.setProgress(10);
        currentState = stateSearching;
    }

    private void unregisterBleListener() {
        BleManager.getInstance().unregisterBluetoothStateListener(bleStateListener);
    }

    /**
     * Quick-unlock path: it shows the overlay at 10 percent, locks the drawer and starts a BLE
     * scan. The Bluetooth-state listener is removed during the scan and restored by resetLockState
     * or onUnlockAck. Without coarse location permission, which BLE scans need from Android 6.0,
     * the overlay is closed at once.
     */
    private void startBleSearch() {
        showOpenLockView();

        statusText.setText("");
        statusProgress.setProgress(10);

        startLockAnimation();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(0).build();

        unregisterBleListener();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            BleManager.getInstance().search(request, bleSearchCallback);
        } else {
            closeOpenLock();
        }
    }

    /**
     * Acts only while scanning. On the quick-unlock path the chosen result moves from
     * searchResults to usedResults, its address is taken and the state becomes stateFound; on the
     * scanned-code path macAddress is already set. A presenter exception is only logged.
     */
    private void connectLock() {
        if (currentState == stateSearching) {
            if (!hasPendingUnlock) {
                searchResults.remove(selectedSearchResult);
                usedResults.add(selectedSearchResult);
                macAddress = selectedSearchResult.getAddress();
                currentState = stateFound;
            }

            KLog.a("");
            try {
                presenter.connectLock(macAddress);
            } catch (Exception e) {
                KLog.a(e.toString());
            }
        }
    }

    /**
     * From here on each step checks for stateGettingInfo.
     */
    @Override
    public void onLockConnected() {
        KLog.a("");
        currentState = stateGettingInfo;
        updateProgress(50);
        queryLockStatus();
    }

    /**
     * Quick unlock goes back to scanning without an address and waits for another result. A
     * scanned code ends with the failure dialog and a toast.
     */
    @Override
    public void onLockConnectError(String message) {
        if (!hasPendingUnlock) {
            currentState = stateSearching;
            macAddress = "";
            waitForSearchResult();
        } else {
            resetLockState(true);
            ToastUtils.show("开锁失败，请尝试其他车辆");
        }
    }

    /**
     * The current connection is dropped, then on the io scheduler searchResults is checked once a
     * second while the flow is still scanning. The counter starts at 1, rises by one for each
     * empty check and the loop stops at 10. A result on the first check returns 1 and is
     * connected; running out returns 10 and ends the flow with the no-bike alert.
     */
    private void waitForSearchResult() {
        if (currentState == stateSearching) {
            cancelLockRequest();
            Observable.just(1).map(new Func1<Integer, Integer>() {
                @Override
                public Integer call(Integer integer) {
                    int second = 1;
                    boolean find = false;
                    while (!find && currentState == stateSearching) {
                        if (searchResults.size() > 0) {
                            selectedSearchResult = searchResults.get(0);
                            find = true;
                            continue;
                        }
                        second++;
                        if (second >= 10) {
                            break;
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return second;
                }
            }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (integer < 8) {
                        connectLock();
                    } else {
                        lockState = 0;
                        hideOpenLockView();
                        stopAnimations();
                        currentState = stateIdle;
                        showAlert("搜索不到可用的车辆，请尝试扫码开锁");
                    }
                }
            });
        }
    }

    /**
     * The state check drops the request when the flow was cancelled after connecting.
     */
    private void queryLockStatus() {
        if (currentState == stateGettingInfo) {
            KLog.a("查询锁状态中");
            presenter.queryLockStatus(macAddress);
        }
    }

    /**
     * Same split as onLockConnectError. Quick unlock retries with another scanned lock. A scanned
     * code sets lockState 3, reads the lock records and ends with the failure dialog.
     */
    @Override
    public void onLockStatusError(String message) {
        if (!hasPendingUnlock) {
            currentState = stateSearching;
            waitForSearchResult();
        } else {
            ToastUtils.show("开锁失败，请尝试其他车辆");
            lockState = 3;
            readLockRecords();
            resetLockState(true);
        }
    }

    /**
     * A lock that reports itself already open is not used, and the same retry or give-up split
     * applies.
     */
    @Override
    public void onLockAlreadyOpen() {
        if (!hasPendingUnlock) {
            currentState = stateSearching;
            waitForSearchResult();
        } else {
            ToastUtils.show("开锁失败，请尝试其他车辆");
            lockState = 3;
            readLockRecords();
            resetLockState(true);
        }
    }

    /**
     * A closed lock is the expected state, so the flow goes on to read hardware data at 60
     * percent.
     */
    @Override
    public void onLockClosed() {
        KLog.a("");
        updateProgress(60);
        fetchHardwareInfo();
    }

    private void fetchHardwareInfo() {
        if (currentState == stateGettingInfo) {
            KLog.a("从蓝牙获取锁硬件信息中");
            presenter.getLockInfo(macAddress);
        }
    }

    /**
     * Same retry or give-up split as the other lock-step errors.
     */
    @Override
    public void onLockInfoError(String message) {
        if (!hasPendingUnlock) {
            currentState = stateSearching;
            waitForSearchResult();
        } else {
            ToastUtils.show("开锁失败，请尝试其他车辆");
            lockState = 3;
            readLockRecords();
            resetLockState(true);
        }
    }

    @Override
    public void onLockInfo(String deviceSerial, String bleSerial, String bleCode, String extra) {
        KLog.a("");
        updateProgress(70);
        storeLockParams(deviceSerial, bleSerial, bleCode, extra);
    }

    /**
     * For a scanned code whose lock reports an empty code, the code from the scan screen is used
     * instead.
     */
    private void storeLockParams(String deviceSerial, String bleSerial, String bleCode, String extra) {
        this.bleCode = bleCode;
        if (hasPendingUnlock && TextUtils.isEmpty(this.bleCode)) {
            this.bleCode = macKey;
        }
        this.bleSerial = bleSerial;
        this.deviceSerial = deviceSerial;
        requestEncryptInfo();
    }

    /**
     * Sends the lock's code and serial, the current timestamp as an int, the user's fix and a
     * device id; currentLatLng is dereferenced here. The device id is the colon-free lowercase
     * form of a colon-separated address, or the address unchanged otherwise.
     */
    private void requestEncryptInfo() {
        if (currentState == stateGettingInfo) {
            KLog.a("从服务器获取加密信息中");
            int timestamp = (int) TimeUtils.getTimestamp();
            String address = macAddress;
            String deviceId = macAddress.contains(":") ? toDeviceId(macAddress) : address;
            presenter.getEncryptInfo(bleCode, bleSerial, "" + timestamp,
                    currentLatLng.longitude, currentLatLng.latitude, deviceId);
        }
    }

    // 去掉17位MAC地址中的冒号并转成小写
    private String toDeviceId(String macAddress) {
        // Only the 17-character form with separators at indices 2, 5, 8, 11 and 14 is converted;
        // AA:BB:CC:DD:EE:0F becomes aabbccddee0f. Any other length returns the fixed default.
        String deviceId = "000000000000";
        if (macAddress.length() == 17) {
            deviceId = "" + macAddress.charAt(0) +
                    macAddress.charAt(1) +
                    macAddress.charAt(3) +
                    macAddress.charAt(4) +
                    macAddress.charAt(6) +
                    macAddress.charAt(7) +
                    macAddress.charAt(9) +
                    macAddress.charAt(10) +
                    macAddress.charAt(12) +
                    macAddress.charAt(13) +
                    macAddress.charAt(15) +
                    macAddress.charAt(16);
            return deviceId.toLowerCase();
        }
        return deviceId;
    }

    /**
     * Stores the keys and sends the open command at 90 percent.
     */
    @Override
    public void onEncryptInfo(LockEncryptData lockData) {
        KLog.a("获取加密信息成功");
        updateProgress(90);
        lockEncryptInfo = lockData;
        sendEncryptInfo();
    }

    /**
     * Copies the journey fields from the response into an LJourneyData, opens the payment screen
     * with it and closes the unlock overlay.
     */
    @Override
    public void onUnpaidJourney(LockEncryptData data) {
        LJourneyData journeyData = new LJourneyData();
        journeyData.setBicycleId(data.getData().getBicycleId());
        journeyData.setConsumeCalorie(data.getData().getConsumeCalorie());
        journeyData.setEndLat(data.getData().getEndLat());
        journeyData.setEnLong(data.getData().getEnLong());
        journeyData.setEndTime(data.getData().getEndTime());
        journeyData.setMemberId(data.getData().getMemberId());
        journeyData.setRideDistance(data.getData().getRideDistance());
        journeyData.setStartLat(data.getData().getStartLat());
        journeyData.setStartLong(data.getData().getStartLong());
        journeyData.setStartTime(data.getData().getStartTime());
        journeyData.setUrl(data.getData().getUrl());
        journeyData.setTradeMoney(data.getData().getTradeMoney());

        Intent intent = new Intent(mContext, JourneyPayActivity.class);
        intent.putExtra("args", journeyData);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.origin);

        closeOpenLock();
    }

    /**
     * Quick unlock normally retries with another lock. When the error text contains the
     * daily-limit message, the flow ends with a limit alert instead. A scanned code reads the lock
     * records and ends with the server's own message.
     */
    @Override
    public void onEncryptInfoError(String error) {
        KLog.a("");
        if (!hasPendingUnlock) {
            currentState = stateSearching;
            if (!error.contains("你已达到每日最大开锁次数")) {
                waitForSearchResult();
            } else {
                cancelLockRequest();
                lockState = 0;
                hideOpenLockView();
                stopAnimations();
                currentState = stateIdle;
                showAlert("你已达到每日最大开锁次数，请明日再使用");
            }
        } else {
            lockState = 3;
            readLockRecords();
            resetLockStateWithMessage(true, error);
        }
    }

    /**
     * Errors while disconnecting are ignored. Clearing the address marks that no connection is
     * left to release.
     */
    private void cancelLockRequest() {
        if (!TextUtils.isEmpty(macAddress)) {
            try {
                BleManager.getInstance().disconnect(macAddress);
            } catch (Exception e) {
            }
            macAddress = "";
        }
    }

    /**
     * Asks for the lock's stored records. The replies run through onLockRecord or
     * onNextLockRecord, then deleteLockRecord and onLockRecordDeleted. Every end of that chain,
     * including errors and having no records, calls handleUnlockFailure.
     */
    private void readLockRecords() {
        KLog.a("mac->" + macAddress);
        if (!TextUtils.isEmpty(macAddress)) {
            try {
                presenter.queryLockRecord(macAddress);
            } catch (Exception e) {
                KLog.a(e.toString());
            }
        }
    }

    @Override
    public void onLockRecord(String lockRecordId) {
        this.lockRecordId = lockRecordId;
        deleteLockRecord();
    }

    @Override
    public void onLockRecordError(String message) {
        handleUnlockFailure();
    }

    @Override
    public void onLockRecordDeleted() {
        KLog.a("删除锁记录完成");
        handleUnlockFailure();
    }

    private void deleteLockRecord() {
        KLog.a("删除锁记录中");
        presenter.deleteLockRecord(macAddress, lockRecordId);
    }

    @Override
    public void onNextLockRecord(String lockRecordId) {
        this.lockRecordId = lockRecordId;
        deleteLockRecord();
    }

    @Override
    public void onDeleteLockRecordError(String message) {
        handleUnlockFailure();
    }

    @Override
    public void onNoLockRecord() {
        handleUnlockFailure();
    }

    /**
     * lockState 1 (quick unlock whose open command failed) goes on to the next scanned lock, and 3
     * drops the connection. Other values, such as 2 after a successful open, take no action.
     */
    private void handleUnlockFailure() {
        if (lockState == 1) {
            waitForSearchResult();
        } else if (lockState == 3) {
            cancelLockRequest();
        }
    }

    /**
     * The state moves to stateUnlocking before the command, so a repeated onEncryptInfo cannot
     * send it twice.
     */
    private void sendEncryptInfo() {
        if (currentState == stateGettingInfo) {
            currentState = stateUnlocking;
            KLog.a("");
            presenter.openLock(macAddress,
                    lockEncryptInfo.getData().getKeys(), lockEncryptInfo.getData().getEncryptionKey());
        }
    }

    /**
     * Reports the ride start and reads the lock records with lockState 2, so handleUnlockFailure
     * takes no action afterwards. It marks the lock opened, registers lockCallback on it, swaps to
     * the one-shot animation and stops the quick-unlock scan. After 1500 ms the overlay closes and
     * the ride begins in onUnlockSuccess.
     */
    @Override
    public void onUnlockAck() {
        presenter.reportRideStart();
        try {
            lockState = 2;
            readLockRecords();
            currentState = stateUnlocked;
            updateProgress(100);
            KLog.a("");
            BleManager.getInstance().registerLockListener(macAddress, lockCallback);
            lockAnimation.stop();
            statusImage.setImageDrawable(unlockAnimation);
            unlockAnimation.start();
            if (hasPendingUnlock) {
                hasPendingUnlock = false;
            } else {
                BleManager.getInstance().stopSearch();
                registerBleListener();
            }
            Observable.timer(1500L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    try {
                        onUnlockSuccess();
                    } catch (Exception e) {
                        KLog.a(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            KLog.a(e.toString());
        }
    }

    /**
     * Starts the ride: the start time and position are saved to App.journeyRecord and the counters
     * reset to 0 m, 0 min and rideFire 1. The bike markers and routes are removed, and the map
     * returns to the user with the destination hint showing.
     */
    private void onUnlockSuccess() {
        hideOpenLockView();
        currentState = stateIdle;
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        lastRidePoint = currentLatLng;

        App.journeyRecord.setInRide(true);
        App.journeyRecord.setlStartTime(System.currentTimeMillis());
        App.journeyRecord.setStartLat(lastRidePoint.latitude);
        App.journeyRecord.setStartLon(lastRidePoint.longitude);

        DataManager.getInstance().saveJourneyRecord(App.journeyRecord);

        rideDistance = 0L;
        rideMinutes = 0L;
        rideFire = 1L;

        showRideInfo();

        KLog.a("显示开锁记录");
        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
        }
        clearBikeMarkers();
        clearRoutes();
        moveToLocation();
        showDestinationHint();
    }

    /**
     * Quick unlock records lockState 1 and reads the lock records, and once they are handled
     * handleUnlockFailure tries the next scanned lock. A scanned code ends with the failure
     * dialog.
     */
    @Override
    public void onUnlockError(String message) {
        if (!hasPendingUnlock) {
            currentState = stateSearching;
            lockState = 1;
            readLockRecords();
        } else {
            ToastUtils.show("开锁失败，请尝试其他车辆");
            lockState = 3;
            readLockRecords();
            resetLockState(true);
        }
    }

    @Override
    public void onRideStartReported() {
    }

    /**
     * Retries straight away each time the report fails.
     */
    @Override
    public void onRideStartReportFailed() {
        presenter.reportRideStart();
    }

    /**
     * Saves the uploaded ID on the member and in storage and clears the needs-update flag, so
     * checkPushId stops sending it.
     */
    @Override
    public void onRegistrationIdUploaded() {
        pushRegistering = false;
        if (App.hasMemberPhone()) {
            KLog.a("");
            App.member.setRegistrationId(App.registrationId);
            DataManager.getInstance().saveMember(App.member);
            DataManager.getInstance().setNeedUpdateRegistrationId(false);
            DataManager.getInstance().saveRegistrationId(App.registrationId);
        }
    }

    /**
     * Retries after five seconds with the guard cleared.
     */
    @Override
    public void onRegistrationIdFailed(String message) {
        Observable.timer(5L, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                pushRegistering = false;
                uploadPushId();
            }
        });
    }

    /**
     * Closes the confirm dialog and resets the ride. A tradeResult of 0 opens the payment screen;
     * any other value opens the journey summary with from_args 2.
     */
    @Override
    public void showFinishJourney(NFinishJourneyData data) {
        if (finishJourneyDialog != null && finishJourneyDialog.isShowing()) {
            finishJourneyDialog.dismiss();
        }
        resetAfterFinish();
        if (data.getData().getTradeResult() == 0) {
            Intent intent = new Intent(mContext, JourneyPayActivity.class);
            intent.putExtra("args", data.getData());
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.origin);
        } else {
            Intent intent = new Intent(mContext, FinishJourneyActivity.class);
            intent.putExtra("args", data.getData());
            intent.putExtra("from_args", 2);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.origin);
        }
    }

    /**
     * Clears the ride state, timer, lock connection, ride route, bike markers and markers tagged
     * 2. It then reloads bikes around currentLatLng, which must be set.
     */
    private void resetAfterFinish() {
        finishingJourney = false;
        stopRideTimer();
        cancelLockRequest();
        App.journeyRecord.setInRide(false);
        DataManager.getInstance().saveJourneyRecord(App.journeyRecord);
        endRide();
        clearBikeMarkers();
        clearRideRoute();
        removeOtherMarkers();
        if (myLocationMarker != null) {
            myLocationMarker.hideInfoWindow();
        }
        bikeLatitude = currentLatLng.latitude;
        bikeLongitude = currentLatLng.longitude;
        searchAtMyLocation = true;
        searchBikesAt();
    }

    private void showSearchButton() {
        ResourceUtils.setVisible(rlSearch, true);
    }

    private void hideSearchButton() {
        ResourceUtils.setVisible(rlSearch, false);
    }

    /**
     * Clears the guard so that the user can try again, and shows the server's message.
     */
    @Override
    public void onFinishJourneyFailed(String message) {
        finishingJourney = false;
        ToastUtils.show(message);
    }

    /**
     * Destroys only on-screen markers whose object is the Integer 2; the pins and the user marker
     * carry 1 and 3.
     */
    private void removeOtherMarkers() {
        List<Marker> markers = aMap.getMapScreenMarkers();
        if (markers.size() > 0) {
            for (Marker marker : markers) {
                if (marker.getObject() != null && marker.getObject() instanceof Integer
                        && ((Integer) marker.getObject()).intValue() == 2) {
                    marker.destroy();
                }
            }
        }
    }

    /**
     * Below 100 the bar only moves forward: at 50, a call with 30 changes nothing. 100 always
     * applies and clears the percent text.
     */
    private void updateProgress(int progress) {
        if (progress < 100) {
            if (statusProgress.getProgress() < progress) {
                statusText.setText("" + progress + "%");
                statusProgress.setProgress(progress);
            }
        } else {
            statusText.setText("");
            statusProgress.setProgress(progress);
        }
    }

    /**
     * Sorts stronger signals first. For rssi -50 against -80 it returns -80 - (-50) = -30, so -50
     * comes first.
     */
    public int compareByRssi(SearchResult result, SearchResult other) {
        return other.rssi - result.rssi;
    }

    /**
     * Installs a shared client with 3-second connect and read timeouts and request logging.
     * OkHttpUtils uses it for the APK and ad downloads here.
     */
    private void initHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("TAG"))
                .connectTimeout(3000L, TimeUnit.MILLISECONDS)
                .readTimeout(3000L, TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Listens for connectivity changes for as long as the activity lives; onDestroy unregisters
     * it.
     */
    private void registerNetReceiver() {
        netReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, intentFilter);
    }

    /**
     * Starts JPush, logging, the crash handler, the HTTP client and the refresh-layout defaults on
     * the io scheduler, away from the main thread.
     */
    private void initSdks() {
        Observable.just(this).map(new Func1<HomeActivity, Object>() {
            @Override
            public Object call(HomeActivity homeActivity) {
                JPushInterface.setDebugMode(false);
                JPushInterface.init(App.getContext());
                KLog.init(false, "");
                App.crashHandler = CrashHandler.getInstance();
                ((CrashHandler) App.crashHandler).init(App.getContext());
                initHttpClient();
                initSmartRefresh();
                return null;
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Sets global defaults for every SmartRefreshLayout created after this call. The header moves
     * with the content, hides the last-refresh time and uses the app colours. The footer turns off
     * auto load-more on its layout.
     */
    private void initSmartRefresh() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader header = new ClassicsHeader(context);
                header.setSpinnerStyle(SpinnerStyle.Translate);
                header.setEnableLastTime(false);
                header.setPrimaryColor(ResourceUtils.getColor(R.color.colorBg));
                header.setBackgroundColor(ResourceUtils.getColor(R.color.colorBg));
                header.setAccentColor(ResourceUtils.getColor(R.color.colorLogin));
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                layout.setEnableAutoLoadmore(false);
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setAccentColor(ResourceUtils.getColor(R.color.colorWhite));
                footer.setSpinnerStyle(SpinnerStyle.Translate);
                return footer;
            }
        });
    }
}
