/*
 * Defines the MVP contract for the bike purchase screen. The fragment view asks the presenter to
 * load the unit price or submit an order. The presenter pulls each one from the model as an RxJava
 * Observable and sends results or error text back through the view callbacks.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.buybike;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NBikePriceData;

import rx.Observable;

public interface BuyBikeContract {

    /**
     * Both actions are package-private, so only classes in this package, such as the fragment, can
     * call them.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 加载每辆车价格信息
         */
        abstract void loadPrice();

        /**
         * 提交购车订单
         */
        abstract void submit();
    }

    interface Model extends BaseModel {
        /**
         * 加载每辆车价格信息
         */
        Observable<NBikePriceData> fetchBikePrice();

        /**
         * 购车订单提交
         */
        Observable<SimpleData> submitOrder();
    }

    /**
     * Loading indicators come from LoadingView. showPriceError covers price loading, while
     * showMessage carries submit failures.
     */
    interface View extends LoadingView {

        /**
         * 展示每辆车价格
         *
         * @param model 每辆车的价格实体类
         */
        void showBikePrice(NBikePriceData model);

        /**
         * 展示每辆车价格获取失败消息
         *
         * @param errMessage 错误消息
         */
        void showPriceError(String errMessage);

        /**
         * 展示订单提交成功后的信息
         *
         * @param model 订单提交成功对应的实体类
         */
        void showSubmitSuccess(SimpleData model);

        /**
         * 展示订单提交失败的信息提示
         *
         * @param msg 提交失败的提示文字
         */
        void showMessage(String msg);
    }
}
