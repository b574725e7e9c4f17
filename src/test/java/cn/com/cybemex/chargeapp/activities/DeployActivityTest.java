/*
 * Exercises DeployActivity's application form, reached as a user reaches it: MyActivity's deploy
 * entry is clicked and the intent it starts builds the activity. Each test fills the text fields,
 * picks a property type from a popup menu, presses send, and then checks field errors, toasts or
 * the cleared form. The popup is found among the window manager's views, not in the activity's own
 * tree. Server replies are awaited with Ui.waitUntil until the expected toast text appears.
 */
package cn.com.cybemex.chargeapp.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeployActivityTest {

    private DeployActivity deploy;

    @Before
    public void setUp() {
        // Each test starts from a restarted backend, so what one test submits does not carry into
        // the next.
        Backend.restart();
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.nav_deploy).performClick();
        deploy = Robolectric.buildActivity(DeployActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
    }

    private EditText edit(int id) {
        return (EditText) deploy.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) deploy.findViewById(id)).getText().toString();
    }

    /** Taps an item of the type menu, the popup window shown last. */
    private void pickType(int position) {
        // The menu lives in its own popup window, so it is looked up among the window manager's
        // views, taking the last one added.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(deploy.getWindowManager())).getViews();
        ListView menu = find(windows.get(windows.size() - 1));
        // Passing the row view and its item id gives the item-click listener the same arguments a
        // real tap would.
        menu.performItemClick(menu.getChildAt(position), position, menu.getItemIdAtPosition(position));
    }

    /**
     * Depth-first search that returns the first ListView found, or null. A view that is not a
     * group ends the loop at once.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    private void fill(String remark) {
        edit(R.id.deploy_contact_edit).setText("13900000000");
        edit(R.id.deploy_address_edit).setText("北京市朝阳区建国路88号");
        deploy.findViewById(R.id.deploy_type).performClick();
        // Position 1 is the type that the refusal test later expects to stay shown, 写字楼.
        pickType(1);
        edit(R.id.deploy_edit).setText(remark);
        deploy.findViewById(R.id.deploy_button).performClick();
    }

    // The deploy tab sends a full form, which the server stores; the form clears.
    @Test
    public void fullFormIsStoredAndTheFormClears() {
        fill("地下车位，两台车");
        Ui.waitUntil("the reply", () -> "提交成功，我们会尽快联系您".equals(ShadowToast.getTextOfLatestToast()));
        // Concatenating the four texts lets one assertion show that every field, the chosen type
        // included, is empty.
        assertEquals("", text(R.id.deploy_contact_edit) + text(R.id.deploy_address_edit) + text(R.id.deploy_edit)
                + text(R.id.deploy_type_text));
    }

    // The checks run contact, address, type, remark and stop at the first empty one.
    @Test
    public void checksStopAtTheFirstEmptyField() {
        View send = deploy.findViewById(R.id.deploy_button);
        send.performClick();
        assertEquals("不能为空", edit(R.id.deploy_contact_edit).getError());
        // The address still has no error, which shows the checks stop at the first empty field.
        assertNull(edit(R.id.deploy_address_edit).getError());
        edit(R.id.deploy_contact_edit).setText("13900000000");
        send.performClick();
        assertEquals("不能为空", edit(R.id.deploy_address_edit).getError());
        edit(R.id.deploy_address_edit).setText("北京市朝阳区建国路88号");
        send.performClick();
        // The type has no error text of its own and reports through a toast instead.
        assertEquals("请选择物业类型", ShadowToast.getTextOfLatestToast());
        assertNull(edit(R.id.deploy_edit).getError());
        pickType(0);
        assertEquals("住宅小区", text(R.id.deploy_type_text));
        send.performClick();
        assertEquals("不能为空", edit(R.id.deploy_edit).getError());
    }

    // A refusal (a blank remark) shows the server's message and keeps the form.
    @Test
    public void refusalShowsTheServersMessageAndKeepsTheForm() {
        // Blank spaces get past the client's empty check, so the server's refusal is what shows.
        fill("   ");
        Ui.waitUntil("the refusal", () -> "请填写完整的申请信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000000", text(R.id.deploy_contact_edit));
        assertEquals("写字楼", text(R.id.deploy_type_text));
    }
}
