package app.ipcheck;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;
import com.dalsatro.proxymaster.dao.Local_data;

import app.callback.LocalDataCallback;
import d.c.b.o;

/**
 * Handles the fallback response, which wraps the data in a status envelope.
 */
public final class LocalInfoStatusListener implements o.b_2 {
    public final IpLookupTask task;

    public LocalInfoStatusListener(IpLookupTask task) {
        this.task = task;
    }

    @Override
    public void a(Object response) {
        String str = (String) response;
        Local_data localData;
        LocalDataCallback listener;
        // Every failure inside this block and every non-200 status end without calling the
        // callback.
        try {
            h.c.b.a.c("LOCAL_INFO_JSON_2", "tag");

            // Parse the response into a JSON object
            int features = d.b.a.a.g;
            String str2 = null;
            Object parsed;
            if (str == null) {
                parsed = null;
            } else {
                d.b.a.i.a parser = new d.b.a.i.a(str, d.b.a.i.h_2.f, features);
                parsed = parser.l();
                parser.j();
                parser.close();
            }
            d.b.a.e_2 json;
            if (parsed instanceof d.b.a.e_2) {
                json = (d.b.a.e_2) parsed;
            } else {
                // Values that are not already a JSON object must come back from d.b.a.a.i as one.
                // Otherwise the ClassCastException is caught below.
                json = (d.b.a.e_2) d.b.a.a.i(parsed);
            }

            // Only a status of 200 carries usable data
            Integer status = d.b.a.k.i_2.k(json.k.get("status"));
            // A null status also returns without calling the callback.
            if (status == null || status.intValue() != 200) {
                return;
            }

            Object obj = json.k.get("data");
            // A missing data field hands null (str2) to the parser, not the whole body.
            Local_data.LocalInfoFromMain info = d.b.a.a.h(obj != null ? obj.toString() : str2,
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
