/*
 * Keeps the application context and instance in static fields set in onCreate, and sets up the
 * shared image loader and file downloader once per process. It also holds an in-memory registry of
 * listeners grouped by an integer key. Callers register a listener under a key, call
 * notifyObserver with that key to pass a bundle to each registered listener through toUpate, and
 * unregister when done. The static getters return null until onCreate has run.
 */
package com.garmeria.vender.jizhu.global;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.garmeria.vender.jizhu.listener.ObserverModeListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application入口: 保存全局Context, 初始化第三方库, 并提供按key分组的观察者通知
 */
public class BaseApplication extends Application {

    private static Context mContext;

    private static BaseApplication mInstance;

    /**
     * 个推的clientId, 登录成功后上传给服务器
     */
    public static String gtClientId;

    /**
     * Listeners grouped by key; one key may hold several listeners.
     */
    private final Map<Integer, List<ObserverModeListener>> mObservers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept before anything else, because NetworkUtil reads the context in a static field.
        mContext = getApplicationContext();
        mInstance = this;

        // The image loader gets its default configuration here, before any screen asks it to
        // display an image.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FileDownloader.setup(this);
    }

    public static Context getContext() {
        return mContext;
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }

    /**
     * 注册观察者
     */
    public void registerObserver(int key, ObserverModeListener listener) {
        // A key's list is created on its first registration and stays in the map afterwards, even
        // after its last listener is removed.
        List<ObserverModeListener> list = mObservers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mObservers.put(key, list);
        }
        // Registering the same listener twice under one key leaves a single entry, so it is
        // notified once per notifyObserver call.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * 注销观察者
     */
    public void unRegisterObserver(int key, ObserverModeListener listener) {
        // An unknown key or a listener that was never registered is ignored.
        List<ObserverModeListener> list = mObservers.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * 通知key下所有的观察者, bundle可以为null
     */
    public void notifyObserver(int key, Bundle bundle) {
        // A key with no registrations returns without calling anyone.
        List<ObserverModeListener> list = mObservers.get(key);
        if (list == null) {
            return;
        }
        // A copy, so a listener may unregister itself while being notified.
        for (ObserverModeListener listener : new ArrayList<>(list)) {
            listener.toUpate(bundle);
        }
    }
}
