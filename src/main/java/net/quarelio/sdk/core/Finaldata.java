/*
 * Holds the SDK's server settings in static fields: a config address set from outside, and the
 * user, pay and event server lists parsed from the config server's JSON reply. The getters hand
 * out the same arrays that setPayUserURL stored.
 */
package net.quarelio.sdk.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器配置: config地址, 以及从config下载的用户、支付、事件服务器地址
 */
public class Finaldata {
    public static String configUrl;

    private static String packageName;
    private static String[] userURL;
    private static String[] payURL;
    private static String[] eventURL;
    private static String[] channels;

    public static void setPackageName(String name) {
        packageName = name;
    }

    /**
     * 解析config服务器的回复 {"user":[...],"pay":[...],"event":[...]}
     */
    public static void setPayUserURL(String reply) {
        // The lists are cleared first so that a reply that fails to parse leaves none from an
        // earlier config. If the error comes after "user" is read, userURL stays set and the later
        // lists stay null.
        userURL = null;
        payURL = null;
        eventURL = null;
        try {
            JSONObject json = new JSONObject(reply);
            userURL = toArray(json.optJSONArray("user"));
            payURL = toArray(json.optJSONArray("pay"));
            eventURL = toArray(json.optJSONArray("event"));
        } catch (JSONException e) {
            JellySDKLog.e("bad config:" + reply);
        }
    }

    /**
     * A missing key gives null rather than an empty array, so each getter can return null.
     */
    private static String[] toArray(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        String[] urls = new String[array.length()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = array.getString(i);
        }
        return urls;
    }

    public static String[] getUserURL() {
        return userURL;
    }

    public static String[] getPayURL() {
        return payURL;
    }

    public static String[] getEventURL() {
        return eventURL;
    }

    public static void setChannels(String[] payChannels) {
        channels = payChannels;
    }
}
