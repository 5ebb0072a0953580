/*
 * Helpers that let Robolectric tests drive the app's screens as a person and the system would.
 * await is the core: it repeatedly runs the main looper in 50 ms slices, creates and starts any
 * services the app asked for, and sleeps in real time so the app's own threads progress, until a
 * condition holds. nextStarted, click and album build on it. Activities started here are kept in a
 * static list so closeAll can tear them down. The other methods tap, slide, find views and texts,
 * and check what is shown.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Runs screens under Robolectric as the app does: the main looper, the app's own threads. */
public final class Screens {
    /**
     * Every activity started through start stays here until closeAll. The list is static, so
     * screens from a test that skips closeAll are still here in the next one.
     */
    private static final List<ActivityController<?>> open = new ArrayList<>();

    private Screens() {
    }

    /**
     * Lets the main looper and the app's own threads (network, timers) run until the condition
     * holds; services the app starts are created and started, as the system would.
     */
    public static boolean await(BooleanSupplier condition, long timeoutMillis) {
        // The deadline is wall-clock time while the looper moves in its own clock. With a 5000 ms
        // timeout and at least 20 ms of sleep per pass, there are at most about 250 passes,
        // advancing the looper by up to about 12.5 s.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Running the looper first lets posted work and timers due within the next 50 ms run
            // before the condition is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Drains the whole queue of started services, including any that starting one of them
            // queued.
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                startService(service);
            }
            // The condition is checked before the deadline, so a timeout of 0 still gives one full
            // pass and one check.
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                // idleFor only advances the main looper, so this real pause is what gives the
                // app's network and timer threads time to run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller still sees it, and the wait reports
                // failure.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * The next screen the app started, within the timeout, or null. A permission request on the
     * way is answered as a person allowing it would.
     */
    public static Intent nextStarted(Activity from, long timeoutMillis) {
        // A one-element array lets the lambda pass its result out, since a lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Any intent without a component is taken as the permission request. It is answered
            // and dropped, so the wait goes on to the real screen.
            if (next[0] != null && next[0].getComponent() == null) {
                allow(from);
                next[0] = null;
            }
            return next[0] != null;
        }, timeoutMillis);
        return next[0];
    }

    /** Grants the permissions the screen asked for last and tells it so. */
    public static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported granted.
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void startService(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // After onCreate, startCommand delivers the intent with no flags and start id 1, as a
            // first start would.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the screen an intent names, as the system would. */
    public static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            // A screen class that can't be loaded is rethrown unchecked, so the test fails at
            // once.
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Added before setup, so a screen whose setup throws partway is still closed by closeAll.
        open.add(controller);
        return controller.setup().get();
    }

    /** Destroys the screens started here, as leaving the app would (they unregister from the buses). */
    public static void closeAll() {
        for (ActivityController<?> controller : open) {
            try {
                // Pause, stop and destroy run in the order the system uses.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that finished itself may refuse a second stop
            }
        }
        // Cleared so a later closeAll does not revisit screens already destroyed.
        open.clear();
    }

    /** Touches the view and lets go, as a finger would (the view is pressed while it acts). */
    public static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        // Coordinates are the view's centre in its own frame: a 200 by 80 view is touched at (100,
        // 40).
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up shares the down time and comes 50 ms after it, so the view sees one short press.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags the bar's last child (its knob) from its place to the bar's right end and lets go. */
    public static void slide(ViewGroup bar) {
        View knob = bar.getChildAt(bar.getChildCount() - 1);
        // The knob's centre in the bar's coordinates, where the drag starts.
        float x = knob.getLeft() + knob.getWidth() / 2f, y = knob.getTop() + knob.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each a tenth of the bar's width further right: a 500 px bar
            // steps 50 px at a time and ends 500 px right of the start.
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x + i * bar.getWidth() / 10f, y, 0));
        }
        // The up lands at the same point as the last move, one full bar width right of where the
        // touch began.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + bar.getWidth(), y, 0));
    }

    /**
     * Scrolls what holds the view, as a person would, to bring it in, and tells whether it is
     * then shown from its top in its window (a row taller than the window shows its top part).
     */
    public static boolean reached(View view) {
        // Passing true asks the parents to scroll at once rather than animate, so positions are
        // final on return.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        // getLocalVisibleRect is false when no part of the view shows. A top of 0 means its top
        // edge isn't cut off, so a row clipped at its top fails.
        return view.isShown() && view.getLocalVisibleRect(shown) && shown.top == 0;
    }

    /** The view with this id in the newest window on screen that has one (a popup, a dialog), or null. */
    public static View shown(int id) {
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        // Walks the window roots from the end of the list backwards, skipping roots that are
        // missing or not shown, and returns the first match.
        for (int i = windows.length - 1; i >= 0; i--) {
            View root = WindowManagerGlobal.getInstance().getRootView(windows[i]);
            View view = root == null || !root.isShown() ? null : root.findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown under the view (a dialog's decor view, say), top to bottom. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't VISIBLE is skipped with its whole subtree; empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first in child order, so texts come out in the order the layouts hold their
            // views.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /**
     * Clicks the first shown, enabled view under the root (a screen's or a dialog's decor view)
     * whose text is this (or the row holding it that takes the tap, as a finger's would reach it),
     * then lets the looper run once; false when there is none.
     */
    public static boolean click(View root, String text) {
        View view = withText(root, text);
        if (view == null) return false;
        while (!view.isClickable() && view != root && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // A zero timeout still runs one 50 ms looper pass and starts queued services, since the
        // condition is checked before the deadline.
        await(() -> true, 0);
        return true;
    }

    /** The first shown, enabled view under the root whose text is this (a popup's button), or null. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Buttons are TextViews, so they match by label; the text must match exactly and the view
        // must be enabled.
        if (view instanceof TextView && view.isEnabled() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the screen's TextView. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest dialog of that kind on screen, or null. */
    public static Dialog showing(Class<? extends Dialog> type) {
        Dialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Later entries overwrite earlier ones, so the last dialog of the type that is still
            // showing wins.
            if (dialog.isShowing() && type.isInstance(dialog)) latest = dialog;
        }
        return latest;
    }

    /** Draws the window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from a zero size before layout, which it rejects; an
        // unlaid window gives a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Parent directories are made first. The result of mkdirs is not checked, so a failure
        // shows up as the stream's exception.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Wall-clock time of the last album tap. It is static, so the spacing also holds across tests.
     */
    private static long lastAlbumTap;

    /**
     * Taps the album entry of the image popup shown last. The served picture selector takes no
     * second tap within 800 ms (real time), nor does a person: the tap waits for that.
     */
    public static void album() {
        // Waits for more than 1000 ms since the last tap, a margin over 800 ms. The first tap
        // passes at once, since the field starts at 0. The wait gives up after 1500 ms, and the
        // tap follows whether or not it succeeded.
        await(() -> System.currentTimeMillis() - lastAlbumTap > 1000, 1500);
        lastAlbumTap = System.currentTimeMillis();
        // Clicks tv_album in the content of the popup window shown last on the application.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.dratetix.driver.R.id.tv_album).performClick();
    }

    /** Writes a photo as a camera or album gives one: a PNG twice as wide as high. */
    public static void photo(File file) throws IOException {
        // 8 by 4 pixels, so the width is exactly twice the height, the shape showsPhoto looks for.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** Whether the image view shows a photo(), by its shape (Glide loads pictures on its own threads). */
    public static boolean showsPhoto(Activity screen, int id) {
        Drawable shown = ((ImageView) screen.findViewById(id)).getDrawable();
        // Null means nothing is shown. The check passes for any exact 2:1 size, such as 8 by 4
        // scaled to 16 by 8, and fails for every other shape.
        return shown != null && shown.getIntrinsicWidth() == 2 * shown.getIntrinsicHeight();
    }
}
