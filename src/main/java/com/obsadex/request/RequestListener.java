/*
 * Base callback with empty defaults, so subclasses override only what they need.
 */
package com.obsadex.request;

public class RequestListener {
	public void onSuccess(String content) {
	}

	public void onFailure(String message) {
	}
}
