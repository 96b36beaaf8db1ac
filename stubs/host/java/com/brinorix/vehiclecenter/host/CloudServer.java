/*
 * Host stand-in: the cloud servers the T-box SDK (com.brinorix.tbox) talks to, on one loopback
 * HTTP server: the TSP REST server (login, vehicle settings, schedules, reports: HttpPostThread),
 * the NGTP dispatcher (/if1/v2/datatype/json/vehicles/<vin>/...: messages for the car and their
 * acknowledgements, TspManager) and the information server (news, weather, violations). It keeps
 * what the SDK posts and answers from that and from what a test gives it (accounts, reports,
 * events, news, cities, violations). start() points the SDK's settings tbox.tsp.url,
 * tbox.ngtp.url and tbox.info.url at it.
 */
package com.brinorix.vehiclecenter.host;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CloudServer {

    private static CloudServer sInstance;

    private final HttpServer mServer;
    /** What the SDK posted and the test gave, by key (a path, or "account/", "settings/", ...). */
    private final Map<String, Object> mKept = new LinkedHashMap<>();
    /** The dispatcher's events not yet acknowledged, by VIN. */
    private final Map<String, List<JSONObject>> mEvents = new HashMap<>();
    private int mNextId = 1;
    private volatile CountDownLatch mHold;
    private int mRequests;

    /**
     * Starts the server once per test JVM (the information server's address is read once) and
     * points the SDK's three settings at it; HostCarApp calls it before the app starts.
     */
    public static synchronized CloudServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new CloudServer();
            String url = "http://127.0.0.1:" + sInstance.mServer.getAddress().getPort();
            System.setProperty("tbox.tsp.url", url);
            System.setProperty("tbox.ngtp.url", url);
            System.setProperty("tbox.info.url", url);
        }
        return sInstance;
    }

    private CloudServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Forgets everything it was given or told and answers at once again. */
    public synchronized void clear() {
        mKept.clear();
        mEvents.clear();
        mNextId = 1;
        mRequests = 0;
        release();
    }

    /** Keeps requests waiting (a slow server) until release(). */
    public void hold() {
        release();
        mHold = new CountDownLatch(1);
    }

    public void release() {
        if (mHold != null) {
            mHold.countDown();
        }
    }

    /** A TSP user: the password login checks, and the srresult (user's data) it answers. */
    public synchronized void account(String userName, String password, JSONObject srresult) throws JSONException {
        mKept.put("account/" + userName, new JSONObject().put("passWord", password).put("srresult", srresult));
    }

    /** What the TSP answers a GET of path with: a report, a greeting, boot animations, events. */
    public synchronized void give(String path, Object message) {
        mKept.put(path, message);
    }

    /** A point of interest the TSP sends the car (dispatcher service 12, poi-download). */
    public synchronized void sendPoi(String vin, int longitude, int latitude) throws JSONException {
        JSONObject poi = new JSONObject().put("lon", "" + longitude).put("lat", "" + latitude);
        event(vin, 12, new JSONObject().put("send2car", new JSONObject().put("poiInfos", new JSONArray().put(poi))));
    }

    /** A text message the TSP sends the car (dispatcher service 188, genericInfo). */
    public synchronized void sendText(String vin, JSONObject infoContent) throws JSONException {
        event(vin, 188, new JSONObject().put("generalInfo", new JSONObject().put("infoContent", infoContent)));
    }

    /** The requests it has answered since clear(). */
    public synchronized int requests() {
        return mRequests;
    }

    /** Messages for the car it has not acknowledged. */
    public synchronized int undelivered(String vin) {
        return events(vin).size();
    }

    /** A news channel and its news (NewsID, Title, Content, ...). */
    public synchronized void channel(int id, String name, JSONObject... news) throws JSONException {
        mKept.put("channel/" + id, new JSONObject().put("id", id).put("name", name).put("news", new JSONArray(news)));
    }

    /** A city (id, name, telcode, provincename, admincode, longitude, latitude) and its forecasts. */
    public synchronized void city(JSONObject city, JSONObject... forecasts) throws JSONException {
        mKept.put("city/" + city.getString("name"), city.put("Forecast", new JSONArray(forecasts)));
    }

    /** The violations recorded for a car. */
    public synchronized void violations(String carNumber, String vin, String engine, JSONObject... details)
            throws JSONException {
        mKept.put("violation/" + carNumber + "/" + vin + "/" + engine, new JSONArray(details));
    }

    private void event(String vin, int serviceType, JSONObject downlink) throws JSONException {
        int id = mNextId++;
        events(vin).add(new JSONObject().put("eventId", "E" + id).put("messageId", id).put("serviceType", serviceType)
                .put("eventCreationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date()))
                .put("downlink", downlink));
    }

    private List<JSONObject> events(String vin) {
        List<JSONObject> events = mEvents.get(vin);
        if (events == null) {
            events = new ArrayList<>();
            mEvents.put(vin, events);
        }
        return events;
    }

    private void handle(HttpExchange exchange) throws IOException {
        CountDownLatch hold = mHold;
        try {
            if (hold != null) {
                hold.await(5, TimeUnit.SECONDS);
            }
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream body = exchange.getRequestBody();
            byte[] buffer = new byte[1024];
            for (int n; (n = body.read(buffer)) != -1; ) {
                in.write(buffer, 0, n);
            }
            String text = new String(in.toByteArray(), StandardCharsets.UTF_8);
            JSONObject answer;
            synchronized (this) {
                mRequests++;
                answer = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()),
                        exchange.getRequestHeaders(), text.isEmpty() ? new JSONObject() : new JSONObject(text));
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        } catch (JSONException | InterruptedException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> query(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return params;
    }

    /** The answer to one request; null for 404. */
    private JSONObject answer(String path, Map<String, String> query, Headers headers, JSONObject body)
            throws JSONException {
        if (path.startsWith("/if1/v2/")) {
            return dispatcher(path.split("/"), body);
        }
        if (path.startsWith("/hoperun/") || path.startsWith("/example/")) {
            return information(path, headers);
        }
        return tsp(path, query, body);
    }

    private JSONObject tsp(String path, Map<String, String> query, JSONObject body) throws JSONException {
        String[] s = path.split("/");
        String last = s.length == 0 ? "" : s[s.length - 1];
        String dir = path.substring(0, path.lastIndexOf('/') + 1);
        JSONObject ok = new JSONObject().put("result", true);
        switch (last) {
            case "": // service authorisation, posted to the root
                return new JSONObject().put("result", new JSONObject().put("vin", body.optString("vin"))
                        .put("loginName", body.optString("loginName"))
                        .put("authorized", mKept.containsKey("account/" + body.optString("loginName"))));
            case "login": {
                JSONObject account = (JSONObject) mKept.get("account/" + body.optString("userName"));
                if (account == null || !account.getString("passWord").equals(body.optString("passWord"))) {
                    return new JSONObject().put("result", 0);
                }
                JSONObject user = account.getJSONObject("srresult");
                mKept.put("login/" + user.getInt("userId") + "/" + body.optString("vin"), true);
                return new JSONObject().put("result", 1).put("Token", UUID.randomUUID().toString()).put("srresult", user);
            }
            case "logout": // /user/<userId>/<vin>/logout
                return new JSONObject().put("result", mKept.remove("login/" + s[2] + "/" + s[3]) != null);
            case "carLight":
            case "atmosphere":
            case "outVolume":
            case "doorHeight":
            case "seatStatus":
            case "outRearviewMirror": {
                JSONObject settings = (JSONObject) mKept.get("settings/" + body.optString("vin"));
                if (settings == null) {
                    settings = new JSONObject();
                    mKept.put("settings/" + body.optString("vin"), settings);
                }
                body.remove("vin");
                body.remove("username");
                settings.put(last.equals("atmosphere") ? "atmosphereLight" : last, body);
                return ok;
            }
            case "findAllDatas": {
                Object settings = mKept.get("settings/" + query.get("vin"));
                return settings == null ? null : ok.put("message", settings);
            }
            case "addSchedule": {
                JSONArray schedules = (JSONArray) mKept.get("schedules/" + body.optString("username"));
                if (schedules == null) {
                    schedules = new JSONArray();
                    mKept.put("schedules/" + body.optString("username"), schedules);
                }
                schedules.put(body.put("scheduleId", mNextId++));
                return ok;
            }
            case "scheduleList": {
                Object schedules = mKept.get("schedules/" + body.optString("username"));
                return ok.put("message", schedules == null ? new JSONArray() : schedules);
            }
            case "getModelStatus": {
                JSONObject modelSwitch = (JSONObject) mKept.get(dir + "huModelSwitch");
                return ok.put("message", modelSwitch != null && modelSwitch.getBoolean("status"));
            }
            case "getIllegalInfo": {
                Object param = mKept.get(dir + "addIllegal");
                return param == null ? null : ok.put("message", param);
            }
            case "getBootAnimation": {
                Object animations = mKept.get(path);
                return animations == null ? null : ok.put("bootAnimationList", animations);
            }
            case "getDriveMonth":
            case "getGreetings":
            case "findNeedHandle": {
                Object message = mKept.get(path);
                return message == null ? null : ok.put("message", message);
            }
            case "addVideoMark":
            case "lastOneKm":
            case "huModelSwitch":
            case "addIllegal":
            case "setEnclosure":
            case "chargeOrderSync":
                mKept.put(path, body);
                return ok;
            default:
                return null;
        }
    }

    /** /if1/v2/datatype/json/vehicles/<vin>/events... and .../services/<name>/events/uplink. */
    private JSONObject dispatcher(String[] s, JSONObject body) throws JSONException {
        List<JSONObject> events = events(s[6]);
        if (s.length == 8 && s[7].equals("events")) {
            JSONArray list = new JSONArray();
            for (JSONObject event : events) {
                list.put(new JSONObject().put("eventId", event.get("eventId")).put("messageId", event.get("messageId"))
                        .put("serviceType", event.get("serviceType")));
            }
            return new JSONObject().put("MessageList", new JSONObject().put("message", list));
        }
        if (s.length == 11 && s[9].equals("downlink")) {
            for (JSONObject event : events) {
                if (event.getString("eventId").equals(s[8]) && s[10].equals("" + event.getInt("messageId"))) {
                    JSONObject common = new JSONObject().put("eventCreationTime", event.get("eventCreationTime"))
                            .put("serviceType", event.get("serviceType"));
                    JSONObject unencrypted = new JSONObject().put("msgCounter", new JSONObject()
                            .put("downlinkCount", event.getInt("messageId")).put("uplinkCount", 0))
                            .put("vehicleIdentification", new JSONObject().put("vin", s[6]));
                    JSONObject dispatcher = new JSONObject().put("DispatcherDataUnencrypted", unencrypted)
                            .put("DispatcherData", new JSONObject().put("downlink", new JSONObject().put("common", common)));
                    JSONObject application = new JSONObject().put("NGTPServiceData", new JSONObject()
                            .put("serviceDataCoreMessage", new JSONObject().put("downlink", event.get("downlink"))));
                    return new JSONObject().put("NGTPMessage", new JSONObject().put("DispatcherMessage", dispatcher)
                            .put("ApplicationMessage", application));
                }
            }
            return null;
        }
        if (s.length == 11 && s[10].equals("uplink")) { // the car's acknowledgement: the event is delivered
            int downlinkCount = body.getJSONObject("NGTPMessage").getJSONObject("DispatcherMessage")
                    .getJSONObject("DispatcherDataUnencrypted").getJSONObject("msgCounter").getInt("downlinkCount");
            for (JSONObject event : events) {
                if (event.getInt("messageId") == downlinkCount) {
                    events.remove(event);
                    return new JSONObject().put("eventId", event.get("eventId")).put("delivered", true);
                }
            }
            return new JSONObject().put("delivered", false);
        }
        return null;
    }

    private JSONObject information(String path, Headers headers) throws JSONException {
        JSONArray list = new JSONArray();
        switch (path) {
            case "/hoperun/1.0/news/channel/zh-cn": {
                String channelId = headers.getFirst("channelid");
                if (channelId != null) { // a channel's news
                    JSONObject channel = (JSONObject) mKept.get("channel/" + channelId);
                    return channel == null ? refused() : content("NewsDetail", channel.getJSONArray("news"));
                }
                for (String key : mKept.keySet()) {
                    if (key.startsWith("channel/")) {
                        JSONObject channel = (JSONObject) mKept.get(key);
                        list.put(new JSONObject().put("id", channel.get("id")).put("name", channel.get("name")));
                    }
                }
                return content("ChannelDetail", list);
            }
            case "/hoperun/1.0/news/info/zh-cn":
                for (String key : mKept.keySet()) {
                    if (key.startsWith("channel/")) {
                        JSONArray news = ((JSONObject) mKept.get(key)).getJSONArray("news");
                        for (int i = 0; i < news.length(); i++) {
                            if (headers.getFirst("newsid").equals("" + news.getJSONObject(i).getInt("NewsID"))) {
                                return content("NewsDetail", list.put(news.getJSONObject(i)));
                            }
                        }
                    }
                }
                return refused();
            case "/hoperun/1.0/weather/city/zh-cn":
                for (String key : mKept.keySet()) {
                    if (key.startsWith("city/")) {
                        JSONObject city = (JSONObject) mKept.get(key);
                        list.put(new JSONObject().put("id", city.get("id")).put("name", city.get("name"))
                                .put("telcode", city.get("telcode")).put("provincename", city.get("provincename")));
                    }
                }
                return content("City", list);
            case "/hoperun/1.0/weather/info/zh-cn": {
                JSONObject city = city(headers);
                if (city == null) {
                    return refused();
                }
                JSONArray forecasts = city.getJSONArray("Forecast");
                JSONObject location = new JSONObject().put("cityname", city.get("name"))
                        .put("pubdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                        .put("Forecasts", new JSONObject().put("totals", forecasts.length()).put("Forecast", forecasts));
                return content("Location", list.put(location));
            }
            case "/example/1.0/violation/info/zh-cn": {
                Object violations = mKept.get("violation/" + headers.getFirst("CarNumber") + "/"
                        + headers.getFirst("VIN") + "/" + headers.getFirst("DriveNumber"));
                return violations == null ? refused() : content("ViolationDetail", (JSONArray) violations);
            }
            default:
                return null;
        }
    }

    /**
     * The city a weather query names by its searchtype: cityname, admincode, telcode, or the
     * nearest to the coordinates.
     */
    private JSONObject city(Headers headers) throws JSONException {
        String type = headers.getFirst("searchtype");
        JSONObject found = null;
        double nearest = Double.MAX_VALUE;
        for (String key : mKept.keySet()) {
            if (!key.startsWith("city/")) {
                continue;
            }
            JSONObject city = (JSONObject) mKept.get(key);
            if ("coordinate".equals(type)) {
                double dx = city.getDouble("longitude") - Double.parseDouble(headers.getFirst("longtitude"));
                double dy = city.getDouble("latitude") - Double.parseDouble(headers.getFirst("latitude"));
                if (dx * dx + dy * dy < nearest) {
                    nearest = dx * dx + dy * dy;
                    found = city;
                }
            } else if (type != null && headers.getFirst(type) != null
                    && headers.getFirst(type).equals(city.optString(type.equals("cityname") ? "name" : type))) {
                return city;
            }
        }
        return found;
    }

    private static JSONObject content(String listName, JSONArray list) throws JSONException {
        return new JSONObject().put("DataContent", new JSONObject()
                .put("Content", new JSONObject().put("totals", list.length()).put(listName, list))
                .put("Result", new JSONObject().put("Status", 0)));
    }

    /** The information server's answer to a query naming nothing it knows: status 102, parameter error. */
    private static JSONObject refused() throws JSONException {
        return new JSONObject().put("DataContent", new JSONObject().put("Result", new JSONObject().put("Status", 102)));
    }
}
