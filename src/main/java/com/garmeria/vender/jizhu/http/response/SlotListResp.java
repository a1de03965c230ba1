/*
 * Slot and cabinet lists for a machine. Each SlotListData can be copied with clone and written to
 * or rebuilt from an Android Parcel. In the parcel, ints and strings go in a fixed order and the
 * two Boolean flags are packed as single bytes. Reading and writing must keep the same field
 * order.
 */
package com.garmeria.vender.jizhu.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/***************************************************
 * 功　能：SlotListResp
 * 类　名：SlotListResp
 * 说　明：货道列表
 * ***************************************************/
public class SlotListResp extends BaseJsonResp {

    public List<SlotListData> slotList;
    public List<CabinetListData> cabinetList;

    public static class SlotListData implements Cloneable, Parcelable {

        public int cabinetId;
        public String slotId;
        public String slotName;
        public String mulslotName;
        public int goodsId;
        public int price;
        public String goodsImg;
        public String goodsName;
        public int capacity;
        public int remain;
        public int status;
        public int index;
        public int position;     //商品在商品列表的位置
        /**
         * isEmpty and isShowSeg are Boolean objects rather than boolean, so they can be null, and
         * the parcel code keeps that third state.
         */
        public Boolean isEmpty = false; //用于判断该商品在框内是否有货
        public Boolean isShowSeg = false;   //判断是否显示
        public String goodsProdate; //生产日期 格式化类型为“yyyy-MM-dd”
        public int expireRemind;    //是否需要有效期设置： 0否 1是

        public SlotListData() {
        }

        protected SlotListData(Parcel in) {
            cabinetId = in.readInt();
            slotId = in.readString();
            slotName = in.readString();
            mulslotName = in.readString();
            goodsId = in.readInt();
            price = in.readInt();
            goodsImg = in.readString();
            goodsName = in.readString();
            capacity = in.readInt();
            remain = in.readInt();
            status = in.readInt();
            index = in.readInt();
            position = in.readInt();

            // 0 表示 null，1 表示 true，2 表示 false
            byte tmpIsEmpty = in.readByte();
            // Worked case: a false isEmpty is written as 2; on reading, 2 is neither 0 nor 1, so
            // it becomes false, while a written 0 becomes null.
            isEmpty = tmpIsEmpty == 0 ? null : tmpIsEmpty == 1;

            byte tmpIsShowSeg = in.readByte();
            isShowSeg = tmpIsShowSeg == 0 ? null : tmpIsShowSeg == 1;

            goodsProdate = in.readString();
            expireRemind = in.readInt();
        }

        public static final Creator<SlotListData> CREATOR = new Creator<SlotListData>() {
            @Override
            public SlotListData createFromParcel(Parcel in) {
                return new SlotListData(in);
            }

            @Override
            public SlotListData[] newArray(int size) {
                return new SlotListData[size];
            }
        };

        /**
         * super.clone copies each field value, so the copy shares the String and Boolean objects
         * with the original; these types are immutable, so setting a field on the copy leaves the
         * original unchanged.
         */
        @Override
        public SlotListData clone() {
            SlotListData slotlistData = null;
            try {
                // The class implements Cloneable, so Object.clone does not throw here; if it did,
                // the catch would leave null as the result.
                slotlistData = (SlotListData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return slotlistData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cabinetId);
            dest.writeString(slotId);
            dest.writeString(slotName);
            dest.writeString(mulslotName);
            dest.writeInt(goodsId);
            dest.writeInt(price);
            dest.writeString(goodsImg);
            dest.writeString(goodsName);
            dest.writeInt(capacity);
            dest.writeInt(remain);
            dest.writeInt(status);
            dest.writeInt(index);
            dest.writeInt(position);

            // Nested conditional: null gives 0, true gives 1 and false gives 2, matching the
            // decoding in the Parcel constructor.
            dest.writeByte((byte) (this.isEmpty == null ? 0 : this.isEmpty ? 1 : 2));
            dest.writeByte((byte) (this.isShowSeg == null ? 0 : this.isShowSeg ? 1 : 2));
            dest.writeString(goodsProdate);
            dest.writeInt(expireRemind);
        }
    }

    public static class CabinetListData {
        public int cabinetId;
        public String cabinetType;
    }
}
