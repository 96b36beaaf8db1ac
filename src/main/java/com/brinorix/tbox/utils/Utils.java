/*
 * Stateless helpers shared by the tbox code: little-endian int and short packing, a fixed-format
 * date string codec, builders for HttpURLConnection objects with preset headers and timeouts, a
 * reader that turns a response body into a JSONObject, and a builder for an NGTP acknowledgement
 * message. The connection builders only configure a connection and never open it, so the caller
 * must call connect and then write or read. getRespondJsonData is the read side that
 * HttpPostThread pairs with buildTspBaseURLConnection.
 */
package com.brinorix.tbox.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * 将int转为低字节在前，高字节在后的byte数组
     */
    public static byte[] intToBytesLittle(int n) {
        // Byte 0 holds the lowest 8 bits; for example, 0x12345678 becomes {0x78, 0x56, 0x34,
        // 0x12}.
        byte[] src = new byte[4];
        src[3] = (byte)((n >> 24) & 0xFF);
        src[2] = (byte)((n >> 16) & 0xFF);
        src[1] = (byte)((n >> 8) & 0xFF);
        src[0] = (byte)(n & 0xFF);
        return src;
    }

    /**
     * byte数组中取int数值，本方法适用于(低位在前，高位在后)的顺序，和和intToBytesLittle()配套使用
     */
    public static int bytesToIntLittle(byte[] src, int offset) {
        int value;
        // Each byte is masked with 0xFF before shifting so a negative byte does not sign-extend;
        // {0xFF,0,0,0} gives 255, not -1. The array needs offset+3 within its bounds, or an
        // ArrayIndexOutOfBoundsException is thrown.
        value = ((src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8) | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24));
        return value;
    }

    public static byte[] shortToBytesLittle(short n) {
        // 0x1234 becomes {0x34, 0x12}; only the low 16 bits of the promoted value are kept.
        byte[] src = new byte[2];
        src[1] = (byte)((n >> 8) & 0xFF);
        src[0] = (byte)(n & 0xFF);
        return src;
    }

    public static short bytesToShortLittle(byte[] src, int offset) {
        short value;
        // The final cast restores the sign: {0xFF, 0xFF} gives (short)0xFFFF, which is -1.
        value = (short)((src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8));
        return value;
    }

    public static String dateToStr(Date dateDate) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // the result uses the default time zone and ends in a space and three millisecond digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        String dateString = formatter.format(dateDate);
        return dateString;
    }

    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing when the text does not match
        // the pattern, and it ignores any text after the parsed part.
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    public static HttpURLConnection buildBaseURLConnection(URL url, String type) throws IOException {
        HttpURLConnection conn;
        // Only configures the connection and does not set timeouts, so connect and read can block
        // with the platform defaults.
        conn = (HttpURLConnection)url.openConnection();
        conn.setRequestMethod(type);
        conn.addRequestProperty("out", "json");
        conn.addRequestProperty("apiKey", "");
        conn.addRequestProperty("username", "");
        conn.addRequestProperty("password", "");
        conn.setDoInput(true);
        return conn;
    }

    public static HttpURLConnection buildTspBaseURLConnection(URL url, String type, boolean output) throws IOException {
        HttpURLConnection conn;
        conn = (HttpURLConnection)url.openConnection();
        conn.setRequestMethod(type);
        // Both timeouts are 8000 ms; an expiry surfaces as an IOException to the caller.
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(8000);
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        conn.setDoInput(true);
        // doOutput is left at its default unless output is true, so a later body write fails
        // unless it is set.
        if (output) {
            conn.setDoOutput(true);
        }
        return conn;
    }

    public static HttpURLConnection buildNgtpURLConnection(URL url, String type, boolean output) throws IOException {
        HttpURLConnection conn;
        conn = (HttpURLConnection)url.openConnection();
        conn.setRequestMethod(type);
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(8000);
        conn.setRequestProperty("connection", "Keep-Alive");
        // type must be non-null; only POST gets the NGTP message content type, and every other
        // method is labelled as UTF-8 JSON.
        if (type.equals("POST")) {
            conn.setRequestProperty("Content-Type", "application/vnd.wirelesscar.com.ngtp.if1.v1.message+json");
        } else {
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        }
        conn.setDoInput(true);
        // Unlike the TSP builder, this sets doOutput explicitly, so false also clears it.
        conn.setDoOutput(output);
        return conn;
    }

    public static JSONObject getRespondJsonData(HttpURLConnection conn) throws IOException, JSONException {
        JSONObject obj;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int len = -1;
        byte[] data = new byte[1024];
        // For an HTTP error status, getInputStream throws an IOException rather than returning the
        // error body.
        InputStream inputStream = conn.getInputStream();
        try {
            // Copies the whole body in 1024-byte chunks until end of stream, so the parse below
            // sees the complete text.
            while ((len = inputStream.read(data)) != -1) {
                outStream.write(data, 0, len);
            }
            // The body must be a JSON object; an array, an empty body or plain text throws
            // JSONException.
            obj = new JSONObject(new String(outStream.toByteArray(), "UTF-8"));
        } finally {
            // The finally block closes the stream even when the parse fails; the exception still
            // propagates to the caller.
            inputStream.close();
            outStream.close();
        }
        return obj;
    }

    public static JSONObject buildNgtpAckMessage(String vin, int serviceType, int downlinkCount, int uplinkCount,
            String evt_crt_time, String msg_crt_time) {
        // Nesting: NGTPMessage holds ControlMessage (fixed transport and message headers) and
        // DispatcherMessage, which holds the unencrypted part (time, counters, VIN) and the data
        // part (service type, event time).
        JSONObject retJson = null;
        try {
            retJson = new JSONObject();
            JSONObject transportHeader = new JSONObject();
            transportHeader.put("HeaderVersion", 1);
            transportHeader.put("MessageID", 1);
            transportHeader.put("Segment", 1);

            JSONObject messageHeader = new JSONObject();
            messageHeader.put("ProtocolVersion", "1.0");
            messageHeader.put("SecurityContext", "0000");
            messageHeader.put("HeaderLength", 0);
            messageHeader.put("HeaderEncoding", 3);

            JSONObject controlMessage = new JSONObject();
            controlMessage.put("TransprotHeader", transportHeader);
            controlMessage.put("MessageHeader", messageHeader);

            JSONObject ngtpMessage = new JSONObject();
            ngtpMessage.put("ControlMessage", controlMessage);

            JSONObject dispatcherMessage = new JSONObject();
            dispatcherMessage.put("DispatcherDataUnencrypted", buildNgtpDspDataUnencry(vin, downlinkCount, uplinkCount,
                    msg_crt_time));
            dispatcherMessage.put("DispatcherData", buildNgtpDspData(serviceType, evt_crt_time));

            ngtpMessage.put("DispatcherMessage", dispatcherMessage);

            retJson.put("NGTPMessage", ngtpMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retJson;
    }

    private static JSONObject buildNgtpDspDataUnencry(String vin, int downlinkCount, int uplinkCount, String msg_crt_time) {
        JSONObject retJson = null;
        try {
            retJson = new JSONObject();
            retJson.put("messageCreationTime", msg_crt_time);
            // Fixed values; only the arguments vary between messages.
            retJson.put("messageTimeToLive", 0);
            JSONObject msgCounter = new JSONObject();
            msgCounter.put("downlinkCount", downlinkCount);
            msgCounter.put("uplinkCount", uplinkCount);
            retJson.put("msgCounter", msgCounter);
            JSONObject vehicleIdentification = new JSONObject();
            vehicleIdentification.put("vin", vin);
            retJson.put("vehicleIdentification", vehicleIdentification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retJson;
    }

    private static JSONObject buildNgtpDspData(int serviceType, String evt_crt_time) {
        JSONObject retJson = null;
        try {
            // Only serviceType and evt_crt_time vary; the acknowledgement flag, the initiator and
            // messageType 4 are constant.
            retJson = new JSONObject();
            JSONObject control = new JSONObject();
            JSONObject common = new JSONObject();
            common.put("dsptAckRequired", false);
            common.put("eventCreationTime", evt_crt_time);
            common.put("eventInitiator", 0);
            common.put("messageType", 4);
            common.put("serviceType", serviceType);
            common.put("statelessNGTPmessage", false);
            control.put("common", common);
            control.put("extension", null);
            retJson.put("control", control);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retJson;
    }

    public static boolean getBoolean(String on) {
        // Matches "ON" in any letter case, so "on" and "On" give true and every other string gives
        // false.
        return on.equalsIgnoreCase("ON");
    }

    public static int getDelayTime(String delay) {
        // Only the four listed strings map to seconds, case-insensitively; anything else, for
        // example "45s", returns 0.
        int ret = 0;
        if (delay.equalsIgnoreCase("30s")) {
            ret = 30;
        } else if (delay.equalsIgnoreCase("60s")) {
            ret = 60;
        } else if (delay.equalsIgnoreCase("90s")) {
            ret = 90;
        } else if (delay.equalsIgnoreCase("120s")) {
            ret = 120;
        }
        return ret;
    }
}
