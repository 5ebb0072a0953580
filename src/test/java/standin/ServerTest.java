/*
 * Base class for Robolectric tests of both app trees. Before each test it starts a fresh
 * StandInServer and drops the speech singleton. After each test it undoes the static state the app
 * leaves behind, and it runs pending main-looper work before the push clients and the server go
 * away. A subclass signs a driver in to the dirver or the driver tree with the helpers here, then
 * opens screens.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.baidu.ocr.sdk.OCR;
import com.dratetix.dirver.activity.login.WelcomeActivity;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.service.TrackService;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.netty.NettyClientBootstrap;
import com.dratetix.driver.util.TTSUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tests that run the app's screens against the stand-in servers, started anew for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * This is replaced in every startServer, so it always points at the current test's server.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // The speech engine belongs to the application the home screen ran in; each test's
        // application is new, as in a new process.
        Field speech = TTSUtils.class.getDeclaredField("instance");
        // getDeclaredField finds the field whatever its access, and setAccessible lets the set
        // below write it. A renamed field makes setup fail with NoSuchFieldException.
        speech.setAccessible(true);
        // The first null is the target, which works because the field is static; the second null
        // is the value written.
        speech.set(null, null);
    }

    @After
    public void stopServer() {
        // the trace a dirver home started ends with the test, as going off line ends it
        TrackService.stopTrace(closed -> { });
        LocationApplication.getLocationService().stop(); // its scan span would keep delivering fixes
        // Runs the tasks the two stops above posted to the main looper now, while the push clients
        // and the server still exist.
        shadowOf(Looper.getMainLooper()).idle();
        // the app's process ends with the test: the dirver push client, off line, does not reconnect
        com.dratetix.dirver.config.AppConstant.online_status = "0";
        org.dalvinex.PushClient.close();
        // the driver tree's push client, a process-wide singleton, would reconnect to the next test's server
        com.dratetix.driver.netty.PushClient.close();
        // This is the same reset signedInToDriver makes, so no bootstrap built during this test
        // reaches the next one.
        NettyClientBootstrap.setInstance(null);
        Screens.closeAll();
        forgetFileRoots();
        OCR.clearReplies();
        server.stop();
    }

    /** The permissions the driver tree's home screen asks for, granted as a person allowing them would. */
    protected static void grantHomePermissions() {
        // Grants are made on the shadow application, so call this before launching the home
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A stand-in record (an order, a class, a notice...) from lenient JSON text. */
    protected static JsonObject json(String text) {
        // parseString accepts lenient text such as {id: 7, state: open}. A top-level value that is
        // not an object makes getAsJsonObject throw IllegalStateException.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Each test has its own files folder; the support FileProvider keeps the folders it resolved
     * in a static cache, which would point the next test's photo files at this one's.
     */
    private static void forgetFileRoots() {
        try {
            // The cache is a static field, hence the null target of get below.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the teardown rather than leaving the old roots
            // in place.
            throw new IllegalStateException(e);
        }
    }

    /** The phone's driver, signed in to the dirver tree as its SMS login leaves it. */
    protected StandInServer.Driver signedInToDirver(String phone) {
        StandInServer.Driver driver = server.signIn(phone);
        LocationApplication.setTokens(driver.token, driver.refreshToken);
        LocationApplication.uid = driver.uid;
        return driver;
    }

    /**
     * The phone's driver, signed in to the driver tree as its SMS login leaves it, past the
     * first-run consent; the push client connects to this test's push server.
     */
    protected StandInServer.Driver signedInToDriver(String phone) {
        StandInServer.Driver driver = server.signIn(phone);
        TFApplication.getInstance().setToken(driver.token);
        TFApplication.getInstance().setUid(driver.uid);
        // Saving the agreement as true is what gets past the first-run consent.
        AppCache.saveAgreement_(RuntimeEnvironment.getApplication(), true);
        // Cleared so that no bootstrap made before this sign-in is reused.
        NettyClientBootstrap.setInstance(null);
        return driver;
    }

    /**
     * The screen the start opens for the signed-in dirver driver, once the answers to its first
     * requests are handled: the dirver home first sets the driver off line, and that answer closes
     * the push line, as a person would see before tapping on.
     */
    protected Activity dirverStart() {
        // Starts the welcome screen, takes the intent it starts within 5000 ms, and launches and
        // returns that screen.
        Activity next = Screens.launch(Screens.nextStarted(Screens.start(WelcomeActivity.class), 5000));
        Screens.await(() -> server.requests().stream().anyMatch(r -> r.contains("/setDriverOnlineStatus")), 5000);
        // The condition is never true, so this always waits the full 300 ms, leaving time to
        // handle the answer to that request.
        Screens.await(() -> false, 300);
        return next;
    }
}
