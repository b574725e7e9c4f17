package cn.com.cybemex.chargeapp;

import java.io.IOException;
import java.net.URI;

import chargebackend.ChargeBackend;

/** The charge backend stand-in at the address the test settings give the app, with its seed state. */
public final class Backend {

    // Each Robolectric sandbox (one per graphics mode) loads its own copy of this class, so the
    // running stand-in's stop is kept in the system properties, which all sandboxes share.
    private static final String RUNNING = "chargeapp.test.backend.stop";

    private Backend() {
    }

    /** Stops any running stand-in and starts a new one from the seed. */
    public static ChargeBackend restart() {
        Object running = System.getProperties().remove(RUNNING);
        if (running != null) {
            ((Runnable) running).run();
        }
        ChargeBackend backend;
        try {
            backend = ChargeBackend.start(URI.create(System.getProperty("chargeapp.api.url")).getPort(),
                    Integer.getInteger("chargeapp.socket.port"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.getProperties().put(RUNNING, (Runnable) backend::stop);
        return backend;
    }
}
