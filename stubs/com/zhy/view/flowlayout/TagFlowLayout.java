// Stand-in for FlowLayout (com.zhy.view.flowlayout), which the registry does not serve.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter. Tapping a tag toggles its selection (shown as
 * state_checked, passed on to the tag view) and reports the selected positions.
 */
public class TagFlowLayout extends FlowLayout {
    /**
     * Unlike the library, this stub reads no max_select attribute and has no tag click listener,
     * so each tap toggles with no cap on how many tags stay selected.
     */
    private OnSelectListener onSelectListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        // Selection always starts empty here; the library instead checks the adapter's preselected
        // positions.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            TagView tag = new TagView(getContext());
            view.setDuplicateParentStateEnabled(true);
            LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                tag.setLayoutParams(generateLayoutParams(lp));
                view.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
            }
            tag.addView(view);
            final int position = i;
            tag.setOnClickListener(v -> toggle(tag, position));
            addView(tag);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private void toggle(TagView tag, int position) {
        tag.setChecked(!tag.isChecked());
        if (tag.isChecked()) selected.add(position);
        else selected.remove(position);
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked == checked) return;
            this.checked = checked;
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, CHECKED) : state;
        }
    }
}
