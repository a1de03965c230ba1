/*
 * Follows LoginActivity's forgot-password link into ForgetPasswordActivity. Asking for a code
 * starts a 60-second countdown that makes the button unclickable, and a wrong code is refused with
 * a toast. The code read from the backEnd's "smsCodes" table then resets the password, and the new
 * password logs in.
 */
package com.garmeria.vender.jizhu.ui.base;

import android.widget.EditText;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordActivityTest extends StandInTest {

    @Test
    public void codeCountdownThenResetWithTheRightCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPsw).performClick();
        // Built with the intent the login screen recorded when the link was clicked.
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) reset.findViewById(R.id.etPhone)).setText("13800000001");
        TextView getCode = reset.findViewById(R.id.tvGetCode);
        getCode.performClick();
        waitFor(() -> "验证码已发送".equals(latestToast()));
        assertEquals("60s后重新获取", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // One second later the countdown has moved from 60 to 59.
        advance(1000);
        assertEquals("59s后重新获取", getCode.getText().toString());
        // The code sent is read from the first row of the table.
        String code = backEnd.table("smsCodes").getJSONObject(0).getString("code");

        ((EditText) reset.findViewById(R.id.etCode)).setText("000000".equals(code) ? "111111" : "000000");
        ((EditText) reset.findViewById(R.id.etPassword)).setText("abcdef");
        reset.findViewById(R.id.btnOk).performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));
        // After the wrong code the screen stays open.
        assertFalse(reset.isFinishing());

        ((EditText) reset.findViewById(R.id.etCode)).setText(code);
        reset.findViewById(R.id.btnOk).performClick();
        waitFor(() -> reset.isFinishing());
        // The right code stores the new password on the account row.
        assertEquals("abcdef", backEnd.find("accounts", "phone", "13800000001").getString("password"));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.etAccount)).setText("13800000001");
        ((EditText) again.findViewById(R.id.etCode)).setText("abcdef");
        again.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> again.isFinishing());
        assertTrue(shadowOf(again).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
    }
}
