/*
 * Wraps the school's cameras. DeviceInformation is Parcelable, so one camera's room and serial can
 * be put into an Intent or Bundle and rebuilt on the other side through CREATOR.
 */
package com.zenvetia.diibear.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The school's cameras (/api/device_information/): each page's "results" are {@link DeviceInformation}s.
 */
public class DeviceInfoModel {

    /** One camera: the room it watches and the device's serial. */
    public static class DeviceInformation implements Parcelable {
        private String room_name;
        private String device_serial;

        public String getRoom_name() {
            return room_name;
        }

        public String getDevice_serial() {
            return device_serial;
        }

        /**
         * Reads room_name then device_serial, matching the order writeToParcel writes them. The
         * two orders must stay in step.
         */
        protected DeviceInformation(Parcel in) {
            room_name = in.readString();
            device_serial = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(room_name);
            dest.writeString(device_serial);
        }

        @Override
        public int describeContents() {
            // 0 because only strings are written, with no file descriptors.
            return 0;
        }

        /**
         * Android rebuilds a parcelled camera through this field. Both methods below are needed
         * for single objects and for arrays.
         */
        public static final Creator<DeviceInformation> CREATOR = new Creator<DeviceInformation>() {
            @Override
            public DeviceInformation createFromParcel(Parcel in) {
                return new DeviceInformation(in);
            }

            @Override
            public DeviceInformation[] newArray(int size) {
                return new DeviceInformation[size];
            }
        };
    }
}
