// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which the registry does not serve.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A centred TextView drawn in the normal colour, or in the selected colour while selected. */
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private int selectedColor, normalColor;
    private boolean selected;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        if (selected) setTextColor(color);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        if (!selected) setTextColor(color);
    }

    /**
     * Colours switch at once here; the library fades between them while pages scroll and leaves
     * onSelected empty.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        selected = true;
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        selected = false;
        setTextColor(normalColor);
    }
}
