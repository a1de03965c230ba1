/*
 * Robolectric tests of the util classes. LogUtil.e must log at error level, both under a given
 * string tag and under the tag "UtilTest" when given UtilTest.class. StringUtil.isFloat must
 * accept "12.5" and "12" but not a string with two points. A VerifyUtil built on a TextView with a
 * null EditText and a null listener must survive a click.
 */
package com.garmeria.vender.jizhu.util;

import android.app.Activity;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared utilities, each on plain input. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void errorsWithTheirCauseAreLoggedAsErrors() {
        LogUtil.e("取货", "失败", new RuntimeException("x"));
        LogUtil.e(UtilTest.class, "失败", new RuntimeException("x"));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("取货").get(0).type);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("UtilTest").get(0).type);
    }

    @Test
    public void decimalsAreFloats() {
        assertTrue(StringUtil.isFloat("12.5"));
        assertTrue(StringUtil.isFloat("12"));
        assertFalse(StringUtil.isFloat("1.2.3"));
    }

    @Test
    public void codeButtonWorksWithoutAListener() {
        TextView button = new TextView(Robolectric.buildActivity(Activity.class).setup().get());
        new VerifyUtil(button, (EditText) null).setOnClickListener(null);
        // No assertion follows, so the test passes as long as the click throws nothing.
        button.performClick();
    }
}
