/*
 * Logs each HTTP call as it passes through the OkHttp interceptor chain. The request line is
 * logged before proceed, then either the failure, which is rethrown, or the status and URL with up
 * to MAX_BODY bytes of the body. Longer bodies are cut short in the log only.
 */
package cn.com.cybemex.chargeapp.request;

import java.io.IOException;

import cn.com.cybemex.chargeapp.utils.L;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络日志：记录请求的方法与地址，以及返回码和返回内容
 */
public class HttpLogging implements Interceptor {

    /**
     * AppRunner reads log lines under this tag to detect the charge poll, so renaming it changes
     * what that runner waits for.
     */
    private static final String TAG = "HttpLogging";

    /**
     * 日志中最多显示的返回内容字节数
     */
    private static final long MAX_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        L.v(TAG, "--> " + request.method() + " " + request.url());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            L.e(TAG, "<-- " + request.url() + " failed: " + e);
            // Rethrown so Retrofit still sees the failure; logging alone would not swallow it.
            throw e;
        }
        // peekBody 复制一份内容，原响应体仍可被 Retrofit 读取
        String body = response.peekBody(MAX_BODY).string();
        // The whole peeked body goes to verbose logging, so large replies make long log lines.
        L.v(TAG, "<-- " + response.code() + " " + request.url() + " " + body);
        return response;
    }
}
