package com.melmelix.lib;

import android.app.Activity;
import android.content.Context;

import com.melmelix.lib.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CachedData {
	private static CachedData singleton = null;
	
	/** Данные рекламы по ключу "язык_плейс"
	 */
	protected Map<String, SADBannerList> bannerList;
	public static CachedData getInstance(){
		if(singleton == null)
			new CachedData();
		return singleton;
	}
	
	public CachedData(){
		singleton = this;
		bannerList = new HashMap<String, SADBannerList>();
	}

	
	
	/** Ключ для получения AdPlaceData
	 * 
	 * @param language
	 * @return
	 */
	protected String getBannerListKey(String language, String placeId){
		return new StringBuilder(language) .append("_").append(placeId).toString();
	}
	
	/** Доступ к данным рекламы по плейсу и языку
	 * 
	 * @param language
	 * @param placeId
	 * @return
	 */
	protected SADBannerList getBannerList(String language, String placeId){
		String key = getBannerListKey(language, placeId);
		if(!bannerList.containsKey(key))
			bannerList.put(key, new SADBannerList());
		return bannerList.get(key);
	}
	
	/** Очищаем список данных рекламы
	 * 
	 * @param language
	 * @param placeId
	 */
	protected void clearAdPlaceData(String language, String placeId){
		getBannerList(language, placeId).clear();		
	}
	
	
	/** Заполняем данные рекламного места
	 * 
	 * @param ctx
	 * @param language
	 * @param placeId
	 * @param jsonObj
	 */
	protected void prepareAdPlaceData(Context ctx, String language, String placeId, JSONObject jsonObj){
		clearAdPlaceData(language, placeId);

		SADBannerList sadBannerList = CachedData.getInstance().getBannerList(language, placeId);
		
		// размер рекламного мест
		sadBannerList.setAdPlaceSize(jsonObj.optInt("banner_size")); 
								
		// рекламный банер
		JSONArray jsonAdList = jsonObj.optJSONArray("ad");
		if(jsonAdList != null && jsonAdList.length() != 0) {
			
			// перебираем рекламу
			for(int i=0; i<jsonAdList.length(); i++) {
				JSONObject jsonBanner = jsonAdList.optJSONObject(i);
				if(jsonBanner != null)
					sadBannerList.addBanner(jsonBanner.optString("html"), jsonBanner.optString("package"), jsonBanner.optString("app_id"));
			}

			// удаляем уже установленные ранее приложения
			if(ctx instanceof Activity)
				sadBannerList.setBannerList(Utils.removeInstalledApps((Activity)ctx, sadBannerList.getBannerList())); 
		}
		
	}
}
