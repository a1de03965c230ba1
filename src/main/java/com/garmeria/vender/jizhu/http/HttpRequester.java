/*
 * Builds Retrofit service proxies that share one lazily created OkHttpClient. Every request
 * through that client gets role, platform, version, product and Authorization headers, read from
 * UserUtil when the request is sent. It then passes the logging interceptor and has 30-second
 * connect, read and write timeouts. getRequester and getRequesterCheckVersion pick a test or live
 * base URL from UserUtil.getIsDebug(), and getBaseUrl lets the jizhu.server system property
 * replace either one.
 */
package com.garmeria.vender.jizhu.http;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.http.apis.HttpService;
import com.garmeria.vender.jizhu.util.AppInfoUtil;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.UserUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class HttpRequester
{
    /**
     * Created on the first getClient call and shared by every service proxy built afterwards.
     */
    private static OkHttpClient client;

    private static OkHttpClient getClient()
    {
        if (client == null)
        {
            // Only a debuggable build logs, at BODY level: full request and response headers and
            // bodies, including the Authorization header, under the tag "jcmhttp". A release build
            // logs nothing.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor((s) -> Log.d("jcmhttp", s));
            loggingInterceptor.setLevel((BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor()
                    {
                        @Override
                        public Response intercept(Chain chain) throws IOException
                        {
                            // Headers are read for each request, so a login or logout changes them
                            // without rebuilding the client. When StringUtil.isEmpty reports the
                            // role tag empty, an empty string is sent instead.
                            Request request = chain.request()
                                    .newBuilder().addHeader("roleTag", StringUtil.isEmpty(UserUtil.getRoleTag()) ? "":  UserUtil.getRoleTag())
                                                 .addHeader("platform", "android")
                                                 .addHeader("version", AppInfoUtil.getVersionName())
                                                 .addHeader("product", "op")
                                                 .addHeader("Authorization", UserUtil.getTokenHead())
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }

        return client;
    }

    public static <T> T getJsonRequester(String baseUrl, Class<T> serviceClass)
    {

        // A new Retrofit instance and proxy are built on every call, and only the OkHttpClient is
        // shared. The FastJson converter serializes @Body objects and parses the response bodies.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }

    public static HttpService getRequester()
    {
        // The debug flag is read on each call, so a change to it applies to proxies obtained
        // afterwards.
        return getJsonRequester(getBaseUrl(UserUtil.getIsDebug()?"https://test.vendor.example/": "https://apis.vendor.example/"), HttpService.class);
    }

    public static HttpService getRequesterCheckVersion()
    {
        // Version checks use their own host, or a /lu/ path on the test host. Endpoint paths
        // resolve under that path because the base URL ends with a slash.
        return getJsonRequester(getBaseUrl(UserUtil.getIsDebug()? "https://test.vendor.example/lu/": "https://lu.vendor.example/"), HttpService.class);
    }

    /**
     * The `jizhu.server` system property, when set, replaces the code's hosts with a base URL on
     * this machine; unset, the given base URL stays.
     */
    public static String getBaseUrl(String baseUrl)
    {
        String server = System.getProperty("jizhu.server");
        return StringUtil.isEmpty(server) ? baseUrl : server;
    }
}
