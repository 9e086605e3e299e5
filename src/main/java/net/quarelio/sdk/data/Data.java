/*
 * Groups string-to-string maps used for request parameters and server replies. BaseData fills its
 * map from a JSON object and writes it back out as JSON; the two subclasses add no members.
 */
package net.quarelio.sdk.data;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 键值数据: 请求参数, 以及服务器回复的JSON
 */
public class Data {

    public static class BaseData {
        private final HashMap<String, String> map = new HashMap<String, String>();

        public void SetData(String key, String value) {
            map.put(key, value);
        }

        public String GetData(String key) {
            return map.get(key);
        }

        /**
         * Returns the live map, so changes made through it change this data.
         */
        public HashMap<String, String> GetHashMap() {
            return map;
        }

        /**
         * 把JSON对象的每个键以文本加入(已有的键保留), 不是JSON对象时抛出JSONException
         */
        public void StringToData(String json) throws JSONException {
            if (json == null) {
                throw new JSONException("no json");
            }
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each key replaces any value already under it, and values are stored as text: 5
                // gives "5", a nested object gives its JSON text, and JSON null gives "null".
                map.put(key, String.valueOf(object.get(key)));
            }
        }

        public String DataToString() {
            return new JSONObject(map).toString();
        }
    }

    public static class LoginOrRegisterData extends BaseData {
    }

    public static class PayResultData extends BaseData {
    }
}
