// Stand-in for the lljjcoder city picker (com.lljjcoder.citypickerview.widget.CityPicker): there are no wheel lists
// of China's regions here; show() opens a plain dialog with the province, city and district (starting at the
// builder's values) to edit, and its confirm button hands them on to the listener, with an empty post code.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private final Builder builder;
    private OnCityItemClickListener listener;
    private Dialog dialog;

    private CityPicker(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        // Unlike the library's wheels, which only offer regions from its bundled list, these
        // fields take any text, so onSelected may get empty or unknown names.
        final EditText province = field(context, root, builder.province, "id_province", "省");
        final EditText city = field(context, root, builder.city, "id_city", "市");
        final EditText district = field(context, root, builder.district, "id_district", "区");
        if (builder.onlyShowProvinceAndCity) {
            district.setVisibility(View.GONE);
        }
        Button cancel = button(context, root, "取消", builder.cancelTextColor);
        Button confirm = button(context, root, "确定", builder.confirTextColor);
        cancel.setId(id(context, "tv_cancel"));
        confirm.setId(id(context, "tv_confirm"));
        dialog = new Dialog(context);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    String area = builder.onlyShowProvinceAndCity ? "" : district.getText().toString();
                    listener.onSelected(province.getText().toString(), city.getText().toString(), area, "");
                }
            }
        });
        dialog.show();
    }

    // the views keep the ids of the library's layout (pop_citypicker), where the app declares them
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private EditText field(Context context, LinearLayout root, String value, String idName, String hint) {
        EditText editText = new EditText(context);
        editText.setId(id(context, idName));
        editText.setHint(hint);
        editText.setText(value);
        editText.setTextSize(builder.textSize);
        editText.setTextColor(builder.textColor);
        root.addView(editText);
        return editText;
    }

    private Button button(Context context, LinearLayout root, String text, String color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        root.addView(button);
        return button;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private int backgroundPop;
        private String titleBackgroundColor = "#E9E9E9";
        private String titleTextColor = "#585858";
        private String confirTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        /**
         * provinceCyclic, cityCyclic, districtCyclic, visibleItemsCount, itemPadding,
         * backgroundPop and titleTextColor are stored but never read by this stub, while in the
         * library they shape the wheels and the popup.
         */
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) { this.textSize = textSize; return this; }
        public Builder textColor(int textColor) { this.textColor = textColor; return this; }
        public Builder backgroundPop(int backgroundPop) { this.backgroundPop = backgroundPop; return this; }
        public Builder titleBackgroundColor(String color) { this.titleBackgroundColor = color; return this; }
        public Builder titleTextColor(String color) { this.titleTextColor = color; return this; }
        public Builder confirTextColor(String color) { this.confirTextColor = color; return this; }
        public Builder cancelTextColor(String color) { this.cancelTextColor = color; return this; }
        public Builder province(String province) { this.province = province; return this; }
        public Builder city(String city) { this.city = city; return this; }
        public Builder district(String district) { this.district = district; return this; }
        public Builder provinceCyclic(boolean cyclic) { this.provinceCyclic = cyclic; return this; }
        public Builder cityCyclic(boolean cyclic) { this.cityCyclic = cyclic; return this; }
        public Builder districtCyclic(boolean cyclic) { this.districtCyclic = cyclic; return this; }
        public Builder visibleItemsCount(int count) { this.visibleItemsCount = count; return this; }
        public Builder itemPadding(int padding) { this.itemPadding = padding; return this; }
        public Builder onlyShowProvinceAndCity(boolean only) { this.onlyShowProvinceAndCity = only; return this; }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
