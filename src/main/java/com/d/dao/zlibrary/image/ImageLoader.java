/*
 * Static Glide helpers that load an avatar or image from a URL, resource id or file into an
 * ImageView. Each method builds new RequestOptions with normal priority and full disk caching,
 * plus no animation everywhere except loadFile, stores them in the shared static field and applies
 * them. The int argument decides placeholder and error drawables, and the URL and file loaders
 * also round corners.
 */
package com.d.dao.zlibrary.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.d.dao.zlibrary.R;

import java.io.File;

public class ImageLoader {
    /**
     * Shared across all methods and overwritten by each call before use.
     */
    static RequestOptions requestOptions = new RequestOptions();

    public static void loadAvatar(Context context, ImageView imageView, String url, int resId) {
        if (imageView == null) throw new IllegalArgumentException("argument error");
        requestOptions = new RequestOptions().dontAnimate()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // resId 0 uses the default avatar for both placeholder and error; a positive id becomes
        // the placeholder with the default avatar on error; a negative id sets neither.
        if (resId == 0) {
            requestOptions.placeholder(R.drawable.default_avatar);
            requestOptions.error(R.drawable.default_avatar);
        } else if (resId > 0) {
            requestOptions.placeholder(resId);
            requestOptions.error(R.drawable.default_avatar);
        }
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadAvatarRes(Context context, ImageView imageView, int resId, int defaultResId) {
        if (imageView == null) throw new IllegalArgumentException("argument error");
        requestOptions = new RequestOptions().dontAnimate()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Unlike loadAvatar, a positive defaultResId sets only the placeholder, leaving no error
        // drawable; 0 uses the default avatar for both, and a negative value sets neither.
        if (defaultResId == 0) {
            requestOptions.error(R.drawable.default_avatar);
            requestOptions.placeholder(R.drawable.default_avatar);
        } else if (defaultResId > 0) {
            requestOptions.placeholder(defaultResId);
        }
        Glide.with(context)
                .load(resId)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 设置图片框默认图片
     */
    public static void loadAvatarResDefault(Context context, ImageView imageView, int resId) {
        if (imageView == null) throw new IllegalArgumentException("argument error");
        requestOptions = new RequestOptions().dontAnimate()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(resId)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadUrl(Context context, ImageView imageView, String url, int roundedPx, int defaultRes) {
        // The corner transform takes its context from imageView, and error always falls back to
        // the default avatar.
        requestOptions = new RequestOptions().dontAnimate()
                .error(R.drawable.default_avatar)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransform(imageView.getContext(), roundedPx));

        // -1 means no placeholder; any other value, 0 included, is passed as the placeholder.
        if (defaultRes != -1) {
            requestOptions.placeholder(defaultRes);
        }

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadFile(Context context, ImageView imageView, File file, int roundedPx, int placeHolder) {
        // Same as loadUrl but without dontAnimate, so Glide's default transition applies.
        requestOptions = new RequestOptions()
                .error(R.drawable.default_avatar)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransform(imageView.getContext(), roundedPx));

        if (placeHolder != -1) {
            requestOptions.placeholder(placeHolder);
        }

        Glide.with(context)
                .load(file)
                .apply(requestOptions)
                .into(imageView);
    }

}
