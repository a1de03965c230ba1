/*
 * Line keyword search result: a list of line name and id pairs, each Parcelable for passing
 * through Android Parcels.
 */
package com.garmeria.vender.jizhu.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KeywordLineSearchResp extends BaseJsonResp {
    public List<KeywordLineSearchInfo> data;

    public static class KeywordLineSearchInfo implements Parcelable {
        public String lineName;
        public int lineId;

        /**
         * Public no-arg constructor lets code build an entry field by field, outside the Parcel
         * path.
         */
        public KeywordLineSearchInfo() {
        }

        /**
         * Reads name then id, matching writeToParcel; the two must keep the same order.
         */
        protected KeywordLineSearchInfo(Parcel in) {
            lineName = in.readString();
            lineId = in.readInt();
        }

        /**
         * Android requires this public static CREATOR to rebuild entries from a Parcel.
         */
        public static final Creator<KeywordLineSearchInfo> CREATOR = new Creator<KeywordLineSearchInfo>() {
            @Override
            public KeywordLineSearchInfo createFromParcel(Parcel in) {
                return new KeywordLineSearchInfo(in);
            }

            @Override
            public KeywordLineSearchInfo[] newArray(int size) {
                return new KeywordLineSearchInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(lineName);
            dest.writeInt(lineId);
        }
    }
}
