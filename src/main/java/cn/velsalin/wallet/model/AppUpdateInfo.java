/*
 * Carries the newest release's version, notes, size and download link between components as a
 * Parcelable. The fields have only getters, and in this class only the Creator fills them.
 * writeToParcel and createFromParcel must follow the same order, one int then four strings, or
 * each field would read another field's data.
 */
package cn.velsalin.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The version file: the newest release and where to get it.
 */
public class AppUpdateInfo implements Parcelable {
    private int versionCode;
    private String versionName;
    private String updateInfo;
    /**
     * Kept as text, so the size is shown exactly as received rather than computed.
     */
    private String downloadSize;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(updateInfo);
        dest.writeString(downloadSize);
        dest.writeString(downloadUrl);
    }

    public static final Creator<AppUpdateInfo> CREATOR = new Creator<AppUpdateInfo>() {
        @Override
        public AppUpdateInfo createFromParcel(Parcel in) {
            // Reads follow the exact write order; a new field has to be added at the same position
            // on both sides.
            AppUpdateInfo info = new AppUpdateInfo();
            info.versionCode = in.readInt();
            info.versionName = in.readString();
            info.updateInfo = in.readString();
            info.downloadSize = in.readString();
            info.downloadUrl = in.readString();
            return info;
        }

        @Override
        public AppUpdateInfo[] newArray(int size) {
            // Parcel uses this to make typed arrays; every entry starts out null.
            return new AppUpdateInfo[size];
        }
    };
}
