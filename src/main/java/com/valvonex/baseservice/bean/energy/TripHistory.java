/*
 * Carries a paged list of history rows inside a response envelope (message, code, serviceId), all
 * flattened to an Android Parcel for cross-process transfer. TripHistory writes the envelope and
 * then Data. Data writes its four paging counters and then the row list as a typed list. Each Row
 * writes an int type followed by two optional children, a JourneyHistory and a ChargingHistory,
 * each with its own fixed field order. Every level pairs writeToParcel with a Parcel constructor
 * and a readFromParcel that read the same types in the same order. No paging value, type code or
 * date range is checked anywhere.
 */
package com.valvonex.baseservice.bean.energy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TripHistory implements Parcelable {

    private String message;
    private int code;
    private String serviceId;
    /**
     * May be null; it is written with a null marker and read back as null.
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
     * Zero: nothing in this tree holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is message, code, serviceId, data. Reordering any write without changing both
        // readers shifts every later value.
        dest.writeString(this.message);
        dest.writeInt(this.code);
        dest.writeString(this.serviceId);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Starts with null strings and data and code 0.
     */
    public TripHistory() {
    }

    /**
     * Used only by CREATOR; it reads exactly what writeToParcel wrote.
     */
    protected TripHistory(Parcel in) {
        this.message = in.readString();
        this.code = in.readInt();
        this.serviceId = in.readString();
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Replaces all envelope fields of an existing instance, including a fresh Data.
     */
    public void readFromParcel(Parcel in) {
        this.message = in.readString();
        this.code = in.readInt();
        this.serviceId = in.readString();
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Parcel uses this static field to rebuild TripHistory instances and arrays.
     */
    public static final Parcelable.Creator<TripHistory> CREATOR = new Parcelable.Creator<TripHistory>() {
        @Override
        public TripHistory createFromParcel(Parcel source) {
            return new TripHistory(source);
        }

        @Override
        public TripHistory[] newArray(int size) {
            return new TripHistory[size];
        }
    };

    /**
     * One page of rows plus paging counters. The counters are copied as given, so nothing ties
     * rows.size() to pageSize or total, or pageNo to totalPages.
     */
    public static class Data implements Parcelable {

        private int pageNo;
        private int totalPages;
        private int pageSize;
        private int total;
        /**
         * Null and empty stay distinct through the parcel: writeTypedList writes -1 for null and 0
         * for an empty list, and createTypedArrayList returns null or an empty list to match.
         */
        private List<Row> rows;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Row> getRows() {
            return rows;
        }

        public void setRows(List<Row> rows) {
            this.rows = rows;
        }

        /**
         * Type is a plain int and nothing links it to which child is set. Both children, one, or
         * neither may be non-null, and each is parcelled independently.
         */
        public static class Row implements Parcelable {

            private int type;
            private JourneyHistory journeyHistory;
            private ChargingHistory chargingHistory;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public JourneyHistory getJourneyHistory() {
                return journeyHistory;
            }

            public void setJourneyHistory(JourneyHistory journeyHistory) {
                this.journeyHistory = journeyHistory;
            }

            public ChargingHistory getChargingHistory() {
                return chargingHistory;
            }

            public void setChargingHistory(ChargingHistory chargingHistory) {
                this.chargingHistory = chargingHistory;
            }

            /**
             * Fields are public as well as exposed through accessors. Direct field writes and
             * setters have the same effect, since the setters only assign.
             */
            public static class JourneyHistory implements Parcelable {

                public int journeyId;
                public String startAddress;
                /**
                 * Start and end are stored as raw longs; nothing checks that endDate is at least
                 * startDate.
                 */
                public long startDate;
                public String endAddress;
                public long endDate;
                public int mileage;
                public float totalTime;
                public int powerConsumption;

                public int getJourneyId() {
                    return journeyId;
                }

                public void setJourneyId(int journeyId) {
                    this.journeyId = journeyId;
                }

                public String getStartAddress() {
                    return startAddress;
                }

                public void setStartAddress(String startAddress) {
                    this.startAddress = startAddress;
                }

                public long getStartDate() {
                    return startDate;
                }

                public void setStartDate(long startDate) {
                    this.startDate = startDate;
                }

                public String getEndAddress() {
                    return endAddress;
                }

                public void setEndAddress(String endAddress) {
                    this.endAddress = endAddress;
                }

                public long getEndDate() {
                    return endDate;
                }

                public void setEndDate(long endDate) {
                    this.endDate = endDate;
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

                public int getPowerConsumption() {
                    return powerConsumption;
                }

                public void setPowerConsumption(int powerConsumption) {
                    this.powerConsumption = powerConsumption;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Eight values in the order id, startAddress, startDate, endAddress, endDate,
                    // mileage, totalTime, powerConsumption. Strings are written inline and may be
                    // null.
                    dest.writeInt(this.journeyId);
                    dest.writeString(this.startAddress);
                    dest.writeLong(this.startDate);
                    dest.writeString(this.endAddress);
                    dest.writeLong(this.endDate);
                    dest.writeInt(this.mileage);
                    dest.writeFloat(this.totalTime);
                    dest.writeInt(this.powerConsumption);
                }

                /**
                 * All numeric fields start at 0 and both addresses at null.
                 */
                public JourneyHistory() {
                }

                /**
                 * Mirrors writeToParcel type for type. For example, swapping the int read of
                 * mileage and the float read of totalTime would corrupt both values.
                 */
                protected JourneyHistory(Parcel in) {
                    this.journeyId = in.readInt();
                    this.startAddress = in.readString();
                    this.startDate = in.readLong();
                    this.endAddress = in.readString();
                    this.endDate = in.readLong();
                    this.mileage = in.readInt();
                    this.totalTime = in.readFloat();
                    this.powerConsumption = in.readInt();
                }

                /**
                 * Refills this instance with the same read sequence as the constructor.
                 */
                public void readFromParcel(Parcel in) {
                    this.journeyId = in.readInt();
                    this.startAddress = in.readString();
                    this.startDate = in.readLong();
                    this.endAddress = in.readString();
                    this.endDate = in.readLong();
                    this.mileage = in.readInt();
                    this.totalTime = in.readFloat();
                    this.powerConsumption = in.readInt();
                }

                /**
                 * Rebuilds JourneyHistory when Row reads it with readParcelable.
                 */
                public static final Parcelable.Creator<JourneyHistory> CREATOR = new Parcelable.Creator<JourneyHistory>() {
                    @Override
                    public JourneyHistory createFromParcel(Parcel source) {
                        return new JourneyHistory(source);
                    }

                    @Override
                    public JourneyHistory[] newArray(int size) {
                        return new JourneyHistory[size];
                    }
                };
            }

            /**
             * Charging record with its own fixed wire order: id, start, end, type, address, time,
             * electricity.
             */
            public static class ChargingHistory implements Parcelable {


                /**
                 * Intended values for chargingType. setChargingType accepts any int, and other
                 * values pass through the parcel unchanged.
                 */
                public static final int CHARGING_TYPE_FAST = 1;
                public static final int CHARGING_TYPE_SLOW = 2;

                private int chargingId;
                private long startDate;
                private long endDate;
                private int chargingType;
                private String address;
                private float totalTime;
                private int totalElectricity;

                public int getChargingId() {
                    return chargingId;
                }

                public void setChargingId(int chargingId) {
                    this.chargingId = chargingId;
                }

                public long getStartDate() {
                    return startDate;
                }

                public void setStartDate(long startDate) {
                    this.startDate = startDate;
                }

                public long getEndDate() {
                    return endDate;
                }

                public void setEndDate(long endDate) {
                    this.endDate = endDate;
                }

                public int getChargingType() {
                    return chargingType;
                }

                public void setChargingType(int chargingType) {
                    this.chargingType = chargingType;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public float getTotalTime() {
                    return totalTime;
                }

                public void setTotalTime(float totalTime) {
                    this.totalTime = totalTime;
                }

                public int getTotalElectricity() {
                    return totalElectricity;
                }

                public void setTotalElectricity(int totalElectricity) {
                    this.totalElectricity = totalElectricity;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes an int, two longs, an int, a string, a float and an int. The readers
                    // below must match this sequence exactly.
                    dest.writeInt(this.chargingId);
                    dest.writeLong(this.startDate);
                    dest.writeLong(this.endDate);
                    dest.writeInt(this.chargingType);
                    dest.writeString(this.address);
                    dest.writeFloat(this.totalTime);
                    dest.writeInt(this.totalElectricity);
                }

                /**
                 * Fields start at 0 and address at null.
                 */
                public ChargingHistory() {
                }

                /**
                 * Used by CREATOR; it reads the seven values in write order.
                 */
                protected ChargingHistory(Parcel in) {
                    this.chargingId = in.readInt();
                    this.startDate = in.readLong();
                    this.endDate = in.readLong();
                    this.chargingType = in.readInt();
                    this.address = in.readString();
                    this.totalTime = in.readFloat();
                    this.totalElectricity = in.readInt();
                }

                /**
                 * Replaces every field of the current instance.
                 */
                public void readFromParcel(Parcel in) {
                    this.chargingId = in.readInt();
                    this.startDate = in.readLong();
                    this.endDate = in.readLong();
                    this.chargingType = in.readInt();
                    this.address = in.readString();
                    this.totalTime = in.readFloat();
                    this.totalElectricity = in.readInt();
                }

                /**
                 * Rebuilds ChargingHistory when Row reads it with readParcelable.
                 */
                public static final Parcelable.Creator<ChargingHistory> CREATOR = new Parcelable.Creator<ChargingHistory>() {
                    @Override
                    public ChargingHistory createFromParcel(Parcel source) {
                        return new ChargingHistory(source);
                    }

                    @Override
                    public ChargingHistory[] newArray(int size) {
                        return new ChargingHistory[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes type first, then each child via writeParcelable. For example, a Row with
                // journeyHistory set and chargingHistory null writes the type, then
                // JourneyHistory's class name and eight fields, then a null marker.
                dest.writeInt(this.type);
                dest.writeParcelable(this.journeyHistory, flags);
                dest.writeParcelable(this.chargingHistory, flags);
            }

            public Row() {
            }

            /**
             * Reads type and then both children in write order. The class loaders let the class
             * names stored by writeParcelable be resolved.
             */
            protected Row(Parcel in) {
                this.type = in.readInt();
                this.journeyHistory = in.readParcelable(JourneyHistory.class.getClassLoader());
                this.chargingHistory = in.readParcelable(ChargingHistory.class.getClassLoader());
            }

            /**
             * Replaces type and both children on an existing Row.
             */
            public void readFromParcel(Parcel in) {
                this.type = in.readInt();
                this.journeyHistory = in.readParcelable(JourneyHistory.class.getClassLoader());
                this.chargingHistory = in.readParcelable(ChargingHistory.class.getClassLoader());
            }

            /**
             * Used by Data's createTypedArrayList to build each non-null row.
             */
            public static final Parcelable.Creator<Row> CREATOR = new Parcelable.Creator<Row>() {
                @Override
                public Row createFromParcel(Parcel source) {
                    return new Row(source);
                }

                @Override
                public Row[] newArray(int size) {
                    return new Row[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four paging ints come first, then the row list. The reader relies on this exact
            // order.
            dest.writeInt(this.pageNo);
            dest.writeInt(this.totalPages);
            dest.writeInt(this.pageSize);
            dest.writeInt(this.total);
            // Writes the element count and then, for each row, a presence marker followed by
            // Row.writeToParcel. For example, two rows give count 2 and two marked entries, and a
            // null list gives -1.
            dest.writeTypedList(this.rows);
        }

        public Data() {
        }

        /**
         * Used by CREATOR; it reads the four ints and then rebuilds rows through Row.CREATOR.
         */
        protected Data(Parcel in) {
            this.pageNo = in.readInt();
            this.totalPages = in.readInt();
            this.pageSize = in.readInt();
            this.total = in.readInt();
            // Reads the count: -1 yields null, otherwise an ArrayList of that size where each
            // marked entry is created by Row.CREATOR and unmarked entries become null.
            this.rows = in.createTypedArrayList(Row.CREATOR);
        }

        /**
         * Replaces the counters and the whole row list with a new list; the previous list object
         * is not reused.
         */
        public void readFromParcel(Parcel in) {
            this.pageNo = in.readInt();
            this.totalPages = in.readInt();
            this.pageSize = in.readInt();
            this.total = in.readInt();
            this.rows = in.createTypedArrayList(Row.CREATOR);
        }

        /**
         * Rebuilds Data when TripHistory reads it with readParcelable.
         */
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
}
