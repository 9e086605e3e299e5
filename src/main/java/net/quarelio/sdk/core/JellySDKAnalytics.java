/*
 * Fans analytics events out to every registered back end through one shared instance.
 * registerAnalytics appends implementations to a list, and each event method loops over that list
 * in registration order, so events sent before registration reach no one. getAnalytics hands
 * callers either the dispatcher itself or one registered back end picked by class name.
 * logCustomJs takes a custom event payload as text, turns it into a Bundle through jsonToBundle or
 * scalar parsing, and then dispatches it through logCustom.
 */
package net.quarelio.sdk.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JellySDKAnalytics implements IJellySDKAnalytics {
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static JellySDKAnalytics instance;

    /**
     * Registered back ends in registration order. Duplicates are allowed, so a back end registered
     * twice receives each event twice.
     */
    private List<IJellySDKAnalytics> analyticsInterfaces = new ArrayList<>();

    /**
     * Null, empty, or this class's own name yields the dispatcher, so calls reach every back end.
     * Any other name yields only the registered back end of exactly that runtime class, or null
     * when none matches. For example, passing a back end's fully qualified class name routes
     * events to it alone.
     */
    public static IJellySDKAnalytics getAnalytics(String className) {
        IJellySDKAnalytics ret = null;
        if (className == null || className.length() == 0 || className.equals(JellySDKAnalytics.class.getName())) {
            ret = getInstance();
        } else {
            ret = getInstance().getInterface(className);
        }
        return ret;
    }

    /**
     * 单例
     *
     * @return 单例
     */
    public static JellySDKAnalytics getInstance() {
        if (instance == null) {
            instance = new JellySDKAnalytics();
        }
        return instance;
    }

    /**
     * 根据类名获取对应的一个统计实现类的接口，如果没有找到则返回null
     *
     * @param className 类名
     * @return 接口
     */
    private IJellySDKAnalytics getInterface(String className) {
        // Compares fully qualified runtime class names, so a subclass does not match its parent's
        // name; if one class was registered twice, the first entry wins.
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            if (analyticInterface.getClass().getName().equals(className)) {
                return analyticInterface;
            }
        }
        return null;
    }

    /**
     * 将Json对象转换成Bundle参数
     */
    private void jsonToBundle(JSONObject json, Bundle bundle) {
        // Converts each top-level key by probing its value as an array, then a number, then a
        // string; the first matching case decides the Bundle type. Example:
        // {"lvl":3,"tags":["a","b"],"name":"x"} gives lvl as double 3.0, tags as String[]{"a","b"}
        // and name as "x".
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();

            JSONArray array = json.optJSONArray(key);
            Double d = json.optDouble(key);
            String s = json.optString(key);
            // An empty array has no element to test, so it is stored as an empty string array.
            if (array != null && array.length() <= 0) {
                bundle.putStringArray(key, new String[0]);
            } else if (array != null && !Double.isNaN(array.optDouble(0))) {
                double[] arrays = new double[array.length()];
                for (int i = 0; i < array.length(); ++i) {
                    arrays[i] = array.optDouble(i);
                }
                bundle.putDoubleArray(key, arrays);
            } else if (array != null && array.optString(0) != null) {
                String[] arrays = new String[array.length()];
                for (int i = 0; i < array.length(); ++i) {
                    arrays[i] = array.optString(i);
                }
                bundle.putStringArray(key, arrays);
            } else if (!d.isNaN()) {
                bundle.putDouble(key, d);
            } else if (s != null) {
                bundle.putString(key, s);
            } else {
                JellySDKLog.e("unable to transform json to bundle " + key);
            }
        }
    }

    /**
     * 任务完成
     */
    @Override
    public void finishTask(String itemId) {
        // Calls each back end in turn on the caller's thread. An exception from one stops the
        // loop, so later back ends miss the event. Every event method below dispatches the same
        // way.
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.finishTask(itemId);
        }
    }

    /**
     * 任务失败
     */
    @Override
    public void failTask(String itemId) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.failTask(itemId);
        }
    }

    /**
     * 任务开始
     */
    @Override
    public void startTask(String name, String itemId) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.startTask(name, itemId);
        }
    }

    /**
     * 关卡完成
     */
    @Override
    public void finishLevel(String itemId) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.finishLevel(itemId);
        }
    }

    /**
     * 关卡失败
     */
    @Override
    public void failLevel(String itemId) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.failLevel(itemId);
        }
    }

    /**
     * 关卡开始
     */
    @Override
    public void startLevel(String itemId) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.startLevel(itemId);
        }
    }

    /**
     * 升级
     */
    @Override
    public void levelup(int newLevel) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.levelup(newLevel);
        }
    }

    /**
     * 奖励
     */
    @Override
    public void bonus(String itemId, int count, double unitPrice, int totalPrice) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.bonus(itemId, count, unitPrice, totalPrice);
        }
    }

    /**
     * 使用虚拟币
     */
    @Override
    public void use(String itemId, int count, double totalPrice) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.use(itemId, count, totalPrice);
        }
    }

    /**
     * 购买虚拟币
     */
    @Override
    public void buy(String itemId, int count, double totalPrice) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.buy(itemId, count, totalPrice);
        }
    }

    /**
     * 支付开始
     */
    @Override
    public void payRequest(String orderId, String productId, double itemPrice, String currencyAmount) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.payRequest(orderId, productId, itemPrice, currencyAmount);
        }
    }

    /**
     * 支付完成
     */
    @Override
    public void pay(String productId, double payAmount, String currencyUnit) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.pay(productId, payAmount, currencyUnit);
        }
    }

    /**
     * 登出
     */
    @Override
    public void logout() {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.logout();
        }
    }

    /**
     * 登入
     */
    @Override
    public void login(String userId) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.login(userId);
        }
    }

    @Override
    public void logCustom(String key, Bundle data) {
        for (IJellySDKAnalytics analyticInterface : analyticsInterfaces) {
            analyticInterface.logCustom(key, data);
        }
    }

    public void logCustomJs(String key, String data) {
        try {
            Bundle bundle = new Bundle();
            // Data must be non-null. A leading brace is parsed as a JSON object and flattened by
            // jsonToBundle; any other shape is stored under the single key value.
            if (data.startsWith("{")) {
                JSONObject json = new JSONObject(data);
                jsonToBundle(json, bundle);
            } else if (data.startsWith("\"")) {
                // Removes the opening quote, and the closing quote only when it is present.
                if (data.endsWith("\"")) {
                    bundle.putString("value", data.substring(1, data.length() - 1));
                } else {
                    bundle.putString("value", data.substring(1));
                }
            } else {
                try {
                    final Double d = Double.parseDouble(data);
                    // Whole numbers become int and others double: "42" gives int 42, "2.5" gives
                    // double 2.5, and "1e3" gives int 1000. Text that does not parse as a number,
                    // including a leading bracket, stays a string.
                    if (d.doubleValue() == Math.ceil(d.doubleValue())) {
                        bundle.putInt("value", d.intValue());
                    } else {
                        bundle.putDouble("value", d);
                    }
                } catch (final NumberFormatException e) {
                    bundle.putString("value", data);
                }
            }
            logCustom(key, bundle);
        } catch (JSONException e) {
            JellySDKLog.e("logCustomJs fail to parse json: " + e.toString());
        }

    }

    /**
     * 注册统计接口(不注册不执行)
     *
     * @param analyticInterface 接口
     */
    public void registerAnalytics(IJellySDKAnalytics analyticInterface) {
        // No duplicate check is made; list order becomes dispatch order for every event.
        analyticsInterfaces.add(analyticInterface);
    }
}
