/*
 * Unlike the BGA library, this stub opens no camera and decodes nothing. startCamera only checks
 * the CAMERA permission. A text given to offerCode goes once, on the main thread, to the delegate
 * of the spotting view.
 */
package cn.bingoogolapple.qrcode.core;

// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.core.QRCodeView): the camera scan view. It needs the CAMERA
// permission to open; while it is spotting, a code text that the run or test gives with offerCode is handed to
// the delegate on the main thread.

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private static QRCodeView spotting;
    private static String pendingCode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean flashlight;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView);
    }

    /** a code text in front of the camera: read at once if the view is spotting, else when it starts */
    public static void offerCode(String text) {
        pendingCode = text;
        if (spotting != null) {
            spotting.deliver();
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public boolean isFlashlightOn() {
        return flashlight;
    }

    public void startCamera() {
        if (cameraOpen) {
            return;
        }
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        cameraOpen = false;
    }

    public void startSpot() {
        startCamera();
        if (cameraOpen) {
            spotting = this;
            deliver();
        }
    }

    public void stopSpot() {
        if (spotting == this) {
            spotting = null;
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
        scanBoxView.setVisibility(VISIBLE);
    }

    public void openFlashlight() {
        // Only sets a flag, and only while the camera is marked open; the library switches the
        // torch on.
        flashlight = cameraOpen;
    }

    public void closeFlashlight() {
        flashlight = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String code = pendingCode;
                if (spotting == QRCodeView.this && code != null && delegate != null) {
                    pendingCode = null;
                    delegate.onScanQRCodeSuccess(code);
                }
            }
        });
    }
}
