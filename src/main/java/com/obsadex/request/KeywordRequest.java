/*
 * Sends one keyword query as a POST to the settings endpoint. requestKeywords stores the inputs
 * and runs requestTask on the AdManager executor; the task builds a one-element JSON array,
 * encodes it into a fresh keywordParams with the common fields, and wraps the result as the single
 * "p" entry of bodyParams. On FINISH, keywordMessageId makes the base handler post bodyParams with
 * the listener from setCallback, so setCallback should be called before requestKeywords.
 */
package com.obsadex.request;

import android.content.Context;
import android.text.TextUtils;

import com.obsadex.manager.AdManager;
import com.obsadex.net.ParamEncoder;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.CommonConstants;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.common.task.CommonTask;
import com.mintegral.msdk.base.utils.EncodeUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KeywordRequest extends BaseRequest {

	private String packageName;
	private String version;
	private List<String> userLabels;
	private String keyword;
	private String filter;
	private RequestParams keywordParams;
	private CommonTask requestTask = new CommonTask() {
		@Override
		public final void runTask() {
			String packageName = KeywordRequest.this.packageName;
			String version = KeywordRequest.this.version;
			List<String> userLabels = KeywordRequest.this.userLabels;
			String keyword = KeywordRequest.this.keyword;
			String filter = KeywordRequest.this.filter;
			try {
				// Empty or null version and package name are sent as "" rather than omitted.
				if ( TextUtils.isEmpty( version ) ) {
					version = "";
				}

				if ( TextUtils.isEmpty( packageName ) ) {
					packageName = "";
				}

				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();

				try {
					jsonObject.put( "p", packageName );
					jsonObject.put( "v", version );
					JSONArray labelArray = new JSONArray();
					if ( userLabels != null ) {
						for ( int index = 0; index < userLabels.size(); ++index ) {
							labelArray.put( userLabels.get( index ) );
						}
					}

					jsonObject.put( "ul", labelArray );
					// org.json removes a key whose value is null, so a null keyword or filter
					// leaves kw or fl out of the object.
					jsonObject.put( "kw", keyword );
					jsonObject.put( "fl", filter );
				} catch ( Throwable t ) {
					if ( MIntegralConstans.DEBUG ) {
						t.printStackTrace();
					}
				}

				jsonArray.put( jsonObject );
				String encrypted = EncodeUtil.encode(jsonArray.toString());
				// A new instance on each run, so fields from an earlier query are not carried
				// over.
				KeywordRequest.this.keywordParams = new RequestParams();
				if (KeywordRequest.this.keywordParams !=null && KeywordRequest.this.context !=null){
					KeywordRequest.this.keywordParams.add( "clever", encrypted );
				}
				KeywordRequest.this.fillCommonParams(KeywordRequest.this.keywordParams);
			} catch ( Throwable t ) {
				if ( MIntegralConstans.DEBUG ) {
					t.printStackTrace();
				}
			}

			String paramsEncoded = "";
			if (KeywordRequest.this.keywordParams !=null){
				paramsEncoded = ParamEncoder.encode(KeywordRequest.this.keywordParams.toParamString());
			}
			// Always replaced, even if encoding failed, so the POST then carries an empty p.
			KeywordRequest.this.bodyParams = new RequestParams();
			KeywordRequest.this.bodyParams.add("p", paramsEncoded);
		}

		@Override
		public final void cancelTask() {
		}
	};

	public final void setCallback(RequestListener callback) {
		this.callback = callback;
	}

	public KeywordRequest( Context context ) {
		super( context );
		this.keywordParams = new RequestParams();
	}

	public final void requestKeywords(String packageName, String version, List<String> userLabels, String keyword, String filter){
		this.packageName = packageName;
		this.version = version;
		this.userLabels = userLabels;
		this.keyword = keyword;
		this.filter = filter;
		// Overlapping calls share these fields, so a later call can change the inputs an earlier
		// task reads.
		AdManager.getInstance(context).getTaskExecutor().execute(requestTask , new CommonTask.TaskStatusListener() {
			@Override
			public void onStatusChanged(int result) {
				if(result == CommonTask.TaskStatus.FINISH){
					if(KeywordRequest.this.context !=null && KeywordRequest.this.handler !=null){
						KeywordRequest.this.handler.sendEmptyMessage( keywordMessageId );
					}
				}
			}
		});
	}

	@Override
	protected final void fillCommonParams( RequestParams requestParams ) {
		super.fillCommonParams( requestParams );
		// Adds the clever flag after the base fields; the campaign request never sends it.
		requestParams.add( "is_clever", CommonConstants.CLEVER_FLAG );
	}
}
