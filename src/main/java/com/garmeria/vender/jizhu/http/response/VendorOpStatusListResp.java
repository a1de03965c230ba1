/*
 * Models a server reply whose data holds a list of vending machines and a list of lines; both
 * entry types carry a lineId field. Entries are Parcelable so they can be passed through Android
 * Parcels, for example in Bundles. For each entry type, writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
 */
package com.garmeria.vender.jizhu.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VendorOpStatusListResp extends BaseJsonResp implements Cloneable
{
    public Data data;

    /**
     * Makes a shallow copy through super.clone, so the copy shares the same data object and lists;
     * if super.clone throws, the trace is printed and null is returned.
     */
    @Override
    public VendorOpStatusListResp clone()
    {
        VendorOpStatusListResp clone = null;
        try
        {
            clone = (VendorOpStatusListResp) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return clone;
    }

    public static class Data
    {
        public List<VendorListData> vendorList;
        public List<LineListData> lineList;
    }

    public static class VendorListData implements Parcelable, Cloneable
    {
        /**
         * Parcelable requires this CREATOR; it rebuilds an entry through the protected Parcel
         * constructor, or allocates an empty array of the requested size.
         */
        public static final Parcelable.Creator<VendorListData> CREATOR = new Parcelable.Creator<VendorListData>()
        {
            @Override
            public VendorListData createFromParcel(Parcel in)
            {
                return new VendorListData(in);
            }

            @Override
            public VendorListData[] newArray(int size)
            {
                return new VendorListData[size];
            }
        };

        public int emptyCount; //货道空位数量
        public long faultTime; //故障时间
        public long lastOnlineInterval; //最后在线时间间隔
        public int turnover;
        public int lineId; //线路ID
        public String vendorId; //售货机ID
        public String vendorName; //售货机名称

        public VendorListData()
        {
        }

        /**
         * Reads fields in the exact order writeToParcel writes them (int, long, long, int, int,
         * String, String); a change on only one side would shift every later value.
         */
        protected VendorListData(Parcel in)
        {
            emptyCount = in.readInt();
            faultTime = in.readLong();
            lastOnlineInterval = in.readLong();
            turnover = in.readInt();
            lineId = in.readInt();
            vendorId = in.readString();
            vendorName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(emptyCount);
            dest.writeLong(faultTime);
            dest.writeLong(lastOnlineInterval);
            dest.writeInt(turnover);
            dest.writeInt(lineId);
            dest.writeString(vendorId);
            dest.writeString(vendorName);
        }

        @Override
        public int describeContents()
        {
            // Returns 0 because the entry carries no file descriptors.
            return 0;
        }
    }

    public static class LineListData implements Parcelable, Cloneable
    {
        public static final Parcelable.Creator<LineListData> CREATOR = new Parcelable.Creator<LineListData>()
        {
            @Override
            public LineListData createFromParcel(Parcel in)
            {
                return new LineListData(in);
            }

            @Override
            public LineListData[] newArray(int size)
            {
                return new LineListData[size];
            }
        };

        public int lineId; //线路ID
        public String lineName; //线路名称
        /**
         * Kept as an int flag rather than a boolean, and written to the parcel as an int.
         */
        public int isDefault; //是否默认

        public LineListData()
        {
        }

        /**
         * Reads lineId, lineName, isDefault in the same order writeToParcel writes them.
         */
        protected LineListData(Parcel in)
        {
            lineId = in.readInt();
            lineName = in.readString();
            isDefault = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(lineId);
            dest.writeString(lineName);
            dest.writeInt(isDefault);
        }

        @Override
        public int describeContents()
        {
            return 0;
        }
    }
}
