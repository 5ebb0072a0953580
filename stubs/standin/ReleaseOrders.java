// Part of the backend stand-in (StandInServer): the endpoints of the driver tree's city, substitute and intercity orders, cars and face check (release API).
package standin;

final class ReleaseOrders {
    private ReleaseOrders() {
    }

    static void register(StandInServer server) {
    }
}
