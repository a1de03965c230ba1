/*
 * Replenishment vendor list: lines and vendors, where vendors can be written to and rebuilt from
 * Android Parcels, and lineId appears on both line and vendor entries.
 */
package com.garmeria.vender.jizhu.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/***************************************************
 * 功　能：ReplenishmentVendorListResp
 * 类　名：ReplenishmentVendorListResp
 * 说　明：补货售货机列表
 * ***************************************************/
public class ReplenishmentVendorListResp extends BaseJsonResp {
    public Data data;
    public static class Data{
        public List<LineListData> lineList;
        public List<VendorListData> vendorList;
    }
    public static class VendorListData implements Parcelable {
        public String address;
        public String distance;
        public String vendorId;
        public String vendorName;
        public int lineId;

        /**
         * Reads four strings then lineId in writeToParcel's order; changing either order without
         * the other shifts the later fields.
         */
        protected VendorListData(Parcel in) {
            address = in.readString();
            distance = in.readString();
            vendorId = in.readString();
            vendorName = in.readString();
            lineId = in.readInt();
        }

        /**
         * Android requires this public static CREATOR to rebuild VendorListData, and newArray
         * supplies typed arrays.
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

        /**
         * Public no-arg constructor for building entries in code outside the Parcel path.
         */
        public VendorListData() {

        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeString(distance);
            dest.writeString(vendorId);
            dest.writeString(vendorName);
            dest.writeInt(lineId);
        }
    }
    /**
     * LineListData is not Parcelable, so in this file only vendor entries travel in Parcels.
     */
    public static class LineListData {
        public int lineId;
        public String lineName;
        public int isDefault;
    }
}
