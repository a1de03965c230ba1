/*
 * Checks the gear screen opened from machine 1001's gear row. Each test picks a gear through
 * choose, then compares the label and the cabinet row's packed gears and timing, built by gears,
 * with what the back end stored. The second test sets offlineMinutes to 30 before choosing, and
 * expects the refusal toast with both the label and the stored gear unchanged.
 */
package com.garmeria.vender.jizhu.ui.operation;

import com.alibaba.fastjson.JSONObject;
import com.garmeria.vender.jizhu.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MachineTemperatureGearActivityTest extends OperationTestBase {

    private MachineTemperatureGearActivity open() {
        MachineInfoActivity info = MachineInfoActivityTest.open("1001");
        click(info, R.id.rl_op_gear);
        return next(info);
    }

    private String gears(JSONObject cabinet) {
        return cabinet.getIntValue("temprS1") + "/" + cabinet.getIntValue("temprS2") + "/" + cabinet.getIntValue("temprS3")
                + " " + cabinet.getIntValue("timeSwitch") + " " + cabinet.getString("compressorStart") + "-"
                + cabinet.getString("compressorStop");
    }

    @Test
    public void chosenGearIsSentWithTheTimingAndShown() {
        MachineTemperatureGearActivity activity = open();
        assertEquals("制冷2档", text(activity, R.id.tv_op_warehouse1));
        assertEquals("关闭", text(activity, R.id.tv_op_warehouse2));
        assertEquals("加热1档", text(activity, R.id.tv_op_warehouse3));

        click(activity, R.id.rl_op_warehouse3);
        choose("加热2档");
        waitFor(() -> "设置成功".equals(latestToast()));
        assertEquals("加热2档", text(activity, R.id.tv_op_warehouse3));
        // Only warehouse 3 changed, from 6 to... more precisely its gear moved to 6, while
        // warehouse 1 stays 2, warehouse 2 stays 0, and the timing fields 1 and 0700-2200 go out
        // unchanged.
        assertEquals("2/0/6 1 0700-2200", gears(backEnd.find("opCabinets", "cabinetId", 2)));
    }

    @Test
    public void aRefusedSettingSaysWhyAndKeepsTheGear() {
        MachineTemperatureGearActivity activity = open();
        backEnd.find("opStates", "vendorId", "1001").put("offlineMinutes", 30);
        click(activity, R.id.rl_op_warehouse1);
        choose("关闭");
        waitFor(() -> "机器不在线，无法设置".equals(latestToast()));
        assertEquals("制冷2档", text(activity, R.id.tv_op_warehouse1));
        // This matches the stored gears before the attempt: warehouse 1 is still 2 rather than 0.
        assertEquals("2/0/5 1 0700-2200", gears(backEnd.find("opCabinets", "cabinetId", 2)));
    }
}
