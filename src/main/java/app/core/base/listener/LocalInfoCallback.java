package app.core.base.listener;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;
import com.dalsatro.proxymaster.dao.Local_data;

/**
 * The location screen's callback: a loaded result goes to onLocalInfo.
 */
public abstract class LocalInfoCallback implements local_langage.LocalDataHandler {

    public abstract void onLocalInfo(Local_data localInfo);

    @Override
    public void onLocalDataLoaded(Local_data localData) {
        onLocalInfo(localData);
    }
}
