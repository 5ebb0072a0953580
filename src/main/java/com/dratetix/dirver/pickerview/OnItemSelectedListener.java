/*
 * Declares one callback that receives the integer index of a selected item.
 */
package com.dratetix.dirver.pickerview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
