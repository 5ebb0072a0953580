/*
 * Html.fromHtml calls handleTag at each tag it does not know. The opening tag records the current
 * output length, and the closing tag applies a span from there to the new end.
 */
package com.dratetix.driver.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Html.TagHandler for &lt;size&gt;...&lt;/size&gt;: the enclosed text gets the size (dp) given
 * to the constructor.
 */
public class SizeLabel implements Html.TagHandler {
    private final int size;
    private int start;

    public SizeLabel(int size) {
        this.size = size;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Other unknown tags are ignored, leaving their text unstyled.
        if (!"size".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else {
            // The true flag marks size as dip, so it is scaled by the screen density.
            output.setSpan(new AbsoluteSizeSpan(size, true), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
