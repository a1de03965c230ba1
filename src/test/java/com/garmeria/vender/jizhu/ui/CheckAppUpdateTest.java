/*
 * Tests the app-update check that MainActivity and CheckAppUpdate run against the backEnd, whose
 * "versions" table each test fills. The @Before method mounts external storage, allows package
 * installs and logs in, so each test starts from a signed-in MainActivity. One test follows a
 * newer version from the prompt through FileDownloader's service to the downloaded apk being
 * deleted. The other checks the once-a-day rule, the check started by hand from the fifth tab, and
 * a forced prompt that back does not close. The helpers count version replies in the "http" log
 * and pick the update dialogs out of all dialogs shown.
 */
package com.garmeria.vender.jizhu.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;
import com.garmeria.vender.jizhu.standin.BackEnd;
import com.garmeria.vender.jizhu.ui.base.MainActivity;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.version.CheckAppUpdate;
import com.garmeria.vender.jizhu.view.DownloadApkConfirmDialog;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckAppUpdateTest extends StandInTest {

    /**
     * The application the shadows come from; its record of started services is how the download
     * service is found below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() throws Exception {
        // The phone's state: storage mounted, installing from this app allowed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        logIn("13800000001");
    }

    @Test
    public void aNewerVersionOnStartIsDownloadedAndTheForeignApkDeleted() {
        // forceUpdate 0 makes the prompt optional, which the visible tv_no_update view checks
        // below.
        backEnd.table("versions").add(BackEnd.json("type", "jizhu", "version", 2,
                "versionName", "1.1.0", "content", "修复已知问题", "forceUpdate", 0));
        MainActivity main = start();
        // The check answers asynchronously after start, so the dialog is waited for rather than
        // asserted at once.
        waitFor(() -> updateDialogs().size() == 1);
        Dialog dialog = updateDialogs().get(0);
        assertEquals("更新内容：\n修复已知问题", text(dialog, R.id.tv_updatemsg));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_no_update).getVisibility());
        // Showing the prompt records today's date, which is what keeps an unforced prompt to one a
        // day in the second test.
        assertEquals(DateUtil.getTodayStr(), UserUtil.getTodayVersionUpdate());

        // Confirming turns the same dialog into a progress view instead of closing it, hence the
        // title and progress bar checks on it.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("正在下载", text(dialog, R.id.tv_updatetitle));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.version_progressBar).getVisibility());
        // The host's part: the system runs the service FileDownloader started.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // Under Robolectric a started service is only recorded, so the test builds it from the
        // recorded intent and runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // FileDownloader hands its callbacks to the main thread in batches every 10 ms: the clock has to run.
        waitFor(() -> {
            // Each pass moves the clock one 10 ms batch; the loop ends once the dialog closes
            // after the download.
            advance(10);
            return !dialog.isShowing();
        });
        // The download completed and the signature check ran: the stand-in's apk is not signed
        // with the app's key, so it is deleted and no installer is started.
        File apk = new File(Environment.getExternalStorageDirectory(), "bjs_user/apks/jizhus.apk");
        // The file's path is relative to the external storage directory mounted in the @Before
        // method.
        assertFalse(apk.exists());
        // Drains every recorded start; none may be an ACTION_VIEW intent, the one that would open
        // the installer.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction());
        }
    }

    @Test
    public void promptsOnceADayUnlessForcedAndSaysSoWhenCheckedByHand() {
        // The table is still empty, so the start-up check has nothing newer to offer.
        MainActivity main = start();
        waitFor(() -> versionReplies() == 1);
        // With nothing newer, the check at start-up shows no prompt.
        assertEquals(0, updateDialogs().size());
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Lets the tab switch's fragment transaction run before the "S4" fragment's view is looked
        // up.
        advance(100);
        main.getSupportFragmentManager().findFragmentByTag("S4").getView().findViewById(R.id.rl_version_check).performClick();
        waitFor(() -> versionReplies() == 2);
        // A check started by hand reports the up-to-date state in a toast; the start-up check
        // above stayed silent.
        assertEquals("已是最新版本", latestToast());

        JSONObject newer = BackEnd.json("type", "jizhu", "version", 2, "versionName", "1.1.0", "content", "修复已知问题",
                "forceUpdate", 0);
        backEnd.table("versions").add(newer);
        // Checks 3 and 4 both see the newer version, yet the count below stays at one dialog
        // because today's date was recorded by the first.
        for (int i = 3; i <= 4; i++) {
            new CheckAppUpdate(main, false).run();
            // A copy the lambda can capture, since the loop variable changes.
            int replies = i;
            waitFor(() -> versionReplies() == replies);
        }
        assertEquals(1, updateDialogs().size());
        // The row already added is changed in place rather than a second row being added.
        newer.put("forceUpdate", 1);
        new CheckAppUpdate(main, false).run();
        // A forced update is prompted again on the same day, giving a second dialog.
        waitFor(() -> updateDialogs().size() == 2);
        Dialog forced = updateDialogs().get(1);
        assertEquals(View.GONE, forced.findViewById(R.id.tv_no_update).getVisibility());
        // Back does not dismiss a forced prompt; it is still showing afterwards.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    private MainActivity start() {
        // The extra is set to false; MainActivityTest shows that starting without it opens the
        // operation tab instead.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("pushJumpOp", false)).setup().get();
    }

    /** How many replies of the version check have landed (HttpHandler logs each reply). */
    private static int versionReplies() {
        int replies = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("http")) {
            // Each log entry that mentions the endpoint counts once, so after two checks this
            // returns 2.
            replies += item.msg.contains("app/update/newest") ? 1 : 0;
        }
        return replies;
    }

    /** The update dialogs shown, among the dialogs shown (the tabs show their own progress dialogs). */
    private static List<Dialog> updateDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DownloadApkConfirmDialog) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    private static CharSequence text(Dialog dialog, int id) {
        // Throws ClassCastException if the id is not a TextView in that dialog.
        return ((TextView) dialog.findViewById(id)).getText();
    }
}
