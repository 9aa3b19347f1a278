/*
 * Holds one server version record and carries it from UpdateService to UpdateActivity as a
 * Parcelable extra; the class is also Serializable.
 */
package com.fenterel.client.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 功能描述：版本相关信息
 */
public class VersionInfo implements Serializable,Parcelable {
    private static final long serialVersionUID = 1L;
    /**
     * UpdateActivity treats only the value 1 as forced; any other value gets the optional flow.
     */
    private int forceUpdate;     //是否需要强制升级 0 不强制 1 强制更新
    private String verName;       //版本名称  显示在界面
    private String desc;           //版本描述（本次更新的问题）
    /**
     * UpdateService.checkUpdate offers an update only when this is larger than the installed
     * version code.
     */
    private int buildVer;        //内部版本 int 唯一标识版本
    private String downloadLink; //下载地址

    public VersionInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any new field must be
     * added to both in step, or values shift into the wrong fields.
     */
    protected VersionInfo(Parcel in) {
        forceUpdate = in.readInt();
        verName = in.readString();
        desc = in.readString();
        buildVer = in.readInt();
        downloadLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(forceUpdate);
        dest.writeString(verName);
        dest.writeString(desc);
        dest.writeInt(buildVer);
        dest.writeString(downloadLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this; getParcelableExtra uses it to rebuild the object.
     */
    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };

    public int getBuildVer() {
        return buildVer;
    }

    public void setBuildVer(int buildVer) {
        this.buildVer = buildVer;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

}
