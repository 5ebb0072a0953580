// Part of the backend stand-in (StandInServer): the endpoints of the dirver tree's home, city-ride trips, orders, join forms, profile, wallet and messages (appdev API).
package standin;

final class AppdevHome {
    private AppdevHome() {
    }

    static void register(StandInServer server) {
    }
}
