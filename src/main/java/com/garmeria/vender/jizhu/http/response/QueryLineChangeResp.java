/*
 * Line change result: old and new line names and old and new contractor names.
 */
package com.garmeria.vender.jizhu.http.response;

public class QueryLineChangeResp extends  BaseJsonResp {
    public Data data;

    public class Data{
        public String newLineName;
        public String newContractorName;
        public String oldContractorName;
        public String oldLineName;
    }
}
