/*
 * Single no-argument callback the dialogs run when a button is tapped.
 */
package com.dratetix.driver.view.dialog;

/**
 * A dialog button's action.
 */
public interface DialogInterface {
    void OkListener();
}
