/*
 * Declares one callback, onDismiss, that receives an arbitrary object argument.
 */
package com.dratetix.dirver.pickerview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
