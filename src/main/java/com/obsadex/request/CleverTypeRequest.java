/*
 * Sends a list of package names to the campaign endpoint as an encoded GET. loadCleverPackages
 * stores the list and runs requestTask on the AdManager executor; the task encodes the list into
 * the "clever" parameter, adds the common fields, and builds requestUrl. When the task reports
 * FINISH, campaignMessageId is sent and the base handler performs the GET, so requestUrl must be
 * set before that message.
 */
package com.obsadex.request;

import android.content.Context;
import android.text.TextUtils;

import com.obsadex.ApiConstants;
import com.obsadex.manager.AdManager;
import com.obsadex.net.ParamEncoder;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.common.net.util.ParamsUtil;
import com.mintegral.msdk.base.common.task.CommonTask;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.base.utils.EncodeUtil;
import com.mintegral.msdk.base.utils.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CleverTypeRequest extends BaseRequest {

	private String TAG = "ReqCampaignManager";

	/**
	 * "2" additionally records the first package and sends its pkg_source; other values skip that.
	 */
	private String cleverType = "1";
	private List<String> packages;
	private String cacheKey;
	private String firstPackage;
	private int cleverUpdateValue = 0;
	private CommonTask requestTask = new CommonTask() {
		@Override
		public final void runTask() {
			// Read once into a local so the task works on one list even if loadCleverPackages
			// replaces it meanwhile.
			List<String> packages = CleverTypeRequest.this.packages;
			try {
				if ( packages != null && packages.size() != 0 ) {
					JSONArray jsonArray = new JSONArray();
					int packageSize = packages.size();

					JSONObject jsonObject;
					if(CleverTypeRequest.this.cleverType.equals("2")){
						// Set before fillCommonParams below, which reads firstPackage for
						// pkg_source.
						CleverTypeRequest.this.firstPackage=packages.get(0);
					}
					for ( int j = 0; j < packageSize; ++j ) {
						jsonObject = new JSONObject();
						// Each package becomes {"p":name,"v":""}, e.g. [a, b] gives
						// [{"p":"a","v":""},{"p":"b","v":""}].
						jsonObject.put( "p", packages.get( j ) );
						jsonObject.put( "v", "" );
						jsonArray.put( jsonObject );
					}
					String encrypted = EncodeUtil.encode(jsonArray.toString());
					if(CleverTypeRequest.this.params !=null && CleverTypeRequest.this.context !=null){
						CleverTypeRequest.this.params.add( "clever", encrypted );
						// Skipped when the list is null or empty, so no clever or common fields
						// are added on that run.
						CleverTypeRequest.this.fillCommonParams( CleverTypeRequest.this.params );
					}

				}
			} catch ( Throwable t ) {
				if ( MIntegralConstans.DEBUG ) {
					t.printStackTrace();
				}
			}

			String paramsEncoded = "";
			try{
				// Failures here are logged and the URL is still built from the params as they
				// stand.
				ParamsUtil.processParams(CleverTypeRequest.this.params);
			}catch (Exception e){
				LogUtil.debug(CleverTypeRequest.this.TAG,e.getMessage());
			}

			if (CleverTypeRequest.this.params !=null){
				paramsEncoded = ParamEncoder.encode(CleverTypeRequest.this.params.toParamString());
			}
			// When encoding yields an empty string, requestUrl keeps its previous value, which may
			// be null; the handler then skips the GET only if it is empty.
			if(!TextUtils.isEmpty(paramsEncoded)){
				CleverTypeRequest.this.requestUrl = ApiConstants.CAMPAIGN_URL + "?p=" + paramsEncoded;
			}
		}

		@Override
		public final void cancelTask() {
		}
	};


	public CleverTypeRequest( Context context ) {
		super( context );
		this.params = new RequestParams();
	}

	public final void setCleverType( String cleverType ) {
		this.cleverType = cleverType;
	}

	public final void setCleverUpdateValue( int cleverUpdateValue ) {
		this.cleverUpdateValue = cleverUpdateValue;
	}

	/**
	 * A null list is ignored entirely: no task runs and no message is sent.
	 */
	public final void loadCleverPackages( List<String> packages ) {
		if ( packages != null ) {
			this.packages = packages;
			this.cacheKey = null;
			if(this.requestTask!=null){
				AdManager.getInstance(context).getTaskExecutor().execute(requestTask , new CommonTask.TaskStatusListener() {
					@Override
					public void onStatusChanged(int result) {
						// Only a FINISH status triggers the send; any other status leaves the
						// request unsent.
						if(result == CommonTask.TaskStatus.FINISH){
							if(CleverTypeRequest.this.context !=null && CleverTypeRequest.this.handler !=null){
								CleverTypeRequest.this.handler.sendEmptyMessage( campaignMessageId );
							}
						}
					}
				});
			}

		}
	}

	/**
	 * Adds fixed campaign fields after the base fields, e.g. one ad, zero offset and
	 * impression-only mode.
	 */
	@Override
	protected final void fillCommonParams( RequestParams requestParams ) {
		super.fillCommonParams( requestParams );
		requestParams.add( "clever_type", this.cleverType );
		requestParams.add( "ad_num", "1" );
		requestParams.add( "tnum", "0" );
		requestParams.add( "only_impression", "1" );
		requestParams.add( "ping_mode", "1" );
		requestParams.add( "offset", "0" );
		LogUtil.debug( this.TAG, "cleverTypeUpValue:" + this.cleverUpdateValue );
		requestParams.add( "clever_update", "" + this.cleverUpdateValue );
		if ( this.cleverType.equals( "2" ) ) {
			// firstPackage is only set when cleverType was "2" during runTask, so this relies on
			// that ordering.
			requestParams.add( "pkg_source", DeviceUtil.getPackageSource( this.firstPackage, this.context ) );
		}

	}
}
