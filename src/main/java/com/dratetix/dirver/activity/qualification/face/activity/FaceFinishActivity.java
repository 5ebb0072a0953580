/*
 * Shows the outcome of a face check, read from the boolean extra isSuccess. It then counts down,
 * and at the end either closes itself on success or opens FaceActivity again on failure. The
 * submit button cancels the countdown and takes the same branch at once. The back key is
 * swallowed, so the screen is left only through the title bar, the button or the timer.
 */
package com.dratetix.dirver.activity.qualification.face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;

public class FaceFinishActivity  extends BaseActivity {

    @BindView(R.id.img_finish) ImageView ivFinish;
    @BindView(R.id.text_1) TextView tvResult;
    @BindView(R.id.text_2) TextView tvHint;
    @BindView(R.id.text_submit) TextView tvSubmit;
    private CountDownTimer timer;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_finish);
        setTitle(getString(R.string.text_face));
        initView();
    }

    private void initView() {
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);

        // A missing extra counts as success, the same default every later check in this class
        // uses.
        boolean isSuccess=getIntent().getBooleanExtra("isSuccess",true);
        if (isSuccess){
            ivFinish.setImageResource(R.mipmap.img_success);
            tvResult.setText(getString(R.string.text_pass));
            tvHint.setText(getString(R.string.text_start_get));
        }else{
            ivFinish.setImageResource(R.mipmap.img_fail);
            tvResult.setText(getString(R.string.text_not_pass));
            tvHint.setText(getString(R.string.text_again_hint));
        }

        // Six seconds in total, with a tick about once a second updating the submit label.
        timer=new CountDownTimer(6000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 4300 ms remaining gives i = 4, shown as "4s" in the
                // formatted label.
                int i= (int) (millisUntilFinished/1000);
                if (getIntent().getBooleanExtra("isSuccess",true)){
                    tvSubmit.setText(String.format(getString(R.string.text_face_success), i+"s"));
                }else{
                    tvSubmit.setText(String.format(getString(R.string.text_face_fail), i+"s"));
                }
            }
            @Override
            public void onFinish() {
                if (getIntent().getBooleanExtra("isSuccess",true)){
                    finish();
                }else{
                    // On failure this screen is not finished, so it stays on the back stack
                    // beneath the new FaceActivity.
                    startActivity(new Intent(FaceFinishActivity.this,FaceActivity.class));
                }
            }
        };
        timer.start();
    }

    @OnClick({R.id.text_submit})
    void submit(){
        // Cancelling first stops onFinish from also firing and finishing or launching a second
        // time.
        if (timer!=null){
            timer.cancel();
        }
        if (getIntent().getBooleanExtra("isSuccess",true)){
            finish();
        }else{
            startActivity(new Intent(FaceFinishActivity.this,FaceActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Returning true consumes the back key, so this screen can't be dismissed with it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
