/*
 * Declares the card-transaction screen's roles: a model that returns one page of transactions as
 * an Observable, a view that shows a page or an error message and receives the loading calls from
 * LoadingView, and a presenter base typed to both.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail.card;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.TransactionData;

import rx.Observable;

public interface CardTransactionContract {
    abstract class Presenter extends BasePresenter<View, Model> {
    }

    interface Model extends BaseModel {
        Observable<TransactionData> fetchTransactions(int pageIndex);
    }

    interface View extends LoadingView {
        void showTransactions(TransactionData data);

        void showError(String message);
    }
}
