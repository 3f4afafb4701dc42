/*
 * A bean that LoginRequestPost fills and libGDX Json turns into the login request body, each
 * private field becoming a JSON key of the same name. Device fields come from DeviceSettings; the
 * rest come from the arguments of LoginRequestPost.request. authToken, locale, token, userAgent
 * and userImg are never set by the shown code and keep their defaults.
 */
package com.cyvaren.dominoes.http;

import com.cyvaren.dominoes.DominoGame;

import java.io.Serializable;

public class Login implements Serializable
{
	private String appId;

	/**
	 * Null in both login calls DominoGame makes; only callers that pass an id fill it.
	 */
	private String authId;

	private String authImg;

	private String authToken;

	/**
	 * Written by its constant name, so the AuthType constant names are what the server receives.
	 */
	private DominoGame.AuthType authType;

	private String deviceId;

	private String deviceKind;

	private String email;

	private String firstName;

	private String lastName;

	private String locale;

	private String phoneName;

	private String platform;

	private String systemVersion;

	private String token;

	private String userAgent;

	/**
	 * The id from the previous login, or null on the first one.
	 */
	private String userId;

	private String userImg;

	/**
	 * True when DominoGame re-logs in with a stored userId, false on the first guest login that
	 * has none.
	 */
	private boolean userCheck;

	private int appVersion;
	
	public String getAppId() 
	{
		return appId;
	}

	public int getAppVersion() {
		return appVersion;
	}

	public String getAuthId() 
	{
		return authId;
	}

	public String getAuthImg() 
	{
		return authImg;
	}

	public String getAuthToken() 
	{
		return authToken;
	}

	public DominoGame.AuthType getAuthType()
	{
		return authType;
	}

	public String getDeviceId() 
	{
		return deviceId;
	}

	public String getDeviceKind() 
	{
		return deviceKind;
	}

	public String getEmail() 
	{
		return email;
	}

	public String getFirstName() 
	{
		return firstName;
	}

	public String getLastName() 
	{
		return lastName;
	}

	public String getLocale() 
	{
		return locale;
	}

	public String getPhoneName() 
	{
		return phoneName;
	}

	public String getPlatform()
	{
		return platform;
	}

	public String getSystemVersion() 
	{
		return systemVersion;
	}

	public String getToken() 
	{
		return token;
	}

	public String getUserAgent() 
	{
		return userAgent;
	}

	public String getUserId() 
	{
		return userId;
	}

	public String getUserImg() 
	{
		return userImg;
	}

	public boolean isUserCheck() 
	{
		return userCheck;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}

	public void setAuthId(String authId)
	{
		this.authId = authId;
	}

	public void setAuthImg(String authImg) 
	{
		this.authImg = authImg;
	}

	public void setAuthToken(String authToken)
	{
		this.authToken = authToken;
	}

	public void setAuthType(DominoGame.AuthType authType)
	{
		this.authType = authType;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public void setDeviceKind(String deviceKind) 
	{
		this.deviceKind = deviceKind;
	}

	public void setEmail(String email) 
	{
		this.email = email;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) 
	{
		this.lastName = lastName;
	}

	public void setLocale(String locale) 
	{
		this.locale = locale;
	}

	public void setPhoneName(String phoneName) 
	{
		this.phoneName = phoneName;
	}

	public void setPlatform(String platform)
	{
		this.platform = platform;
	}

	public void setSystemVersion(String systemVersion) 
	{
		this.systemVersion = systemVersion;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public void setUserAgent(String userAgent) 
	{
		this.userAgent = userAgent;
	}

	public void setUserCheck(boolean userCheck)
	{
		this.userCheck = userCheck;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setUserImg(String userImg)
	{
		this.userImg = userImg;
	}
}
