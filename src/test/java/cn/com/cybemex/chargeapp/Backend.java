package cn.com.cybemex.chargeapp;

import java.io.IOException;
import java.net.URI;

import chargebackend.ChargeBackend;

/** The charge backend stand-in at the address the test settings give the app, with its seed state. */
public final class Backend {

    private static ChargeBackend backend;

    private Backend() {
    }

    /** Stops any running stand-in and starts a new one from the seed. */
    public static ChargeBackend restart() {
        if (backend != null) {
            backend.stop();
        }
        try {
            backend = ChargeBackend.start(URI.create(System.getProperty("chargeapp.api.url")).getPort(),
                    Integer.getInteger("chargeapp.socket.port"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }
}
