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
    static RequestOptions requestOptions = new RequestOptions();

    public static void loadAvatar(Context context, ImageView imageView, String deputy, int resId) {
        if (imageView == null) throw new IllegalArgumentException("argument error");
        requestOptions = new RequestOptions().h()
                .a(Priority.NORMAL)
                .b(DiskCacheStrategy.a);
        if (resId == 0) {
            requestOptions.a(R.drawable.default_avatar);
            requestOptions.b(R.drawable.default_avatar);
        } else if (resId > 0) {
            requestOptions.a(resId);
            requestOptions.b(R.drawable.default_avatar);
        }
        Glide.b(context)
                .a(deputy)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadAvatarRes(Context context, ImageView imageView, int resId, int defaultResId) {
        if (imageView == null) throw new IllegalArgumentException("argument error");
        requestOptions = new RequestOptions().h()
                .a(Priority.NORMAL)
                .b(DiskCacheStrategy.a);
        if (defaultResId == 0) {
            requestOptions.b(R.drawable.default_avatar);
            requestOptions.a(R.drawable.default_avatar);
        } else if (defaultResId > 0) {
            requestOptions.a(defaultResId);
        }
        Glide.b(context)
                .a(resId)
                .a(requestOptions)
                .a(imageView);
    }

    /**
     * 设置图片框默认图片
     */
    public static void loadAvatarResDefault(Context context, ImageView imageView, int resId) {
        if (imageView == null) throw new IllegalArgumentException("argument error");
        requestOptions = new RequestOptions().h()
                .a(R.drawable.default_avatar)
                .b(R.drawable.default_avatar)
                .a(Priority.NORMAL)
                .b(DiskCacheStrategy.a);
        Glide.b(context)
                .a(resId)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadUrl(Context context, ImageView imageView, String url, int roundedPx, int defaultRes) {
        requestOptions = new RequestOptions().h()
                .b(R.drawable.default_avatar)
                .a(Priority.NORMAL)
                .b(DiskCacheStrategy.a)
                .a(new RoundedCornersTransform(imageView.getContext(), roundedPx));

        if (defaultRes != -1) {
            requestOptions.a(R.drawable.default_avatar);
        }

        Glide.b(context)
                .a(url)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadFile(Context context, ImageView imageView, File file, int roundedPx, int placeHolder) {
        requestOptions = new RequestOptions()
                .b(R.drawable.default_avatar)
                .a(Priority.NORMAL)
                .b(DiskCacheStrategy.a)
                .a(new RoundedCornersTransform(imageView.getContext(), roundedPx));

        if (placeHolder != -1) {
            requestOptions.a(R.drawable.default_avatar);
        }

        Glide.b(context)
                .a(file)
                .a(requestOptions)
                .a(imageView);
    }

}
