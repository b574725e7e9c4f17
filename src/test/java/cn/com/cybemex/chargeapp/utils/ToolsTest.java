/*
 * Robolectric test of Tools.socketQuery against a ServerSocket the test opens on
 * Constants.Socket.HOST and PORT. The query runs on its own thread through a FutureTask because it
 * blocks until the reply ends. Meanwhile the test thread accepts the connection, reads and checks
 * the JSON command, writes the reply in two pieces and closes.
 */
package cn.com.cybemex.chargeapp.utils;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import cn.com.cybemex.chargeapp.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    // The command as the socket receives it: type, sn, token, data, code 0 and sign = md5(sn + time);
    // the whole reply, up to the server's close, is returned.
    @Test
    public void socketQuerySendsTheSignedCommandAndReturnsTheReply() throws Exception {
        // Restarts and then stops the backend, leaving the socket port free for this test's
        // server.
        Backend.restart().stop();
        // A backlog of 1 is enough for the single client expected.
        try (ServerSocket server = new ServerSocket(Constants.Socket.PORT, 1, InetAddress.getByName(Constants.Socket.HOST))) {
            FutureTask<String> query = new FutureTask<>(() -> Tools.socketQuery(Constants.Socket.DEVICE_CHARGE_START, "t0ken", "CB0101", "{\"mode\":0,\"param\":0}"));
            new Thread(query).start();
            try (Socket client = server.accept()) {
                // Gson reads one JSON object from the stream without waiting for end of stream,
                // because the client keeps the connection open for the reply.
                JsonObject sent = new Gson().fromJson(new JsonReader(
                        new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)), JsonObject.class);
                assertEquals(Constants.Socket.DEVICE_CHARGE_START, sent.get("type").getAsInt());
                assertEquals("CB0101", sent.get("sn").getAsString());
                assertEquals("t0ken", sent.get("token").getAsString());
                assertEquals("{\"mode\":0,\"param\":0}", sent.get("data").getAsString());
                assertEquals(0, sent.get("code").getAsInt());
                // The expected sign is MD5 over sn followed by the sent time, as 32 lowercase hex
                // digits. %032x keeps the leading zeros that BigInteger's own formatting would
                // drop.
                byte[] md5 = MessageDigest.getInstance("MD5").digest(("CB0101" + sent.get("time").getAsLong()).getBytes(StandardCharsets.UTF_8));
                assertEquals(String.format("%032x", new BigInteger(1, md5)), sent.get("sign").getAsString());
                // The reply comes in two pieces, as TCP may deliver it.
                client.getOutputStream().write("{\"code\":0,".getBytes(StandardCharsets.UTF_8));
                client.getOutputStream().flush();
                // The pause lets the first piece arrive alone, so a reader that stopped after one
                // read would return only half the reply.
                Thread.sleep(200);
                client.getOutputStream().write("\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            }
            // Closing the client at the end of the try ends the reply; socketQuery must return
            // both pieces joined within 5 seconds.
            assertEquals("{\"code\":0,\"message\":\"ok\"}", query.get(5, TimeUnit.SECONDS));
        }
    }
}
