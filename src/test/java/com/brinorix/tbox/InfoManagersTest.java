/*
 * Drives the news, weather and violation managers against a local CloudServer and checks what
 * their listeners receive. Each test fills the server, issues one query at a time through query(),
 * and waits with the shared await helper from TspManagerTest until the next answer lands in
 * mAnswers. It then reads that answer back by position. Because each query is awaited before the
 * next starts, an answer's index in mAnswers follows the order of the queries. The last test holds
 * the server to show that a manager refuses new queries while one is still running.
 */
package com.brinorix.tbox;

import static com.brinorix.tbox.TspManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.brinorix.tbox.listener.INewsRespondListener;
import com.brinorix.tbox.listener.IWeatherRespondListener;
import com.brinorix.tbox.model.ChannelDetailList;
import com.brinorix.tbox.model.CityList;
import com.brinorix.tbox.model.CityWeather;
import com.brinorix.tbox.model.Forecast;
import com.brinorix.tbox.model.NewsDetailList;
import com.brinorix.vehiclecenter.host.CloudServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The news, weather and violation queries against the information server. */
@RunWith(RobolectricTestRunner.class)
public class InfoManagersTest {

    private CloudServer mServer;
    /**
     * Every listener below appends its payload here, so the answers of all three managers share
     * one ordered list. Only the violation listener keeps the return code; the news and weather
     * listeners drop it.
     */
    private final List<Object> mAnswers = new ArrayList<>();

    private final INewsRespondListener mNews = new INewsRespondListener() {
        @Override
        public void onNewsChannels(int code, ChannelDetailList list) {
            mAnswers.add(list);
        }

        @Override
        public void onNewsTitles(int code, NewsDetailList list) {
            mAnswers.add(list);
        }

        @Override
        public void onNewsDetail(int code, NewsDetailList list) {
            mAnswers.add(list);
        }
    };

    private final IWeatherRespondListener mWeather = new IWeatherRespondListener() {
        @Override
        public void onWeatherInfo(int code, CityWeather weather) {
            mAnswers.add(weather);
        }

        @Override
        public void onWeatherSupportCitys(int code, CityList list) {
            mAnswers.add(list);
        }
    };

    @Before
    public void setUp() throws Exception {
        mServer = CloudServer.start();
        // The server is cleared before the test adds its own channels, cities or violations.
        mServer.clear();
        // Listeners are registered before any query, so the first answer of a test already reaches
        // mAnswers.
        NewsManager.getInstance(RuntimeEnvironment.getApplication()).registerNewsRespondListener(mNews);
        WeatherManager.getInstance(RuntimeEnvironment.getApplication()).registerWeatherRespondListener(mWeather);
        // Each violation answer is recorded as the text "code totals", for example "0 1" for code
        // 0 with one violation, and the tests compare that text.
        ViolationManager.getInstance(RuntimeEnvironment.getApplication())
                .registerViolationRespondListener((code, list) -> mAnswers.add(code + " " + list.getTotals()));
    }

    private void awaitAnswers(final int count) throws Exception {
        // Waits for at least count answers, not exactly count, so an extra answer cannot stall the
        // wait.
        await(() -> mAnswers.size() >= count);
    }

    /** The next query once the last one has lowered its busy flag. */
    private static void query(Manager manager) throws Exception {
        // await keeps calling manager.query, idling the main looper between tries, until it
        // returns true. A query refused because the previous one is still busy is simply retried,
        // up to await's ten-second limit.
        await(manager::query);
    }

    /**
     * Lets any manager call that reports whether it was accepted be passed to query(), whether a
     * method reference such as news::queryNewsChannels or a lambda with arguments.
     */
    private interface Manager {
        Boolean query();
    }

    @Test
    public void newsChannelsTitlesAndDetail() throws Exception {
        // Channel 3 gets two news items and channel 4 none. The test expects channels in the order
        // they were added, so entry 1 is Sport.
        mServer.channel(3, "Cars", new JSONObject("{NewsID:31,Title:'New EV',Content:'Range 600 km'}"),
                new JSONObject("{NewsID:32,Title:'Recall'}"));
        mServer.channel(4, "Sport");
        NewsManager news = NewsManager.getInstance(RuntimeEnvironment.getApplication());
        query(news::queryNewsChannels);
        awaitAnswers(1);
        ChannelDetailList channels = (ChannelDetailList) mAnswers.get(0);
        assertEquals(2, channels.getTotals());
        assertEquals("Sport", channels.getChannelDetailList().get(1).getName());

        // The titles of channel 3 are expected in the order the server was given them, so index 1
        // is the second item.
        query(() -> news.queryNewsTitlesByChannelId(3));
        awaitAnswers(2);
        NewsDetailList titles = (NewsDetailList) mAnswers.get(1);
        assertEquals("Recall", titles.getNewsDetailList().get(1).getTitle());

        // Asking for news 31 gives a one-item list whose content is the text stored with that
        // item.
        query(() -> news.queryNewsDetailByNewsId(31));
        awaitAnswers(3);
        NewsDetailList detail = (NewsDetailList) mAnswers.get(2);
        assertEquals(1, detail.getTotals());
        assertEquals("Range 600 km", detail.getNewsDetailList().get(0).getContent());
    }

    @Test
    public void weatherCitiesForecastByTelCodeAndARefusal() throws Exception {
        JSONObject forecast = new JSONObject("{Starttime:'2026-12-16',Endtime:'2026-12-17',"
                + "WeatherState:{WeatherStateInfo:'Sunny'},WindState:{WindStateInfo:'Breeze'},"
                + "TemperatureState:{TemperatureScale:0,TemperatureScaleName:'C',TemperatureMin:3,TemperatureMax:11}}");
        // Only the first city is given a forecast; the second is stored without one.
        mServer.city(new JSONObject("{id:1,name:'Shanghai',telcode:'021',provincename:'Shanghai',admincode:'310000',"
                + "longitude:121.47,latitude:31.23}"), forecast);
        mServer.city(new JSONObject("{id:2,name:'Beijing',telcode:'010',provincename:'Beijing',admincode:'110000',"
                + "longitude:116.40,latitude:39.90}"));
        WeatherManager weather = WeatherManager.getInstance(RuntimeEnvironment.getApplication());
        query(weather::queryWeatherSupportCitys);
        awaitAnswers(1);
        CityList cities = (CityList) mAnswers.get(0);
        assertEquals(2, cities.getTotals());
        // Cities are expected in the order they were added, so index 1 holds the second city's tel
        // code, 010.
        assertEquals("010", cities.getCityList().get(1).getTeleCode());

        query(() -> weather.queryWeatherInfoByTelCode("021"));
        awaitAnswers(2);
        CityWeather shanghai = (CityWeather) mAnswers.get(1);
        assertEquals("Shanghai", shanghai.getCityName());
        Forecast today = shanghai.getForecasts().get(0);
        assertEquals("Sunny", today.getWeatherStateInfo());
        // The delta of 0 means the parsed maximum must be exactly 11.
        assertEquals(11, today.getTemperatureState().getTemperatureMax(), 0);

        // The point 116.3, 39.8 lies near the second city's stored 116.40, 39.90 and far from the
        // first city's 121.47, 31.23. The test expects the second city's weather.
        query(() -> weather.queryWeatherInfoByCoordinate(116.3, 39.8));
        awaitAnswers(3);
        assertEquals("Beijing", ((CityWeather) mAnswers.get(2)).getCityName());

        // Tel code 0999 matches neither stored code. The listener still gets a CityWeather, and
        // the test expects its return code to be 102.
        query(() -> weather.queryWeatherInfoByTelCode("0999"));
        awaitAnswers(4);
        assertEquals(102, ((CityWeather) mAnswers.get(3)).getRetCode());
    }

    @Test
    public void aForecastPassedThroughAParcelKeepsItsWind() throws Exception {
        Forecast forecast = new Forecast(new JSONObject("{Starttime:'2026-12-16',Endtime:'2026-12-17',"
                + "WeatherState:{WeatherStateInfo:'Sunny'},WindState:{WindStateInfo:'Breeze'},"
                + "TemperatureState:{TemperatureScale:0,TemperatureScaleName:'C',TemperatureMin:3,TemperatureMax:11}}"));
        Parcel parcel = Parcel.obtain();
        forecast.writeToParcel(parcel, 0);
        // writeToParcel leaves the position at the end of the data, so the position is rewound to
        // 0 before createFromParcel reads from the first value written.
        parcel.setDataPosition(0);
        // The copy is built from parcel data only. A wind field that is not written, or is read
        // back out of order, would fail the check below.
        Forecast copy = Forecast.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Breeze", copy.getWindStateInfo());
    }

    @Test
    public void violationsOfACarAndARefusal() throws Exception {
        // One violation is stored under plate A12345 with the two other keys. The later query uses
        // plate B00000 with the same two keys, so only the plate differs.
        mServer.violations("A12345", "VIN1", "E99", new JSONObject("{ViolationTime:'2026-11-02 08:10',"
                + "Location:'Ring road',Reason:'Speeding',Degree:3,Count:200,HandleStatus:0,PayStatus:0,"
                + "Department:'Traffic police'}"));
        ViolationManager violations = ViolationManager.getInstance(RuntimeEnvironment.getApplication());
        query(() -> violations.queryViolationInfo("A12345", "VIN1", "E99"));
        awaitAnswers(1);
        // The stored car gives code 0 with one violation; the other plate gives 102 with none.
        assertEquals("0 1", mAnswers.get(0));

        query(() -> violations.queryViolationInfo("B00000", "VIN1", "E99"));
        awaitAnswers(2);
        assertEquals("102 0", mAnswers.get(1));
    }

    @Test
    public void aQueryWhileOneRunsIsRefused() throws Exception {
        mServer.channel(3, "Cars");
        NewsManager news = NewsManager.getInstance(RuntimeEnvironment.getApplication());
        // With the server held, the channel query stays in flight, which keeps its busy flag up
        // for the refusals below.
        mServer.hold();
        query(news::queryNewsChannels);
        // Waiting for isQuerying keeps the refusals from being checked before the query has
        // started.
        await(news::isQuerying);
        // Both other query kinds are refused, so one busy flag covers all of the news manager's
        // queries. TspManager, by contrast, turns away only a second request of the same kind.
        assertFalse(news.queryNewsTitlesByChannelId(3));
        assertFalse(news.queryNewsDetailByNewsId(31));
        mServer.release();
        awaitAnswers(1);
        // The answer and the lowering of the flag are awaited separately, because an answer in
        // mAnswers does not yet show that the flag is down.
        await(() -> !news.isQuerying());
        assertTrue(news.queryNewsTitlesByChannelId(3));
        awaitAnswers(2);
    }
}
