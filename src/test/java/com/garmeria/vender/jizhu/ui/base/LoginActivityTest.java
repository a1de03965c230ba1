/*
 * Tests LoginActivity. It checks that a saved phone is prefilled, that a saved token logs in
 * automatically and routes by role tag, and that local input checks send no request. It also
 * checks the server's error message, and that routing after login follows the role: vd_op goes to
 * MainActivity, and help_poor goes to HelpPoorMachineListActivity and records the push client id.
 * A login must log nothing under "jcmhttp", and an account with two roles gets a role dialog whose
 * choice travels with later requests. started reads the next recorded start, and typeAndLogin
 * builds a fresh screen for each attempt.
 */
package com.garmeria.vender.jizhu.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.helppoor.HelpPoorMachineListActivity;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.SetPushClientIdReq;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.view.RoleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends StandInTest {

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, which lets the assertNull checks express "stayed on
        // login".
        return next == null ? null : next.getComponent().getClassName();
    }

    private LoginActivity typeAndLogin(String account, String password) {
        // A new screen for each call, so nothing typed in one case carries into the next.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etCode)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void startShowsTheSavedPhoneAndAutoLoginFollowsTheRole() {
        UserUtil.savePhone("13800000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.etAccount)).getText().toString());
        // Only the phone is saved, with no token, so the screen does not move on by itself.
        assertNull(started(login));

        UserUtil.saveToken("token");
        UserUtil.saveRoleName("运维");
        UserUtil.saveRoleTag("vd_op");
        // With a token saved, building the screen alone starts the next one, chosen by the role
        // tag.
        assertEquals(MainActivity.class.getName(), started(Robolectric.buildActivity(LoginActivity.class).setup().get()));
        UserUtil.saveRoleTag("help_poor");
        assertEquals(HelpPoorMachineListActivity.class.getName(),
                started(Robolectric.buildActivity(LoginActivity.class).setup().get()));
    }

    @Test
    public void inputChecksSendNothing() {
        // Each row holds account, password and the expected toast: a blank password, 5 characters
        // (under 6) and 17 characters (over 16) are refused.
        String[][] cases = {{"", "123456", "请输入账号"}, {"13800000001", " ", "请输入密码"},
                {"13800000001", "12345", "密码不能少于6位"}, {"13800000001", "12345678901234567", "密码不能超过16位"}};
        for (String[] c : cases) {
            typeAndLogin(c[0], c[1]);
            assertEquals(c[2], latestToast());
        }
        // An empty call list on the backEnd shows that none of the refused inputs sent a request.
        assertTrue(backEnd.calls.isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity login = typeAndLogin("13800000001", "654321");
        waitFor(() -> "账号或密码错误".equals(latestToast()));
        assertNull(started(login));
        // The failed login saves no token.
        assertEquals("", UserUtil.getToken());
    }

    @Test
    public void oneRoleGoesToMainAndHelpPoorToItsList() {
        LoginActivity login = typeAndLogin("13800000001", "123456");
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("vd_op", UserUtil.getRoleTag());
        // A successful login saves the password typed.
        assertEquals("123456", UserUtil.getPasswordStr());

        UserUtil.Logout();
        // Cleared so the check after the second login proves that login saved it again.
        UserUtil.savePasswordStr("");
        // The push client id, as the push service hands it over; the help_poor login sends it too.
        BaseApplication.gtClientId = "cid-3";
        LoginActivity helpPoor = typeAndLogin("13800000003", "123456");
        waitFor(() -> helpPoor.isFinishing());
        // Waits for the request carrying the client id to be answered before the account row is
        // read.
        waitFor(StandInTest::answered);
        BaseApplication.gtClientId = null;
        assertEquals(HelpPoorMachineListActivity.class.getName(), started(helpPoor));
        assertEquals("help_poor", UserUtil.getRoleTag());
        assertEquals("123456", UserUtil.getPasswordStr());
        assertEquals("cid-3", backEnd.find("accounts", "phone", "13800000003").getString("clientId"));
    }

    @Test
    public void aReleaseBuildLogsNoPasswordTokenOrBody() {
        LoginActivity login = typeAndLogin("13800000001", "123456");
        waitFor(() -> login.isFinishing());
        // Nothing at all is logged under "jcmhttp" during a full login.
        assertEquals(0, ShadowLog.getLogsForTag("jcmhttp").size());
    }

    @Test
    public void twoRolesOpenTheRoleDialogAndTheChoiceTravelsWithLaterRequests() throws Exception {
        LoginActivity login = typeAndLogin("13800000002", "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoleDialog);
        RecyclerView roles = ShadowDialog.getLatestDialog().findViewById(R.id.rcView_pop_role);
        // The dialog's list is not laid out by itself in the test, so measure and layout create
        // its child rows.
        roles.measure(0, 0);
        roles.layout(0, 0, 1000, 1000);
        assertEquals(2, roles.getAdapter().getItemCount());
        TextView owner = roles.getChildAt(0).findViewById(R.id.tv_roleName);
        assertEquals("机主", owner.getText().toString());
        // Choosing the first row saves the "vd_owner" role and starts MainActivity.
        roles.getChildAt(0).findViewById(R.id.ll_item_role).performClick();

        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("机主", UserUtil.getRoleName());
        assertEquals("vd_owner", UserUtil.getRoleTag());
        // Runs a later request synchronously; the last call the backEnd recorded must carry the
        // chosen role tag.
        HttpRequester.getRequester().setPushClientId(new SetPushClientIdReq()).execute();
        assertEquals("vd_owner", backEnd.calls.get(backEnd.calls.size() - 1).roleTag);
    }
}
