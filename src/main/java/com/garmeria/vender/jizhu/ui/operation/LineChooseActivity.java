/*
 * Lets the user pick either a line or a contractor for one machine by keyword search, then hands
 * the pick back to the calling screen. The int extra read in init sets mType once. That value
 * decides the search hint, which adapter the list shows, which request each text change sends and
 * which result extra save writes. Typing non-empty text shows the list and starts a request; its
 * success fills the matching adapter. Tapping a row detaches text listening, shows the chosen name
 * in the box and ends the activity with RESULT_OK.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.response.KeywordContractorSearchResp;
import com.garmeria.vender.jizhu.http.response.KeywordLineSearchResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.view.CommolyGoodsSearchView;

import retrofit2.Call;

/**
 *  选择线路或合同商
 */
public class LineChooseActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.csv_show)
    CommolyGoodsSearchView mCsvShow;     //搜索框
    @BindView(R.id.rcView)
    RecyclerView rcView;

    public static final String INTENT_VENDERID = "machine_venderId";
    public static final String INTENT_VENDERNAME = "machine_venderName";
    /**
     * Read with a default of 0, so a caller that leaves this extra out gets line search.
     */
    public static final String INTENT_DATA_TYPE = "datatype";//0代表线路，其他代表合同商
    /**
     * Result key for the chosen line item; it is written only when mType is 0.
     */
    public static final String INTENT_RESULT_DATA_LINE = "machineline" ;
    /**
     * Result key for the chosen contractor item; it is written only when mType is not 0.
     */
    public static final String INTENT_RESULT_DATA_CONTRACTOR = "machineContractor" ;

    /**
     * Fixed in init from INTENT_DATA_TYPE: 0 selects line search, and any other value selects
     * contractor search.
     */
    private int mType;
    /**
     * Both adapters are always built, but only the one matching mType is attached to rcView and
     * fed search results.
     */
    private SearchResultLineAdapter mLineAdapter;
    private SearchResultContractorAdapter mContractorAdapter;

    private CommolyGoodsSearchView.mOnEditorActionListener mEditorActionListener = new CommolyGoodsSearchView.mOnEditorActionListener() {
        @Override
        public void onTextChanged(String string) {
            // Null or empty text only hides the list and sends no request, so the adapter keeps
            // its last rows until the next response.
            if (string == null || "".equals(string) || string.length() == 0) {
                rcView.setVisibility(View.GONE);
                return;
            }
            rcView.setVisibility(View.VISIBLE);
            if(mType == 0){
                searchLine(string);
            }else {
                searchContractor(string);
            }
        }

        @Override
        public void afterTextChanged(String editable) {

        }
    };

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_choose);
        init();
    }

    private void init() {
        ivLeft.setVisibility(View.VISIBLE);
        Intent mIntent = getIntent();
        String venderId = mIntent.getStringExtra(INTENT_VENDERID);
        String venderName= mIntent.getStringExtra(INTENT_VENDERNAME);
        // Must be read before the hint and adapter choices below, which both branch on it.
        mType = mIntent.getIntExtra(INTENT_DATA_TYPE,0);
        if(mType == 0){
            mCsvShow.setEtHint(mContext.getString(R.string.edit_line_search_hint));
        }else {
            mCsvShow.setEtHint(mContext.getString(R.string.edit_contractor_search_hint));
        }
        // getStringExtra yields null for an absent extra, so either value passed to
        // setMachineTitle may be null.
        tvTitle.setText(StringUtil.setMachineTitle(venderId, venderName));
        setTitleTextSize(tvTitle);

        // Adapters start with null data, so rows appear only after a search response. Each click
        // listener passes its own item and null for the other kind.
        mLineAdapter = new SearchResultLineAdapter(null,new SearchResultLineAdapter.OnSearchClickListener() {
            @Override
            public void onClick(KeywordLineSearchResp.KeywordLineSearchInfo info) {
                onSearchItem(info,null);
            }
        });

        mContractorAdapter = new SearchResultContractorAdapter(null,new SearchResultContractorAdapter.OnSearchClickListener() {
            @Override
            public void onClick(KeywordContractorSearchResp.KeywordContractorSearchInfo info) {
                onSearchItem(null,info);
            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(LineChooseActivity.this, LinearLayoutManager.VERTICAL, false);
        rcView.setLayoutManager(mLinearLayoutManager);
        if(mType == 0){
            rcView.setAdapter(mLineAdapter);
        }else {
            rcView.setAdapter(mContractorAdapter);
        }

        // The listener is attached last, so text events only reach a list whose layout manager and
        // adapter are already set.
        setEtSearch();
    }

    /**
     * 列表点击事件
     */
    private void onSearchItem(KeywordLineSearchResp.KeywordLineSearchInfo info,
                              KeywordContractorSearchResp.KeywordContractorSearchInfo contractorInfo){
        mCsvShow.hideInputMethod();
        rcView.setVisibility(View.GONE);
        // This runs before setEtShowTxt. Moved after it, writing the chosen name would pass
        // through the still-attached text listener.
        mCsvShow.mRemoveTextChangedListener();
        // Only the argument matching mType is non-null, because each adapter's click listener
        // fills just its own slot, so each branch dereferences the one that was set.
        if(mType == 0){
            mCsvShow.setEtShowTxt(info.lineName);
        }else {
            mCsvShow.setEtShowTxt(contractorInfo.contractorName);
        }

        save(info,contractorInfo);
    }

    //跳转到原页面
    private void save(KeywordLineSearchResp.KeywordLineSearchInfo lineInfo,
                      KeywordContractorSearchResp.KeywordContractorSearchInfo contractorInfo){
        Intent mIntent = new Intent();
        if(mType == 0){
            //更新线路数据
            Bundle bundle = new Bundle();
            // In line mode only, observers registered with BaseApplication get a bundle with
            // isOpRefreshData set to true, before the result is returned.
            bundle.putBoolean("isOpRefreshData",true);
            BaseApplication.getInstance().notifyObserver(153, bundle);
            mIntent.putExtra(INTENT_RESULT_DATA_LINE,lineInfo) ;
        }else {
            mIntent.putExtra(INTENT_RESULT_DATA_CONTRACTOR,contractorInfo) ;
        }
        // The caller reads RESULT_OK plus the single extra keyed by mode; finish returns control
        // straight to it.
        setResult(RESULT_OK, mIntent);
        finish();
    }

    private void setEtSearch() {
        mCsvShow.setOnEditorActionListener(mEditorActionListener);
    }

    //搜索线路
    private void searchLine(String keyword){
        // Each text change enqueues its own request and nothing cancels earlier ones. Every
        // success replaces the adapter data, so the list shows whichever response arrives last.
        HttpRequester.getRequester().lineKeywordSearch(keyword).enqueue(
                new HttpHandler<KeywordLineSearchResp>() {
                    @Override
                    public void onSuccess(Call<KeywordLineSearchResp> call, @NonNull KeywordLineSearchResp response) {
                        super.onSuccess(call, response);
                        // This override handles only success, so a failed request leaves the
                        // previous rows on screen.
                        mLineAdapter.notifyDataSetChanged(response.data);

                    }
                }
        );
    }

    //搜索合同商
    private void searchContractor(String keyword){
        HttpRequester.getRequester().contractorKeywordSearch(keyword).enqueue(
                new HttpHandler<KeywordContractorSearchResp>() {
                    @Override
                    public void onSuccess(Call<KeywordContractorSearchResp> call, @NonNull KeywordContractorSearchResp response) {
                        super.onSuccess(call, response);
                        mContractorAdapter.notifyDataSetChanged(response.data);

                    }
                }
        );
    }

    /**
     * ivLeft is the only bound click, so the switch has a single case that closes the screen
     * without setting a result.
     */
    @OnClick(R.id.ivLeft)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
        }
    }
}
