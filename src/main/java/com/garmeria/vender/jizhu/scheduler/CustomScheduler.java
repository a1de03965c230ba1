/*
 * Holds a loop flag and the times passed as varargs, both set only by the constructor.
 */
package com.garmeria.vender.jizhu.scheduler;

/**
 * 自定义定时器的参数: 是否循环, 以及时间(毫秒)
 */
public class CustomScheduler
{
    private boolean isLoop;

    private int[] time;

    public CustomScheduler(boolean isLoop, int... time)
    {
        this.isLoop = isLoop;
        this.time = time;
    }
}
