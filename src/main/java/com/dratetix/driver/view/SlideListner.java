/*
 * Two callbacks, one for the end of a slide and one for its restart.
 */
package com.dratetix.driver.view;

public interface SlideListner {
    /**
     * 滑动结束 .
     */
    public void slideOver();

    /**
     * 滑动重新开始 .
     */
    public void slideRestart();
}
