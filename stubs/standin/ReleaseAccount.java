// Part of the backend stand-in (StandInServer): the endpoints of the driver tree's profile, certification, orders list, wallet and payouts (release API).
package standin;

final class ReleaseAccount {
    private ReleaseAccount() {
    }

    static void register(StandInServer server) {
    }
}
