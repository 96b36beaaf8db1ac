/*
 * Carries a response envelope (message, code, serviceId) that wraps a Data payload holding two
 * energy summaries, so the whole tree can cross process boundaries as an Android Parcelable. Each
 * level writes its fields to a Parcel in a fixed order. The Parcel constructor and readFromParcel
 * read them back in exactly that order. Nested objects go through writeParcelable, so each level
 * hands off to the child's writeToParcel and then to the child's CREATOR on the way back. Getters
 * and setters only store and return values; nothing is validated or derived.
 */
package com.valvonex.baseservice.bean.energy;

import android.os.Parcel;
import android.os.Parcelable;

public class ElectricitySummary implements Parcelable {

    private String message;
    private int code;
    private String serviceId;
    /**
     * May be null: writeParcelable then writes only a null marker and readParcelable returns null,
     * so a missing payload comes back as null rather than an empty Data.
     */
    private Data data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload with two summaries of the same shape; either may be null and stays null after a
     * round trip.
     */
    public static class Data implements Parcelable {

        private LastTimeSummary lastTimeSummary;
        private Summary summary;

        public LastTimeSummary getLastTimeSummary() {
            return lastTimeSummary;
        }

        public void setLastTimeSummary(LastTimeSummary lastTimeSummary) {
            this.lastTimeSummary = lastTimeSummary;
        }

        public Summary getSummary() {
            return summary;
        }

        public void setSummary(Summary summary) {
            this.summary = summary;
        }

        /**
         * Has the same four fields and wire order as Summary. Because writeParcelable records the
         * concrete class name, a LastTimeSummary is always rebuilt as a LastTimeSummary and never
         * as a Summary.
         */
        public static class LastTimeSummary implements Parcelable {

            private int powerConsumption;
            private int average;
            private int mileage;
            private float totalTime;

            public int getPowerConsumption() {
                return powerConsumption;
            }

            public void setPowerConsumption(int powerConsumption) {
                this.powerConsumption = powerConsumption;
            }

            public int getAverage() {
                return average;
            }

            public void setAverage(int average) {
                this.average = average;
            }

            public int getMileage() {
                return mileage;
            }

            public void setMileage(int mileage) {
                this.mileage = mileage;
            }

            public float getTotalTime() {
                return totalTime;
            }

            public void setTotalTime(float totalTime) {
                this.totalTime = totalTime;
            }

            /**
             * Leaves every field at 0 so values can be filled through the setters.
             */
            public LastTimeSummary() {
            }

            /**
             * Zero means the flattened data holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes three ints and then one float, 16 bytes in all. The constructor and
                // readFromParcel must read the same types in the same order, or every later field
                // is misread.
                dest.writeInt(this.powerConsumption);
                dest.writeInt(this.average);
                dest.writeInt(this.mileage);
                dest.writeFloat(this.totalTime);
            }

            /**
             * Called only through CREATOR.createFromParcel; it consumes exactly the 16 bytes that
             * writeToParcel produced.
             */
            protected LastTimeSummary(Parcel in) {
                this.powerConsumption = in.readInt();
                this.average = in.readInt();
                this.mileage = in.readInt();
                this.totalTime = in.readFloat();
            }

            /**
             * Overwrites all four fields of an existing instance with the same read sequence as
             * the constructor; the two must be changed together with writeToParcel.
             */
            public void readFromParcel(Parcel in) {
                this.powerConsumption = in.readInt();
                this.average = in.readInt();
                this.mileage = in.readInt();
                this.totalTime = in.readFloat();
            }

            /**
             * Parcel.readParcelable looks up this static field to rebuild the object; newArray
             * serves typed-array unmarshalling.
             */
            public static final Parcelable.Creator<LastTimeSummary> CREATOR = new Parcelable.Creator<LastTimeSummary>() {
                @Override
                public LastTimeSummary createFromParcel(Parcel source) {
                    return new LastTimeSummary(source);
                }

                @Override
                public LastTimeSummary[] newArray(int size) {
                    return new LastTimeSummary[size];
                }
            };
        }

        /**
         * Same layout and contract as LastTimeSummary: three ints and then a float, read back in
         * identical order.
         */
        public static class Summary implements Parcelable {

            private int powerConsumption;
            private int average;
            private int mileage;
            private float totalTime;

            public int getPowerConsumption() {
                return powerConsumption;
            }

            public void setPowerConsumption(int powerConsumption) {
                this.powerConsumption = powerConsumption;
            }

            public int getAverage() {
                return average;
            }

            public void setAverage(int average) {
                this.average = average;
            }

            public int getMileage() {
                return mileage;
            }

            public void setMileage(int mileage) {
                this.mileage = mileage;
            }

            public float getTotalTime() {
                return totalTime;
            }

            public void setTotalTime(float totalTime) {
                this.totalTime = totalTime;
            }

            public Summary() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Field order here defines the wire format that the constructor and readFromParcel
                // below depend on.
                dest.writeInt(this.powerConsumption);
                dest.writeInt(this.average);
                dest.writeInt(this.mileage);
                dest.writeFloat(this.totalTime);
            }

            /**
             * Mirrors writeToParcel step by step; reached via CREATOR.
             */
            protected Summary(Parcel in) {
                this.powerConsumption = in.readInt();
                this.average = in.readInt();
                this.mileage = in.readInt();
                this.totalTime = in.readFloat();
            }

            /**
             * Refills this instance in place, replacing every field.
             */
            public void readFromParcel(Parcel in) {
                this.powerConsumption = in.readInt();
                this.average = in.readInt();
                this.mileage = in.readInt();
                this.totalTime = in.readFloat();
            }

            public static final Parcelable.Creator<Summary> CREATOR = new Parcelable.Creator<Summary>() {
                @Override
                public Summary createFromParcel(Parcel source) {
                    return new Summary(source);
                }

                @Override
                public Summary[] newArray(int size) {
                    return new Summary[size];
                }
            };
        }

        /**
         * Zero: no file descriptors are written by this object or its children.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each writeParcelable call stores the child's class name and then that child's own
            // writeToParcel output, or just a null marker. The flags are passed through unchanged.
            dest.writeParcelable(this.lastTimeSummary, flags);
            dest.writeParcelable(this.summary, flags);
        }

        protected Data(Parcel in) {
            // The child's class loader is passed so the class name stored by writeParcelable can
            // be resolved. With a null loader, app classes may not be found and unmarshalling
            // fails with BadParcelableException.
            this.lastTimeSummary = in.readParcelable(LastTimeSummary.class.getClassLoader());
            this.summary = in.readParcelable(Summary.class.getClassLoader());
        }

        /**
         * Replaces both children with freshly created objects rather than refilling the existing
         * ones.
         */
        public void readFromParcel(Parcel in) {
            this.lastTimeSummary = in.readParcelable(LastTimeSummary.class.getClassLoader());
            this.summary = in.readParcelable(Summary.class.getClassLoader());
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    /**
     * Leaves strings and data null and code 0 until set.
     */
    public ElectricitySummary() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is message, code, serviceId, data. writeString accepts null and readString returns
        // it, so null strings survive the round trip.
        dest.writeString(this.message);
        dest.writeInt(this.code);
        dest.writeString(this.serviceId);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; used by CREATOR.
     */
    protected ElectricitySummary(Parcel in) {
        this.message = in.readString();
        this.code = in.readInt();
        this.serviceId = in.readString();
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Same sequence as the constructor, applied to an existing object; all four fields are
     * replaced.
     */
    public void readFromParcel(Parcel in) {
        this.message = in.readString();
        this.code = in.readInt();
        this.serviceId = in.readString();
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Entry point Parcel uses to rebuild an ElectricitySummary from its flattened form.
     */
    public static final Creator<ElectricitySummary> CREATOR = new Creator<ElectricitySummary>() {
        @Override
        public ElectricitySummary createFromParcel(Parcel source) {
            return new ElectricitySummary(source);
        }

        @Override
        public ElectricitySummary[] newArray(int size) {
            return new ElectricitySummary[size];
        }
    };
}
