/*
 * Vendor list with lines, where each vendor entry carries location, distance, empty count, status
 * and turnover and can be written to and rebuilt from Android Parcels; lineId appears on both line
 * and vendor entries.
 */
package com.garmeria.vender.jizhu.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VendorListResp extends BaseJsonResp {

    public Data data;

    public static class Data{
        public List<LineListData> lineList;
        public List<VendorListData> vendorList;
    }

    public static class LineListData{
        public int lineId;
        public String lineName;
        public int isDefault;
    }

    public static class VendorListData implements Parcelable {

            /**
             * latitude, longitude and distance are kept as strings.
             */
            public String address;
            public String distance;
            public int emptyCount;
            public String latitude;
            public String longitude;
            public int status;
            public int turnover;
            public String vendorId;
            public String vendorName;
            public int lineId;

        /**
         * Reads ten fields in exactly the order writeToParcel writes them: address, distance,
         * emptyCount, latitude, longitude, status, turnover, vendorId, vendorName, lineId. A
         * mismatch shifts every later read.
         */
        protected VendorListData(Parcel in) {
            address = in.readString();
            distance = in.readString();
            emptyCount = in.readInt();
            latitude = in.readString();
            longitude = in.readString();
            status = in.readInt();
            turnover = in.readInt();
            vendorId = in.readString();
            vendorName = in.readString();
            lineId = in.readInt();
        }

        /**
         * Public no-arg constructor for building entries in code outside the Parcel path.
         */
        public VendorListData() {

        }

        /**
         * Android requires this public static CREATOR to rebuild entries from a Parcel and to make
         * typed arrays.
         */
        public static final Creator<VendorListData> CREATOR = new Creator<VendorListData>() {
            @Override
            public VendorListData createFromParcel(Parcel in) {
                return new VendorListData(in);
            }

            @Override
            public VendorListData[] newArray(int size) {
                return new VendorListData[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeString(distance);
            dest.writeInt(emptyCount);
            dest.writeString(latitude);
            dest.writeString(longitude);
            dest.writeInt(status);
            dest.writeInt(turnover);
            dest.writeString(vendorId);
            dest.writeString(vendorName);
            dest.writeInt(lineId);
        }
    }
}
