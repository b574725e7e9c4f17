/*
 * Tests MyActivity, the account screen, both logged out and logged in, and checks the title and
 * back arrow of the message screen. logIn is also called from MoreActivityTest: it logs in with a
 * blocking request and leaves the app's token, the cached user and the cached token set. PNG holds
 * the bytes sent as the avatar upload. The logged-in test changes the nick and the avatar on the
 * server after the login has cached the user, so the screen first shows the cached values and then
 * the server's.
 */
package cn.com.cybemex.chargeapp.activities;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Base64;

import cn.com.cybemex.chargeapp.App;
import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Ui;
import cn.com.cybemex.chargeapp.bean.UserBean;
import cn.com.cybemex.chargeapp.request.Api;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.ACache;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * Decoded once when the class loads; it is used only as the body of the avatar upload below.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** Logs the seed account in as LoginActivity leaves it: user and token cached, the app's token set. */
    static String logIn() {
        // toBlocking().first() waits on the test thread for the login response, so the token is
        // ready before any screen is built.
        UserBean user = Requests.get().api().Login("13800000000", "123456").toBlocking().first();
        String token = user.getData().getToken().getToken();
        App app = (App) RuntimeEnvironment.getApplication();
        ACache.get(app).put("user", user);
        // Both the user object and the token string are cached, plus the app's token, so a screen
        // built afterwards finds the same state a login through LoginActivity would leave.
        ACache.get(app).put("token", token);
        app.setToken(token);
        return token;
    }

    // Logged out, the login and register buttons show; every entry opens its screen.
    @Test
    public void loggedOutShowsLoginAndRegisterAndEachEntryOpensItsScreen() {
        // This test logs in nowhere, so the screen is built in the logged-out state.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals(View.VISIBLE, my.findViewById(R.id.my_login).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.my_register).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.my_name).getVisibility());

        // entries and screens are parallel arrays: clicking entries[i] must start screens[i]. The
        // avatar and the name both open UserActivity, so that class appears twice.
        int[] entries = {R.id.my_login, R.id.my_register, R.id.my_image, R.id.my_name, R.id.my_wallet,
                R.id.my_history, R.id.my_message, R.id.my_favorite_station, R.id.my_more};
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class, UserActivity.class, UserActivity.class,
                WalletActivity.class, HistoryActivity.class, MessageActivity.class, FavoriteStationActivity.class,
                MoreActivity.class};
        for (int i = 0; i < entries.length; i++) {
            my.findViewById(entries[i]).performClick();
            // Each getNextStartedActivity call removes the intent it returns, so every loop round
            // reads only the start from its own click.
            assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // The message screen shows its title and its back arrow closes it.
    @Test
    public void messageScreenShowsItsTitleAndGoesBack() {
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals("我的消息", ((TextView) message.findViewById(R.id.head_title)).getText().toString());
        message.findViewById(R.id.head_left).performClick();
        assertTrue(message.isFinishing());
    }

    // The cached user shows at once, then the server's nick and avatar (Picasso) replace it.
    @Test
    public void cachedUserShowsAtOnceThenTheServersNickAndAvatar() {
        Backend.restart();
        String token = logIn();
        Api api = Requests.get().api();
        // The nick is changed on the server after logIn cached the user, so the cache and the
        // server now disagree and the test can see which one is shown.
        api.UpdateUser(token, "1", "北京市", "大明").toBlocking().first();
        // The avatar is uploaded as an image/png body, so the server has an avatar for the screen
        // to fetch.
        api.SaveAvatar(token, RequestBody.create(MediaType.parse("image/png"), PNG)).toBlocking().first();

        // Resumed without running the main looper: only what onResume drew itself shows.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).create().start().resume().get();
        TextView name = (TextView) my.findViewById(R.id.my_name);
        // This is the nick cached at login, already shown before any response has arrived, and the
        // login button is hidden because a user is cached.
        assertEquals("小明", name.getText().toString());
        assertEquals(View.GONE, my.findViewById(R.id.my_login).getVisibility());

        // The server's nick later replaces it on screen, and the cached user is rewritten with it
        // as well.
        Ui.waitUntil("the server's nick", () -> "大明".equals(name.getText().toString()));
        ACache cache = ACache.get(my);
        assertEquals("大明", ((UserBean) cache.getAsObject("user")).getData().getUser().getNick());
        // Picasso hands its results over in batches, after a delay on the clock.
        Ui.waitUntil("the avatar", () -> {
            // Each check moves the clock forward 200 ms so the delayed batches can be delivered;
            // the avatar counts as loaded once it is cached as "user_avatar".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return cache.getAsDrawable("user_avatar") != null;
        });
    }
}
