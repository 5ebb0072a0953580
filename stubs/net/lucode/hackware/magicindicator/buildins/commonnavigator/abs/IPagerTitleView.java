// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which the registry does not serve.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title that is told when its page gets or loses the selection. */
public interface IPagerTitleView {
    /**
     * The library's onEnter and onLeave scroll-progress callbacks are absent.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
