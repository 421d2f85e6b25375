/*
 * Fetches MAC data for a scanned lock code and turns the response into view calls. The request
 * runs on the io scheduler, results arrive on the main thread, and the subscription ends when the
 * activity is destroyed. A 200 response with a 12-character MAC is formatted with colons and sent
 * to onOpenSuccess. Other codes and failures become showError messages, and 401 opens HomeActivity
 * instead.
 */
package com.zenlero.gxcx.ui.home.openlock.scanopen;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.net.NMacData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanPresenter extends ScanContract.Presenter {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    protected void fetchMacData(String extra) {
        model.getMacData(extra)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NMacData>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a socket timeout gets its own message; any other failure shows the
                        // requesting_error string.
                        if (e instanceof SocketTimeoutException) {
                            view.showError("请求超时");
                        } else {
                            view.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(NMacData nMacData) {
                        handleMacResponse(nMacData);
                    }
                    public void handleMacResponse(NMacData nMacData){
                        switch (nMacData.getCode()) {
                            case 200:
                                KLog.a("获取数据成功");
                                KLog.a(nMacData.getData().getMac());
                                String macKey = nMacData.getData().getMacKey();
                                // The MAC is upper-cased before the length check, so letter case
                                // never changes which branch runs.
                                String mac = nMacData.getData().getMac().toUpperCase();
                                KLog.a(mac);
                                if (mac.length() == 12) {
                                    // Format as XX:XX:XX:XX:XX:XX
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (int i = 0; i < 12; i++) {
                                        stringBuffer.append(mac.charAt(i));
                                        if (i % 2 == 1 && i != 11) {
                                            stringBuffer.append(":");
                                        }
                                    }
                                    KLog.a(stringBuffer.toString());
                                    view.onOpenSuccess(stringBuffer.toString(), macKey);
                                    view.hideLoading();
                                } else {
                                    // A MAC of any other length ends with a fixed error message
                                    // instead of an unlock.
                                    view.showError("此车锁已坏");
                                    view.hideLoading();
                                }
                                break;
                            case 401:
                                // An unauthorised response opens HomeActivity with
                                // "multi_login_args" set to 1 instead of showing an error here.
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            case 409:
                                // 409 and any unlisted code show the server's own message, while
                                // 500 shows a fixed text.
                                view.showError(nMacData.getMsg());
                                view.hideLoading();
                                break;
                            case 500:
                                view.showError("服务器走神了");
                                view.hideLoading();
                                break;
                            default:
                                view.showError(nMacData.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }
}
