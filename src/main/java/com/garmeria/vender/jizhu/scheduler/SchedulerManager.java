/*
 * Static factory: getScheduler returns the JobScheduler.getInstance result, while
 * getCustomScheduler builds a new CustomScheduler on every call.
 */
package com.garmeria.vender.jizhu.scheduler;

/**
 * 定时器管理类
 */
public class SchedulerManager
{
    /**
     * 获取Scheduler实例
     */
    public static Scheduler getScheduler()
    {
        return JobScheduler.getInstance();
    }

    /**
     * 获取CustomScheduler实例
     */
    public static CustomScheduler getCustomScheduler(boolean isLoop, int...time)
    {
        // The time varargs are passed straight through to the constructor.
        return new CustomScheduler(isLoop, time);
    }
}
