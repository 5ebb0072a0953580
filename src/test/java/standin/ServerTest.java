package standin;

import com.dratetix.dirver.application.LocationApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tests that run the app's screens against the stand-in servers, started anew for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        Screens.closeAll();
        server.stop();
    }

    /** The phone's driver, signed in to the dirver tree as its SMS login leaves it. */
    protected StandInServer.Driver signedInToDirver(String phone) {
        StandInServer.Driver driver = server.signIn(phone);
        LocationApplication.setTokens(driver.token, driver.refreshToken);
        LocationApplication.uid = driver.uid;
        return driver;
    }
}
