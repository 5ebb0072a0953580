// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which the registry does not serve.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/** Plain success screen with one "return" button; mDestroyType comes from the "destroyType" extra. */
public class CollectionSuccessActivity extends Activity {
    protected String mDestroyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDestroyType = getIntent() == null ? null : getIntent().getStringExtra("destroyType");
        FrameLayout root = new FrameLayout(this);
        Button back = new Button(this);
        back.setText("OK");
        back.setOnClickListener(this::onReturnHome);
        root.addView(back, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        setContentView(root);
    }

    public void onReturnHome(View view) {
    }
}
