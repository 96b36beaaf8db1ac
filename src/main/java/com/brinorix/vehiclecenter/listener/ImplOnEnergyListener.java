/*
 * Forwards energy data from ControlHelper callbacks to CarApp's main handler, then logs the fields
 * of each payload. Each payload travels as the obj of a Message, and its what code tells the kind:
 * 138 for the electricity list, 137 for the summary and 136 for trip history. The listener keeps
 * no state of its own. Whatever handles those codes on the main handler decides what happens with
 * the data.
 */
package com.brinorix.vehiclecenter.listener;

import android.os.Message;

import com.valvonex.baseservice.ControlHelper;
import com.valvonex.baseservice.bean.energy.ElectricityList;
import com.valvonex.baseservice.bean.energy.ElectricitySummary;
import com.valvonex.baseservice.bean.energy.TripHistory;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.utils.DLog;

public class ImplOnEnergyListener implements ControlHelper.OnEnergyListener {
    private static final String TAG = "ImplOnEnergyListener";
    @Override
    public void onElectricityList(ElectricityList electricityList) {
        // The boolean in this log is the same test that the next line uses as its gate: the list
        // and its data are both non-null.
        DLog.d(TAG,"onElectricityList = " + electricityList+ " , " + (electricityList != null && electricityList.getData() != null));
        if (electricityList != null && electricityList.getData() != null) {
            DLog.d(TAG, "onElectricityList size = " + electricityList.getData().size());

            // An empty data list is dropped, so the handler keeps whatever it last received
            // instead of getting an empty list. For example, size 0 sends nothing, while size 3
            // sends one message 138 followed by three date and consumption log pairs.
            if (electricityList.getData().size() > 0) {
                // Message.obtain takes a recycled Message from Android's pool. Once sendMessage
                // queues it, the message belongs to the handler and must not be touched again
                // here.
                Message message = Message.obtain();
                message.what = Constants.ON_ELECTRICITY_LIST_MSG;
                // The reference to the received ElectricityList goes into obj, so the handler
                // works on that same instance.
                message.obj = electricityList;
                CarApp.getInstance().getMainHandler().sendMessage(message);


                for (int i=0; i < electricityList.getData().size(); i++) {
                    DLog.d(TAG,"date = " + electricityList.getData().get(i).getDate());
                    DLog.d(TAG,"power consumption = " + electricityList.getData().get(i).getPowerConsumption());
                }
            }


        }
    }

    @Override
    public void onElectricitySummary(ElectricitySummary electricitySummary) {
        DLog.d(TAG,"onElectricitySummary = " + electricitySummary + " , " + (electricitySummary != null && electricitySummary.getData() != null));

        // Unlike the list callback, the summary goes out even when both nested summaries are null.
        // Only a null summary or null data stops it.
        if (electricitySummary != null && electricitySummary.getData() != null) {

            Message message1 = Message.obtain();
            message1.what = Constants.ON_ELECTRICITY_SUMMARY_MSG;
            message1.obj = electricitySummary;
            CarApp.getInstance().getMainHandler().sendMessage(message1);

            // The last-charge and cumulative summaries are checked one at a time, so a missing one
            // is logged as null and the other is still logged.
            if (electricitySummary.getData().getLastTimeSummary() != null) {
                DLog.d(TAG,"自上次充电 getPowerConsumption = " + electricitySummary.getData().getLastTimeSummary().getPowerConsumption());
                DLog.d(TAG,"自上次充电 getAverage = " + electricitySummary.getData().getLastTimeSummary().getAverage());
                DLog.d(TAG,"自上次充电 getMileage = " + electricitySummary.getData().getLastTimeSummary().getMileage());
                DLog.d(TAG,"自上次充电 getTotalTime = " + electricitySummary.getData().getLastTimeSummary().getTotalTime());


            } else {
                DLog.d(TAG,"electricitySummary.getData().getLastTimeSummary() == null");
            }

            if (electricitySummary.getData().getSummary() != null) {
                DLog.d(TAG,"累计 getPowerConsumption = " + electricitySummary.getData().getSummary().getPowerConsumption());
                DLog.d(TAG,"累计 getAverage = " + electricitySummary.getData().getSummary().getAverage());
                DLog.d(TAG,"累计 getMileage = " + electricitySummary.getData().getSummary().getMileage());
                DLog.d(TAG,"累计 getTotalTime = " + electricitySummary.getData().getSummary().getTotalTime());
            } else {
                DLog.d(TAG,"electricitySummary.getData().getSummary() == null");
            }
        }
    }

    @Override
    public void onTripHistory(TripHistory tripHistory) {
        DLog.d(TAG,"onTripHistory = " + (tripHistory != null && tripHistory.getData() != null));

        // Message 136 is sent before any null check. Its obj can therefore be null, or hold null
        // data, and the code handling 136 has to allow for both.
        Message message = Message.obtain();
        message.what = Constants.ON_TRIP_HISTORY_MSG;
        message.obj = tripHistory;
        CarApp.getInstance().getMainHandler().sendMessage(message);


        if (tripHistory != null && tripHistory.getData() != null) {

            DLog.d(TAG,"getPageNo = " + tripHistory.getData().getPageNo());
            DLog.d(TAG,"getTotal = " + tripHistory.getData().getTotal());
            DLog.d(TAG,"getTotalPages = " + tripHistory.getData().getTotalPages());
            DLog.d(TAG,"getPageSize = " + tripHistory.getData().getPageSize());
            // Rows are walked by index, and each row's type chooses which nested record gets
            // logged. Type 1 with a journey history logs addresses, dates, id, time, mileage and
            // consumption. Type 2 with a charging history logs address, id, dates, charging type,
            // time and electricity. Any other type, or a missing record, logs only the type line.
            for (int i=0; i < tripHistory.getData().getRows().size(); i++) {

                DLog.d(TAG,"getType = " + tripHistory.getData().getRows().get(i).getType());
                DLog.d(TAG,"getJourneyHistory == null = " + (tripHistory.getData().getRows().get(i).getJourneyHistory() != null));

                if (tripHistory.getData().getRows().get(i).getType() == 1 && tripHistory.getData().getRows().get(i).getJourneyHistory() != null) {
                    DLog.d(TAG, "getStartAddress = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getStartAddress());
                    DLog.d(TAG, "getEndAddress = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getEndAddress());
                    DLog.d(TAG, "getStartDate = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getStartDate());
                    DLog.d(TAG, "getEndDate = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getEndDate());
                    DLog.d(TAG, "getJourneyId = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getJourneyId());
                    DLog.d(TAG, "getTotalTime = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getTotalTime());
                    DLog.d(TAG, "getMileage = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getMileage());
                    DLog.d(TAG, "getPowerConsumption = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getPowerConsumption());

                } else if (tripHistory.getData().getRows().get(i).getType() == 2 && tripHistory.getData().getRows().get(i).getChargingHistory() != null) {
                    DLog.d(TAG,"getAddress = " + tripHistory.getData().getRows().get(i).getChargingHistory().getAddress());
                    DLog.d(TAG,"getChargingId = " + tripHistory.getData().getRows().get(i).getChargingHistory().getChargingId());
                    DLog.d(TAG,"getEndDate = " + tripHistory.getData().getRows().get(i).getChargingHistory().getEndDate());
                    DLog.d(TAG,"getStartDate = " + tripHistory.getData().getRows().get(i).getChargingHistory().getStartDate());
                    DLog.d(TAG,"getChargingType = " + tripHistory.getData().getRows().get(i).getChargingHistory().getChargingType());
                    DLog.d(TAG,"getTotalTime = " + tripHistory.getData().getRows().get(i).getChargingHistory().getTotalTime());
                    DLog.d(TAG,"getTotalElectricity = " + tripHistory.getData().getRows().get(i).getChargingHistory().getTotalElectricity());


                }
            }
        }
    }
}
