/*
 * Version-check response carrying version number, name, time, content, download address and a
 * force-update flag.
 */
package com.garmeria.vender.jizhu.http.response;

public class VersionResp extends BaseJsonResp {
    public Data data;

    public class Data {
        public int version;
        public String versionName;
        public String time;
        public String content;
        public String downUrl;
        public int forceUpdate;

        /**
         * Presets downUrl to a fixed address, so it keeps that value unless parsing sets it.
         */
        public Data() {
            this.downUrl = "https://updates.example/app/update/download?type=jizhu";
        }
    }
}
