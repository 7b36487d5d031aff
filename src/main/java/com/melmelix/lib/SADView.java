package com.melmelix.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.melmelix.lib.utils.Base64;
import com.melmelix.lib.utils.UrlLoader;
import com.melmelix.lib.utils.Utils;

import java.net.UnknownHostException;

import org.json.JSONObject;

public class SADView extends WebView {
	protected static final String TAG 			= "StartAD";
	protected static final String URL_INSTALL		= "http://api.adserver.example/ad/install/?aid=%s&did=%s&v="+SADView.SDK_VERSION_CODE;
	protected static final String URL_GET_AD		= "http://api.adserver.example/ad/get/?aid=%s&pid=%s&l=%s&did=%s&v="+SADView.SDK_VERSION_CODE;
	protected String applicationId;
	protected String deviceId;
	protected Thread deviceIdThread;
	protected SADListener listener;
	protected Boolean isLoaded = false;	
	protected Handler handler;

	
	public static final String SDK_VERSION_CODE	= "1";
	
	public static final String LANGUAGE_EN 	= "en";
	public static final String LANGUAGE_RU 	= "ru";
	public static final int BANNERSIZE_80 	= 80;
	public static final int BANNERSIZE_120 	= 120;
	public static final String PLACE_ID_DEFAULT = "default";
	
	protected SADInstallManager installManager;
	// слушатель событий 
	public interface SADListener {
		void onError(ErrorCode error);
		void onReceiveAd();
		void onAdClicked();
		void onShowedAd();
		void noAdFound();
	}
	
	//описание возможных ошибок
	public enum ErrorCode {
		INTERNAL_ERROR,		// внутренние ошибки
		RECEIVEAD_ERROR, 	// ошибка получения рекламы
		SHOWAD_ERROR,		// рекламные данные рекламных кампаний получены но не могут быть показаны
		CONNECTION_ERROR	// проблемы с подключением
	}
	
	public SADView(final Activity context) {
		super(context);
		initDeviceId();
		handler = new Handler();

		// скрываем данный вью
		this.setVisibility(View.GONE);
		this.getSettings().setJavaScriptEnabled(true);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		this.setFocusable(false);
		this.setFocusableInTouchMode(false);
		//устанавливаем видимую область, куда будем отрисовывать html-рекламу
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setWebViewClient(new WebViewClient() {
			// click по рекламному сообщению
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					openUrl(url);
					if(listener != null)
						listener.onAdClicked();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

			//показываем рекламу после ее рендеринга
			public void onPageFinished(WebView view, String url) {
				setVisibility(View.VISIBLE);
				if(listener != null)
					listener.onShowedAd();
			}
		});
	}
	
	
	//конструктор класса
	public SADView(final Activity context, String applicationId) {
		this(context);

		//устанавливаем applicationId
		this.setApplicationId(applicationId);
	}
	
	/** Устанавливаем applicationId и проверяем установки приложения
	 * 
	 * @param applicationId
	 */
	public void setApplicationId(final String applicationId){
		this.applicationId = applicationId;
		final SADInstallManager installManager = getInstallManager();
		//ping '/ad/install', когда deviceId получен
		new Thread() {
			public void run() {
				installManager.checkInstall(applicationId, getDeviceId());
			}
		}.start();
	}	

	
	//устанавливаем слушатель событий рекламного сообщения
	public void setAdListener(SADListener listener) {
		this.listener = listener;
	}
	

	/** Загрузка и вывод рекламного сообщения
	 * @param language
	 */
	public void loadAd(final String language) {
		loadAd(language, PLACE_ID_DEFAULT);
	}
	

	
	/** Загрузка и вывод рекламного сообщения
	 * 
	 * @param language
	 * @param placeId
	 */
	public void loadAd(final String language, final String placeId) {	

		//пока реклама не загружена, показываем закешированные данные без вызова событий
		if(!isLoaded) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					showAd(language, placeId, false);
				}
			});
		}
			
		
		//загрузка рекламы
		new Thread() {
			public void run() {
				try{
					UrlLoader urlLoader = new UrlLoader();
					String url = String.format(URL_GET_AD, applicationId, placeId, language, getDeviceId());
					JSONObject jsonObj = urlLoader.loadUrlJSONObjectData(url);
					if(jsonObj == null){
						postError(ErrorCode.RECEIVEAD_ERROR);
					}
					else if(!jsonObj.isNull("error")) {
						postError(ErrorCode.RECEIVEAD_ERROR);
					}
					else {
						final JSONObject data = jsonObj.getJSONObject("data");

						//запоняем структуру рекламных данных и отображаем обновление рекламы во View в UI-потоке
						handler.post(new Runnable() {
							public void run() {
								CachedData.getInstance().prepareAdPlaceData(getContext(), language, placeId, data);
								if(listener != null)
									listener.onReceiveAd();
								showAd(language, placeId);
								isLoaded = true;
							}
						});
					}
					
				}
				catch(UnknownHostException e){
					e.printStackTrace();
					postError(ErrorCode.CONNECTION_ERROR);
				}
				catch(Exception e){
					e.printStackTrace();
					postError(ErrorCode.INTERNAL_ERROR);
				}
			}
		}.start();
	}

	//события слушателя вызываются в UI-потоке
	protected void postError(final ErrorCode error) {
		handler.post(new Runnable() {
			public void run() {
				if(listener != null)
					listener.onError(error);
			}
		});
	}
	
	//открытие urL после нажатия на рекламное сообщение 
	protected void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		getContext().startActivity(intent);
	}
	
	
	//меняем высоту окна с рекламным сообщением
	protected void updateHeight(int height) {
		getLayoutParams().height = Utils.convertDpToPixel(height, getContext());
		setLayoutParams(getLayoutParams());
	}
	
	
	/** Выставление в WebView рекламного сообщения
	 * 
	 * @param language
	 * @param placeId
	 */
	
	protected void showAd(String language, String placeId){
		showAd(language, placeId, true);
	}
	
	/** выставление рекламного WebView
	 * 
	 * @param language
	 * @param placeId
	 * @param callListener вызывать ли события слушателя
	 */
	protected void showAd(String language, String placeId, Boolean callListener){
		SADBannerList sadBannerList = CachedData.getInstance().getBannerList(language, placeId);
		if(sadBannerList.getBannerList().size() == 0){
			if(listener != null && callListener)
				listener.noAdFound();
		}
		else{
			try {
				String base64 = Base64.encodeBytes(sadBannerList.getBanner().html.getBytes("UTF-8"), 1);
				loadData(base64, "text/html; charset=utf-8", "base64");
				updateHeight(sadBannerList.getAdPlaceSize());			
			} catch (Exception e) {
				e.printStackTrace();
				this.setVisibility(View.GONE);
				if(listener != null && callListener)
					listener.onError(ErrorCode.SHOWAD_ERROR);
			}					
		}
	}
	
	/** Получить экземпляр класса SADInstallManager
	 * 
	 * @return
	 */

	protected SADInstallManager getInstallManager(){
		if(installManager == null)
			installManager = new SADInstallManager(getContext());
		return installManager;
	}
	
	/**
	 * Инициализация deviceId
	 */
	protected void initDeviceId(){
		deviceIdThread = new Thread() {
			public void run() {
				try{
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
					deviceId = adInfo.getId();
				}
				catch(Exception e){
					e.printStackTrace();
					deviceId = "";
				}
			}
		};
		deviceIdThread.start();
	}
	
	/** Получение deviceId, ждём окончания его инициализации (не из UI-потока)
	 * 
	 * @return
	 */
	protected String getDeviceId(){
		try {
			deviceIdThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return deviceId;
	}		
}
