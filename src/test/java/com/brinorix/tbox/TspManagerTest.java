/*
 * Exercises TspManager's calls against the local CloudServer: posted settings and schedules, login
 * and logout, reports, error and unreachable-server answers, per-kind request refusal, and
 * fetching of dispatched messages. Each call answers on a listener, and answers are handed over
 * through the main looper. The tests therefore loop in await, which InfoManagersTest also uses,
 * until mAnswers or another flag shows the answer arrived. Setup clears the server and fetches the
 * manager from getInstance before each test.
 */
package com.brinorix.tbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinorix.tbox.model.AccountInfo;
import com.brinorix.tbox.model.CarTextMessage;
import com.brinorix.tbox.model.DriveMonthReport;
import com.brinorix.tbox.model.ScheduleData;
import com.brinorix.tbox.model.TspSettingData;
import com.brinorix.vehiclecenter.host.CloudServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TspManagerTest {

    /**
     * The fixed VIN appears in the request paths, for example /carController/<VIN>/getDriveMonth.
     */
    private static final String VIN = "LVIN000000000001";

    private CloudServer mServer;
    private TspManager mTsp;
    private final List<Object> mAnswers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = CloudServer.start();
        mServer.clear();
        mTsp = TspManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, where the SDK hands answers to its listeners, until done. */
    static void await(Callable<Boolean> done) throws Exception {
        // Ten-second limit: a condition still false past it fails the test with "no answer".
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the looper is idled, so an already-met condition returns
        // at once. The sleep gives background work time to produce an answer.
        while (!done.call()) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private void awaitAnswers(final int count) throws Exception {
        // Waits for at least count answers, so an extra one cannot stall the wait.
        await(() -> mAnswers.size() >= count);
    }

    @Test
    public void settingsAndSchedulesPostedComeBackParsed() throws Exception {
        TspManager.IUpdateResultListener updated = (code, result) -> mAnswers.add(code + " " + result);
        // All seven updates are started without waiting, since each is a different kind and none
        // is refused. The order in which they answer does not matter, because every expected
        // answer is "200 true".
        mTsp.updateCarLightSetting("anna", VIN, true, false, 60, updated);
        mTsp.updateAtmosphere("anna", VIN, "blue", true, false, true, updated);
        mTsp.updateOutVolume("anna", VIN, 7, Arrays.asList("a", "b"), true, false, true, false, updated);
        mTsp.updateDoorHeight("anna", VIN, 80, updated);
        mTsp.updateSeatStatus("anna", VIN, 1, 2, 3, 4, updated);
        mTsp.updateOutRearviewMirror("anna", VIN, "ON", "OFF", 1, 2, 3, 4, 5, 6, 7, 8, updated);
        mTsp.addSchedule("anna", "Service", "Tyres", "", "2026-12-20 09:00", "2026-12-20 10:00", updated);
        awaitAnswers(7);
        assertEquals(Arrays.asList("200 true", "200 true", "200 true", "200 true", "200 true", "200 true", "200 true"),
                mAnswers);

        // getAllDatas is awaited before getSchedule starts, so their answers sit at fixed indexes
        // 7 and 8.
        mTsp.getAllDatas("anna", VIN, (code, data) -> mAnswers.add(data));
        awaitAnswers(8);
        mTsp.getSchedule("anna", (code, list) -> mAnswers.add(list));
        awaitAnswers(9);
        TspSettingData data = (TspSettingData) mAnswers.get(7);
        // Each value read back comes from one of the updates above: 60 from updateCarLightSetting,
        // 4 from the last seat argument and 8 from the last mirror argument.
        assertEquals(60, data.getDelayOpenMainLightTime());
        assertTrue(data.getTurnLight());
        assertEquals("blue", data.getAtmosphereLightColor());
        assertTrue(data.getMiddleAtmosphereLight());
        assertEquals(7, data.getOutVolume());
        assertEquals(Arrays.asList("a", "b"), data.getSearchSongs());
        assertEquals(80, data.getBackDoorHeight());
        assertEquals(4, data.getLnvPosition());
        assertTrue(data.getOrmFold());
        assertEquals(8, data.getRrmehpd());
        @SuppressWarnings("unchecked")
        List<ScheduleData> schedules = (List<ScheduleData>) mAnswers.get(8);
        assertEquals("Tyres", schedules.get(0).getContent());
    }

    @Test
    public void loginAndLogoutReachTheTsp() throws Exception {
        mServer.account("anna", "secret", new JSONObject("{userId:42,sex:'f',phoneNum:'123',nickName:'Anna',"
                + "headIcon:'h.png',type:1,authenList:[{type:2,addRess:'a'}]}"));
        // A wrong password still gets code 200, but with result false and no account.
        mTsp.login("anna", VIN, "wrong", (code, result, info) -> mAnswers.add(code + " " + result + " " + info));
        awaitAnswers(1);
        assertEquals("200 false null", mAnswers.get(0));

        // A one-element array lets the lambda store the account, because a lambda may only capture
        // effectively final locals.
        final AccountInfo[] account = new AccountInfo[1];
        mTsp.login("anna", VIN, "secret", (code, result, info) -> account[0] = info);
        await(() -> account[0] != null);
        assertEquals(42, account[0].getUserId());
        assertEquals("Anna", account[0].getNickName());
        assertEquals("a", account[0].getAuthenList().get(0).getAddress());

        mTsp.logout(42, VIN, (code, result) -> mAnswers.add(code + " " + result));
        awaitAnswers(2);
        // Logging out the same user a second time gives 200 false.
        mTsp.logout(42, VIN, (code, result) -> mAnswers.add(code + " " + result));
        awaitAnswers(3);
        assertEquals(Arrays.asList("200 true", "200 false"), mAnswers.subList(1, 3));
    }

    @Test
    public void driveMonthReportKeepsPowerAndTimeApart() throws Exception {
        // The report is served under the VIN's getDriveMonth path. Its totalPowerUsed and
        // driveTime must land in different getters.
        mServer.give("/carController/" + VIN + "/getDriveMonth", new JSONObject("{averagePower:15,averageSpeed:42,"
                + "distance:1200,totalGrade:88,driveTime:31,totalPowerUsed:180,vin:'" + VIN + "'}"));
        mTsp.getDriveMonthReport(VIN, (code, report) -> mAnswers.add(report));
        awaitAnswers(1);
        DriveMonthReport report = (DriveMonthReport) mAnswers.get(0);
        assertEquals(88, report.getTotalGrade());
        assertEquals(180, report.getTotalPower());
        assertEquals(31, report.getDriveTime());
        assertEquals(1200, report.getDistance());
    }

    @Test
    public void errorAnswersReachTheListener() throws Exception {
        // Three calls for an unknown VIN run together. Only two of their answers are checked, the
        // report and the violation parameters, and both carry 404.
        mTsp.getDriveMonthReport("UNKNOWNVIN", (code, report) -> mAnswers.add(code + " " + report));
        mTsp.getViolationParam("UNKNOWNVIN", (code, result, motor, plate, province, battery) ->
                mAnswers.add(code + " " + result + " " + plate));
        mTsp.getNeedDoEvent("UNKNOWNVIN", (code, events) -> mAnswers.add(code + " " + events));
        awaitAnswers(3);
        assertTrue(mAnswers.containsAll(Arrays.asList("404 null", "404 false null")));

        // The events are served as strings but compared with Integer 3 and 5. List.equals compares
        // elements with equals, so the listener must receive Integer values.
        mServer.give("/carController/" + VIN + "/findNeedHandle", new JSONArray("['3','5']"));
        mTsp.getNeedDoEvent(VIN, (code, events) -> mAnswers.add(events));
        awaitAnswers(4);
        assertEquals(Arrays.asList(3, 5), mAnswers.get(3));
    }

    @Test
    public void aTspThatCannotBeReachedIsReportedToTheListener() throws Exception {
        // The configured TSP URL is kept so the finally block can restore it for later tests.
        String tsp = System.getProperty("tbox.tsp.url");
        int closedPort;
        // Opening a socket on port 0 gets a free port, and closing it at once leaves that port
        // with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("tbox.tsp.url", "http://127.0.0.1:" + closedPort);
        try {
            mTsp.getDriveMonthReport(VIN, (code, report) -> mAnswers.add(code + " " + report));
            awaitAnswers(1);
        } finally {
            System.setProperty("tbox.tsp.url", tsp);
        }
        // The failed connection reaches the listener as code 1 with a null report.
        assertEquals("1 null", mAnswers.get(0));
    }

    @Test
    public void aSecondRequestOfAKindIsRefusedWhileTheFirstRunsButOtherKindsGo() throws Exception {
        // The held server keeps the first light request in flight while the next two are made.
        mServer.hold();
        TspManager.IUpdateResultListener updated = (code, result) -> mAnswers.add(code + " " + result);
        mTsp.updateCarLightSetting("anna", VIN, true, true, 30, updated);
        mTsp.updateCarLightSetting("anna", VIN, false, false, 0, updated);
        mTsp.updateAtmosphere("anna", VIN, "red", true, true, true, updated);
        mServer.release();
        awaitAnswers(2);
        // Only two requests reach the server: the first light setting and the atmosphere update.
        // The second light setting is turned away by the manager.
        assertEquals(2, mServer.requests());
    }

    @Test
    public void dispatcherPoiAndTextMessagesAreFetchedAndAcknowledged() throws Exception {
        // One point and one text message are queued for the VIN. Each fetch is expected to
        // acknowledge its message, seen as the undelivered count falling to 1 and then to 0.
        mServer.sendPoi(VIN, 121473701, 31230416);
        mServer.sendText(VIN, new JSONObject("{valid:1,sType:2,mtype:3,releaseTime:'2026-12-16 10:00',"
                + "createTime:'2026-12-16 09:00',mcontent:'Recall at your dealer',mtitle:'Recall'}"));
        mTsp.getPoi(VIN, (code, longitude, latitude) -> mAnswers.add(code + " " + longitude + " " + latitude));
        awaitAnswers(1);
        assertEquals("200 121473701 31230416", mAnswers.get(0));
        // The acknowledgement may come after the answer, so the count is awaited rather than
        // asserted.
        await(() -> mServer.undelivered(VIN) == 1);

        mTsp.getSend2CarMsg(VIN, (code, messages) -> mAnswers.add(messages));
        awaitAnswers(2);
        @SuppressWarnings("unchecked")
        CarTextMessage message = ((List<CarTextMessage>) mAnswers.get(1)).get(0);
        assertEquals("Recall", message.getTitle());
        assertEquals("Recall at your dealer", message.getContent());
        assertEquals(3, message.getMtype());
        await(() -> mServer.undelivered(VIN) == 0);

        // With nothing left, the text fetch answers 200 with a null list, and the point fetch
        // answers 200 with zero coordinates.
        mTsp.getSend2CarMsg(VIN, (code, messages) -> mAnswers.add(code + " " + messages));
        awaitAnswers(3);
        assertEquals("200 null", mAnswers.get(2));

        mTsp.getPoi(VIN, (code, longitude, latitude) -> mAnswers.add(code + " " + longitude + " " + latitude));
        awaitAnswers(4);
        assertEquals("200 0 0", mAnswers.get(3));
    }
}
