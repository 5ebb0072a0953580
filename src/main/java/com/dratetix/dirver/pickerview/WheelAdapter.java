/*
 * Generic contract for wheel data: item count, item by index, and index of a given item.
 */
package com.dratetix.dirver.pickerview;

// 滚轮显示的适配接口
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);/* 返回滚轮显示的数据对象 */
    int indexOf(T o);/* 索引 */
}
