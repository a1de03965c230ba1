/*
 * Contractor keyword search result as a list of contractor id, name and phone entries, each
 * Parcelable so it can be passed through Android Parcels.
 */
package com.garmeria.vender.jizhu.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KeywordContractorSearchResp extends BaseJsonResp {
    public List<KeywordContractorSearchInfo> data;

    public static class KeywordContractorSearchInfo implements Parcelable {

        public int contractorId;

        public String contractorName;

        public String phone;

        /**
         * Protected, so only code in this package or in subclasses can call it.
         */
        protected KeywordContractorSearchInfo() {
        }

        /**
         * Reads id, name and phone in the same order writeToParcel writes them; changing one order
         * without the other misreads the fields.
         */
        protected KeywordContractorSearchInfo(Parcel in) {
            contractorId = in.readInt();
            contractorName = in.readString();
            phone = in.readString();
        }

        public static final Creator<KeywordContractorSearchInfo> CREATOR = new Creator<KeywordContractorSearchInfo>() {
            @Override
            public KeywordContractorSearchInfo createFromParcel(Parcel in) {
                return new KeywordContractorSearchInfo(in);
            }

            @Override
            public KeywordContractorSearchInfo[] newArray(int size) {
                return new KeywordContractorSearchInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(contractorId);
            dest.writeString(contractorName);
            dest.writeString(phone);
        }
    }

}
