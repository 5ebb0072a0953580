/*
 * Wraps a NumberPicker in an AlertDialog that is built once and reused. The setters only store
 * values, and show() copies them into the picker each time. OK reports picker.getValue() as the
 * first option and 0 for the other two. Only the first cyclic flag and the first selection are
 * kept.
 */
package com.dratetix.dirver.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * One-wheel option picker in a dialog. The list is kept by reference and read on show(), so it
 * may be filled after setPicker(); confirming passes the chosen index as options1.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private AlertDialog dialog;
    private NumberPicker picker;
    private ArrayList<String> items;
    private boolean cyclic;
    private int option1;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0);
                    }
                })
                .create();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setPicker(ArrayList<String> items) {
        this.items = items;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic = cyclic1;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    public void show() {
        // With no items the range would end at -1, so nothing is shown.
        if (items.isEmpty()) {
            return;
        }
        // The old labels are cleared first so that no step of the range change reads a label array
        // of a different length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        // This is set after the range because the wheel only wraps when there are more values than
        // it shows at once, so a short list never wraps.
        picker.setWrapSelectorWheel(cyclic);
        picker.setValue(option1);
        dialog.show();
    }
}
