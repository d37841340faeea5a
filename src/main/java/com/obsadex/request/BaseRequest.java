/*
 * Shared base for ad requests that defers sending to a main-looper Handler. A subclass prepares
 * requestUrl or bodyParams and callback off the main thread, then sends message 0 or 1;
 * handleMessage then issues a GET to requestUrl or a POST to the settings endpoint using those
 * fields. fillCommonParams adds the app, device and network fields common to every request.
 */
package com.obsadex.request;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obsadex.ApiConstants;
import com.obsadex.manager.AdManager;
import com.mintegral.msdk.base.common.net.CommonRequest;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.common.net.util.ParamsUtil;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.utils.CommonMD5;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.base.utils.LogUtil;

public abstract class BaseRequest {
	protected Context context;
	protected RequestParams params ;
	protected RequestParams bodyParams;
	protected RequestListener callback;
	protected String requestUrl;

	/**
	 * Message codes that select the GET path (0) or the POST path (1) in the handler.
	 */
	protected int campaignMessageId = 0;
	protected int keywordMessageId = 1;

	/**
	 * Bound to the main looper, so both network calls start on the main thread whichever thread
	 * sent the message.
	 */
	protected Handler handler = new Handler( Looper.getMainLooper() ) {
		@Override
		public final void handleMessage( Message message ) {
			if ( message.what == BaseRequest.this.campaignMessageId ) {
				if ( BaseRequest.this.context != null ) {
					CommonRequest requestClient = new AlphabRequest(
							BaseRequest.this.context,
							AdManager.getInstance( BaseRequest.this.context ).getSettings().getRequestSetting() );
					// A null or empty requestUrl skips the GET, e.g. when the subclass produced no
					// encoded params.
					if ( !TextUtils.isEmpty( BaseRequest.this.requestUrl ) ) {
						// The request uses fresh empty params because every query value is already
						// packed into requestUrl's p parameter.
						requestClient.get( BaseRequest.this.requestUrl, new RequestParams(), new RequestListener() {

						} );
					}
				}
			}else if (message.what == BaseRequest.this.keywordMessageId){
				// Unlike the GET path, this branch does not check context for null before building
				// the sender.
				AlphabRequest requestSender = new AlphabRequest(
						BaseRequest.this.context,
						AdManager.getInstance( BaseRequest.this.context ).getSettings().getRequestSetting() );
				LogUtil.debug("AlphabReqImpl", "setting  is request");
				// bodyParams and callback are read at message time, so they must be set before
				// keywordMessageId is sent.
				requestSender.post( ApiConstants.SETTING_URL, BaseRequest.this.bodyParams, BaseRequest.this.callback );
			}
		}
	};


	public BaseRequest( Context context ) {
		this.context = context;
	}


	protected void fillCommonParams( RequestParams requestParams ) {
		requestParams.add( "app_id", SdkController.getInstance().getAppId() );
		// The sign is the MD5 of the app id concatenated directly with the app key, with no
		// separator.
		requestParams.add( "sign", CommonMD5.getMD5( SdkController.getInstance().getAppId() + SdkController.getInstance().getAppKey() ) );
		requestParams.add( "platform", "1" );
		requestParams.add( "os_version", Build.VERSION.RELEASE );
		requestParams.add( "package_name", DeviceUtil.getPackageName( this.context ) );
		requestParams.add( "app_version_name", DeviceUtil.getVersionName( this.context ) );
		requestParams.add( "app_version_code", "" + DeviceUtil.getVersionCode( this.context ) );
		requestParams.add( "orientation", "" + DeviceUtil.getOrientation( this.context ) );
		requestParams.add( "model", DeviceUtil.getModel() );
		requestParams.add( "brand", DeviceUtil.getBrand() );
		requestParams.add( "gaid", DeviceUtil.getGaid() );
		requestParams.add( "mnc", DeviceUtil.getMnc() );
		requestParams.add( "mcc", DeviceUtil.getMcc() );
		requestParams.add( "network_type", "" + DeviceUtil.getNetworkType( this.context ) );
		requestParams.add( "language", DeviceUtil.getLanguage( this.context ) );
		requestParams.add( "timezone", DeviceUtil.getTimeZone() );
		requestParams.add( "useragent", DeviceUtil.getUserAgent() );
		requestParams.add( "sdk_version", "MAL_9.4.01" );
		requestParams.add( "gp_version", DeviceUtil.getGpVersion( this.context ) );
		// Written as width x height, e.g. 1080x1920.
		requestParams.add( "screen_size", DeviceUtil.getScreenWidth( this.context ) + "x" + DeviceUtil.getScreenHeight( this.context ) );
		// Runs after the fixed fields, so it adds its parameters last.
		ParamsUtil.appendParams( requestParams, this.context );
	}
}
