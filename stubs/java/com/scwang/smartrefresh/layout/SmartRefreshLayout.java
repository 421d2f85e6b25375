// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a plain container
// that keeps the refresh / load-more state and calls the listeners the app sets. There is no drag gesture:
// autoRefresh() and autoLoadmore() start a refresh or a load-more as a pull or a scroll to the end would.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    protected static DefaultRefreshHeaderCreater sHeaderCreater;
    protected static DefaultRefreshFooterCreater sFooterCreater;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadmoreListener mLoadmoreListener;
    protected boolean mRefreshing;
    protected boolean mLoading;
    protected boolean mLoadmoreFinished;
    protected boolean mEnableAutoLoadmore = true;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The header and footer made here are only kept in fields and never added as child views,
        // unlike the library, which shows them.
        if (sHeaderCreater != null) {
            mRefreshHeader = sHeaderCreater.createRefreshHeader(context, this);
        }
        if (sFooterCreater != null) {
            mRefreshFooter = sFooterCreater.createRefreshFooter(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        // Stored but never read here, since without scrolling nothing could start a load-more on
        // its own.
        mEnableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mRefreshing || mLoading) {
            return false;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                mRefreshing = true;
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (mRefreshing || mLoading || mLoadmoreFinished) {
            return false;
        }
        mLoading = true;
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
        return true;
    }

    /** The delay only times the closing animation, which the stand-in has not: the state ends at once. */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        mRefreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, boolean success) {
        // As in finishRefresh, the delay and success flag are ignored and loading ends at once.
        mLoading = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }
}
