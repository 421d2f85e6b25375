/*
 * Lets the user search for places by keyword within the current city and pick one, showing the
 * saved search history while the box is empty. initView wires up the text box, the keyboard search
 * action and the buttons. submitSearch checks the keyword and the searching flag, doSearch shows
 * the loading page and starts an asynchronous AMap POI query, and onPoiSearched turns the returned
 * POIs into SearchData rows that replace the history in the shared adapter. A single adapter
 * serves both lists, and the visibility of the clear-history button records which list is showing.
 * A tapped row is posted on the default EventBus before the screen closes, and picking a search
 * result also puts it first in the stored history.
 */
package com.zenlero.gxcx.ui.home.search;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.SearchData;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @BindView(R.id.tv_clear_search_history)
    TextView tvClearSearchHistory;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.pm)
    PageManager pm;
    @BindView(R.id.tv_my_location)
    TextView tvMyLocation;

    /**
     * Rebuilt on every search by searchPoi, so these always hold the most recent query.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Read from the "type" extra: 2 selects the destination hint, and any other value (1 when the
     * extra is absent) selects the other hint.
     */
    private int searchType;
    private String searchKeyword;
    /**
     * True from doSearch until onPoiSearched runs. While it is set, a second submit is refused and
     * the text watcher leaves the loading page alone.
     */
    private boolean searching = false;
    /**
     * Replaced by showHistory with the stored list. A clicked search result is inserted at index 0
     * and the whole list is saved again.
     */
    private List<SearchData> history = new ArrayList<>();
    /**
     * Cleared and refilled on each successful search; the click handler indexes into it while
     * results are showing.
     */
    private List<SearchData> results = new ArrayList<>();
    /**
     * Shows either history or results, depending on which list was last passed to setNewData.
     */
    private SearchAdapter historyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            overridePendingTransition(R.anim.origin, R.anim.right_out);
        }
        // getIntExtra falls back to 1 when no "type" extra was sent.
        searchType = intent.getIntExtra("type", 1);
        if (searchType == 2) {
            etSearch.setHint("输入目的地");
        } else {
            etSearch.setHint("去哪找车");
        }
        initEmptyView();
        initErrorView();
        initRecycler();
        loadSearchHistory();
        etSearch.requestFocus();
        showSoftKeyboard();
        // Reads the "Address" string from the extras of HomeActivity.currentLocation, so that
        // location must be set before this screen opens.
        tvMyLocation.setText(HomeActivity.currentLocation.getExtras().getString(
                "Address"));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                }
                // Returning false lets the editor run its default action handling after the search
                // is submitted.
                return false;
            }
        });
        // On every text change with no search running, this returns to the content page. If the
        // trimmed text is empty, it shows the history again, with the clear button visible only
        // when the history has entries. The subscriber does nothing; the work is done in map.
        RxTextView.textChanges(etSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(CharSequence charSequence) {
                        // Skipped during a search, so typing cannot replace the loading page
                        // before the result arrives.
                        if (!searching) {
                            if (!pm.isContent()) {
                                pm.showContent();
                            }
                            String key = etSearch.getText().toString().trim();
                            if (key.length() <= 0) {
                                KLog.a("len<=0");
                                if (history.size() > 0) {
                                    KLog.a("show history");
                                    historyAdapter.setNewData(history);
                                    ResourceUtils.setVisible(tvClearSearchHistory, true);
                                } else {
                                    KLog.a("hide history");
                                    ResourceUtils.setVisible(tvClearSearchHistory, false);
                                }
                            }
                        }
                        return charSequence.toString();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });
        // throttleFirst passes only the first click in each 500 ms window. For example, two taps
        // 200 ms apart close the screen once.
        RxView.clicks(rlCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                        overridePendingTransition(R.anim.origin, R.anim.right_out);
                    }
                });
        RxView.clicks(tvClearSearchHistory)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        clearSearchHistory();
                    }
                });
    }

    /**
     * searching is set before the query starts, so onPoiSearched is always the one to clear it.
     */
    private void doSearch() {
        hideSoftKeyboard();
        pm.showLoading();
        searching = true;
        searchPoi(searchKeyword);
    }

    /**
     * City name taken from the current location's extras and used to limit the POI query.
     */
    private String getCity() {
        return HomeActivity.currentLocation.getExtras().getString("City");
    }

    /**
     * The empty page reuses the page_net_error layout on a white background with the query blank
     * image, registered through the sized variant with true.
     */
    private void initEmptyView() {
        View emptyView = ResourceUtils.inflate(R.layout.page_net_error);
        emptyView.setBackgroundColor(Color.WHITE);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, imageView, R.drawable.blank_pic_query, -1);
        pm.setCustomEmptyViewSized(emptyView, true);
    }

    private void initErrorView() {
        View errorView = ResourceUtils.inflate(R.layout.page_net_error);
        errorView.setBackgroundColor(Color.WHITE);
        ImageView imageView = (ImageView) errorView.findViewById(R.id.image);
        ImageLoader.loadAvatarRes(context, imageView, R.drawable.blank_pic_loding, -1);
        pm.setCustomErrorView(errorView);
    }

    /**
     * Builds a query from the keyword, an empty category string and the current city. It uses a
     * page size of 100 and setCityLimit(true), which keeps results inside that city. The answer
     * arrives asynchronously in onPoiSearched because this activity is the listener.
     */
    private void searchPoi(String keyWord) {
        query = new PoiSearch.Query(keyWord, "", getCity());
        query.setPageSize(100);
        query.setCityLimit(true);
        LatLonPoint lp = new LatLonPoint(HomeActivity.currentLatLng.latitude,
                HomeActivity.currentLatLng.longitude);
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Loads the stored history on the io scheduler and delivers it on the main thread. Because the
     * stream is bound until DESTROY, nothing is delivered after the activity is destroyed. A load
     * error only hides the clear button.
     */
    private void loadSearchHistory() {
        Observable.just(1)
                .map(new Func1<Integer, List<SearchData>>() {
                    @Override
                    public List<SearchData> call(Integer integer) {
                        return DataManager.getInstance().getSearchHistory();
                    }
                })
                .compose(this.<List<SearchData>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onHistoryLoadFailed();
                    }

                    @Override
                    public void onNext(List<SearchData> searchData) {
                        showHistory(searchData);
                    }
                });
    }

    /**
     * A null list is treated as empty, and the clear button is visible exactly when the history
     * has at least one entry.
     */
    private void showHistory(List<SearchData> list) {
        history = list;
        if (history == null) {
            history = new ArrayList<>();
        }
        if (history.size() <= 0) {
            ResourceUtils.setVisible(tvClearSearchHistory, false);
        } else {
            ResourceUtils.setVisible(tvClearSearchHistory, true);
        }
        historyAdapter.setNewData(history);
    }

    private void onHistoryLoadFailed() {
        ResourceUtils.setVisible(tvClearSearchHistory, false);
    }

    /**
     * Clears the same list instance the adapter holds, refreshes the adapter, then stores the
     * now-empty list.
     */
    private void clearSearchHistory() {
        history.clear();
        historyAdapter.setNewData(history);
        ResourceUtils.setVisible(tvClearSearchHistory, false);
        DataManager.getInstance().saveSearchHistory(history);
    }

    private void initRecycler() {
        LinearLayoutManager rmanager = new LinearLayoutManager(context);
        recycler.setLayoutManager(rmanager);
        historyAdapter = new SearchAdapter(R.layout.item_search_history, history);
        recycler.setAdapter(historyAdapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
        historyAdapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // a visible "clear history" button means the list currently shows the history
                if (ResourceUtils.isVisible(tvClearSearchHistory)) {
                    // The button is visible only while history is showing, so position indexes
                    // into history.
                    SearchData data = history.get(position);
                    EventBus.getDefault().post(data);
                } else {
                    // A result row is stored with type 2, so the adapter shows it with the clock
                    // icon when the history is shown. Inserting at index 0 keeps the newest pick
                    // first before the list is saved.
                    SearchData data = results.get(position);
                    EventBus.getDefault().post(data);
                    data.setType(2);
                    history.add(0, data);
                    DataManager.getInstance().saveSearchHistory(history);
                }
                finish();
                overridePendingTransition(R.anim.origin, R.anim.right_out);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Cleared before any other check, so a failed or empty search still allows the next
        // submit.
        searching = false;
        if (history == null) {
            return;
        }
        // Any code other than success shows the error page, whose retry calls submitSearch with
        // whatever text is in the box at that moment.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            showSearchError();
            return;
        }
        ArrayList<PoiItem> items = result.getPois();
        // Zero POIs shows the empty page, and the list behind it is left unchanged.
        if (items.size() == 0) {
            //没有搜索到
            showEmptyResult();
        } else {
            if (pm != null) {
                pm.showContent();
            }
            results.clear();
            Observable.just(items)
                    .map(new Func1<ArrayList<PoiItem>, Object>() {
                        @Override
                        public Object call(ArrayList<PoiItem> poiItems) {
                            return null;
                        }
                    })
                    .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.computation())
                    .subscribe();
            // Each POI becomes a type 1 row. The title becomes the keyword, the district name
            // joined directly with the snippet becomes the result text, and the POI's coordinates
            // are copied. calculateLineDistance gives the straight-line distance in metres from
            // the current position.
            for (PoiItem poiItem : items) {
                KLog.a(poiItem.toString());
                SearchData data = new SearchData();
                LatLng latLng = new LatLng(HomeActivity.currentLatLng.latitude,
                        HomeActivity.currentLatLng.longitude);
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                LatLng latLng1 = new LatLng(latLonPoint.getLatitude(),
                        latLonPoint.getLongitude());
                float distance=AMapUtils.calculateLineDistance(latLng,latLng1);
                KLog.a("------------------");
                KLog.a(poiItem.getDistance());
                KLog.a(poiItem.getCityCode());
                KLog.a(poiItem.toString());
                KLog.a(poiItem.getShopID());
                KLog.a(poiItem.getTitle());
                KLog.a(poiItem.getTypeDes());
                KLog.a(poiItem.getAdName());
                KLog.a(poiItem.getBusinessArea());
                KLog.a(poiItem.getCityName());
                KLog.a(poiItem.getDirection());
                KLog.a(poiItem.getAdCode());
                KLog.a(poiItem.getSnippet());
                KLog.a(poiItem.getAdName());
                String resultKey = poiItem.getTitle();
                String resultInfo = poiItem.getAdName() + poiItem.getSnippet();
                data.setType(1);
                data.setKeyword(resultKey);
                data.setResult(resultInfo);
                data.setLat(latLonPoint.getLatitude());
                data.setLon(latLonPoint.getLongitude());
                results.add(data);
            }
            // Hiding the button marks the list as results, which the item click handler relies on
            // to choose between results and history.
            ResourceUtils.setVisible(tvClearSearchHistory, false);
            historyAdapter.setNewData(results);
        }
    }

    private void showSearchError() {
        if (pm != null) {
            pm.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitSearch();
                }
            });
        }
    }

    /**
     * The keyword is trimmed first, so "  park " searches "park" and input made only of spaces
     * gets the enter-content toast. While a search is running, a different toast is shown and no
     * new query starts.
     */
    private void submitSearch() {
        searchKeyword = etSearch.getText().toString().trim();
        if (searchKeyword.length() > 0) {
            if (searching) {
                ToastUtils.show("请稍后尝试", 1000, 0.6f);
            } else {
                doSearch();
            }
        } else {
            ToastUtils.show("请输入搜索内容", 1000, 0.6f);
        }
    }

    private void showEmptyResult() {
        if (pm != null) {
            pm.showEmptyDefault();
        }
    }

    /**
     * Single-item POI lookups are not used by this screen, so the callback only logs its code.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        KLog.a("poiItemSearched->" + i);
    }
}
