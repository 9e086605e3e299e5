/*
 * Logs a device in as a guest, first registering a visitor account with the server when no stored
 * visitor credentials exist. init loads the stored visitor name and password from the
 * "CreateVisitor_data" store and registers the plugin under "guest" in the core's user map. login
 * then either calls createVisitorID, saves the new credentials and chains into the login call, or
 * goes to the login call at once. Every request AES-encrypts a JSON body with the app key, sends
 * it as "data" beside "appid" in an HTTP GET, and treats a response "status" of "0" as success.
 * Each flow shows a loading dialog on the calling thread, runs the network work on a new thread,
 * and that thread ends by dismissing the dialog.
 */
package net.quarelio.sdk.guest;

import net.quarelio.sdk.AccountDataManager;
import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.core.AES;
import net.quarelio.sdk.core.IJellySDKUser;
import net.quarelio.sdk.core.JellySDKCore;
import net.quarelio.sdk.core.JellySDKLog;
import net.quarelio.sdk.core.JellySDKPlugin;
import net.quarelio.sdk.core.JellySDKTool;
import net.quarelio.sdk.data.AccountData;
import net.quarelio.sdk.data.Data;
import net.quarelio.sdk.support.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public  class GuestLoginPlugin extends JellySDKPlugin implements IJellySDKUser{

	/**
	 * Session token and account id from the last guest login. They are set on success and cleared
	 * to null on a rejected guest login or on logout.
	 */
	private String token;
	/**
	 * Visitor credentials loaded in init and replaced when a new visitor is registered. Only
	 * visitorId is set to null on logout or on a rejected guest login.
	 */
	private String visitorId;
	private String visitorPassword;
	private String accountId;
	
	
	@Override
	public void init() {
		visitorId = JellySDKTool.getUsernameLogin(JellySDK.getSdkCore().getContext(), "username", "CreateVisitor_data");
		visitorPassword = JellySDKTool.getUsernameLogin(JellySDK.getSdkCore().getContext(), "password", "CreateVisitor_data");
		JellySDK.getSdkCore().getUserInterfaces().put("guest", this);
	}


	/**
	 * The dialog is shown before the thread starts, so login must be called on a thread that may
	 * show a dialog. createVisitorRequest and the calls after it own the dismiss.
	 */
	private void registerVisitor(){
		final LoadingDialog loadingDialog = new LoadingDialog.Builder(JellySDK.getSdkCore().getContext()).build();
		loadingDialog.show();
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				createVisitorRequest(loadingDialog);
				
			}
		};
		new Thread(runnable).start();
	}
	
	@Override
	public void login(String data){		
		// logout clears the visitor id, so a new visitor is registered then
		if ( visitorId == null || (visitorId.isEmpty() && visitorId.equals("")
				&& visitorPassword.isEmpty() && visitorPassword.equals(""))) {
			registerVisitor();
		} else {
			loginWithAccount(visitorId, visitorPassword);
		}
	}

	private void loginWithAccount(final String username,final String password){
		final LoadingDialog loadingDialog = new LoadingDialog.Builder(JellySDK.getSdkCore().getContext()).build();
		loadingDialog.show();
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				loginRequest(username, password, loadingDialog);
				
			}
		};
		new Thread(runnable).start();
		
	}
	
	private void loginRequest(String userName, String password,final LoadingDialog loadingDialog) {
		
		try{
			JSONObject jsonData = new JSONObject();
			
			Data.LoginOrRegisterData loginData = new Data.LoginOrRegisterData();
			loginData.SetData("appid", sdkCore.getAppID());

			jsonData.put("machine_id", JellySDKTool.getDeviceId(sdkCore.getContext()));
			jsonData.put("timestamp", JellySDKTool.getCurTime());
			jsonData.put("ad_id", "0");
			jsonData.put("username", userName);
			jsonData.put("password", password);
			// usertype "2" is the same code that getLoginTypeCode returns for this plugin.
			jsonData.put("usertype", "2");
			
			
			AES aes = new AES();
			String data = aes.encrypt(jsonData.toString(), sdkCore.getAppKey());
			loginData.SetData("data", data);
			
			// The HTTP call runs on this worker thread, and the reply is parsed into the same data
			// object that built the request. A JSONException from the handlers below lands in the
			// catch, which reports ERROR_JSON and dismisses the dialog.
			String json = JellySDKTool.httpGet(JellySDKTool.getUrl(loginData.GetHashMap(), 1,"login"));
			loginData.StringToData(json);
			handleGuestLoginResult(loginData,loadingDialog);		
		}catch (JSONException e) {
			JellySDK.getSdkCore().onLoginFail(JellySDK.ERROR_JSON, e.getMessage());
			loadingDialog.dismiss();
		}

	}
	
	private void createVisitorRequest(final LoadingDialog loadingDialog) {
		
		try{
			JSONObject jsonData = new JSONObject();
			
			Data.LoginOrRegisterData loginData = new Data.LoginOrRegisterData();
			loginData.SetData("appid", sdkCore.getAppID());

			jsonData.put("machine_id", JellySDKTool.getDeviceId(sdkCore.getContext()));
			jsonData.put("timestamp", JellySDKTool.getCurTime());
			// Registration sends only the device id, time and ad id. The visitor name and password
			// are read from the reply in handleVisitorResult.
			jsonData.put("ad_id", "0");			
			
			JellySDKLog.e("data:"+jsonData.toString());
			AES aes = new AES();
			String data = aes.encrypt(jsonData.toString(), sdkCore.getAppKey());			
			loginData.SetData("data", data);
			
			String json = JellySDKTool.httpGet(JellySDKTool.getUrl(loginData.GetHashMap(), 1,"createVisitorID"));
			loginData.StringToData(json);
			handleVisitorResult(loginData,loadingDialog);
		}catch (JSONException e) {
			JellySDK.getSdkCore().onLoginFail(JellySDK.ERROR_JSON, e.getMessage());
			loadingDialog.dismiss();
		}

	}

	private void thirdPartyLoginRequest(IJellySDKUser thirdLoginPlugin,String uid,String token,String loginType,final LoadingDialog loadingDialog) {
		
		try{
			JellySDKCore sdkCore = JellySDK.getSdkCore();
			Data.LoginOrRegisterData loginData = new Data.LoginOrRegisterData();
			loginData.SetData("appid", sdkCore.getAppID());
			JSONObject jsonData = new JSONObject();
			JSONObject tpData = new JSONObject();
			
			// Binds the third-party uid and token to the current visitor. The plugin's own visitor
			// credentials travel with the request, and tpdata is nested as a JSON string rather
			// than as an object.
			jsonData.put("usertype", thirdLoginPlugin.getLoginTypeCode(loginType));
			jsonData.put("ad_id", "0");	
			jsonData.put("visitorID", visitorId);	
			jsonData.put("visitorPwd", visitorPassword);
			
			tpData.put("uid", uid);
			tpData.put("token", token);
			jsonData.put("tpdata", tpData.toString());
			
			AES aes = new AES();
			String data = aes.encrypt(jsonData.toString(), sdkCore.getAppKey());			
			loginData.SetData("data", data);
			
			String json = JellySDKTool.httpGet(JellySDKTool.getUrl(loginData.GetHashMap(),1,"visitorsTpLogin"));
			loginData.StringToData(json);
			handleLoginResult(loginData,loginType);
			// The dialog is dismissed here after either outcome, because handleLoginResult does
			// not touch it.
			loadingDialog.dismiss();
		}catch (JSONException e) {
			JellySDK.getSdkCore().onLoginFail(JellySDK.ERROR_JSON, e.getMessage());
			loadingDialog.dismiss();
		}

	}
	
	private void handleLoginResult(Data.LoginOrRegisterData loginData,String loginType) throws JSONException {
		String status = loginData.GetData("status");
		String message = loginData.GetData("message");
		String data = loginData.GetData("data");
		if(status.equals("0")){
			// The nested "data" string is parsed back into the same object, so the fields below
			// come from the inner payload. The user type stored and reported is the caller's
			// loginType, not a server value.
			loginData.StringToData(data);
			AccountData accountData = new AccountData();
			accountData.setUserId(loginData.GetData("account_id"));
			accountData.setUserName(loginData.GetData("username"));
			accountData.setToken(loginData.GetData("tokenID"));
			accountData.setPassword(loginData.GetData("password"));
			accountData.setNickName(loginData.GetData("nickname"));			
			accountData.setUserType(loginType);
			AccountDataManager.setActiveAccount(accountData);
	        
	        JellySDK.getSdkCore().onLoginSuccess(accountData.getUserId(), accountData.getToken(),loginType);
		}else{
			JellySDK.getSdkCore().onLoginFail(JellySDK.ERROR_PROTOCOL, message);
		}
	}
	
	private void handleVisitorResult(Data.LoginOrRegisterData loginData,final LoadingDialog loadingDialog) throws JSONException {
		String status = loginData.GetData("status");
		String message = loginData.GetData("message");
		if(status.equals("0")){
			String data = loginData.GetData("data");
			loginData.StringToData(data);
			visitorId = loginData.GetData("visitorID");
			visitorPassword = loginData.GetData("password");
			accountId = loginData.GetData("account_id");
			
			// Credentials are saved before the login call, so they stay stored unless
			// handleGuestLoginResult rejects the login and clears the store.
			JellySDKTool.setUsernameLogin(sdkCore.getContext(), visitorId, visitorPassword, "0", "1", "CreateVisitor_data");
			
			// Chains into the login call on the same worker thread and hands over the dialog,
			// which stays up until handleGuestLoginResult dismisses it.
			loginRequest(visitorId,visitorPassword,loadingDialog);
		}else{
			JellySDK.getSdkCore().onLoginFail(JellySDK.ERROR_PROTOCOL, message);
			loadingDialog.dismiss();
		}
	}
	
	private void handleGuestLoginResult(Data.LoginOrRegisterData loginData,final LoadingDialog loadingDialog) throws JSONException {
		String status = loginData.GetData("status");
		String message = loginData.GetData("message");
		if(status.equals("0")){
			String data = loginData.GetData("data");
			loginData.StringToData(data);
			token = loginData.GetData("tokenID");
			accountId = loginData.GetData("account_id");
	        AccountData visitorAccount = new AccountData();
	        visitorAccount.setUserName(visitorId);
	        visitorAccount.setToken(token);
	        visitorAccount.setUserType("guest");
	        visitorAccount.setUserId(accountId);	
	        visitorAccount.setPassword(visitorPassword);
	        AccountDataManager.setActiveAccount(visitorAccount);
	        JellySDK.getSdkCore().onLoginSuccess(accountId, token,"guest");
		}else{
			// On a rejected guest login the stored visitor is wiped and visitorId becomes null, so
			// the next login registers a fresh visitor.
			JellySDKTool.setUsernameLogin(sdkCore.getContext(), "", "", "", "0", "CreateVisitor_data");
			token = null;
			accountId = null;
			visitorId = null;
			JellySDK.getSdkCore().onLoginFail(JellySDK.ERROR_PROTOCOL, message);
		}
		// Dismissed after both branches, closing the dialog shown by loginWithAccount or
		// registerVisitor.
		loadingDialog.dismiss();
	}
	
	@Override
	public void logout(String arg) {
		// Empties the stored visitor and drops the in-memory token, account id and visitor id.
		// Nothing is sent to the server.
		JellySDKTool.setUsernameLogin(sdkCore.getContext(), "", "", "", "0", "CreateVisitor_data");
		token = null;
		accountId = null;
		visitorId = null;
	}



	@Override
	public void refreshToken(String arg) {
		
	}
	
	/**
	 * Follows the same thread pattern as the guest flows: the dialog is shown on the caller's
	 * thread, and the request and the dismiss run on a new thread.
	 */
	public void loginThirdParty(final IJellySDKUser thirdLoginPlugin,final String uid,final String token,final String loginType){
		final LoadingDialog loadingDialog = new LoadingDialog.Builder(JellySDK.getSdkCore().getContext()).build();
		loadingDialog.show();
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				thirdPartyLoginRequest(thirdLoginPlugin,uid,token,loginType, loadingDialog);
				
			}
		};
		new Thread(runnable).start();
		
	}

	@Override
	public String getLoginTypeCode(String loginType) {
		// Returns "2" for every loginType, which matches the usertype sent by loginRequest.
		return "2";
	}
	

}
