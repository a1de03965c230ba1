/*
 * Drives the fifth tab of MainActivity for an account with two roles. It checks the profile fields
 * and switches role through the picker dialog, which must notify observers once. It then opens the
 * common-questions web page and fetches its content, and logs out. Every step works on the "S4"
 * fragment's view, taken once after the tab switch.
 */
package com.garmeria.vender.jizhu.ui;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.ui.base.LoginActivity;
import com.garmeria.vender.jizhu.ui.base.MainActivity;
import com.garmeria.vender.jizhu.ui.me.WebViewActivity;
import com.garmeria.vender.jizhu.util.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabMeFragmentTest extends StandInTest {

    @Test
    public void showsTheUserSwitchesRoleOpensTheQuestionsPageAndLogsOut() throws Exception {
        logIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("pushJumpOp", false)).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Lets the tab switch commit so findFragmentByTag finds the fragment with its view.
        advance(100);
        View me = main.getSupportFragmentManager().findFragmentByTag("S4").getView();
        assertEquals("我的", text(me, R.id.tvTitle));
        assertEquals("李四", text(me, R.id.tvName));
        assertEquals("13800000002", text(me, R.id.tvPhone));
        assertEquals("1.0.0", text(me, R.id.tvVersion));
        assertEquals("机主", text(me, R.id.tv_mine_roleName));

        List<Object> told = new ArrayList<>();
        // The observer registered under 133 records each notification; exactly one is expected
        // from a single role change.
        BaseApplication.getInstance().registerObserver(133, told::add);
        me.findViewById(R.id.rl_me_role).performClick();
        RecyclerView roles = ShadowDialog.getLatestDialog().findViewById(R.id.rcView_pop_role);
        // Lets the list in the dialog lay out its rows before they are counted.
        advance(100);
        assertEquals(2, roles.getChildCount());
        // Index 1 is the second role row; choosing it saves the role and updates the tab's label.
        roles.getChildAt(1).findViewById(R.id.ll_item_role).performClick();
        assertEquals("vd_op", UserUtil.getRoleTag());
        assertEquals("运维", UserUtil.getRoleName());
        assertEquals("运维", text(me, R.id.tv_mine_roleName));
        assertEquals(1, told.size());

        me.findViewById(R.id.rl_me_common_question).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page URL is the "jizhu.server" property with the page path appended.
        assertEquals(System.getProperty("jizhu.server") + "h5/common_question.html", url);
        // Fetches the URL with a new OkHttpClient and checks the page body itself, not just the
        // URL.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string()
                .contains("常见问题"));

        me.findViewById(R.id.rlLogout).performClick();
        // Logging out asks for confirmation; the latest dialog's ok button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(main::isFinishing);
        // After logout no token is left on the backEnd side, and the saved token is empty.
        assertTrue(backEnd.tokens.isEmpty());
        assertEquals("", UserUtil.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }
}
