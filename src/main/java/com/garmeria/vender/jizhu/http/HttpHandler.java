/*
 * Turns Retrofit's Callback into hooks for subclasses: onResponse and onFailure send each outcome
 * to onSuccess, onFail or onError, then always call onFinish. A call succeeds only with an HTTP
 * 2xx status, a non-null body and a body code of 0. onFinish also logs the user out and opens the
 * login screen when the body's code is 401.
 */
package com.garmeria.vender.jizhu.http;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.ui.base.LoginActivity;
import com.garmeria.vender.jizhu.util.AppInfoUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.util.UserUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpHandler<T extends BaseJsonResp> implements Callback<T>
{
    public void onSuccess(Call<T> call, @NonNull T body)
    {
    }

    public void onError(Call<T> call, Throwable t)
    {
        // The toast appears only when the device reports no network; other errors pass silently
        // unless a subclass overrides this.
        if (!AppInfoUtil.isNetworkAvalible())
            ToastUtil.showToastLong(R.string.net_error);
    }

    public void onFail(Call<T> call, Response<T> response)
    {

    }

    /**
     * A subclass that overrides this must call super to keep the 401 redirect.
     */
    public void onFinish(boolean isSuccess, Call<T> call, Response<T> response)
    {
        //返回码 401 跳转登陆页面
        if (response!=null&&response.body() != null && response.body().code == 401 )
        {
            UserUtil.Logout();   //重置参数

            Intent intent = new Intent(BaseApplication.getContext(), LoginActivity.class);
            // Needed because the application context, not an Activity, starts the login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            BaseApplication.getContext().startActivity(intent);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response)
    {
        boolean isSuccess = false;

        if (response.isSuccessful())
        {
            T body = response.body();
            // A 2xx reply with code 401 goes to onFail here and then to the login redirect in
            // onFinish.
            if (body != null && body.code == 0)
            {
                isSuccess = true;

                Log.d("http", "response success:" + response);
                onSuccess(call, body);
            } else
            {
                Log.d("http", "response fail:" + response);

                onFail(call, response);
            }
        } else
        {
            Log.d("http", "response fail:" + response);

            onFail(call, response);
        }

        onFinish(isSuccess, call,response);
    }


    @Override
    public void onFailure(Call<T> call, Throwable t)
    {
        Log.d("http", "response error:");
        t.printStackTrace();

        onError(call, t);
        onFinish(false, call, null);
    }
}
