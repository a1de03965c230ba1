/*
 * Runs one-shot and repeating jobs on the main thread through a single Handler. Each job gets the
 * next id, and its posted runnable is kept in mJobs so that removeJob can cancel it. A one-shot
 * job drops its own entry just before it runs. A loop job reposts itself after each run for as
 * long as its id is still in the map, so removeJob stops it, even when called from inside the job.
 * The public methods lock the instance, and the runnables take the same lock around their map
 * access.
 */
package com.garmeria.vender.jizhu.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于主线程Handler的定时器, 单例
 */
public class JobScheduler implements Scheduler
{
    private static JobScheduler mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted runnables by job id. Ids start at 1, so 0 never names a job.
     */
    private final Map<Integer, Runnable> mJobs = new HashMap<>();

    private int mLastId;

    private JobScheduler()
    {
    }

    public static synchronized JobScheduler getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new JobScheduler();
        }
        return mInstance;
    }

    @Override
    public synchronized int addJob(int delayMillis, final Runnable job)
    {
        // Ids count up from 1 and are never reused within the process.
        final int id = ++mLastId;
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (JobScheduler.this)
                {
                    // The entry is gone before the job runs, so removeJob with this id is a no-op
                    // from then on.
                    mJobs.remove(id);
                }
                job.run();
            }
        };
        mJobs.put(id, runnable);
        mHandler.postDelayed(runnable, delayMillis);
        return id;
    }

    @Override
    public synchronized int addLoopJob(int delayMillis, final int intervalMillis, final Runnable job)
    {
        final int id = ++mLastId;
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // The job runs outside the lock. The next run is posted only after this one ends,
                // so the time between starts is the run time plus intervalMillis.
                job.run();
                synchronized (JobScheduler.this)
                {
                    // The job may have removed itself while running.
                    if (mJobs.containsKey(id))
                    {
                        mHandler.postDelayed(this, intervalMillis);
                    }
                }
            }
        };
        mJobs.put(id, runnable);
        mHandler.postDelayed(runnable, delayMillis);
        return id;
    }

    @Override
    public synchronized void removeJob(int id)
    {
        Runnable runnable = mJobs.remove(id);
        if (runnable != null)
        {
            // This cancels a post that has not run yet. For a loop job that is running right now,
            // removing the map entry is what stops the next repost.
            mHandler.removeCallbacks(runnable);
        }
    }
}
