/*
 * Copies the timeouts once at construction, so later changes to the RequestSetting don't reach an
 * existing request.
 */
package com.obsadex.request;

import android.content.Context;

import com.obsadex.manager.AdManager;
import com.mintegral.msdk.base.common.net.CommonRequest;

public class AlphabRequest extends CommonRequest {
	public AlphabRequest( Context context, AdManager.RequestSetting requestSetting ) {
		super( context );
		this.connectTimeout = requestSetting.connectTimeout;
		this.readTimeout = requestSetting.readTimeout;
	}
}
