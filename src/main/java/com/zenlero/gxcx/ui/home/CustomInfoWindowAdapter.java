/*
 * Builds the marker info window on the AMap map from the map_window3 layout and the String stored
 * as the marker's object. getInfoWindow inflates a new view on each call and fills it through
 * updateWindowContent; returning null from getInfoContents leaves the whole window to
 * getInfoWindow.
 */
package com.zenlero.gxcx.ui.home;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.utils.ResourceUtils;

public class CustomInfoWindowAdapter implements AMap.InfoWindowAdapter {
	private Context context;

	public CustomInfoWindowAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View view = LayoutInflater.from(context).inflate(R.layout.map_window3, null);
		updateWindowContent(marker, view);
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * With no object the text is "距离最近" and the icon is hidden; text containing "&" shows the icon
	 * and drops its first character. If the text has both "步行" and "分钟", the part between "行" and
	 * the last "分" is drawn 1.5 times larger: "&步行12分钟" becomes "步行12分钟", the start is
	 * indexOf("行") + 1 = 2 and the end is lastIndexOf("分") = 4, so "12" is enlarged.
	 */
	private void updateWindowContent(Marker marker, View view) {
		TextView textView = (TextView) view.findViewById(R.id.tv);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv);
		Object object = marker.getObject();
		if (object == null) {
			textView.setText("距离最近");
			ResourceUtils.setVisible(imageView, false);
		} else {
			// The marker object must be a String; any other type throws ClassCastException here.
			String text = (String) object;
			if (text.contains("&")) {
				ResourceUtils.setVisible(imageView, true);
				// substring(1) drops the first character whatever it is, so "&" is removed only
				// when it leads the text.
				String text1 = text.substring(1);
				if (text1.contains("步行") && text1.contains("分钟")) {
					SpannableStringBuilder builder = new SpannableStringBuilder(text1);
					RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
					builder.setSpan(sizeSpan, text1.indexOf("行") + 1, text1.lastIndexOf("分"), Spannable
							.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(builder);
				} else {
					textView.setText(text1);
				}
			} else {
				textView.setText(text);
				ResourceUtils.setVisible(imageView, false);

				if (text.contains("步行") && text.contains("分钟")) {
					SpannableStringBuilder builder = new SpannableStringBuilder(text);
					RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
					builder.setSpan(sizeSpan, text.indexOf("行") + 1, text.lastIndexOf("分"), Spannable
							.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(builder);
				} else {
					textView.setText(text);
				}
			}
		}
	}
}
