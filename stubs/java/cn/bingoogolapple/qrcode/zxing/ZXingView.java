package cn.bingoogolapple.qrcode.zxing;

// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.zxing.ZXingView): the QRCodeView placed in layouts.

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
