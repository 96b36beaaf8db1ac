/*
 * Host stand-in: the head unit's "com.brinorix.CarInfoService" binder that CarInfo asks for the
 * average power and the consumption and speed curves. It records each power-dissipation report the
 * car sends (consumption with the speed at that moment) and builds the curves from those records
 * and from what the car holds now.
 */
package com.brinorix.vehiclecenter.host;

import com.brinorix.carmanager.CarInfo;
import com.brinorix.carmanager.ICarInfo;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

public class CarInfoService extends ICarInfo.Stub {

    /**
     * Points per curve, the count BatteryInfoFragment draws.
     */
    private static final int POINTS = 51;

    /**
     * Raw speed unit in km/h, as the app scales onVehicleSpeedChange.
     */
    private static final double SPEED_UNIT = 0.05625;

    private static CarInfoService sService;

    /**
     * One {consumption, speed in km/h} pair per report, oldest first, enough for the longest
     * distance code (20 reports a point).
     */
    private final List<int[]> mSamples = new ArrayList<>();

    private final CarInfo.CarInfoListener mRecorder = new CarInfo.CarInfoListenerImpl() {
        @Override
        public void onPowerDissipationChange(int curPowerDissipation, int curSpeed) {
            synchronized (mSamples) {
                mSamples.add(new int[]{curPowerDissipation, (int) (curSpeed * SPEED_UNIT)});
                if (mSamples.size() > POINTS * CarInfo.DISTANCE_100KM) {
                    mSamples.remove(0);
                }
            }
        }
    };

    /**
     * Registers the service under CarInfo.SERVICE_NAME with an empty record and lets it listen to
     * the car (again after CarEcu.reset()). There is one service for the process, because CarInfo
     * keeps the first one it finds. Robolectric's ServiceManager.addService keeps nothing, so it is
     * registered through ShadowServiceManager.
     */
    public static void install() {
        if (sService == null) {
            sService = new CarInfoService();
        }
        synchronized (sService.mSamples) {
            sService.mSamples.clear();
        }
        CarInfo.getInstance().requestListener(sService.mRecorder, CarInfo.Event.PowerDissipationChange);
        ShadowServiceManager.addBinderService(CarInfo.SERVICE_NAME, ICarInfo.class, sService);
    }

    /**
     * The value the car reports through onAveragePowerInfoChange(type, value).
     */
    @Override
    public int getAveragePowerInfo(int type) {
        return CarEcu.get("CarInfo", "AveragePowerInfo", type);
    }

    @Override
    public int[] getPowerDissipation(int distance) {
        return curve(distance, 0, CarEcu.get("CarInfo", "PowerDissipation"));
    }

    @Override
    public int[] getSpeedInfo(int distance) {
        return curve(distance, 1, (int) (CarEcu.get("CarInfo", "VehicleSpeed") * SPEED_UNIT));
    }

    /**
     * The last point is the latest stretch. Each point averages distance consecutive reports
     * (distance is the CarInfo.DISTANCE_ code, 2 for 10 km up to 20 for 100 km), and points
     * older than the record take the value the car holds now.
     */
    private int[] curve(int distance, int field, int now) {
        int[] points = new int[POINTS];
        int step = Math.max(distance, 1);
        synchronized (mSamples) {
            int end = mSamples.size();
            for (int p = POINTS - 1; p >= 0; p--, end -= step) {
                if (end <= 0) {
                    points[p] = now;
                    continue;
                }
                int start = Math.max(end - step, 0);
                int sum = 0;
                for (int i = start; i < end; i++) {
                    sum += mSamples.get(i)[field];
                }
                points[p] = sum / (end - start);
            }
        }
        return points;
    }
}
