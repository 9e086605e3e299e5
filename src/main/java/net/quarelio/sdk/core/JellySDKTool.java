/*
 * Static Android helpers for a login and payment SDK: input checks, a countdown on a disabled
 * button, blocking HTTP GET and POST over HttpURLConnection, request URLs built from server bases
 * held in Finaldata, and SharedPreferences storage of recent usernames and login fields.
 * switchConfigDownload hands downloaded config to Finaldata.setPayUserURL; getUrl later reads base
 * addresses from Finaldata, and startGetPayType builds a URL with getUrl and fetches it with
 * httpGet. Shared static state includes the cached device id, the last accepted click time, the
 * last matched username index and the input method manager. The network methods block, so callers
 * run them off the main thread, as switchConfigDownload does.
 */
package net.quarelio.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import net.quarelio.sdk.AccountDataManager;
import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.R;
import net.quarelio.sdk.data.Data;

import org.json.JSONException;

public class JellySDKTool {
	
	/**
	 * Used as both the connect and the read timeout by httpGet and httpPost.
	 */
	private static final int TIMEOUT_CONNECTION = 20 * 1000;// 请求超时时间
	
    /**
     * Set by setUsernamesorPassword to the slot where an existing username was found, then read by
     * its shift loop.
     */
    private static int lastMatchIndex;
    private static long lastClickTime;
    private static InputMethodManager imm;
    
    /**
     * Disables the button and counts down once a second; UI changes are posted to the main looper.
     * With time=3 the label shows 2, 1 and 0, then at about three seconds it gets the normal
     * background, text and clickability back and the timer stops.
     */
    public static void buttonTime(final Context context,final String text,final int time, final Button button) {
    	new Thread(new Runnable() {
			@Override
			public void run() {
		    	final Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				  {
				    public void run()
				    {
				      button.setBackgroundResource(R.drawable.gasdk_button_false);
				    }
				  });
		    	button.setClickable(false);
		    	final Timer timer = new Timer();
		    	timer.schedule(new TimerTask() {
		    		// Per-timer counter; each run decrements it before display, so the initial
		    		// value itself is never shown.
		    		int dsecond = time;
					@Override
					public void run() {
						dsecond--;						
						final int i = dsecond;
						handler.post(new Runnable()
						  {
						    public void run()
						    {
						 button.setText(""+i);	
						 if(i == 0)
						 {
							button.setBackgroundResource(R.drawable.gasdk_button3_rel);
							button.setText(text); 
							button.setClickable(true);
							timer.cancel();
						 }
						    }
						  });
					
					}
				}, 1000, 1000);

			}
		}).start();
    }

    /**
     * True only for exactly six ASCII digits; null gives false.
     */
    public static boolean checkMsg(String str) {
        if (str != null) {
            return Pattern.compile("^[0-9]{6,6}$").matcher(str).matches();
        }
        return false;
    }
    
    /**
     * Accepts 6 to 20 digits with no other characters, so "+" or spaces fail.
     */
    public static boolean checkPhone(String str) {
        if (str != null) {
            return Pattern.compile("^[0-9]{6,20}$").matcher(str).matches();
        }
        return false;
    }
    
    /**
     * Returns 1 when valid, 2 for a bad username, 3 for a bad password. A null username skips both
     * checks and yields 1; a null password skips only the password check.
     */
    public static int checkUsernameorPassword(String username, String password) {
        if (username != null) {
        	
            if (!Pattern.compile("^[a-zA-Z0-9]{5,20}$").matcher(username).matches()) {
                return 2;
            }
            if (password != null && !Pattern.compile("^[a-zA-Z0-9]{6,20}$").matcher(password).matches()) {
                return 3;
            }
        }
        return 1;
    }
    
    /**
     * Fields are not zero-padded, so minute 5 and second 7 end the string with ":5:7".
     */
    public static String getCurTime() {
        String reString = "";
        Calendar ca = Calendar.getInstance();
        String year = ca.get(Calendar.YEAR)+"-";
        String month = (ca.get(Calendar.MONTH)+1)+"-";
        String day = ca.get(Calendar.DATE)+" ";
        String hour = ca.get(Calendar.HOUR_OF_DAY)+":";
        String minute = ca.get(Calendar.MINUTE)+":";
        String second = ca.get(Calendar.SECOND)+"";
        reString = year+month+day+hour+minute+second;
        return reString;
    }
    static String deviceId = null;
    public static void setDeviceId(String deviceId)
    {
    	JellySDKTool.deviceId = deviceId;
    }
	
	/**
	 * Lazily caches ANDROID_ID on first call; a value given earlier to setDeviceId takes priority
	 * and stops the lookup.
	 */
	public static String getDeviceId(Context context) {
		if(deviceId == null)
		{
			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}
	
	/**
	 * Lines are joined without separators, so a two-line asset "a" and "b" returns "ab". On any
	 * exception the text read so far, possibly empty, is returned.
	 */
	public static String getFromAssets(Context context,String fileName){		
	        String result = "";  
	        try {  
	            InputStream in = context.getResources().getAssets().open(fileName); 		    				   
	            InputStreamReader inputStreamReader = new InputStreamReader(in);  
	     
	            BufferedReader bufReader = new BufferedReader(inputStreamReader);  
	            String line = "";                   
	            while((line = bufReader.readLine()) != null){  
	                result += line;  
	            }     
	            bufReader.close();
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	        return result;     
	    }
	public static DisplayMetrics getMetrics(Context context) {
	    	DisplayMetrics metric = new DisplayMetrics();
	    	// The context must be an Activity, otherwise the cast throws ClassCastException.
	    	Activity activity = (Activity)context;
	    	activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			return metric;
		 
	}
	
   /**
    * Returns an empty string if the package lookup fails; callers prefix preference file names
    * with this value.
    */
   public static String getPackageName(Context context)
   {
	   String packageName = "";
	   try {
		packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
	   } catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	   }
	   return packageName;
   }
   
   public static String[] getSharedPreference(String key,Context context) {
      	
      	SharedPreferences sp = context.getSharedPreferences(JellySDKTool.getPackageName(context)+"usernames", Context.MODE_PRIVATE );
      	String joined = sp.getString(key, "");
      	// String.split drops trailing empty strings, so stored "a#b#" becomes ["a","b"] and a
      	// missing key becomes a single empty element.
      	return joined.split("#");
      }
   public static String httpGet(String url) {
		return httpGet(url, 0);
	}
   
   /**
    * A maxRetry of 0 or 1 still makes exactly one attempt, because nretry is already 1 after the
    * first failure. With maxRetry=3 there are up to three attempts, each later one preceded by a
    * one-second sleep. After giving up, the empty result is returned.
    */
   public static String httpGet(String url, int maxRetry) {
		String result = "";
		String tempUrl = url.trim();
		// Strips all spaces from the URL, not just the ends.
		tempUrl = tempUrl.replace(" ", "");
		int nretry = 0;
		while (true) {
			JellySDKLog.d("mHttpGet: url=" + tempUrl + ", retry=" + nretry);
			try {
				if (nretry != 0)			
					Thread.sleep(1000);
				final URL getUrl = new URL(tempUrl);
				// 根据拼凑的URL，打开连接，URL.openConnection函数会根据URL的类型，
				// 返回不同的URLConnection子类的对象，这里URL是一个http，因此实际返回的是HttpURLConnection
				final HttpURLConnection conn = (HttpURLConnection) getUrl.openConnection();

				conn.setDoOutput(false);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("GET");
				conn.setReadTimeout(TIMEOUT_CONNECTION);
				conn.setConnectTimeout(TIMEOUT_CONNECTION);
				conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
				
				if (conn.getResponseCode() == 200) {
					final InputStream is = conn.getInputStream();
					final ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int ch;
					byte[] b = new byte[1024];
					while ((ch = is.read(b)) != -1) {
						bos.write(b, 0, ch);
					}
					is.close();
					bos.close();
					// Bytes are decoded with the platform default charset.
					result = new String(bos.toByteArray());
					JellySDKLog.d("mHttpGet: retry=" + nretry + ", result=" + result);
					return result;
				} else {
					JellySDKLog.e("URLget getResponseCode:" + conn.getResponseCode());
					nretry++;
				}

			} catch (final Exception ex) {
				JellySDKLog.e("mHttpGet: url=" + tempUrl + ", msg=" + ex.getMessage());
				ex.printStackTrace();
				nretry++;
			}

			// retry until the attempt count reaches maxRetry
			if (nretry >= maxRetry){
				return result;
			}
		}
	}
   
   /**
    * Code 1, 2 or 3 picks the user, pay or event base (first entry of Finaldata's list) and
    * appends get_channel as a path segment; any other code leaves the base empty. Example: code 2,
    * channel "get_pay_channel", map {appId=7} gives base + "/pay/get_pay_channel?appId=7".
    */
   public static String getUrl(HashMap<String, String> map,int code,String get_channel){
	   String url = "";
	   JellySDKLog.d("getUrl: code=" + code);
		if (code == 1) {
			url = Finaldata.getUserURL()[0]+"/users/"+get_channel;
			JellySDKLog.d("getUrl: code=" + code + ", url="+url);
		} 
		else if (code == 2){
			url = Finaldata.getPayURL()[0]+"/pay/"+get_channel;
		}
		else if (code == 3){
			url = Finaldata.getEventURL()[0]+"/event/"+get_channel;
		}
		if (map != null) {
			Iterator<String> it = map.keySet().iterator();
			StringBuffer sb = new StringBuffer();
			while (it.hasNext()) {
				String name = it.next();
				String value = map.get(name);
				// An empty buffer marks the first pair, which gets "?"; later pairs get "&". Names
				// and values are appended verbatim, in HashMap iteration order.
				if (sb.length() == 0) {
					sb = new StringBuffer();
					sb.append("?");
				} else {
					sb.append("&");
				}
				sb.append(name);
				sb.append("=");
				sb.append(value);
			}
			url += sb.toString();
		}
		return url;
   }
   
   /**
    * Runs a single GET attempt on a new thread and invokes the callback on that worker thread, not
    * on the UI thread. A null url passes an empty response to Finaldata.
    */
   public static void switchConfigDownload(final String url,final ConfigLoaderCallBack callBack) {
	   new Thread(new Runnable() {
		
		@Override
		public void run() {
			String response = "";
			if (null != url )
			{
				JellySDKLog.i("url=" + url);				
			    response = JellySDKTool.httpGet(url);					
			}
			Finaldata.setPayUserURL(response);			
			// Success is judged only by whether Finaldata holds a pay URL after the update, not by
			// the HTTP outcome.
			if (Finaldata.getPayURL() != null)
			{
				callBack.onSuccess();
			}
			else
			{
				callBack.onFail();
			}
			
		}
	}).start();
	   
   }
   public interface ConfigLoaderCallBack
   {
	   void onSuccess();
	   void onFail();
   }
   
   /**
    * Blocks on the network on the calling thread, which it logs, and needs an active account from
    * AccountDataManager. On status "1000" the comma-separated "channel" field inside "data" is
    * split and stored in Finaldata.
    */
   public static void startGetPayType()
   {
	   JellySDKCore core = JellySDK.getSdkCore();
		JellySDKLog.w(isUIThread());
    	Data.BaseData base = new Data.BaseData();
    	base.SetData("appId", core.getAppID());	
		base.SetData("accountId", AccountDataManager.getActiveAccount().getUserId());
		base.SetData("pay_channel", "android");
		String url = getUrl(base.GetHashMap(), 2, "get_pay_channel");
        JellySDKLog.i("url=" + url);
        String result = JellySDKTool.httpGet(url);
		Data.BaseData response = new Data.BaseData();
		try {
			response.StringToData(result);
			if (response.GetData("status").equals("1000"))
			{
				Data.BaseData channelData = new Data.BaseData();
        	 channelData.StringToData(response.GetData("data"));
        	 String channelList = channelData.GetData("channel");
        	 final String[] channels = channelList.split(",");
        	 Finaldata.setChannels(channels);
			 int i = 0;
        	 for (String string : channels) {
				JellySDKLog.e("channels("+i+")---->" +channels[i]);
				i++;
			}
		       
			}
			// Logged whatever the status was, as long as the response parsed.
			JellySDKLog.i("pay channel ok");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
   }

		/**
		 * Each value is followed by "#", so ["a","b"] is stored as "a#b#"; null elements become
		 * the text "null". Null or empty input leaves the stored entry unchanged.
		 */
		public static void setSharedPreference(String key,String[] values,Context context) {
		 	String joined = "";
		 	SharedPreferences sp = context.getSharedPreferences(JellySDKTool.getPackageName(context)+"usernames", Context.MODE_PRIVATE);
		 	if(null != values && values.length > 0) {
		 		for(String single:values) {
		 			joined += single;
		 			joined += "#";
		 		}
		 		SharedPreferences.Editor et = sp.edit();
	        	et.putString(key,joined);
	        	et.commit();
		 	}
		 	
		 }
		
	 /**
	  * Keeps a most-recent-first list of up to five usernames. Example: stored
	  * "c#b#null#null#null#" read as [c,b,"null","null","null"]; adding "d" finds the first empty
	  * slot at 2, shifts c and b down, and saves [d,c,b,"null","null"].
	  */
	 public static void setUsernamesorPassword(String usernames,Context context) {
			String[] names = new String[5];
	        String[] getname = getSharedPreference("usernames", context); //用getSharedPreferences获取数据   
	        boolean contain = false;
	        if(null != getname) {
	        	for (int i = 0;i <= getname.length-1; i++) {	             
				    names[i] = getname[i];
			}
	
			// Ends with contain true only on a match, because the loop breaks there; each
			// non-matching entry resets it to false.
			for(int i=0;i<=getname.length-1;i++) {
	                if(getname[i].equals(usernames)) {
	                		lastMatchIndex = i;				
	                	    contain = true;                  
	                     break;    
	                       } 
	                  else {
	                	contain = false;
	                }
	                 
	        }
	        if(contain) {
	           // Moves the entries above the match down one slot, overwriting the match, so the
	           // name moves to the front without a duplicate.
	           for(int i= lastMatchIndex;i>0;i--) {             
	             names[i] = names[i-1];
	           }
	           names[0] = usernames ;
	          }
	       else {
	    	   if(names != null) {                   
	                   // "null" counts as empty because setSharedPreference writes null slots as
	                   // that text. When the last slot is full it is dropped to make room at the
	                   // front.
	                   if(names[names.length-1] != null && !names[names.length-1].isEmpty() && !names[names.length-1].equals("null")) {
	            	   for(int s=names.length-1;s>0;s--) {             
	                    names[s] = names[s-1];
	                   }
	                   names[0] = usernames ;
	                }
	               else {                  
	                 // i only advances past filled slots; at the first empty one the entries
	                 // before it shift down one and the new name goes to index 0.
	                 for(int i = 0; i<=names.length-1;) {
	                    if (names[i] != null && !names[i].isEmpty() && !names[i].equals("null")) i++;
	                    else {
	                    	   for(int j = i;j>0;j--) {             
		                     names[j] = names[j-1];
		                   }
	                       names[0] = usernames ;                       
	                       break;
	                       }                                       
	              }
	            }                        
	        }          
	    }
	    setSharedPreference("usernames",names,context);
	  }
	}
	
	/**
	 * Returns a label for logging, not a boolean.
	 */
	static public String isUIThread(){ 
		if(Looper.myLooper() != Looper.getMainLooper()){ 
			return "Not UI Thread!!!!"; 
		}else{ 
			return "UI Thread!!!!"; 
		} 
	}
	/**
	 * Writes to a file named package name + sp_file_name; usertype and isLogin are stored only
	 * when sp_file_name is the literal "sp_file_name". apply() commits asynchronously.
	 */
	public static void setUsernameLogin(Context context,String username,String password,String usertype,String islogin,String sp_file_name) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(JellySDKTool.getPackageName(context)+sp_file_name, Context.MODE_APPEND);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("username", username);
		editor.putString("password", password);
		if(sp_file_name.equals("sp_file_name"))
		{
		editor.putString("usertype",usertype);
		editor.putString("isLogin",islogin);
		}
		editor.apply();
	}

	 /**
	  * The usertype argument is used as the preference key; a missing key yields an empty string.
	  */
	 public static String getUsernameLogin(Context context,String usertype,String sp_file_name){
		SharedPreferences sharedPreferences = context.getSharedPreferences(JellySDKTool.getPackageName(context)+sp_file_name, Context.MODE_APPEND);
		return sharedPreferences.getString(usertype, "");
	}
	

	 /**
	  * Sends params as a URL-encoded form body, e.g. {a=1, b="x y"} becomes "a=1&b=x%20y" after
	  * the trailing "&" is removed. Returns an empty string on a non-200 reply or an I/O failure.
	  */
	 public static String httpPost(String urlStr,Map<String, Object> params) {
	 	
		    HttpURLConnection conn = null;
		    StringBuffer sb = null;
		 	StringBuilder str = new StringBuilder();
			if (params != null) {
				for (String key : params.keySet()) {
					Object value = params.get(key);
					str.append(Uri.encode(key)).append("=").append(Uri.encode(String.valueOf(value))).append("&");
				}
			}
			if (str.length() > 0) {
				str.deleteCharAt(str.length() - 1);
			}
			
		    try
		    {
		      final URL url = new URL(urlStr);

		      conn = (HttpURLConnection) url.openConnection();
		      conn.setDoOutput(true);           	
		      conn.setDoInput(true);
		      conn.setUseCaches(false);
		      conn.setRequestMethod("POST");
		      conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		      conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接  
		      conn.setRequestProperty("Charset", "UTF-8");
		      conn.setReadTimeout(TIMEOUT_CONNECTION);
			  conn.setConnectTimeout(TIMEOUT_CONNECTION);
		      conn.connect();
		      
		      final DataOutputStream out = new DataOutputStream(conn.getOutputStream());  
				// writeBytes keeps only the low byte of each char, which is enough here because
				// Uri.encode output is ASCII.
				out.writeBytes(str.toString());  
				out.flush();  
				out.close();
				JellySDKLog.d("httpPost: url=" + urlStr);
		      int res = conn.getResponseCode();      
		      JellySDKLog.d("ResponseCode=" + res); 
		      if (HttpURLConnection.HTTP_OK == res) {
		    	  JellySDKLog.d("httpPost: url=" + urlStr + ", ResponseCode=" + HttpURLConnection.HTTP_OK);
					// 请求成功
					sb = new StringBuffer();
					// 获得返回值
					final BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
					String readLine = null;
					while ((readLine = br.readLine()) != null) {
						// Every response line gets "\n" appended, so a non-empty result always
						// ends with a newline.
						sb.append(readLine).append("\n");
					} // end while
					br.close();
					JellySDKLog.i("httpPost sb:" + sb.toString());
		      }
				else {
				// 请求失败
				sb = null;
				}
		    }
		    catch (MalformedURLException e)
		    {
		      e.printStackTrace();
		    }
		    catch (IOException e)
		    {
		      e.printStackTrace();
		    }
		    return sb==null?"":sb.toString();
	}  
	 
	 
	 /**
	     * 判断屏幕方向是否为竖屏
	     * @param context
	     */
	    public static boolean isScreenOriatationPortrait(Context context) {
	        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	    }
	    
	    public static boolean isZh(Context context) {
	    	Locale locale = context.getResources().getConfiguration().locale;
	    	
	    	String language = locale.getLanguage();
	    	
	    	// Compares only the language code, so every Chinese locale, whatever its region,
	    	// returns true.
	    	return language.endsWith("zh");
	    }
	    
	    public static void immDismiss(View v)
		{
			// The manager is kept in the static imm field; the keyboard is hidden for the window
			// that holds v.
			imm = (InputMethodManager) v.getContext().getSystemService( 
								Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	    
	    /**
	     * Returns true when a click is allowed, i.e. at least 500 ms after the last allowed one;
	     * rejected clicks do not move the timestamp. Clicks at 0, 300 and 600 ms after an earlier
	     * allowed click give false for 300 and true for 600.
	     */
	    public static boolean isFastClick() {
	        long time = System.currentTimeMillis();   
	        if ( time - lastClickTime < 500) {   
	            return false;   
	        }   
	        lastClickTime = time;   
	        return true; 
	        
	}
	    public static int getStatusHeight(Context context,Activity activitys) {
	        int statusHeight = 0;
	        try {
	            // Reads status_bar_height from the platform's internal dimension class by
	            // reflection; any failure leaves the height at 0.
	            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
	            Object object = clazz.newInstance();
	            int resourceId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
	        
	            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
	        
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return statusHeight;
	    }

}
