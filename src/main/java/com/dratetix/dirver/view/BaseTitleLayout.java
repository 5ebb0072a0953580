/*
 * Places any content layout beneath a shared title bar inside one vertical LinearLayout, so a
 * screen gets the common header by passing its layout resource id. The constructor inflates
 * titlebar_layout first, then adds a white, full-size container that holds the content. It finally
 * looks up the header widgets into public fields, where callers set text and click handlers.
 */
package com.dratetix.dirver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetix.dirver.R;

public class BaseTitleLayout extends LinearLayout {

    public TextView title;
    public TextView leftBtn;
    public TextView rightBtn;
    public TextView rightBtn2;
    public RelativeLayout rlTitle;
    private View titleBar;

    @SuppressLint("InflateParams")
    public BaseTitleLayout(Context context, int layoutId) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot false gives the title bar LinearLayout parameters from
        // this parent without attaching it. The addView call below does the attaching.
        titleBar = inflater.inflate(R.layout.titlebar_layout, this, false);
        this.addView(titleBar);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.colorwhite));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParams =new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linearParams);
        // The content is inflated with no parent, so its root's layout size is dropped.
        // contentParam makes it fill the container instead.
        View content = inflater.inflate(layoutId, null);
        LinearLayout.LayoutParams contentParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(content, contentParam);
        this.addView(linearLayout);

        title = this.<TextView>getView(R.id.header_title);
        leftBtn = this.<TextView>getView(R.id.header_left_btn);
        rightBtn = this.<TextView>getView(R.id.header_right_btn);
        rightBtn2 = this.<TextView>getView(R.id.header_right_btn_2);
        rlTitle=this.<RelativeLayout>getView(R.id.titlebar_layout);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int id) {
        // Searches only inside the title bar, so ids that belong to the content layout are not
        // found through this helper.
        return (T) titleBar.findViewById(id);
    }
}
