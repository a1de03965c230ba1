package com.garmeria.vender.jizhu.scheduler;

/**
 * 定时器: 任务都在主线程执行
 */
public interface Scheduler
{
    /**
     * 延迟执行一次
     *
     * @return 任务id, 从1开始
     */
    int addJob(int delayMillis, Runnable job);

    /**
     * 延迟后按间隔循环执行, 直到removeJob
     *
     * @return 任务id, 从1开始
     */
    int addLoopJob(int delayMillis, int intervalMillis, Runnable job);

    /**
     * 移除任务; 未知的id(例如0)不做任何事
     */
    void removeJob(int id);
}
