package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK's route end point given to a search. It can travel in an
 * Intent.
 */
public class PlanNode implements Parcelable {
    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(location == null ? 0 : 1);
        if (location != null) {
            dest.writeDouble(location.latitude);
            dest.writeDouble(location.longitude);
        }
    }

    public static final Creator<PlanNode> CREATOR = new Creator<PlanNode>() {
        @Override
        public PlanNode createFromParcel(Parcel source) {
            return new PlanNode(source.readInt() == 0 ? null : new LatLng(source.readDouble(), source.readDouble()));
        }

        @Override
        public PlanNode[] newArray(int size) {
            return new PlanNode[size];
        }
    };
}
