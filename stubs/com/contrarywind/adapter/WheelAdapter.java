// Stand-in for com.contrarywind (Android-PickerView's wheel), which the registry does not serve.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
