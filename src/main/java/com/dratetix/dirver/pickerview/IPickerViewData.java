package com.dratetix.dirver.pickerview;

// 滚轮显示的item文本 PickerView data obj must implement IPickerViewData
public interface IPickerViewData {
    /**
     * Text shown for this item on the picker wheel.
     */
    String getPickerViewText();
}
