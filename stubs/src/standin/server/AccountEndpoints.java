package standin.server;

/**
 * Part of the stand-in server (see StandInServer): the account, points and user services (ua/server/app/ua/service/*, SMS codes, login, user info, messages, stores).
 */
final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
