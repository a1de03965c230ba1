/*
 * Vending machine detail: identity, address, line and contractor, last fill and inventory times,
 * online state, fault statuses, and per-cabinet settings for temperature, compressor timing and
 * light.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

public class VendorDetailResp extends BaseJsonResp {
    public Data data;

    public static class Data {
        public String vendorId;
        public String address;
        public String cabinets;
        public String vendorName;
        public String lineName;
        public int contractorId;
        public String contractorName;
        public int lineId;
        /**
         * lastFillTime is a long, unlike the string times elsewhere in this class.
         */
        public long lastFillTime;
        public Problems problems;
        public int isOnline;
        public String lastInventTime;
        /**
         * One entry per cabinet, each with its own averaged temperature settings, compressor start
         * and stop timing, current temperatures and light value.
         */
        public List<CabinetSttings> cabinetSettings;
        public int isShow; //1 显示，0隐藏
    }

    public static class CabinetSttings {
        public int cabinetId;
        public String cabinetType;
        public TemprSettings temprSettings;
        public TimeSettngs timeSettings;
        public Temprs temprs; //每个柜独有的
        public int light;
    }

    public static class TemprSettings {
        public int temprS1; //1~3温区当前温度的平均值
        public int temprS2; //1~2温区当前温度的平均值
        public int temprS3; //3温区当前温度的平均值
    }

    /**
     * Temperatures here are strings, while TemprSettings holds ints.
     */
    public static class Temprs {
        public String tempr1;
        public String tempr2;
        public String tempr3;
    }

    public static class TimeSettngs {
        public int timeSwitch;
        public String compressorStart;
        public String compressorStop;
    }

    public static class Problems {
        // billStatus 纸币器状态 0 正常 1 找零失败 2 不能用
        // slotStatus 0 传动正常 1 传动故障
        // boardStatus 主板 0 正常 1 故障
        // coinStatus 硬币器 0 正常 1 故障
        public int billStatus;
        public int slotStatus;
        public int boardStatus;
        public int coinStatus;
    }
}
