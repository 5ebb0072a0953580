package com.dratetix.dirver.activity.qualification.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The front camera of the face check: CameraSurfaceView opens it and shows its preview, each
 * preview frame (NV21, PREVIEW_WIDTH x PREVIEW_HEIGHT) is kept for the face detector, and
 * doTakePicture hands the photo to the TakePictureListener. Without a camera nothing happens.
 */
public class CameraInterface {
    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;

    private static final CameraInterface instance = new CameraInterface();

    // The last preview frame, and the buffer the detector copies it to.
    private final byte[] nv21 = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 2];
    private final byte[] buffer = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 2];
    private Camera camera;
    private int cameraId;
    private TakePictureListener takePictureListener;

    public interface TakePictureListener {
        void onTakePictuerResult(Bitmap bitmap);
    }

    private CameraInterface() {
    }

    public static CameraInterface getInstance() {
        return instance;
    }

    public void setOnTakePictureListener(TakePictureListener listener) {
        takePictureListener = listener;
    }

    /** The detector's buffer (0) and the last preview frame (1, lock it while reading). */
    public List<Object> getPreviewDate() {
        List<Object> data = new ArrayList<>();
        data.add(buffer);
        data.add(nv21);
        return data;
    }

    /** Opens the camera and starts its preview on the holder, upright in portrait. */
    void doStartPreview(SurfaceHolder holder, int id) {
        try {
            if (camera == null) {
                camera = Camera.open(id);
                cameraId = id;
            }
            Camera.Parameters params = camera.getParameters();
            params.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            camera.setParameters(params);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    synchronized (nv21) {
                        System.arraycopy(data, 0, nv21, 0, Math.min(data.length, nv21.length));
                    }
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            // No camera, or it is in use: the face check shows no preview.
            e.printStackTrace();
            doDestroyCamera();
        }
    }

    /** Takes a photo; the listener gets it turned upright. */
    public void doTakePicture() {
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null || takePictureListener == null) {
                        return;
                    }
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, info);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(info.orientation);
                    takePictureListener.onTakePictuerResult(Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stops the preview and frees the camera. */
    public void doDestroyCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera = null;
    }
}
