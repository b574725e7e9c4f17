package cn.com.cybemex.chargeapp;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;

public class SocketNativeModule extends ReactContextBaseJavaModule {

    private Context mContext;
    public SocketNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);

        mContext = reactContext;
    }

    @Override
    public String getName() {

        // JavaScript reaches this module through NativeModules under this exact name.
        return "SocketNativeModule";
    }

    @ReactMethod
    public void connectSocket(String ip, Integer port, String msg, Promise promise) {
      try {
        // The port arrives from JavaScript as a boxed number, so a null port throws here and the
        // promise is rejected.
        Socket client = new Socket(ip, port.intValue());
        if (client.isConnected()) {
          char[] buffer = new char[1024];
          // Both stream wrappers use the platform default charset to encode the request and decode
          // the reply.
          Writer writer = new OutputStreamWriter(client.getOutputStream());

          writer.write(msg);
          writer.flush();

          // Only a single read of the reply is taken, at most 1024 chars
          Reader reader = new InputStreamReader(client.getInputStream());
          int len = reader.read(buffer);

          writer.close();
          reader.close();
          client.close();

          // If the peer closes without sending anything, len is -1, this throws, and the promise
          // is rejected.
          String data = new String(buffer, 0, len);
          promise.resolve(data);
        } else {
          promise.reject("连接失败");
        }
      } catch (Exception ex) {
        promise.reject(ex.fillInStackTrace());
      }
    }
}
