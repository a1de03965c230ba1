/*
 * Covers the temperature screen reached from machine info, and the timing screen it opens for the
 * compressor's stop window. Gear changes go through choose. The test then checks the label and the
 * back end's opCabinets row for cabinetId 2, reading all three warehouse gears and the timing
 * fields together. dragHour turns the hour wheel with synthetic touches, and timing builds the
 * timing screen's intent directly for the validation cases. The first test passes the timing
 * screen's result back with receiveResult so the parent's summary label updates.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MachineTemperatureActivityTest extends OperationTestBase {

    /** Drags the hour wheel slowly by the given number of items and lets it come to rest. */
    private static void dragHour(Activity activity, int items) {
        View wheel = activity.findViewById(R.id.hour);
        // One item is taken as 20 scaled pixels times 2, so the finger moves items * step upward.
        // In the first test a 1-item drag turns 07点 into 08点.
        float step = wheel.getResources().getDisplayMetrics().scaledDensity * 20 * 2;
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The events are timestamped 1000 ms apart, so the gesture is slow as the helper's comment
        // requires. advance(1000) then lets the wheel settle on an item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, y - items * step, 0));
        advance(1000);
    }

    private static Intent timing(int timeSwitch, String stop, String start) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimingSettingActivity.class);
        intent.putExtra("machine_venderId", "1001");
        // The extras match the keys the temperature screen passes. timeSwitch 0 with null stop and
        // start describes a cabinet that has no timing set.
        intent.putExtra("machine_vendersettingdata_cabinetId", 2);
        intent.putExtra("machine_vendersettingdata_timeswitch", timeSwitch);
        intent.putExtra("machine_vendersettingdata_timeend", stop);
        intent.putExtra("machine_vendersettingdata_timestart", start);
        return intent;
    }

    @Test
    public void gearPerWarehouseAndTheTimedStop() {
        MachineInfoActivity info = MachineInfoActivityTest.open("1001");
        click(info, R.id.rl_op_temperature);
        MachineTemperatureActivity activity = next(info);
        assertEquals("制冷2档", text(activity, R.id.tvarehouse));
        assertEquals("1号仓(当前温度：6℃)", text(activity, R.id.tvarehouse_ter));
        assertEquals("2号仓(当前温度：无)", text(activity, R.id.tvarehouse2_ter));
        assertEquals("22:00-07:00关闭", text(activity, R.id.tv_op_timing_setting));

        click(activity, R.id.ll_op_warehouse2);
        choose("制冷3档");
        waitFor(() -> "设置成功".equals(latestToast()));
        assertEquals("制冷3档", text(activity, R.id.tvarehouse2));
        JSONObject cabinet = backEnd.find("opCabinets", "cabinetId", 2);
        // The string packs the gears for warehouses 1 to 3, the switch flag, and start-stop. Only
        // warehouse 2 changed, to 3. The screen's "22:00-07:00关闭" corresponds to compressorStart
        // 0700 and compressorStop 2200.
        assertEquals("2/3/5 1 0700-2200", cabinet.getIntValue("temprS1") + "/" + cabinet.getIntValue("temprS2") + "/"
                + cabinet.getIntValue("temprS3") + " " + cabinet.getIntValue("timeSwitch") + " "
                + cabinet.getString("compressorStart") + "-" + cabinet.getString("compressorStop"));
        // A tap in a dialog closed without OK is not what a later dialog's OK sends
        click(activity, R.id.ll_op_warehouse1);
        MachineInfoActivityTest.tapAndClose("加热1档");
        // Warehouse 3's dialog gets OK without a tap, so it sends the current gear. The count of 2
        // calls proves this second request went out, while temprS1 staying 2 proves the cancelled
        // 加热1档 tap was not sent.
        click(activity, R.id.ll_op_warehouse3);
        dialog().findViewById(R.id.ok).performClick();
        waitFor(StandInTest::answered);
        assertEquals("制冷2档", text(activity, R.id.tvarehouse));
        assertEquals("2/3/5", cabinet.getIntValue("temprS1") + "/" + cabinet.getIntValue("temprS2") + "/" + cabinet.getIntValue("temprS3"));
        assertEquals(2, backEnd.calls.stream().filter(c -> c.path.equals("jz/oper/setting/tempr/new")).count());

        // The compressor now stops from 22:00 until 08:00
        click(activity, R.id.ll_op_timing_setting);
        // Peeking keeps the intent queued for next(activity) and holds it as the request that
        // receiveResult answers later.
        Intent opened = shadowOf(activity).peekNextStartedActivity();
        TimingSettingActivity timing = next(activity);
        assertEquals("22点00分", text(timing, R.id.tv_op_begin_time));
        assertEquals("07点00分", text(timing, R.id.tv_op_end_time));
        click(timing, R.id.ll_op_end_time);
        dragHour(timing, 1);
        assertEquals("08点00分", text(timing, R.id.tv_op_end_time));
        click(timing, R.id.tvRight);
        waitFor(timing::isFinishing);
        // Moving the end time to 08:00 saves compressorStart as 0800. Warehouse 2's gear of 3, set
        // earlier, goes out unchanged in the same call.
        assertEquals("0800", cabinet.getString("compressorStart"));
        assertEquals(3, cabinet.getIntValue("temprS2"));
        // The result code and intent are taken from the finished timing screen and handed to the
        // parent by hand, since each screen is built separately.
        shadowOf(activity).receiveResult(opened, shadowOf(timing).getResultCode(), shadowOf(timing).getResultIntent());
        assertEquals("22:00-08:00关闭", text(activity, R.id.tv_op_timing_setting));
    }

    @Test
    public void timingRefusesAMissingOrEqualTimeAndSavesOffAsZeros() {
        // The screen opens with timing off and no times. Clicking the checkbox turns timing on, so
        // saving then requires both a begin and an end time.
        TimingSettingActivity activity = Robolectric.buildActivity(TimingSettingActivity.class, timing(0, null, null)).setup().get();
        click(activity, R.id.checkbox_isopen);
        click(activity, R.id.tvRight);
        assertEquals("请选择开始时间", latestToast());
        // After the drag, the begin time is filled in, so the next refusal is about the end time.
        dragHour(activity, 2);
        assertTrue(text(activity, R.id.tv_op_begin_time).endsWith("分"));
        click(activity, R.id.tvRight);
        assertEquals("请选择结束时间", latestToast());

        // Equal times of 0800 are refused while timing is on. Unchecking the box then saves
        // timeSwitch 0 with both times stored as 0000.
        TimingSettingActivity same = Robolectric.buildActivity(TimingSettingActivity.class, timing(1, "0800", "0800")).setup().get();
        click(same, R.id.tvRight);
        assertEquals("时间不能一致!", latestToast());
        click(same, R.id.checkbox_isopen);
        click(same, R.id.tvRight);
        waitFor(same::isFinishing);
        JSONObject cabinet = backEnd.find("opCabinets", "cabinetId", 2);
        assertEquals("0 0000-0000", cabinet.getIntValue("timeSwitch") + " " + cabinet.getString("compressorStart")
                + "-" + cabinet.getString("compressorStop"));
        // The default passed here is true, so reading false proves the screen put isopen false in
        // its result.
        assertEquals(false, shadowOf(same).getResultIntent().getBooleanExtra("isopen", true));

        // No reply at all: the screen stays open to try again
        backEnd.on("jz/oper/setting/tempr/new", call -> { throw new IllegalStateException(); });
        // With the setting path made to throw, saving with timing off still sends one request.
        // answered() waits for it, and the screen must stay open after that failure.
        TimingSettingActivity unanswered = Robolectric.buildActivity(TimingSettingActivity.class, timing(0, null, null)).setup().get();
        click(unanswered, R.id.tvRight);
        waitFor(StandInTest::answered);
        assertEquals(false, unanswered.isFinishing());
    }
}
