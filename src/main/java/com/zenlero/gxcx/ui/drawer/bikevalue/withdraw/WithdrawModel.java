/*
 * requestWithdraw returns an Observable that emits the single string "1" after sleeping five
 * seconds; init does nothing.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.withdraw;

import rx.Observable;
import rx.functions.Func1;

public class WithdrawModel implements WithdrawContract.Model
{
    @Override
    public void init()
    {

    }

    @Override
    public Observable<String> requestWithdraw()
    {
        return Observable.just(1).map(new Func1<Integer, String>()
        {
            @Override
            public String call(Integer integer)
            {

                try {
                    // The sleep runs on whatever thread subscribes, so subscribing on the main
                    // thread blocks it for five seconds; if interrupted, it still returns "1".
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return "1";
            }
        });
    }
}
