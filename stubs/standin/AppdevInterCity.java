// Part of the backend stand-in (StandInServer): the endpoints of the dirver tree's intercity pooling, qualification and face screens (appdev API).
package standin;

final class AppdevInterCity {
    private AppdevInterCity() {
    }

    static void register(StandInServer server) {
    }
}
