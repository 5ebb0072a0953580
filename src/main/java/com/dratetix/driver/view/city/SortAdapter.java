/*
 * Feeds a ListView with the SortModel rows held in the adapter's list, which updateList swaps out.
 * Each row shows its name. Only the first row of its letter shows the letter header, and
 * getPositionForSection finds that first row.
 */
package com.dratetix.driver.view.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;

import java.util.List;

/**
 * Rows of a letter-indexed list (sorted by letter); the first row of each letter shows the letter
 * as a section header.
 */
public class SortAdapter extends TFBaseAdapter<SortModel> {

    public SortAdapter(Context context) {
        super(context);
    }

    /**
     * Shows the given (filtered) list in place of the current one.
     */
    public void updateList(List<SortModel> list) {
        // Keeps the caller's list itself, not a copy, so later changes to it show after the next
        // notify.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Position of the first row with the given letter; -1 if there is none.
     */
    public int getPositionForSection(char section) {
        // Linear scan from the top, so the first match wins. Only the first character of letters
        // counts, and it is upper-cased before comparing.
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_sort, viewGroup, false);
        }
        TextView tv_catalog = get(view, R.id.tv_catalog);
        TextView tv_name = get(view, R.id.tv_name);
        SortModel model = list.get(position);
        // With letters A, A, B: row 1 looks up 'A' and gets 0, not 1, so its header hides. Row 2
        // looks up 'B' and gets 2, so it shows.
        boolean firstOfSection = position == getPositionForSection(model.getLetters().charAt(0));
        // Set both ways because a recycled row may still carry the previous row's visibility.
        tv_catalog.setVisibility(firstOfSection ? View.VISIBLE : View.GONE);
        tv_catalog.setText(model.getLetters());
        tv_name.setText(model.getName());
        return view;
    }
}
