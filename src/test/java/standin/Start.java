/*
 * Runs the app as a program rather than as a check. Its one test method launches a screen, prints
 * and draws it, and then follows the intent that screen started. It stops when no screen is
 * started or the hop limit is reached, and the backend is stopped whatever happens.
 */
package standin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (see README): the stand-in servers, then the launcher screen (or the one
 * named by -Dactivity=...) under Robolectric, following the screens it opens (up to -Dhops, 3 by
 * default); each screen's texts are printed and its window drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer backend = StandInServer.start();
        try {
            String name = System.getProperty("activity", "com.dratetix.driver.activity.common.SplashActivity");
            Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
            // Integer.getInteger gives 3 when -Dhops is absent or not a number; with -Dhops=0 no
            // screen is launched.
            int hops = Integer.getInteger("hops", 3);
            for (int i = 0; intent != null && i < hops; i++) {
                Activity screen = Screens.launch(intent);
                // The condition is never true, so each screen always gets the full 1500 ms for its
                // first requests to be answered.
                Screens.await(() -> false, 1500);
                String shown = screen.getClass().getSimpleName();
                System.out.println("== " + shown);
                for (String text : Screens.texts(screen)) System.out.println("   " + text);
                // The hop index keeps repeated screens apart, e.g. 0-SplashActivity.png and then
                // 1-SplashActivity.png.
                File png = new File("target/screens/" + i + "-" + shown + ".png");
                Screens.screenshot(screen, png);
                System.out.println("   (window drawn to " + png + ")");
                intent = Screens.nextStarted(screen, 5000);
            }
        } finally {
            backend.stop();
        }
    }
}
