/*
 * Host stand-in for the base service, another app (package com.valvonex.baseservice, bound by the
 * action com.valvonex.baseservice.action): the IMIControl binder ControlHelper calls. It answers
 * from the data it holds, which a test or a try sets: the licence number (kept when the app sets
 * it), the consumption series of each period, the energy summary and the trip and charging
 * history, which it hands out page by page. A null summary or history is answered as null.
 */
package com.brinorix.vehiclecenter.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import com.valvonex.baseservice.IMIControl;
import com.valvonex.baseservice.OnEnergyListener;
import com.valvonex.baseservice.OnLicenseNoListener;
import com.valvonex.baseservice.OnLicenseNoUpdateListener;
import com.valvonex.baseservice.OnMaxMileageListener;
import com.valvonex.baseservice.bean.energy.ElectricityList;
import com.valvonex.baseservice.bean.energy.ElectricitySummary;
import com.valvonex.baseservice.bean.energy.ElectricityUnitType;
import com.valvonex.baseservice.bean.energy.TripHistory;

import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaseService extends IMIControl.Stub {

    public static final String PACKAGE = "com.valvonex.baseservice";
    public static final String ACTION = "com.valvonex.baseservice.action";

    private static BaseService sService;

    /** The registered plate, "" while none is. */
    public String licenseNo;
    /** Consumption series by ElectricityUnitType, newest period first. */
    public final Map<Integer, ElectricityList> electricityLists = new HashMap<>();
    public ElectricitySummary summary;
    /** Trip and charging rows, newest first; null when the service has no history to give. */
    public List<TripHistory.Data.Row> trips;

    /**
     * One service for the process, because ControlHelper keeps the first binder it is given:
     * install empties it and lets the application's bindService reach it.
     */
    public static BaseService install(Application app) {
        if (sService == null) {
            sService = new BaseService();
        }
        sService.licenseNo = "";
        sService.electricityLists.clear();
        sService.summary = null;
        sService.trips = new ArrayList<>();
        Intent intent = new Intent().setPackage(PACKAGE).setAction(ACTION);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(PACKAGE, PACKAGE + ".MIControlService"), sService);
        return sService;
    }

    public static BaseService get() {
        return sService;
    }

    /**
     * The series of one period, newest first: value i is the consumption of the day (week and
     * month) or month (year) i units before today.
     */
    public void setElectricity(int unitType, int... powerConsumption) {
        Calendar day = Calendar.getInstance();
        boolean year = unitType == ElectricityUnitType.YEAR;
        SimpleDateFormat format = new SimpleDateFormat(year ? "yyyy-MM" : "yyyy-MM-dd", Locale.US);
        List<ElectricityList.Data> data = new ArrayList<>();
        for (int value : powerConsumption) {
            ElectricityList.Data point = new ElectricityList.Data();
            point.setDate(format.format(day.getTime()));
            point.setPowerConsumption(value);
            data.add(point);
            day.add(year ? Calendar.MONTH : Calendar.DAY_OF_MONTH, -1);
        }
        ElectricityList list = new ElectricityList();
        list.setData(data);
        electricityLists.put(unitType, list);
    }

    /**
     * Since the last charge and since the car was activated: kWh, average, km and hours.
     */
    public void setSummary(int lastPower, int lastAverage, int lastMileage, float lastHours,
                           int power, int average, int mileage, float hours) {
        ElectricitySummary.Data.LastTimeSummary last = new ElectricitySummary.Data.LastTimeSummary();
        last.setPowerConsumption(lastPower);
        last.setAverage(lastAverage);
        last.setMileage(lastMileage);
        last.setTotalTime(lastHours);
        ElectricitySummary.Data.Summary all = new ElectricitySummary.Data.Summary();
        all.setPowerConsumption(power);
        all.setAverage(average);
        all.setMileage(mileage);
        all.setTotalTime(hours);
        // Data is only ever made from a parcel, as it arrives from the service.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(last, 0);
        parcel.writeParcelable(all, 0);
        parcel.setDataPosition(0);
        summary = new ElectricitySummary();
        summary.setData(ElectricitySummary.Data.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    /** Records a finished trip as the newest history row. */
    public void addJourney(long start, long end, String from, String to, int km, float hours, int kwh) {
        TripHistory.Data.Row.JourneyHistory journey = new TripHistory.Data.Row.JourneyHistory();
        journey.setJourneyId(trips.size() + 1);
        journey.setStartDate(start);
        journey.setEndDate(end);
        journey.setStartAddress(from);
        journey.setEndAddress(to);
        journey.setMileage(km);
        journey.setTotalTime(hours);
        journey.setPowerConsumption(kwh);
        TripHistory.Data.Row row = new TripHistory.Data.Row();
        row.setType(1);
        row.setJourneyHistory(journey);
        trips.add(0, row);
    }

    /** Records a finished charge (type 1 fast, 2 slow) as the newest history row. */
    public void addCharge(long start, long end, String place, int type, float hours, int kwh) {
        TripHistory.Data.Row.ChargingHistory charge = new TripHistory.Data.Row.ChargingHistory();
        charge.setChargingId(trips.size() + 1);
        charge.setStartDate(start);
        charge.setEndDate(end);
        charge.setAddress(place);
        charge.setChargingType(type);
        charge.setTotalTime(hours);
        charge.setTotalElectricity(kwh);
        TripHistory.Data.Row row = new TripHistory.Data.Row();
        row.setType(2);
        row.setChargingHistory(charge);
        trips.add(0, row);
    }

    @Override
    public void getLicenseNo(OnLicenseNoListener listener) throws RemoteException {
        listener.onLicenseNoArrived(licenseNo);
    }

    @Override
    public void setLicenseNo(String licenseNo, OnLicenseNoUpdateListener listener) throws RemoteException {
        this.licenseNo = licenseNo;
        listener.onLicenseNoUpdate(true);
    }

    @Override
    public void getElectricityList(int unitType, OnEnergyListener listener) throws RemoteException {
        listener.onElectricityList(electricityLists.get(unitType));
    }

    @Override
    public void getElectricitySummary(OnEnergyListener listener) throws RemoteException {
        listener.onElectricitySummary(summary);
    }

    /**
     * Page pageNum (from 1) of pageSize rows; a page past the end has no rows.
     */
    @Override
    public void getTripHistory(int pageNum, int pageSize, OnEnergyListener listener) throws RemoteException {
        if (trips == null) {
            listener.onTripHistory(null);
            return;
        }
        int from = Math.min((pageNum - 1) * pageSize, trips.size());
        TripHistory.Data data = new TripHistory.Data();
        data.setPageNo(pageNum);
        data.setPageSize(pageSize);
        data.setTotal(trips.size());
        data.setTotalPages((trips.size() + pageSize - 1) / pageSize);
        data.setRows(new ArrayList<>(trips.subList(from, Math.min(from + pageSize, trips.size()))));
        TripHistory history = new TripHistory();
        history.setData(data);
        listener.onTripHistory(history);
    }

    @Override
    public String controlSmartFurniture(String formJson) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public String controlVoiceCheck(String formJson) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public void getMaxMileage(OnMaxMileageListener listener) {
        throw new UnsupportedOperationException("not used by the app");
    }
}
