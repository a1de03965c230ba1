/*
 * Shows the replenishment tab. It gets a device location, caches it, then fetches the vendor site
 * list and shows it in a RecyclerView that the search box filters locally. Control runs
 * getLocationPermission → getLocation → getVendorList, and the showProgress in getLocation is
 * closed by dismissProgress in the request's onFinish. mData holds the last fetched list; search
 * filtering and the cancel action both work from it. setTabShow swaps between a no-permission
 * panel and the content by role, and toUpate (the observer callback registered in init and dropped
 * in onDestroy) flags a role change for the next setTabShow.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.ReplenishmentVendorListReq;
import com.garmeria.vender.jizhu.http.response.ReplenishmentVendorListResp;
import com.garmeria.vender.jizhu.http.response.VendorOpStatusListResp;
import com.garmeria.vender.jizhu.listener.ObserverModeListener;
import com.garmeria.vender.jizhu.ui.base.BaseFragment;
import com.garmeria.vender.jizhu.util.AppInfoUtil;
import com.garmeria.vender.jizhu.util.BaiduMapUtil;
import com.garmeria.vender.jizhu.util.CacheUtil;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.view.CommolySearchView;
import com.garmeria.vender.jizhu.vo.Location;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Navigation bar补货信息
 */

public class TabReplenishmentFragment extends BaseFragment implements AppInfoUtil.RequestPermissionSuccess, ObserverModeListener {
    /**
     * Request code passed to startActivityForResult in jumpActivity; onActivityResult does not
     * check it.
     */
    public static final int INTENT_RESULT_CODE_SEARCH =11 ;
    @BindView(R.id.tvTitle)//补货
    TextView tvTitle;
    @BindView(R.id.etSearch)//输入框
    EditText etSearch;
    @BindView(R.id.machineListRecyclerView)//machineListRecyclerView
    RecyclerView mRecyclerView;//machineListRecyclerView
    @BindView(R.id.tvSearchCannel)//搜索取消能力
    TextView tvSearchCannel;//搜索取消能力
    @BindView(R.id.ivClear)//重置
    ImageView ivClear;//重置
    @BindView(R.id.llSearch)//售货机搜索布局
    LinearLayout llSearch;//售货机搜索布局
    /**
     * True while the adapter shows a filtered subset instead of mData. A search with matches sets
     * it; cancel, a fresh load, or init reusing the adapter clears it.
     */
    Boolean isShowSearch = false;
    private Boolean mIsReset = true; //是否首次进入
    /**
     * Each successful vendor-list response replaces the whole list, which may leave it null.
     * Search and cancel both read from it.
     */
    private List<ReplenishmentVendorListResp.VendorListData> mData = new ArrayList<>();//列表数据源
    private TabReplenishmentAdapter mAdapter;
    @BindView(R.id.ivRight)
    ImageView ivRight;//定位
    @BindView(R.id.rl_replenishment_content)
    RelativeLayout rlReplenishmentContent;
    @BindView(R.id.ll_nopermission)
    LinearLayout llNopermission;
    @BindView(R.id.tv_nodata_label)
    TextView tv_nodata_label;
    @BindView(R.id.ll_nodata_label)
    LinearLayout ll_nodata_label;
    @BindView(R.id.csv_show)
    CommolySearchView<VendorOpStatusListResp.Data> mCsvShow;
    Boolean isSearch=false;
    /**
     * Request code for the runtime location permission request; this class never matches a result
     * against it.
     */
    private static final int MY_PERMISSIONS_REQUEST = 101;//权限请求码

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_replenishment;
    }

    /**
     * Guards SDKInitializer so the map SDK is initialised at most once per fragment instance.
     */
    private boolean inited;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        // Stops the framework saving and restoring the search text's state when the view is
        // recreated.
        etSearch.setSaveEnabled(false);
        ivRight.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_refresh));
        // The refresh button clears the search text and reruns the whole permission → location →
        // vendor list chain.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCsvShow.setEdtClear();
                getLocationPermission();
            }
        });


        mIsReset = true;
        tvTitle.setText(R.string.tab_replenishment);
        // The first init builds the layout manager and adapter. A later init that finds the
        // adapter already kept only pushes mData again and leaves filtered mode.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(manager);
            mAdapter = new TabReplenishmentAdapter(getActivity(), mData, mListener);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(mData);
            isShowSearch =false;
        }

        // Registered before the permission check below, so a grant reported through AppInfoUtil
        // can restart location.
        AppInfoUtil.setRequestPermissionListener(this);
        getLocationPermission();
        setEtSearch();
        // Key 133 must match the unRegisterObserver call in onDestroy.
        BaseApplication.getInstance().registerObserver(133, this);
    }

    @Override
    public void onTabClick() {
        setTabShow();
    }

    private void setEtSearch() {
        // Cancel restores the full mData list, hides the no-data label and the keyboard, and
        // leaves filtered mode.
        mCsvShow.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_nodata_label.setVisibility(View.GONE);
                etSearch.setText("");
                mRecyclerView.setVisibility(View.VISIBLE);
                tvSearchCannel.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged(mData);
                mCsvShow.hideInputMethod();
                isShowSearch =false;
            }
        });
        mCsvShow.setOnEditorActionListener(mEditorActionListener);
    }

    /**
     * 获取售货机网点list
     */
    private void getVendorList() {
        // The request carries no fields; getLocation caches the location just before it calls
        // this.
        HttpRequester.getRequester().replenishmentVendorList(new ReplenishmentVendorListReq())
                .enqueue(new HttpHandler<ReplenishmentVendorListResp>() {

                    @Override
                    public void onSuccess(Call<ReplenishmentVendorListResp> call, @NonNull ReplenishmentVendorListResp resp) {
                        super.onSuccess(call, resp);
                        // A null payload leaves the current list untouched. isVisible keeps a late
                        // response from updating views while the fragment is hidden or not added.
                        if (resp.data != null && isVisible()) {
                            mData = resp.data.vendorList;
                            mAdapter.notifyDataSetChanged(mData);
                            // An empty or null list leaves the current visibility as it is; this
                            // code only ever hides the no-data label, never shows it.
                            if(mData!=null && mData.size()>0){
                                mRecyclerView.setVisibility(View.VISIBLE);
                                ll_nodata_label.setVisibility(View.GONE);
                            }
                            isShowSearch =false;
                        }
                    }

                    @Override
                    public void onFinish(boolean success, Call<ReplenishmentVendorListResp> call, Response<ReplenishmentVendorListResp> response) {
                        super.onFinish(success, call, response);
                        // Closes the progress indicator opened in getLocation.
                        dismissProgress();
                    }
                });
    }

    /**
     * 售货机网点列表点击
     */
    private TabReplenishmentAdapter.OnItemListener mListener = new TabReplenishmentAdapter.OnItemListener() {
        @Override
        public void onItemClick(ReplenishmentVendorListResp.VendorListData data, View view) {

            jumpActivity(data);
        }
    };

    /**
     * 获取搜索数据
     */
    private List<ReplenishmentVendorListResp.VendorListData> getSearchDataList(String searchStr) {
        List<ReplenishmentVendorListResp.VendorListData> tempList = new ArrayList<>();

        if (mData == null) {
            return tempList;
        }

        for(int i=0;i<mData.size();i++){
            ReplenishmentVendorListResp.VendorListData temp = mData.get(i);
            if(temp.vendorName.contains(searchStr) || temp.vendorId.contains(searchStr)){
                tempList.add(temp);
            }
        }

        return tempList;
    }

    /**
     * 搜索监听
     */
    private CommolySearchView.mOnEditorActionListener mEditorActionListener = new CommolySearchView.mOnEditorActionListener() {
        @Override
        @SuppressLint("DefaultLocale")
        public void onEditorAction(String text) {
            if (getSearchDataList(etSearch.getText().toString().trim()).size() == 0) {
                ll_nodata_label.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mAdapter.notifyDataSetChanged(getSearchDataList(etSearch.getText().toString().trim()));
                isShowSearch = true;
                mRecyclerView.setVisibility(View.VISIBLE);
                ll_nodata_label.setVisibility(View.GONE);
            }

            tvSearchCannel.setVisibility(View.VISIBLE);
            isSearch=true;
        }
    };


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 检查权限是否开通
     */
    private void setTabShow() {
        if(!UserUtil.getRoleTag().equals(getString(R.string.operator))){
            if (llNopermission != null && rlReplenishmentContent != null) {
                llNopermission.setVisibility(View.VISIBLE);
                rlReplenishmentContent.setVisibility(View.GONE);
            }
        }else {
            if(mData == null || mData.size() == 0) {
                getLocationPermission();
            }

            // A role change reported by toUpate switches the panels back to content once and then
            // clears the flag; without bound views the flag waits for the next call.
            if (isChangeRole) {
                if (ll_nodata_label != null && mRecyclerView != null) {
                    if (mData != null && mData.size() > 0) {
                        if(etSearch != null) {
                            etSearch.setText("");
                        }
                        mCsvShow.setCannelTxtGone();
                        mAdapter.notifyDataSetChanged(mData);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        ll_nodata_label.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        ll_nodata_label.setVisibility(View.VISIBLE);
                    }
                }

                if(llNopermission!=null && rlReplenishmentContent!=null) {
                    llNopermission.setVisibility(View.GONE);
                    rlReplenishmentContent.setVisibility(View.VISIBLE);
                    isChangeRole = false;
                }
            }

        }
    }
    /**
     * change role isChangeRole
     */

    Boolean isChangeRole = false;

    @Override
    public void toUpate(Bundle data) {
        // Only a switch to the operator role is flagged; a switch away is handled by the role
        // check in setTabShow itself.
        if(UserUtil.getRoleTag().equals(getString(R.string.operator))){
            isChangeRole = true;
        }
    }
    /**
     * Set when both location permissions are found granted; its negation is passed to the app
     * settings screen.
     */
    boolean hasGetLocation=false;
    /**
     * check location permission
     */
    private void getLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getLocation();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            List<String> permissions = new ArrayList<>();

            int finePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarsePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (finePermission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED) {
                hasGetLocation = true;
                getLocation();
            } else {

                boolean showFineRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                boolean showCoarseRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (showFineRationale || showCoarseRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.attention);
                    builder.setMessage(R.string.location_messages);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppInfoUtil.toAppDetailSetting(getActivity(), !hasGetLocation, true);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getLocation();
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

                if (!showFineRationale) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }

                if (!showCoarseRationale) {
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }

            }


            // Empty when both permissions are already granted or both need a rationale; then no
            // request is made.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), MY_PERMISSIONS_REQUEST);
            }

        }
    }
    /**
     * 获取定位信息
     */
    private void getLocation() {
        if (!inited) {
            SDKInitializer.initialize(BaseApplication.getContext());
            inited = true;
        }
        // Stays up until the vendor request in getVendorList finishes.
        showProgress();
        BaiduMapUtil.getInstance().startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Caches latitude, longitude and city before the vendor list is loaded.
                Location location = new Location();
                location.latitude = bdLocation.getLatitude();
                location.longitude = bdLocation.getLongitude();
                location.city = bdLocation.getAddress().city;
                CacheUtil.setLocation(location);
                Log.e("locationJcm",location.latitude + ":" + location.longitude );
                //有定位权限时保存定位时间
                if(getLocationPermissionResult()){
                    UserUtil.setAddrLocationTime(DateUtil.getTodayStrTwo());
                }
                // Every location callback triggers a fresh vendor list fetch.
                getVendorList();
            }
        });
    }

    /**
     * 校验是否能获取位置信息
     */
    public Boolean getLocationPermissionResult(){
        int finePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);

        if(finePermission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }

    }
    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     * Restarts location only if both permissions are now granted; it returns false in every case.
     */
    @Override
    public boolean onRequestPermissionSuccess() {
        if (getLocationPermissionResult()) {
            getLocation();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Any return from ChooseMachineActivity clears the first-entry flag, whatever the request
        // or result code.
        mIsReset =false;
    }

    /**
     * The tapped vendor goes under the "vendor_data" extra, so VendorListData must be Serializable
     * or Parcelable for this putExtra call to compile.
     */
    public void jumpActivity(ReplenishmentVendorListResp.VendorListData data) {
        Intent intent = new Intent(mContext, ChooseMachineActivity.class);
        intent.putExtra("vendor_data", data);
        startActivityForResult(intent,INTENT_RESULT_CODE_SEARCH);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in init with the same key.
        BaseApplication.getInstance().unRegisterObserver(133, this);
    }
}
