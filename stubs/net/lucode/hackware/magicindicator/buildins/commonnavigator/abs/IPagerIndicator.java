// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which the registry does not serve.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Marker for the view drawn under the selected tab. */
public interface IPagerIndicator {
}
