/*
 * Goods search result: BData holds a total and a list of Data items, and Data can be written to
 * and rebuilt from an Android Parcel so items can be passed between components. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. tagList is not part of
 * that sequence, so a rebuilt item has a null tagList.
 */
package com.garmeria.vender.jizhu.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsSearchResp extends BaseJsonResp {
    public BData data;

    public static class BData {
        public int total;
        public List<Data> goodsList;
    }

    public static class Data implements Parcelable {
        public String capacityUnit;
        public int capacityValue;
        public int categoryId;
        public String categoryTitle;
        public String description;
        public int expire;
        public String expireUnit;
        public int goodsId;
        public int id;
        public String image;
        public int price;
        public String spec;
        public int status;
        public String title;
        /**
         * Data uses KeywordGoodsSearchResp.TagList, not the TagList declared in this class.
         */
        public List<KeywordGoodsSearchResp.TagList> tagList;
        public int index;


        /**
         * Reads must match writeToParcel field for field: adding, removing or reordering a field
         * on one side without the other shifts every later value.
         */
        protected Data(Parcel in) {
            capacityUnit = in.readString();
            capacityValue = in.readInt();
            categoryId = in.readInt();
            categoryTitle = in.readString();
            description = in.readString();
            expire = in.readInt();
            expireUnit = in.readString();
            goodsId = in.readInt();
            id = in.readInt();
            image = in.readString();
            price = in.readInt();
            spec = in.readString();
            status = in.readInt();
            title = in.readString();
            index = in.readInt();
        }

        public Data() {
        }

        /**
         * Android looks up this public static CREATOR field to rebuild Data items, and newArray
         * supplies typed arrays.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(capacityUnit);
            dest.writeInt(capacityValue);
            dest.writeInt(categoryId);
            dest.writeString(categoryTitle);
            dest.writeString(description);
            dest.writeInt(expire);
            dest.writeString(expireUnit);
            dest.writeInt(goodsId);
            dest.writeInt(id);
            dest.writeString(image);
            dest.writeInt(price);
            dest.writeString(spec);
            dest.writeInt(status);
            dest.writeString(title);
            dest.writeInt(index);
        }
    }

    public static class TagList {
        public String label;
        public String value;
    }
}
