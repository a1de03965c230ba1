/*
 * Drives the line and contractor picker through its search box and checks what it hands back. The
 * type helper sets the search text, then polls until the list has the expected row count and the
 * back end has answered. Each test clicks a row's item and reads a parcelable from the activity's
 * result intent. The first test starts the picker from machine info so the captured start intent
 * can be passed back through receiveResult, which makes machine info reload. The second test
 * builds the picker directly with datatype 1 to put it in contractor mode.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.KeywordContractorSearchResp;
import com.garmeria.vender.jizhu.http.response.KeywordLineSearchResp;
import com.garmeria.vender.jizhu.view.CommolyGoodsSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LineChooseActivityTest extends OperationTestBase {

    /** Types the keyword and waits for its reply (the rows shown before stay till then) and the number of results. */
    private static RecyclerView type(LineChooseActivity activity, String keyword, int results) {
        ((CommolyGoodsSearchView) activity.findViewById(R.id.csv_show)).mEditText.setText(keyword);
        RecyclerView list = activity.findViewById(R.id.rcView);
        // The row count alone is not enough. After "线" shows 2 rows, typing "浦西" leaves those 2
        // rows in place until the reply arrives. Waiting for 1 row and for answered() keeps the
        // returned list from holding the previous keyword's results.
        waitFor(() -> list.getChildCount() == results && answered());
        return list;
    }

    @Test
    public void theChangeLineButtonSearchesLinesAndThePickReturnsToMachineInfo() {
        MachineInfoActivity info = MachineInfoActivityTest.open("1001");
        click(info, R.id.btnChangeLine);
        // peekNextStartedActivity leaves the intent queued, so next(info) can still consume it.
        // This copy is kept as the request that receiveResult answers later.
        Intent opened = shadowOf(info).peekNextStartedActivity();
        LineChooseActivity activity = next(info);
        assertEquals("001001-世纪大道站", text(activity, R.id.tvTitle));
        assertEquals("请输入线路名称", ((CommolyGoodsSearchView) activity.findViewById(R.id.csv_show)).mEditText.getHint().toString());

        // This search only shows that "线" matches both lines. Its rows are replaced by the
        // narrower "浦西" search on the next line.
        RecyclerView list = type(activity, "线", 2);
        list = type(activity, "浦西", 1);
        assertEquals("浦西二线", text(list.getChildAt(0), R.id.tvName));
        list.getChildAt(0).findViewById(R.id.llItem).performClick();
        assertEquals(true, activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen line comes back under the extra key machineline, and its lineId of 2
        // identifies 浦西二线.
        KeywordLineSearchResp.KeywordLineSearchInfo line = shadowOf(activity).getResultIntent().getParcelableExtra("machineline");
        assertEquals(2, line.lineId);

        // Back on machine info, which reloads its details
        backEnd.find("machines", "vendorId", "1001").put("vendorName", "世纪大道东站");
        shadowOf(info).receiveResult(opened, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        waitFor(() -> "世纪大道东站".equals(text(info, R.id.tvName)));
    }

    @Test
    public void contractorModeSearchesNamesAndPhones() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineChooseActivity.class);
        intent.putExtra("machine_venderId", "1001");
        intent.putExtra("machine_venderName", "世纪大道站");
        // datatype 1 switches the picker to contractor search. Its rows carry a phone field, and
        // the result holds a contractor under machineContractor instead of a line.
        intent.putExtra("datatype", 1);
        LineChooseActivity activity = Robolectric.buildActivity(LineChooseActivity.class, intent).setup().get();
        // A partial phone number matches two contractors, which shows the search covers phones as
        // well as names.
        RecyclerView list = type(activity, "1390000001", 2);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tvPhone).getVisibility());
        list = type(activity, "申城", 1);
        assertEquals("13900000012", text(list.getChildAt(0), R.id.tvPhone));
        ((CommolyGoodsSearchView) activity.findViewById(R.id.csv_show)).mEditText.setText("");
        // Once the keyword is cleared, the list view itself is hidden rather than just emptied.
        // This is checked straight away, without waiting for a reply.
        assertEquals(View.GONE, list.getVisibility());

        type(activity, "东方", 1).getChildAt(0).findViewById(R.id.llItem).performClick();
        KeywordContractorSearchResp.KeywordContractorSearchInfo contractor =
                shadowOf(activity).getResultIntent().getParcelableExtra("machineContractor");
        assertEquals(11, contractor.contractorId);
    }
}
