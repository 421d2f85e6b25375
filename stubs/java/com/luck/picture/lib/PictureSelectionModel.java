// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): gathers the picker settings and
// starts the stand-in picker screen for a result. Crop, compress and the look settings are kept, not applied.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final Bundle config = new Bundle();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        config.putInt("mimeType", mimeType);
        config.putBoolean(PictureConfig.EXTRA_CAMERA, camera);
        config.putInt("maxSelectNum", 9);
    }

    private PictureSelectionModel put(String key, boolean value) {
        config.putBoolean(key, value);
        return this;
    }

    private PictureSelectionModel put(String key, int value) {
        config.putInt(key, value);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int n) { return put("maxSelectNum", n); }
    public PictureSelectionModel minSelectNum(int n) { return put("minSelectNum", n); }
    public PictureSelectionModel imageSpanCount(int n) { return put("imageSpanCount", n); }
    public PictureSelectionModel selectionMode(int mode) { return put("selectionMode", mode); }
    public PictureSelectionModel previewImage(boolean b) { return put("previewImage", b); }
    public PictureSelectionModel previewVideo(boolean b) { return put("previewVideo", b); }
    public PictureSelectionModel isCamera(boolean b) { return put("isCamera", b); }
    public PictureSelectionModel sizeMultiplier(float f) { config.putFloat("sizeMultiplier", f); return this; }
    public PictureSelectionModel setOutputCameraPath(String path) { config.putString("outputCameraPath", path); return this; }
    public PictureSelectionModel enableCrop(boolean b) { return put("enableCrop", b); }
    public PictureSelectionModel compress(boolean b) { return put("compress", b); }
    public PictureSelectionModel compressMaxKB(int kb) { return put("compressMaxKB", kb); }
    public PictureSelectionModel glideOverride(int w, int h) { put("overrideWidth", w); return put("overrideHeight", h); }
    public PictureSelectionModel withAspectRatio(int x, int y) { put("aspectRatioX", x); return put("aspectRatioY", y); }
    public PictureSelectionModel hideBottomControls(boolean b) { return put("hideBottomControls", b); }
    public PictureSelectionModel isGif(boolean b) { return put("isGif", b); }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return put("freeStyleCropEnabled", b); }
    public PictureSelectionModel circleDimmedLayer(boolean b) { return put("circleDimmedLayer", b); }
    public PictureSelectionModel showCropFrame(boolean b) { return put("showCropFrame", b); }
    public PictureSelectionModel showCropGrid(boolean b) { return put("showCropGrid", b); }
    public PictureSelectionModel openClickSound(boolean b) { return put("openClickSound", b); }
    public PictureSelectionModel previewEggs(boolean b) { return put("previewEggs", b); }
    public PictureSelectionModel cropCompressQuality(int q) { return put("cropCompressQuality", q); }
    public PictureSelectionModel cropWH(int w, int h) { put("cropWidth", w); return put("cropHeight", h); }
    public PictureSelectionModel rotateEnabled(boolean b) { return put("rotateEnabled", b); }
    public PictureSelectionModel scaleEnabled(boolean b) { return put("scaleEnabled", b); }
    public PictureSelectionModel enablePreviewAudio(boolean b) { return put("enablePreviewAudio", b); }
    public PictureSelectionModel minimumCompressSize(int kb) { return put("minimumCompressSize", kb); }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        if (selected != null) {
            config.putSerializable("selectionMedia", new ArrayList<>(selected));
        }
        return this;
    }

    /**
     * Unlike PictureSelector, which ignores a second call that comes too quickly after the first
     * and plays an enter animation, this stub starts the picker on every call and sets no
     * transition.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        // The settings travel to the picker as a Bundle extra here, while the library keeps them
        // in its shared PictureSelectionConfig instance.
        intent.putExtra(PictureConfig.EXTRA_CONFIG, config);
        if (selector.getFragment() != null) {
            selector.getFragment().startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
