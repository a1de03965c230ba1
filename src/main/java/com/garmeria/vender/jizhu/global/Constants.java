package com.garmeria.vender.jizhu.global;

/**
 * 全局常量
 */
public class Constants {

    /**
     * Default of the "isDebug" preference: a fresh install talks to the official server.
     */
    public static final boolean DEBUGDEFAULT = false;
}
