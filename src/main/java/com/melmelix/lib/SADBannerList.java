package com.melmelix.lib;

import java.io.Serializable;
import java.util.ArrayList;

/** Данные рекламы по языку 
 * 
 *
 */
public class SADBannerList implements Serializable{
   	
	private static final long serialVersionUID = 1L;
	private int adPlaceSize 	= SADView.BANNERSIZE_80;
	private int showedAdIndex 	= 0;
	
	
	// массив рекламных баннеров, для приложения
	private ArrayList<SADBanner> bannerList = new ArrayList<SADBanner>();
	
	/** Задать размер рекламного окна
	 * @param adPlaceSize
	 */
	public void setAdPlaceSize(int adPlaceSize) {
		this.adPlaceSize = adPlaceSize <= 0 ? SADView.BANNERSIZE_80 : adPlaceSize;
	}
	
	/** геттер размера рекламного баннера
	 * @return
	 */
	public int getAdPlaceSize(){
		return this.adPlaceSize;
	}

	
	/** добавляем рекламный баннер
	 * 
	 * @param html
	 * @param appPackage
	 * @param appId
	 */
	public void addBanner(String html, String appPackage, String appId) {
		SADBanner banner = new SADBanner();
		banner.html = html;
		banner.appId = appId;
		banner.appPackage = appPackage;
		bannerList.add(banner);
	}

	
	/** Бредим баннер для показа
	 * 
	 * @return
	 */
	public SADBanner getBanner(){
		return (bannerList != null && bannerList.size() > this.showedAdIndex) ? bannerList.get(this.showedAdIndex) : null;
	}
	
	/** Получаем список рекламных баннеров
	 * @return the bannerList
	 */
	public ArrayList<SADBanner> getBannerList() {
		return bannerList;
	}
	
	/**
	 * @param bannerList the bannerList to set
	 */
	public void setBannerList(ArrayList<SADBanner> bannerList) {
		this.bannerList = bannerList;
	}
	
   	
	/** Рекламный баннер
	 * 
	 *
	 */
	public class SADBanner implements Serializable{
	   	private static final long serialVersionUID = 1L;
		public String html;
	   	public String appPackage;
	   	public String appId;
	}

	/** Сбрасываем данные по рекламе
	 * 
	 */
	public void clear() {
		bannerList.clear();
		adPlaceSize = SADView.BANNERSIZE_80;	
	}


	
}
