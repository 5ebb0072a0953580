/*
 * Shadow classes that tests opt into through @Config. Surface gives each shadowed SurfaceView its
 * own Holder. Holder calls surfaceCreated on each callback as it is added and hands out a single
 * 640 by 640 ARGB canvas. PhotoCamera answers takePicture by calling the shutter callback and then
 * passing the static photo bytes to the JPEG callback.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Robolectric's surfaces and camera as a device has them, for tests that name these shadows in
 * their @Config: a surface exists as soon as a callback waits for it and can be drawn into; the
 * camera's photo is the one the test handed it (none: the camera delivers nothing).
 */
public final class Devices {
    private Devices() {
    }

    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        /**
         * One Holder per shadowed view, so every lock on that view returns the same canvas and
         * what was drawn stays on it.
         */
        private final Holder holder = new Holder();

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        private final Canvas canvas = new Canvas(Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888));

        @Override
        public void addCallback(SurfaceHolder.Callback callback) {
            super.addCallback(callback);
            // Registration comes first, so the holder already lists the callback when
            // surfaceCreated runs synchronously inside addCallback.
            callback.surfaceCreated(this);
        }

        @Override
        public Canvas lockCanvas() {
            return canvas;
        }
    }

    /**
     * photo is static and volatile: one value shared by every camera, visible across threads. It
     * stays set for later tests until one changes it.
     */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /** The JPEG the next photo gives. */
        public static volatile byte[] photo;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            // The raw callback is never called, and the JPEG callback only runs when a photo was
            // set.
            if (jpeg != null && photo != null) jpeg.onPictureTaken(photo, null);
        }
    }
}
