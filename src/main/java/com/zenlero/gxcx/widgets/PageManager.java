/*
 * Swaps a RelativeLayout between five display states: content, loading, empty, error and network
 * error. Children added the usual way, such as from XML, are recorded as content, unless they
 * carry one of the overlay tags. Each overlay is inflated on first use, tagged, and added over the
 * content. A custom overlay set through a setter replaces the default one. Every public show
 * method goes through switchState. It stores the state name and the refresh listener, shows one
 * overlay, hides the others, and shows or hides the content children.
 */
package com.zenlero.gxcx.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.d.dao.zlibrary.utils.ViewUtils;
import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 页面管理器
 */
public class PageManager extends RelativeLayout {
    /**
     * final String fields with literal values are compile-time constants, which lets switchState
     * use them as case labels.
     */
    final String typeContent = "type_content";
    final String typeLoading = "type_loading";
    final String typeEmpty = "type_empty";
    final String typeError = "type_error";
    final String typeNetError = "type_net_error";

    Context context;
    LayoutInflater inflater;
    /**
     * Filled only by the addView override and never cleared, so removing a content child leaves it
     * in this list.
     */
    List<View> childViews = new ArrayList<View>();
    /**
     * Each state has a default overlay and a custom overlay. The show and hide methods prefer the
     * custom one when it is non-null, and the setters null out the default one.
     */
    View loadingView, customLoadingView, emptyView, customEmptyView, netErrorView, customNetErrorView, errorView, customErrorView;
    private ImageView loadingImage;
    private Animation rotateAnimation;
    /**
     * Scratch params shared by every overlay insertion and replaced each time an overlay is added.
     */
    LayoutParams layoutParams;
    // 当前状态的刷新回调，错误、空页面点击时调用
    private OnClickListener refreshListener;

    /**
     * 存储的值有五种 type_content 正常显示状态 type_loading 加载显示状态 type_empty 空页面显示状态
     * type_error 错误显示状态 type_net_error 网络错误显示状态
     */
    private String state = typeContent;

    public PageManager(Context context) {
        this(context, null);
    }

    public PageManager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors pass through here, so the inflater is always set before any overlay
     * is inflated.
     */
    public PageManager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * ViewGroup's other addView overloads end in this one, so XML children also pass the tag
     * filter. An overlay must get its tag before it is added, or it is recorded as content.
     */
    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // 添加到childViews必须是主要内容区域的ViewGroup而非loading，empty或error
        if (child.getTag() == null || (!child.getTag().equals("ProgressActivity.TAG_LOADING")
                && !child.getTag().equals("ProgressActivity.TAG_EMPTY")
                && !child.getTag().equals("ProgressActivity.TAG_ERROR")
                && !child.getTag().equals("ProgressActivity.TAG_NET_ERROR")
        )) {
            childViews.add(child);
        }
    }

    public void showContent() {
        switchState(typeContent, null, Collections.emptyList());
    }

    public void showNetError(OnClickListener onclickRefreshListener) {
        switchState(typeNetError, onclickRefreshListener, Collections.emptyList());
    }

    public void showLoading() {
        switchState(typeLoading, null, Collections.emptyList());
    }

    public void showError(OnClickListener onclickRefreshListener) {
        switchState(typeError, onclickRefreshListener, Collections.emptyList());
    }

    /**
     * Shows the network-error state, exactly as showNetError does.
     */
    public void showNetEmpty(OnClickListener onclickRefreshListener) {
        switchState(typeNetError, onclickRefreshListener, Collections.emptyList());
    }

    public void showEmpty(OnClickListener onclickRefreshListener) {
        switchState(typeEmpty, onclickRefreshListener, Collections.emptyList());
    }

    /**
     * With a null listener, tapping the default empty overlay does nothing.
     */
    public void showEmptyDefault(){
        showEmpty(null);
    }

    public String getState() {
        return state;
    }

    public boolean isContent() {
        return state.equals(typeContent);
    }

    /**
     * viewsArray holds IDs of content children to leave untouched. Every public caller passes an
     * empty list, so all content children change. Loading keeps content visible under its overlay,
     * while empty, error and network error set content GONE. Any other stateType only updates
     * state and refreshListener.
     */
    private void switchState(String stateType, final OnClickListener onclickRefreshListener, List<Integer> viewsArray) {
        state = stateType;
        refreshListener = onclickRefreshListener;

        switch (stateType) {
            case typeContent:
                hideLoadingViews();
                hideEmptyViews();
                hideErrorViews();
                hideNetErrorViews();

                updateChildVisibility(true, viewsArray);
                break;

            case typeLoading:
                hideEmptyViews();
                hideErrorViews();
                showLoadingView();
                hideNetErrorViews();
                updateChildVisibility(true, viewsArray);
                break;

            case typeEmpty:
                hideLoadingViews();
                hideErrorViews();
                showEmptyView(onclickRefreshListener);
                hideNetErrorViews();
                updateChildVisibility(false, viewsArray);
                break;

            case typeError:
                hideLoadingViews();
                hideEmptyViews();
                showErrorView(onclickRefreshListener);
                hideNetErrorViews();
                updateChildVisibility(false, viewsArray);
                break;

            case typeNetError:
                showNetErrorView(onclickRefreshListener);
                hideLoadingViews();
                hideEmptyViews();
                hideErrorViews();
                updateChildVisibility(false, viewsArray);
                break;
        }
    }

    /**
     * Public, yet it does not update state or hide the other overlays. A custom overlay gets a new
     * click listener on each call, bound to the argument. The default overlay is built once, and
     * its click handler reads refreshListener at click time, so the latest switchState call
     * decides what a tap does.
     */
    public void showNetErrorView(final OnClickListener onclickRefreshListener) {
        if (customNetErrorView != null) {
            customNetErrorView.setVisibility(View.VISIBLE);
            customNetErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickRefreshListener != null) {
                        onclickRefreshListener.onClick(v);
                    }
                }
            });
        } else {
            if (netErrorView == null) {
                // Inflating with a null root drops the layout root's own params, so the centred
                // MATCH_PARENT params below define the size.
                netErrorView = inflater.inflate(R.layout.page_net_error, null);
                ImageView imageError = (ImageView) netErrorView.findViewById(R.id.image);
                // Puts the network placeholder image into the layout's image view. The trailing -1
                // is passed on to ImageLoader unchanged.
                ImageLoader.loadAvatarRes(context, imageError, R.drawable.blank_pic_network, -1);
                netErrorView.setTag("ProgressActivity.TAG_NET_ERROR");
                netErrorView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onClick(v);
                        }
                    }
                });

                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // ViewUtils.prepareView runs before the overlay is attached.
                ViewUtils.prepareView(netErrorView);
                addView(netErrorView, layoutParams);
            } else {
                netErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the other show methods, this one also hides every other overlay itself, so a direct
     * call leaves only loading and content visible. The rotation starts only when the default view
     * is first built, and a custom loading view gets no animation.
     */
    public void showLoadingView() {
        if (customLoadingView != null) {
            customLoadingView.setVisibility(View.VISIBLE);
        } else {
            if (loadingView == null) {
                loadingView = inflater.inflate(R.layout.page_load, null);
                loadingView.setTag("ProgressActivity.TAG_LOADING");
                loadingImage = (ImageView) loadingView.findViewById(R.id.iv_loading);
                rotateAnimation = AnimationUtils.loadAnimation(context,
                        R.anim.rotate);
                loadingImage.startAnimation(rotateAnimation);
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ViewUtils.prepareView(loadingView);
                addView(loadingView, layoutParams);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        if (customErrorView != null) {
            customErrorView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (customEmptyView != null) {
            customEmptyView.setVisibility(View.GONE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (customNetErrorView != null) {
            customNetErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the network-error layout with a different placeholder image. The default empty
     * overlay is MATCH_PARENT, unlike a custom one set through setCustomEmptyView.
     */
    public void showEmptyView(final OnClickListener onclickRefreshListener) {
        if (customEmptyView != null) {
            customEmptyView.setVisibility(View.VISIBLE);
            customEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickRefreshListener != null) {
                        onclickRefreshListener.onClick(v);
                    }
                }
            });
        } else {
            if (emptyView == null) {
                emptyView = inflater.inflate(R.layout.page_net_error, null);
                ImageView imageError = (ImageView) emptyView.findViewById(R.id.image);
                ImageLoader.loadAvatarRes(context, imageError, R.drawable.blank_pic_detail, -1);
                emptyView.setTag("ProgressActivity.TAG_EMPTY");
                emptyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onClick(v);
                        }
                    }
                });
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ViewUtils.prepareView(emptyView);
                addView(emptyView, layoutParams);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the same layout as the network-error overlay but sets no image, so it shows whatever
     * that layout defines.
     */
    public void showErrorView(final OnClickListener onclickRefreshListener) {
        if (customErrorView != null) {
            customErrorView.setVisibility(View.VISIBLE);
            customErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickRefreshListener != null) {
                        onclickRefreshListener.onClick(v);
                    }
                }
            });
        } else {
            if (errorView == null) {
                errorView = inflater.inflate(R.layout.page_net_error, null);
                errorView.setTag("ProgressActivity.TAG_ERROR");
                errorView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onClick(v);
                        }
                    }
                });

                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ViewUtils.prepareView(errorView);
                addView(errorView, layoutParams);
                errorView.setVisibility(View.VISIBLE);
            } else {
                KLog.a("showErrorView not null");
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    // child views are shown when visible is true and hidden otherwise, except the listed ones
    private void updateChildVisibility(boolean visible, List<Integer> viewsArray) {
        for (View v : childViews) {
            if (viewsArray == null || !viewsArray.contains(v.getId())) {
                v.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * The hide methods check for null because an overlay exists only after its first show or after
     * a custom view is set.
     */
    public void hideLoadingViews() {
        if (customLoadingView != null) {
            customLoadingView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void hideEmptyViews() {
        if (customEmptyView != null) {
            customEmptyView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void hideErrorViews() {
        if (customErrorView != null) {
            customErrorView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void hideNetErrorViews() {
        if (customNetErrorView != null) {
            customNetErrorView.setVisibility(View.GONE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * The argument must be non-null, since setTag is called on it. The default empty view is
     * removed and nulled so later shows use this one. It is added hidden, full width but
     * wrap-content height, and centred.
     */
    public void setCustomEmptyView(View customEmptyView) {
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        this.customEmptyView = customEmptyView;
        this.customEmptyView.setTag("ProgressActivity.TAG_EMPTY");
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ViewUtils.prepareView(this.customEmptyView);
        addView(this.customEmptyView, layoutParams);
        this.customEmptyView.setVisibility(View.GONE);
    }

    /**
     * Like setCustomEmptyView, but isFullSize picks MATCH_PARENT or WRAP_CONTENT for both
     * dimensions.
     */
    public void setCustomEmptyViewSized(View customEmptyView, boolean isFullSize) {
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        this.customEmptyView = customEmptyView;
        this.customEmptyView.setTag("ProgressActivity.TAG_EMPTY");
        if (isFullSize) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ViewUtils.prepareView(this.customEmptyView);
        addView(this.customEmptyView, layoutParams);
        this.customEmptyView.setVisibility(View.GONE);
    }

    /**
     * The replacement error view always fills the parent and starts hidden, until showErrorView
     * makes it visible.
     */
    public void setCustomErrorView(View customErrorView) {
        if (errorView != null) {
            removeView(errorView);
            errorView = null;
        }
        this.customErrorView = customErrorView;
        this.customErrorView.setTag("ProgressActivity.TAG_ERROR");
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ViewUtils.prepareView(this.customErrorView);
        addView(this.customErrorView, layoutParams);
        this.customErrorView.setVisibility(View.GONE);
    }

    /**
     * The replacement network-error view always fills the parent and starts hidden. It also serves
     * showNetEmpty.
     */
    public void setCustomNetErrorView(View customNetErrorView) {
        if (netErrorView != null) {
            removeView(netErrorView);
            netErrorView = null;
        }
        this.customNetErrorView = customNetErrorView;
        this.customNetErrorView.setTag("ProgressActivity.TAG_NET_ERROR");
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ViewUtils.prepareView(this.customNetErrorView);
        addView(this.customNetErrorView, layoutParams);
        this.customNetErrorView.setVisibility(View.GONE);
    }

    /**
     * Wrap-content and centred. Content stays visible during loading, so with the transparent
     * background the content shows around the indicator.
     */
    public void setCustomLoadingView(View customLoadingView) {
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
        this.customLoadingView = customLoadingView;
        this.customLoadingView.setTag("ProgressActivity.TAG_LOADING");
        this.customLoadingView.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ViewUtils.prepareView(this.customLoadingView);
        addView(this.customLoadingView, layoutParams);
        this.customLoadingView.setVisibility(View.GONE);
    }

    /**
     * Like setCustomLoadingView, but it sizes by isFullSize and leaves the view's background as it
     * is.
     */
    public void setCustomLoadingViewSized(View customLoadingView, boolean isFullSize) {
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
        this.customLoadingView = customLoadingView;
        this.customLoadingView.setTag("ProgressActivity.TAG_LOADING");
        if (isFullSize) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ViewUtils.prepareView(this.customLoadingView);
        addView(this.customLoadingView, layoutParams);
        this.customLoadingView.setVisibility(View.GONE);
    }

}
