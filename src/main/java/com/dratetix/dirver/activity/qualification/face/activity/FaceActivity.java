/*
 * Hosts the face step. On creation it keeps the screen on, drops the window title, shows the
 * shared action bar with the face title, registers with AppManager and adds a FaceFragment into
 * the fragment host. The left title icon closes the activity.
 */
package com.dratetix.dirver.activity.qualification.face.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.qualification.face.fragment.FaceFragment;
import com.dratetix.dirver.activity.utils.AppManager;

public class FaceActivity extends FragmentActivity implements View.OnClickListener{
    View actionBar;      //标题栏
    FaceFragment mFaceFragment;
    ImageView ivLeft;     //标题栏左图标
    TextView tvTitle;     //标题栏标题

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flags and the no-title feature are set before super.onCreate and
        // setContentView, because requestWindowFeature has to run before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent);
        initView();
    }

    private void initView() {
        AppManager.getAppManager().addActivity(this);
        actionBar=findViewById(R.id.include_actionbar);
        actionBar.setVisibility(View.VISIBLE);
        tvTitle= (TextView) actionBar.findViewById(R.id.tv_action_title);
        tvTitle.setText(getString(R.string.text_face));
        ivLeft= (ImageView) actionBar.findViewById(R.id.img_action_left);
        ivLeft.setOnClickListener(this);
        mFaceFragment=new FaceFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.layout_parent_fragmenthost,mFaceFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Only ivLeft registers this listener, so any click that reaches here comes from the back
        // icon.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Defers entirely to the default handling, so the back key closes the activity as usual.
        return super.onKeyDown(keyCode, event);
    }
}
