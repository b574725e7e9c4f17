/*
 * The application: holds the signed-in user's token for every screen. At start the token is
 * restored from the cache only when a remember-me login record was cached with it.
 */
package cn.com.cybemex.chargeapp;

import android.app.Application;

import cn.com.cybemex.chargeapp.utils.ACache;
import cn.com.cybemex.chargeapp.utils.Constants;

public class App extends Application {

    private String token;

    @Override
    public void onCreate() {
        super.onCreate();
        ACache aCache = ACache.get(this);
        // 记住登录：有登录记录时才恢复 Token
        if (aCache.getAsString(Constants.CacheKey.LOGIN_RECORD) != null) {
            token = aCache.getAsString(Constants.CacheKey.TOKEN);
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
