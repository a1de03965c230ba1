/*
 * Request that carries temperature settings for one vendor cabinet: three temperature values, a
 * time switch and compressor start and stop strings.
 */
package com.garmeria.vender.jizhu.http.request;

public class ToSetTemprReq extends BaseInfoReq {
    public String vendorId;
    public int timeSwitch;
    public int temprS1;
    public int temprS2;
    public int temprS3;
    public int cabinetId;
    public String compressorStop;
    public String compressorStart;

    /**
     * The parameter order is not the field order: cabinetId comes before timeSwitch, and
     * compressorStart before compressorStop, so callers must match positions carefully.
     */
    public ToSetTemprReq(String vendorId, int temprS1, int temprS2, int temprS3, int cabinetId, int timeSwitch, String compressorStart, String compressorStop) {
        this.vendorId = vendorId;
        this.temprS1 = temprS1;
        this.temprS2 = temprS2;
        this.temprS3 = temprS3;
        this.cabinetId = cabinetId;
        this.timeSwitch = timeSwitch;
        this.compressorStart = compressorStart;
        this.compressorStop = compressorStop;
    }
}
