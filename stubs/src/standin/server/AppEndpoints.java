package standin.server;

/**
 * Part of the stand-in server (see StandInServer): the app's other servers: H5 pages, feedback, app/update server, weather, downloads.
 */
final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
