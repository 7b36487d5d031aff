/*
 * Records which application ids have had an install reported, as boolean flags in a private
 * SharedPreferences file named "installs". checkInstall does nothing once the flag is set.
 * Otherwise it calls the install URL on a new thread and sets the flag only when the JSON reply
 * has no "error" value, so an unconfirmed report is sent again on a later call.
 */
package com.melmelix.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmelix.lib.utils.UrlLoader;

import org.json.JSONObject;

public class SADInstallManager {
	protected SharedPreferences sharedPrefs;
	protected String SHARED_PREF_NAME_INSTALLS 	= "installs";

	
	public SADInstallManager(Context context){
		sharedPrefs = context.getSharedPreferences(SHARED_PREF_NAME_INSTALLS, Context.MODE_PRIVATE);
	}
	
	/** Пометить приложение как установленное
	 * 
	 * @param publisherAppId
	 */
	protected void saveInstall(String publisherAppId) {
		if(sharedPrefs != null){
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putBoolean(publisherAppId, true);
			// commit writes to disk synchronously, which suits the background thread that calls
			// this after a successful reply.
			editor.commit();
		}
	}
	
	/** Проверяем установлено ли приложение
	 * 
	 * @param publisherAppId
	 * @return
	 */
	protected Boolean isInstalled(String publisherAppId){
		// Without preferences every id counts as not installed, so checkInstall will keep sending
		// the report.
		return sharedPrefs == null ? false : sharedPrefs.getBoolean(publisherAppId, false);
	}
	
	
	/** Отправка статистики установок
	 * 
	 */
	protected void checkInstall(final String publisherAppId, final String deviceId) {

		if(!isInstalled(publisherAppId)){

			new Thread(){
				public void run() {
					try{
						UrlLoader urlLoader = new UrlLoader();
						// Fills the aid and did placeholders of the install URL with the
						// application id and the device id.
						String url = String.format(SADView.URL_INSTALL, publisherAppId, deviceId);
						JSONObject jsonObj = urlLoader.loadUrlJSONObjectData(url);
						if(jsonObj.isNull("error"))
							saveInstall(publisherAppId);
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
			}.start();
		}		
	}
}
