/*
 * Extends the library share bean with two int fields, from and fromIdex, and carries them across
 * Parcel boundaries after the superclass's own fields.
 */
package com.fenterel.client.hybridimp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.raldelor.hybrid.core.client.social.ShareBean;

public class MShareBean extends ShareBean {

    /**
     * Parcelable requires this creator so the framework rebuilds instances as MShareBean rather
     * than as the base type.
     */
    public static final Parcelable.Creator<MShareBean> CREATOR = new Parcelable.Creator<MShareBean>() {

        @Override
        public MShareBean createFromParcel(Parcel source) {
            return new MShareBean(source);
        }

        @Override
        public MShareBean[] newArray(int size) {
            return new MShareBean[size];
        }
    };

    private int fromIdex;
    private int from;

    public MShareBean() {
        super();
    }

    /**
     * Reads must follow the exact order that writeToParcel uses: superclass fields first, then
     * from, then fromIdex. Changing one side alone shifts every later value.
     */
    protected MShareBean(Parcel in) {
        super(in);
        from = in.readInt();
        fromIdex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(from);
        dest.writeInt(fromIdex);
    }

    /**
     * Returns 0, meaning no file descriptors are flagged, whatever the superclass reports.
     */
    @Override
    public int describeContents() {
        super.describeContents();
        return 0;
    }

    public int getFromIdex() {
        return fromIdex;
    }

    public void setFromIdex(int fromIdex) {
        this.fromIdex = fromIdex;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
