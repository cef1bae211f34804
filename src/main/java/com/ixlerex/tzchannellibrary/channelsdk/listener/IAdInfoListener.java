/*
 * Callback that receives advertising data gathered by AdInfo as JSON.
 */
package com.ixlerex.tzchannellibrary.channelsdk.listener;

import org.json.JSONObject;

public interface IAdInfoListener {
    /**
     * 广告信息返回
     * @param jobj
     */
    void adInfo(JSONObject jobj);
}
