/*
 * Builds the session-start call to the game server and applies its reply to local state.
 * buildRequest collects the app id, device key, device and SDK info and any stored Facebook id
 * into a JSON object, then sends that object and the API name encrypted as form fields in the
 * inherited post. handleResponse runs on the server's reply. Only on a SUCCESS status does it copy
 * the user id, nickname, XP figures, timestamps, feature file name and game metadata into AppInfo
 * and ConfigValues. The Context given to the constructor is needed before buildRequest runs,
 * because every device lookup goes through it.
 */
package com.doodlemobile.session;

import android.content.Context;
import android.util.Log;

import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.SdkInitializer;
import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.data.ConfigValues;
import com.doodlemobile.gamecenter.net.ParamCipher;
import com.doodlemobile.gamecenter.net.ResultCodes;
import com.doodlemobile.gamecenter.net.ServerRequest;
import com.doodlemobile.gamecenter.net.ServerResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public final class SessionStartRequest extends ServerRequest
{
	private JSONArray pending = null;
	private Context context = null;
	
	
	
	/**
	 * The context is kept only for buildRequest's app-id and device lookups.
	 */
	public SessionStartRequest(Context context)
	{
		this.context = context;		
		setApiName("QueryTimeStamp");
	}

	@Override
	public final HttpPost buildRequest()
	{
		JSONObject jobj = new JSONObject();
		
		try
		{
			// An exception from any of these lookups is printed and swallowed, so the request
			// still goes out carrying whichever keys were added before the failure.
			jobj.put("app-id", SdkInitializer.getAppId(context));
			jobj.put("mac-address",
					DeviceInfo.getInstance(context).getDeviceKey());
			jobj.put("device", DeviceInfo.getInstance(
					context).getDeviceInfo());
			jobj.put("version", DeviceInfo.getInstance(
					context).getSdkInfo());
			
			// The facebook-id key is sent only when a stored id exists.
			String fbid = AppInfo.getFacebookId();
			if(fbid!=null)
				jobj.put("facebook-id", fbid);	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The api name and parameters are sent ciphered
		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("api", ParamCipher
				.encrypt("QueryTimeStamp")));
		params.add(new BasicNameValuePair("param", ParamCipher.encrypt(jobj
				.toString())));
		// The "cipher" field is sent unencrypted, next to the two encrypted fields.
		params.add(new BasicNameValuePair("cipher", "ciphered"));
		try
		{
			// If UTF-8 encoding fails, the post is returned without this entity.
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		return post;		
	}
	
	
	@Override
	public final int getConnectTimeout()
	{
		// Both the connect and read timeouts are 60,000 ms.
		return 60 * 1000;
	}
	
	@Override
	public final int getReadTimeout()
	{
		return 60 * 1000;
	}
	
	@Override
	public final String getUrl()
	{
		return ServerRequest.baseUrl + "dm/FeatureViewServlet";
	}
	
	/**
	 * Returns true only when the status is SUCCESS and every step of the parsing below finishes
	 * without an exception. A non-success status also sets the inherited result to FAILURE.
	 */
	@Override
	public final boolean handleResponse(ServerResponse response)
	{
	
		boolean success = false;

		try
		{
			ResultCodes status = response.getStatus();
			if (status == ResultCodes.SUCCESS)
			{
				JSONObject parsedValues = response
						.getData();				
				try
				{	
					// The user id is set and then persisted with saveUser. The nickname below is
					// set, but saveUser is not called for it here.
					String userid = (String) parsedValues.get("user-id");
					if(userid!=null)
					{
						AppInfo.setUserId(userid);
						AppInfo.saveUser();
					}
					
					String nick = (String) parsedValues.get("user-nickname");
					if(nick != null)
					{
						AppInfo.setNickname(nick);
					}
					
																	
					if(parsedValues.containsKey("user-headicon-timestamp"))
						ConfigValues.setHeadIconTimestamp((Long)parsedValues.get("user-headicon-timestamp"));
					
					// A reply without facebook-id clears the stored id to null, even if one was
					// sent in the request.
					if(parsedValues.containsKey("facebook-id"))
					{
						AppInfo.setFacebookId((String)parsedValues.get("facebook-id"));
					}else
					{
						AppInfo.setFacebookId(null);
					}
						
					// feature-timestamp and all-timestamp are read without a containsKey check. If
					// either is missing, unboxing the null throws, the catch below prints it, and
					// success stays false. Fields applied before that point stay set; later ones
					// are skipped.
					long feaTimestamp = (Long) parsedValues.get("feature-timestamp");

					ConfigValues.setFeatureTimestamp(feaTimestamp);
					if(parsedValues.containsKey("feature-filename")){
						String fname = (String)parsedValues.get("feature-filename");
						if(fname != null){
							AppInfo.setFeatureFileName(fname);	
						}
						// The log line runs whenever the key exists, even when its value is null
						// and the file name was not set.
						Log.d("OnStartSession---------------",  "------------+"+parsedValues.get("feature-filename"));
					}
					
					long allTimestamp = (Long) parsedValues
							.get("all-timestamp");

					ConfigValues.setAllTimestamp(allTimestamp);
					
					if(parsedValues.containsKey("query-user-level"))
						AppInfo.setUserLevel((Long)parsedValues.get("query-user-level"));
					if(parsedValues.containsKey("query-user-xp"))
						AppInfo.setUserXp((Long)parsedValues.get("query-user-xp"));
					if(parsedValues.containsKey("query-user-nextxp"))
						AppInfo.setUserNextXp((Long)parsedValues.get("query-user-nextxp"));
					if(parsedValues.containsKey("query-user-totalxp"))
						AppInfo.setUserTotalXp((Long)parsedValues.get("query-user-totalxp"));
					
					if(parsedValues.containsKey("game-name"))
						AppInfo.setGameName((String)parsedValues.get("game-name"));
					if(parsedValues.containsKey("company-name"))
						AppInfo.setCompanyName((String)parsedValues.get("company-name"));
					if(parsedValues.containsKey("imageuri"))
						AppInfo.setImageUri((String)parsedValues.get("imageuri"));
					if(parsedValues.containsKey("marketuri"))
						AppInfo.setMarketUri((String)parsedValues.get("marketuri"));
					success = true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				result = ResultCodes.FAILURE;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return success;
	}
}
