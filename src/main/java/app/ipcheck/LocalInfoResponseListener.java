/*
 * Success listener for the geo IP lookup: parses the JSON body straight into
 * Local_data.LocalInfoFromMain, wraps it in a new Local_data and passes it to the task's callback.
 */
package app.ipcheck;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;
import com.dalsatro.proxymaster.dao.Local_data;

import app.callback.LocalDataCallback;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

/**
 * Handles the geo IP lookup response.
 */
public final class LocalInfoResponseListener implements Response.Listener<String> {
    public final IpLookupTask task;

    public LocalInfoResponseListener(IpLookupTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String response) {
        Local_data localData;
        LocalDataCallback listener;
        // A body that fails to parse is printed and ends the method here, so the callback is not
        // called.
        try {
            Local_data.LocalInfoFromMain info = JSON.parseObject(response, Local_data.LocalInfoFromMain.class);
            localData = new Local_data();
            localData.setLocalInfoFromMain(info);

            listener = task.listener;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LocalDataCallback handler = (local_langage.LocalDataHandler) listener;
        // Exceptions thrown by the callback are printed and swallowed.
        try {
            handler.onLocalDataLoaded(localData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
