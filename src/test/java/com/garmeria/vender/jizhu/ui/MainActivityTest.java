/*
 * Tests MainActivity from the moment of login through the location permission request, the cached
 * location fix, the five tabs' indicators and fragments, and the two-press back exit. A second
 * test covers a permission denied before: the screen offers the app's settings page, and location
 * starts once the user returns with it granted. The position comes from the "jizhu.location"
 * system property, written as latitude, longitude and city. Each test sets it before building the
 * screen and clears it once the fix has landed; the @After method clears it again so a failed test
 * cannot leak it.
 */
package com.garmeria.vender.jizhu.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.ui.base.LoginActivity;
import com.garmeria.vender.jizhu.ui.base.MainActivity;
import com.garmeria.vender.jizhu.ui.me.TabMeFragment;
import com.garmeria.vender.jizhu.ui.operation.TabOperationFragment;
import com.garmeria.vender.jizhu.ui.replenishment.TabReplenishmentFragment;
import com.garmeria.vender.jizhu.ui.sales.TabSalesFragment;
import com.garmeria.vender.jizhu.ui.stockout.TabStockoutFragment;
import com.garmeria.vender.jizhu.util.CacheUtil;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends StandInTest {

    /** The position set below must not reach later tests, even when one of these fails first. */
    @After
    public void clearLocation() {
        System.clearProperty("jizhu.location");
    }

    @Test
    public void afterLoginTheFiveTabsShowTheLocationIsCachedAndBackTwiceCloses() {
        // Logging in for real yields the intent MainActivity is then built with.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etCode)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        // The login reply is asynchronous, so the test waits for the next screen to be started.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // Set before the screen is built so the fix taken after the grant carries these values.
        System.setProperty("jizhu.location", "39.9042,116.4074,北京市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The system's permission dialog: the user grants what the screen asked for.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        Application app = RuntimeEnvironment.getApplication();
        // Both steps are needed: the shadow grant makes permission checks pass, and the explicit
        // callback below is what the screen reacts to.
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Taken before the grant, this is the earliest time the fix may carry.
        String grantTime = DateUtil.getTodayStrTwo();
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, granted);
        // Exact == works because the expected double is parsed from the same literal as the
        // property.
        waitFor(() -> CacheUtil.getLocation().latitude == 39.9042);
        System.clearProperty("jizhu.location");
        assertEquals(116.4074, CacheUtil.getLocation().longitude, 0);
        assertEquals("北京市", CacheUtil.getLocation().city);
        // The fix's time, to the second: from the grant till now, as the clock may tick in between.
        String fixTime = UserUtil.getAddrLocationTime();
        // The fix time must fall between the grant time and the moment of this check, compared as
        // strings in the same format.
        assertTrue(fixTime.compareTo(grantTime) >= 0 && fixTime.compareTo(DateUtil.getTodayStrTwo()) <= 0);

        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        // Three parallel arrays indexed by tab position 0 to 4, matching the tags "S0" to "S4".
        String[] names = {"销售", "运营", "缺货", "补货", "我的"};
        int[] icons = {R.drawable.selector_tab_sales, R.drawable.selector_tab_operation,
                R.drawable.selector_tab_stockout, R.drawable.selector_tab_replenishment, R.drawable.selector_tab_me};
        Class<?>[] screens = {TabSalesFragment.class, TabOperationFragment.class, TabStockoutFragment.class,
                TabReplenishmentFragment.class, TabMeFragment.class};
        assertEquals(0, host.getCurrentTab());
        for (int i = 0; i < 5; i++) {
            // Robolectric's TabHost keeps the tabs' indicators by tag.
            View tab = shadowOf(shadowOf(host).getSpecByTag("S" + i)).getIndicatorAsView();
            assertEquals(names[i], ((TextView) tab.findViewById(R.id.tvName)).getText());
            // getCreatedFromResId gives the selector resource the indicator's drawable was
            // inflated from.
            assertEquals(icons[i], shadowOf(((ImageView) tab.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
            host.setCurrentTab(i);
            // Lets the tab's fragment transaction commit before the content fragment is checked.
            advance(100);
            assertTrue(screens[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.tabcontent)));
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast and leaves the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", latestToast());
        assertFalse(main.isFinishing());
        // A second press with no clock advance in between finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void locationTurnedOffInSettingsStartsWhenTheUserComesBackFromThem() throws Exception {
        logIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Denied before: the screen sends the user to the app's settings page instead of asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        System.setProperty("jizhu.location", "22.5431,114.0579,深圳市");
        // Built without an intent, so no pushJumpOp extra.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Opened without the extra (as from a push): the operation tab.
        assertEquals(1, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        AlertDialog ask = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last AlertDialog among those shown; if none was shown, ask stays null and
            // the click below throws.
            ask = dialog instanceof AlertDialog ? (AlertDialog) dialog : ask;
        }
        // The positive button leads to the app details settings page rather than asking again.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Pausing and stopping, granting, then restarting and resuming plays the user's round trip
        // through settings; the location starts on that return.
        controller.pause().stop();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller.restart().resume();
        waitFor(() -> CacheUtil.getLocation().latitude == 22.5431);
        System.clearProperty("jizhu.location");
        assertEquals("深圳市", CacheUtil.getLocation().city);
    }
}
