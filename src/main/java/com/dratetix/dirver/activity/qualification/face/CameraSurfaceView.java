package com.dratetix.dirver.activity.qualification.face;

import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the front camera's preview (through CameraInterface) while its surface exists.
 * getMatrixInstance maps the portrait preview picture (PREVIEW_HEIGHT x PREVIEW_WIDTH) onto this
 * view, so face boxes drawn with it line up with the preview.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final Matrix matrix = new Matrix();

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public Matrix getMatrixInstance() {
        return matrix;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        matrix.setScale(w / (float) CameraInterface.PREVIEW_HEIGHT, h / (float) CameraInterface.PREVIEW_WIDTH);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraInterface.getInstance().doStartPreview(holder, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraInterface.getInstance().doDestroyCamera();
    }
}
