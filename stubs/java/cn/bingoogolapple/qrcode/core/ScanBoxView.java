/*
 * The setters only store values and nothing is drawn, unlike the library's scan frame.
 */
package cn.bingoogolapple.qrcode.core;

// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.core.ScanBoxView): the scan frame's size and place.

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {
    private int rectWidth;
    private int rectHeight;
    private int topOffset;

    public ScanBoxView(Context context) {
        super(context);
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
    }

    public void setRectHeight(int rectHeight) {
        this.rectHeight = rectHeight;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }
}
