/*
 * Holds one like and collect record for an id and module pair. CommomLocalPraiseUtil stores it as
 * a FinalDb row, and Android components can pass it between them as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.zenbefen.android.factory.util.praise;

import android.os.Parcel;
import android.os.Parcelable;

public class DBPraiseBean implements Parcelable {

    private String id;
    private String module_id;
    private String praiseNum;
    private boolean isPraise;
    private boolean isCollect;
    private String collectNum;
    /**
     * CommomLocalPraiseUtil reads this, and a value of 0 lets a save send a like report.
     */
    private int type;

    /**
     * CommomLocalPraiseUtil uses this to build new rows before filling them through setters.
     */
    public DBPraiseBean(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is id, module_id, praiseNum, isPraise, isCollect, collectNum, type. The Parcel
        // constructor reads in that order, and changing one without the other shifts every later
        // field.
        parcel.writeString(this.id);
        parcel.writeString(this.module_id);
        parcel.writeString(this.praiseNum);
        // Booleans are written as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (this.isPraise ? 1 : 0));
        parcel.writeByte((byte) (this.isCollect ? 1 : 0));
        parcel.writeString(this.collectNum);
        parcel.writeInt(this.type);
    }

    protected DBPraiseBean(Parcel in) {
        this.id = in.readString();
        this.module_id = in.readString();
        this.praiseNum = in.readString();
        // Any nonzero byte reads back as true.
        this.isPraise = in.readByte() != 0;
        this.isCollect = in.readByte() != 0;
        this.collectNum = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<DBPraiseBean> CREATOR = new Parcelable.Creator<DBPraiseBean>() {
        @Override
        public DBPraiseBean createFromParcel(Parcel source) {
            return new DBPraiseBean(source);
        }

        @Override
        public DBPraiseBean[] newArray(int size) {
            return new DBPraiseBean[size];
        }
    };
}
