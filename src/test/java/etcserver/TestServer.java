package etcserver;

import java.io.IOException;
import java.net.BindException;

/**
 * Starts the backend stand-in (EtcServer) in the test JVM once; tests call ensureStarted() before
 * they talk to it, EtcServer.reset() for the seed state and EtcServer.smsCode(phone) for the codes
 * it sent.
 */
public final class TestServer {
    private TestServer() {
    }

    public static void ensureStarted() throws IOException {
        try {
            EtcServer.start();
        } catch (BindException e) {
            // another class loader of this JVM (a second Robolectric sandbox) already serves the ports
            System.out.println("[etcserver] already listening: " + e.getMessage());
        }
    }
}
