package standin.server;

/**
 * Part of the stand-in server (see StandInServer): the carrier portals (ChinaNet, CMCC, China Unicom, the dallario and evtatix portal/card servers).
 */
final class PortalEndpoints {

    private PortalEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
