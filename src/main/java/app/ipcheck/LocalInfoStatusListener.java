package app.ipcheck;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;
import com.dalsatro.proxymaster.dao.Local_data;

import app.callback.LocalDataCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

/**
 * Handles the fallback response, which wraps the data in a status envelope.
 */
public final class LocalInfoStatusListener implements Response.Listener<String> {
    public final IpLookupTask task;

    public LocalInfoStatusListener(IpLookupTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String response) {
        Local_data localData;
        LocalDataCallback listener;
        // Every failure inside this block and every non-200 status end without calling the
        // callback.
        try {
            // Parse the response into a JSON object. A body that is not a JSON object throws, and
            // that is caught below.
            JSONObject json = JSON.parseObject(response);

            // Only a status of 200 carries usable data
            Integer status = json.getInteger("status");
            // A null status also returns without calling the callback.
            if (status == null || status.intValue() != 200) {
                return;
            }

            Object obj = json.get("data");
            // A missing data field hands null to the parser, not the whole body.
            Local_data.LocalInfoFromMain info = JSON.parseObject(obj != null ? obj.toString() : null,
                    Local_data.LocalInfoFromMain.class);
            localData = new Local_data();
            localData.setLocalInfoFromMain(info);

            listener = task.listener;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The listener must be a local_langage.LocalDataHandler, or this cast throws outside both
        // catches.
        LocalDataCallback handler = (local_langage.LocalDataHandler) listener;
        try {
            handler.onLocalDataLoaded(localData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
