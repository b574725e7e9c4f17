/*
 * Robolectric tests of the bottom tab bar shared by the four tab screens. The five arrays are
 * parallel: entry i of TABS, TEXTS, IMAGES, PRESSED and SCREENS belongs to the same tab, so
 * reordering one without the others breaks the checks. The loop builds each screen and checks its
 * highlight colour, its pressed icon and the screens its other tabs start.
 */
package cn.com.cybemex.chargeapp.activities;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.cybemex.chargeapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    /**
     * Tab order is charge, navigation, deploy, my, and the other arrays follow it.
     */
    private static final int[] TABS = {R.id.nav_charge, R.id.nav_navigation, R.id.nav_deploy, R.id.nav_my};
    private static final int[] TEXTS = {R.id.nav_charge_text, R.id.nav_navigation_text, R.id.nav_deploy_text, R.id.nav_my_text};
    private static final int[] IMAGES = {R.id.nav_charge_image, R.id.nav_navigation_image, R.id.nav_deploy_image, R.id.nav_my_image};
    private static final int[] PRESSED = {R.mipmap.icon_tab_chongdian_press, R.mipmap.icon_tab_daohang_press,
            R.mipmap.icon_tab_jianzhuang_press, R.mipmap.icon_tab_wode_press};
    private static final Class<?>[] SCREENS = {ChargeActivity.class, NavigationActivity.class,
            DeployActivity.class, MyActivity.class};

    // Each tab screen highlights its own tab and opens the other tabs' screens.
    @Test
    public void eachTabScreenHighlightsItsTabAndOpensTheOthers() {
        // A screen's index is also its own tab's index, so tab == screen marks the tab that must
        // be highlighted.
        for (int screen = 0; screen < SCREENS.length; screen++) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) SCREENS[screen]).setup().get();
            int accent = activity.getColor(R.color.colorAccent);
            for (int tab = 0; tab < TABS.length; tab++) {
                int color = ((TextView) activity.findViewById(TEXTS[tab])).getCurrentTextColor();
                // Only the screen's own tab label has the accent colour; the message names the
                // screen and tab when this fails.
                assertEquals(SCREENS[screen].getSimpleName() + " tab " + tab, tab == screen, color == accent);
            }
            ImageView image = activity.findViewById(IMAGES[screen]);
            // The screen's own tab icon must be created from its _press mipmap.
            assertEquals(PRESSED[screen], shadowOf(image.getDrawable()).getCreatedFromResId());
            for (int tab = 0; tab < TABS.length; tab++) {
                // The screen's own tab is skipped; only the other tabs are clicked.
                if (tab == screen) continue;
                activity.findViewById(TABS[tab]).performClick();
                // getNextStartedActivity consumes each intent, so each click is matched to the
                // screen it started.
                assertEquals(SCREENS[tab].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void twoBackPressesWithinTwoSecondsCloseATabScreen() {
        DeployActivity activity = Robolectric.buildActivity(DeployActivity.class).setup().get();
        // The first back press keeps the screen open; the second, with no time advanced in
        // between, finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
