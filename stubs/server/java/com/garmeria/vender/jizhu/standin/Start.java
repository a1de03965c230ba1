package com.garmeria.vender.jizhu.standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: starts the back end's stand-in on 127.0.0.1, points the app at it through the
 * `jizhu.server` setting, and under Robolectric (the host, standing in for a phone) launches the
 * manifest's launcher activity and prints what its screen shows. It does the host's part only.
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {

        @Test
        public void launch() throws Exception {
            // The stand-in runs inside the host, beside the app, as its JSON library needs Android.
            BackEnd backEnd = new BackEnd();
            String base = backEnd.start(0);
            System.setProperty("jizhu.server", base);
            System.out.println("back end stand-in: " + base);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            Activity activity;
            try {
                activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name)
                        .asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("launched: " + launcher.activityInfo.name);
            print(activity.getWindow().getDecorView(), "");
            backEnd.stop();
        }

        /** Prints each shown text and field of the screen, one a line, indented by depth. */
        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof EditText) {
                EditText field = (EditText) view;
                System.out.println(indent + "[" + field.getText() + "] (" + field.getHint() + ")");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + " ");
                }
            }
        }
    }
}
