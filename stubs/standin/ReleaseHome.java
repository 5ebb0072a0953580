// Part of the backend stand-in (StandInServer): the endpoints of the driver tree's home screen, settings, messages and pushed events (release API).
package standin;

final class ReleaseHome {
    private ReleaseHome() {
    }

    static void register(StandInServer server) {
    }
}
