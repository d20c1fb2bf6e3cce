/*
 * Callback contract: an implementer receives a single JSONObject result through onResult.
 */
package com.evsalin.beauty.photostack.RecAppsLoadFromServer;

import org.json.JSONObject;

public interface AsyncResult {
	public void onResult(JSONObject object);
}
