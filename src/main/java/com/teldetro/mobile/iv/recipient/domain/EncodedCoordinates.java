/*
 * Parcelable model for one encoded geometry: an encoded coordinate string with its type, an MD5
 * string and a multi flag, plus a nested list of more instances of this same class. getPoints
 * decodes the string into LatLng points through PolylineDecoder. On any exception it logs a custom
 * analytics event with the app version, feed id and raw string, then returns null. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, and the nested list is
 * rebuilt recursively through CREATOR.
 */
package com.teldetro.mobile.iv.recipient.domain;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import map.PolylineDecoder;

import com.teldetro.mobile.util.EBLibUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.analytics.AppCenterLogger;
import app.analytics.CustomEvent;

public class EncodedCoordinates implements Parcelable {

    private String type;
    private String encodedCoordinatesMd5;

    public String getEncodedCoordinatesMd5() {
        return encodedCoordinatesMd5;
    }

    public void setEncodedCoordinatesMd5(String encodedCoordinatesMd5) {
        this.encodedCoordinatesMd5 = encodedCoordinatesMd5;
    }

    public String getEncodedCoordinatesString() {
        return encodedCoordinatesString;
    }

    public void setEncodedCoordinatesString(String encodedCoordinatesString) {
        this.encodedCoordinatesString = encodedCoordinatesString;
    }

    public List<EncodedCoordinates> getEncodedCoordinates() {
        return encodedCoordinates;
    }

    public void setEncodedCoordinates(List<EncodedCoordinates> encodedCoordinates) {
        this.encodedCoordinates = encodedCoordinates;
    }

    private String encodedCoordinatesString;
    private List<EncodedCoordinates> encodedCoordinates;
    private boolean multi;

    public EncodedCoordinates() {
    }

    /**
     * feedId is used only in the failure event; callers must handle a null result, which means the
     * decode threw.
     */
    public List<LatLng> getPoints(long feedId) {
        try {
            return PolylineDecoder.decode(encodedCoordinatesString);
        } catch (Exception e) {
            // The des parameter joins the version text, the feed id and the raw input, for example
            // V<name>(<code>) feedId:7 Str:<encoded>, so the failing string can be found in the
            // logged event.
            CustomEvent failure = new CustomEvent("decode-encodedSimplifyGeoJson-error")
                    .addParam("des:", getVersionStr(EBLibUtils.application) + " feedId:" + feedId + " Str:" + encodedCoordinatesString)
                    .addParam("exception:", e.getMessage());

            AppCenterLogger.logCustomEvent(failure);
            return null;
        }
    }

    @NonNull
    private String getVersionStr(Context context) {
        // Def is kept when package info cannot be read. NameNotFoundException is swallowed so that
        // building the failure event does not itself throw for that reason.
        String versionStr = "Def";
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            versionStr = "V" + packageInfo.versionName + "(" + packageInfo.versionCode + ")";
        }
        return versionStr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, so a new field
        // goes at the same position in both. multi is sent as byte 1 or 0.
        dest.writeString(this.type);
        dest.writeString(this.encodedCoordinatesMd5);
        dest.writeString(this.encodedCoordinatesString);
        dest.writeTypedList(this.encodedCoordinates);
        dest.writeByte(this.multi ? (byte) 1 : (byte) 0);
    }

    protected EncodedCoordinates(Parcel in) {
        this.type = in.readString();
        this.encodedCoordinatesMd5 = in.readString();
        this.encodedCoordinatesString = in.readString();
        // Each nested item is rebuilt through CREATOR, so nesting of any depth round-trips. A null
        // list written by writeTypedList reads back as null.
        this.encodedCoordinates = in.createTypedArrayList(EncodedCoordinates.CREATOR);
        this.multi = in.readByte() != 0;
    }

    public static final Parcelable.Creator<EncodedCoordinates> CREATOR = new Parcelable.Creator<EncodedCoordinates>() {
        @Override
        public EncodedCoordinates createFromParcel(Parcel source) {
            return new EncodedCoordinates(source);
        }

        @Override
        public EncodedCoordinates[] newArray(int size) {
            return new EncodedCoordinates[size];
        }
    };
}
