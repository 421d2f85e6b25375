// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker), a library that isn't
// served: a wheel picker of one list of options. Here a plain list dialog; picking an item hands
// it to the OnOptionPickListener. The look setters only keep their values.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }

    private final Activity activity;
    private final String[] options;
    private int selectedIndex = 0;
    private CharSequence titleText;
    private String label = "";
    private int offset;
    private int lineColor;
    private boolean lineVisible = true;
    private boolean cycleDisable;
    private int titleTextColor;
    private int submitTextColor;
    private int textColorFocus;
    private int textColorNormal;
    private OnOptionPickListener onOptionPickListener;
    private Dialog dialog;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    public void setSelectedItem(String option) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(option)) {
                selectedIndex = i;
                return;
            }
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
        this.textColorNormal = textColorNormal;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    public void show() {
        String[] items = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            items[i] = options[i] + label;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A tap here picks the option and closes the dialog at once. In
                        // AndroidPicker the wheel only moves the selection, and the listener
                        // receives the option when the submit button is pressed.
                        selectedIndex = which;
                        d.dismiss();
                        if (onOptionPickListener != null) {
                            onOptionPickListener.onOptionPicked(options[which]);
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
