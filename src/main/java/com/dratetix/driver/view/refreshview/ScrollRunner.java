/*
 * Abstract Runnable carrying a mutable public flag shared between subclasses and callers.
 */
package com.dratetix.driver.view.refreshview;

public abstract class ScrollRunner implements Runnable {
    public boolean isStopLoadMore = false;// 是否停止加载更多
}
