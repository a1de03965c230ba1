/*
 * Tests VersionActivity's hidden switch to the test server: logo taps counted in bursts open a
 * password dialog, a wrong password is refused, and the right one sets the debug flag and returns
 * to LoginActivity. tapLogo spaces taps 300 ms apart; type clears the password field and enters
 * digits one at a time.
 */
package com.garmeria.vender.jizhu.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.ui.base.LoginActivity;
import com.garmeria.vender.jizhu.ui.me.VersionActivity;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.view.ConfirmPasswordDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionActivityTest extends StandInTest {

    @Test
    public void sixTapsAndTheRightPasswordSwitchToTheTestServer() {
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("版本信息", ((TextView) version.findViewById(R.id.tvTitle)).getText());
        assertEquals("当前版本：1.0.0", ((TextView) version.findViewById(R.id.tv_version)).getText());

        // Five taps, a pause of more than a second, one more tap: the count started again.
        tapLogo(version, 5);
        // Added to the 300 ms after the fifth tap, this makes a gap of 1400 ms, longer than a
        // second, so the count starts over.
        advance(1100);
        tapLogo(version, 1);
        // The single tap after the pause is not the sixth, so no dialog has been shown.
        assertNull(ShadowDialog.getLatestDialog());
        // One tap plus five more, 300 ms apart, make six in a row and open the dialog.
        tapLogo(version, 5);
        ConfirmPasswordDialog dialog = (ConfirmPasswordDialog) ShadowDialog.getLatestDialog();
        assertEquals("请输入密码切换至测试服务器", ((TextView) dialog.findViewById(R.id.text)).getText());

        type(dialog, "1234");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("密码错误", latestToast());
        // A wrong password leaves the debug flag off and starts no screen.
        assertFalse(UserUtil.getIsDebug());
        assertNull(shadowOf(version).getNextStartedActivity());

        // The same dialog stays open after a wrong password; the field is cleared and retyped.
        type(dialog, "6666");
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(UserUtil.getIsDebug());
        assertEquals("已切换至测试服务器", latestToast());
        Intent login = shadowOf(version).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // LoginActivity is asked to show its password field through this extra.
        assertTrue(login.getBooleanExtra("EXTRA_ISSHOWPASSWORD", false));
        assertTrue(version.isFinishing());
    }

    private static void tapLogo(VersionActivity version, int times) {
        for (int i = 0; i < times; i++) {
            version.findViewById(R.id.iv_logo).performClick();
            // 300 ms between taps keeps each gap under the pause that resets the count.
            advance(300);
        }
    }

    /** Types the digits one by one into the dialog's password field. */
    private static void type(ConfirmPasswordDialog dialog, String digits) {
        EditText field = dialog.findViewById(R.id.passwordView);
        // Cleared first so a second entry does not add to digits left from the first.
        field.setText("");
        for (char digit : digits.toCharArray()) {
            // append rather than one setText gives the field one text change per digit.
            field.append(String.valueOf(digit));
        }
    }

}
