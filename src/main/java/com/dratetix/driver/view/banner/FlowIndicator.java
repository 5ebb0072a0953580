/*
 * Indicator contract: bound to a ViewFlow and told of view switches and scroll offsets.
 */
package com.dratetix.driver.view.banner;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener{

    public void setViewFlow(ViewFlow view);
    public void onScrolled(int h, int v, int oldh, int oldv);
}
