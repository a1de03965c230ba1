package com.garmeria.vender.jizhu.http.response;

/**
 * Push message body; type holds the codes listed below as a string, not an int.
 */
public class GPushBean {
    public String msg;
    public String title;
    public String type;

    /**
     * type
     * 1 补货完成
     * 2 底盘提报
     * 3 底盘处理
     * 4 关门待售
     * 5 售货完成
     * 6 全部售货完成
     * 7 退货完成
     * 8 线路处理加入进来
     * 9 截屏广播
     */
}
