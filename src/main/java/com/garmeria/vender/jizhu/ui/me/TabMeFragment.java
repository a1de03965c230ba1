/*
 * Fills the account tab each time it is initialised or resumed: name, phone, version text
 * (prefixed and coloured in debug mode) and current role, all read from UserUtil. The stored
 * comma-separated role names decide whether role switching is offered. Taps go through
 * onViewClicked: logout asks for confirmation, calls the logout endpoint and always clears the
 * local session; the role row opens a RoleDialog whose choice is saved and announced through
 * BaseApplication; other rows open pages or start an update check on a background thread. View
 * fields are bound in onCreateView and released in onDestroyView.
 */
package com.garmeria.vender.jizhu.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.ui.base.BaseFragment;
import com.garmeria.vender.jizhu.ui.base.LoginActivity;
import com.garmeria.vender.jizhu.ui.base.MainActivity;
import com.garmeria.vender.jizhu.util.ActivityUtil;
import com.garmeria.vender.jizhu.util.AppInfoUtil;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.version.CheckAppUpdate;
import com.garmeria.vender.jizhu.view.ConfirmDialog;
import com.garmeria.vender.jizhu.view.RoleDialog;
import com.garmeria.vender.jizhu.vo.Role;

import retrofit2.Call;
import retrofit2.Response;

public class TabMeFragment extends BaseFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rlLogout)
    RelativeLayout rlLogout;
    @BindView(R.id.llLogout)
    LinearLayout llLogout;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tv_mine_roleName)
    TextView tvMineRoleName;
    Unbinder unbinder;
    @BindView(R.id.iv_mine_roleName)
    ImageView iv_mine_roleName;
    @BindView(R.id.rl_version_check)
    RelativeLayout rl_version_check;
    @BindView(R.id.rl_me_role)
    RelativeLayout rlMeRole;
    @BindView(R.id.rl_me_common_question)
    RelativeLayout rl_me_common_question;
    @BindView(R.id.ll_version)
    LinearLayout ll_version;

    /**
     * The number of entries decides whether role switching is available. Example: "A,B" gives 2,
     * so the arrow stays and the dialog opens; "A" gives 1, and an empty string also gives 1
     * because split returns one empty element.
     */
    private String[] rloeStrList;



    /**
     * Runs after a row in the role dialog is picked: it saves name and tag, shows a toast, updates
     * the label, then calls notifyObserver with code 133 and no payload.
     */
    private RoleAdapter.OnClickListener mListener = new RoleAdapter.OnClickListener() {

        @Override
        public void onClick(Role role) {
            UserUtil.saveRoleName(role.roleName);
            UserUtil.saveRoleTag(role.roleTag);
            ToastUtil.showToastShortCenter(R.string.role_change);
            tvMineRoleName.setText(role.roleName);
            BaseApplication.getInstance().notifyObserver(133,null);
        }

    };

    @Override
    public void init() {
        tvTitle.setText(R.string.tab_me);
        // Concatenating with an empty string turns a null value into the text "null" instead of
        // throwing.
        tvName.setText(UserUtil.getName() + "");
        tvPhone.setText(UserUtil.getPhone() + "");
        tvVersion.setText(UserUtil.getIsDebug() ? "测试版" + AppInfoUtil.getVersionName() :
                AppInfoUtil.getVersionName());
        if (UserUtil.getIsDebug())
            tvVersion.setTextColor(this.getResources().getColor(R.color.de1e3c));
        tvMineRoleName.setText(StringUtil.isEmpty(UserUtil.getRoleName())?"":UserUtil.getRoleName());
        //显示可切换的角色名称列表
        rloeStrList=UserUtil.getRoleNameList().split(",");
        // With fewer than two roles there is nothing to switch to, so the arrow is hidden; the
        // click handler applies the same limit.
        if (rloeStrList.length<2){
            iv_mine_roleName.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running init on every resume refreshes the labels after the user returns from other
        // screens.
        init();
    }


    private void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setText(getString(R.string.logout_tips), false, 0, 0);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                toLogout();
            }
        });
        dialog.show();
    }

    /**
     * The local session is cleared in onFinish, so it happens whether the server call succeeds or
     * fails, after the progress indicator is dismissed.
     */
    private void toLogout() {
        showProgress();
        HttpRequester.getRequester().logOut().enqueue(new HttpHandler<BaseJsonResp>() {
            @Override
            public void onSuccess(Call<BaseJsonResp> call, @NonNull BaseJsonResp resp) {
                super.onSuccess(call, resp);
            }

            @Override
            public void onFinish(boolean success, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                logout();
            }
        });
    }

    private void logout() {
        UserUtil.Logout();
        // Closes every tracked activity before starting the login screen, so login is left as the
        // only screen.
        ActivityUtil.getInstance().finishAllActivity();
        startActivity(new Intent(getContext(), LoginActivity.class));
    }


    @OnClick({R.id.rlLogout, R.id.rl_me_role, R.id.rl_version_check, R.id.rl_me_common_question,
            R.id.ll_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlLogout:
                showLogoutDialog();
                break;
            case R.id.rl_me_role:
                if (rloeStrList.length>1){
                    showRoleDialog();
                }
                break;
            case R.id.rl_me_common_question:
                startActivity(new Intent(mContext,WebViewActivity.class));
                break;
            case R.id.rl_version_check:
                // The host is cast to MainActivity, so this fragment must be shown inside
                // MainActivity or the cast throws; the check runs on its own thread, off the UI
                // thread.
                new Thread(new CheckAppUpdate((MainActivity) getActivity(), true)).start();
                break;

            case R.id.ll_version:
                startActivity(new Intent(mContext,VersionActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super has inflated the layout; the Unbinder is kept so onDestroyView
        // can release the views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against the view being destroyed before binding took place.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void showRoleDialog() {
        // The dialog gets mListener, which stores and displays whichever role the user picks.
        RoleDialog dialog = new RoleDialog(mContext,mListener);
        dialog.show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onTabClick() {

    }




}
