/*
 * Robolectric tests of the profile screen against a restarted backend, logged in through
 * MyActivityTest.logIn(). setUp keeps that login's token for direct API reads. serverUser()
 * fetches the user from the server with the token, so the tests check what was saved rather than
 * only the form. One test walks the save checks in order; the other follows the avatar from the
 * picker's result, through the crop result, to the shown image and the upload.
 */
package cn.com.cybemex.chargeapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Ui;
import cn.com.cybemex.chargeapp.bean.UserBean;
import cn.com.cybemex.chargeapp.request.Requests;

import static cn.com.cybemex.chargeapp.activities.MyActivityTest.PNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * Token from the login, used by serverUser() to read the server's copy of the profile.
     */
    private String token;
    private UserActivity activity;

    @Before
    public void setUp() {
        Backend.restart();
        token = MyActivityTest.logIn();
        // Built after the login, so the screen has a token when it loads the profile.
        activity = Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    private UserBean.DataBean.UserInfoBean serverUser() {
        return Requests.get().api().UserInfo(token).toBlocking().first().getData().getUser();
    }

    // The profile fills the form; saving checks the nick, then the address, then sends it and closes.
    @Test
    public void profileIsLoadedThenSavedAfterItsChecks() {
        EditText nick = (EditText) activity.findViewById(R.id.user_nickname_edit);
        EditText address = (EditText) activity.findViewById(R.id.user_address_edit);
        // The form fills asynchronously; the nick reaching "小明" marks the load as done.
        Ui.waitUntil("the profile", () -> "小明".equals(nick.getText().toString()));
        assertEquals("北京市东城区东长安街1号", address.getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.user_name_man)).isChecked());

        // With both fields empty only the nick gets an error, so the checks stop at the first
        // failing field.
        nick.setText("");
        address.setText("");
        activity.findViewById(R.id.user_button).performClick();
        assertEquals("不能为空", String.valueOf(nick.getError()));
        assertNull(address.getError());
        nick.setText("大明");
        activity.findViewById(R.id.user_button).performClick();
        assertEquals("不能为空", String.valueOf(address.getError()));
        // The refused saves sent nothing: the server still has the old nick.
        assertEquals("小明", serverUser().getNick());

        address.setText("上海市人民大道200号");
        ((RadioButton) activity.findViewById(R.id.user_name_woman)).setChecked(true);
        activity.findViewById(R.id.user_button).performClick();
        // A successful save closes the screen; waiting on isFinishing covers the asynchronous
        // request.
        Ui.waitUntil("the save", activity::isFinishing);
        UserBean.DataBean.UserInfoBean user = serverUser();
        assertEquals("大明", user.getNick());
        assertEquals("上海市人民大道200号", user.getAddress());
        assertEquals("2", user.getGender());
    }

    // A picked image goes to the square crop, whose output is shown and uploaded; the server then gives its URL.
    // A failed crop changes nothing.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedCroppedShownAndUploaded() throws IOException {
        // The avatar click asks for content with ACTION_GET_CONTENT, and a media content Uri is
        // fed back as the pick.
        activity.findViewById(R.id.user_image).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The picked Uri goes to the crop library's CropImageActivity as its data.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picked, crop.intent.getData());
        // The crop screen writes its output file and answers with the output Uri it was given.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // MyActivityTest.PNG is written to the crop's output path, as the crop screen would write
        // it.
        Files.write(Paths.get(output.getPath()), PNG);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        ImageView image = (ImageView) activity.findViewById(R.id.user_image_circleImageView);
        // The 1x1 cropped image, not the 96x96 placeholder.
        assertEquals(1, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The upload runs asynchronously; its success toast marks that it is done.
        Ui.waitUntil("the upload", () -> ShadowToast.getLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Unlike the profile save, the avatar upload leaves the screen open.
        assertFalse(activity.isFinishing());
        // The server's avatar URL starts with the API base from the chargeapp.api.url system
        // property, followed by "avatar/".
        assertTrue(serverUser().getAvatar().startsWith(System.getProperty("chargeapp.api.url") + "avatar/"));

        // A crop that fails answers with its error and no output: the shown avatar stays.
        shadowOf(activity).receiveResult(crop.intent, Crop.RESULT_ERROR, new Intent().putExtra("error", new IOException("decode")));
        // The same 1-pixel-wide bitmap as before the failed crop.
        assertEquals(1, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
