/*
 * Calls SocketNativeModule.connectSocket directly against a freshly restarted ChargeBackend and
 * checks how it settles the promise it is given. Recorded keeps whichever of resolve or reject
 * fires. Each outcome is asserted as soon as the call returns, with no waiting. The three calls
 * run in order on one module: a real command, a null port, then a command after the backend has
 * stopped.
 */
package cn.com.cybemex.chargeapp;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;

import chargebackend.ChargeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SocketNativeModuleTest {

    /** The JavaScript side's promise: keeps what connectSocket settles it with. */
    static class Recorded implements Promise {
        /**
         * Both start null. A settled call is expected to fill only one of them.
         */
        Object resolved, rejected;

        public void resolve(Object value) { resolved = value; }
        public void reject(String reason) { rejected = reason; }
        public void reject(Throwable reason) { rejected = reason; }
        /**
         * With only a code and a message, the message is kept and the code is dropped.
         */
        public void reject(String code, String message) { rejected = message; }
        public void reject(String code, Throwable reason) { rejected = reason; }
        /**
         * A Throwable takes precedence over the message, so tests can check the exception type
         * with instanceof.
         */
        public void reject(String code, String message, Throwable reason) { rejected = reason; }
    }

    // The host's part done here: a command to the stand-in's socket resolves with its reply;
    // a null port or a refused connection rejects.
    @Test
    public void connectSocketResolvesWithTheReplyOrRejects() {
        ChargeBackend backend = Backend.restart();
        String host = System.getProperty("chargeapp.socket.host");
        // The port is read before stop(), so the refused call later targets the port the backend
        // had been listening on.
        int port = backend.socketPort();
        SocketNativeModule module = new SocketNativeModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

        Recorded reply = new Recorded();
        module.connectSocket(host, port, "{\"type\":112,\"time\":1,\"sn\":\"CB0101\",\"token\":\"none\"}", reply);
        assertEquals("{\"code\":1,\"message\":\"登录已失效，请重新登录\"}", reply.resolved);

        Recorded noPort = new Recorded();
        // The port is a reference type here, so null compiles, and the rejection carries the
        // NullPointerException itself.
        module.connectSocket(host, null, "{}", noPort);
        assertTrue(noPort.rejected instanceof NullPointerException);

        backend.stop();
        Recorded refused = new Recorded();
        module.connectSocket(host, port, "{}", refused);
        assertTrue(refused.rejected instanceof ConnectException);
        assertNull(refused.resolved);
    }
}
