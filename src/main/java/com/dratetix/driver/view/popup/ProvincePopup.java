/*
 * Shows a list of strings in a wrap-size popup and reports an entry's position and text when it is
 * long-pressed. The same list feeds the adapter, which draws it, and the long-press handler, which
 * reads the picked entry from it by position. The popup is not dismissed after a selection, so
 * closing it is left to the caller.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;

import java.util.List;

public class ProvincePopup extends PopupWindow {
    private View mPopView;
    /**
     * Null until set, and while null, long presses are ignored.
     */
    private PopSelectCallBack popSelectCallBack;

    public void setPopSelectCallBack(PopSelectCallBack popSelectCallBack) {
        this.popSelectCallBack = popSelectCallBack;
    }

    public ProvincePopup(Activity context, final List<String> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);// 利用layoutInflater获得View
        mPopView = inflater.inflate(R.layout.pop_province, null);
        ListView listView = (ListView) mPopView.findViewById(R.id.listview);
        ProvinceAdapter adapter = new ProvinceAdapter(context, list);
        listView.setAdapter(adapter);
        // A plain tap selects nothing; only a long press does. Returning false leaves the long
        // press unconsumed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (popSelectCallBack != null) {
                    popSelectCallBack.onSelect(position, list.get(position));
                }
                return false;
            }
        });

        // 设置PopupWindow的View
        setContentView(mPopView);
        // 设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        setFocusable(true);
        // 设置PopupWindow弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Draws each string of the list into an item_province row's textview.
     */
    public static class ProvinceAdapter extends TFBaseAdapter<String> {

        public ProvinceAdapter(Context mContext, List<String> randomList) {
            super(mContext, randomList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is none to reuse; a reused row just gets new text.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_province, parent, false);
            }
            TextView textview = (TextView) get(convertView, R.id.textview);
            textview.setText(list.get(position));
            return convertView;
        }
    }

    /**
     * position indexes the list given to the constructor, and name is the entry at it.
     */
    public interface PopSelectCallBack {
        void onSelect(int position, String name);
    }

}
