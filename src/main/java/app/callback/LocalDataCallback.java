package app.callback;

import com.dalsatro.proxymaster.dao.Local_data;

/**
 * Receives the location info of the current IP.
 */
public interface LocalDataCallback {

    void onLocalDataLoaded(Local_data localData);
}
