/*
 * Holds connection counters, a status code and a connect date, all starting at zero. toString
 * writes them as a JSON string under snake_case keys, or returns an empty string on JSONException.
 */
package app.vpn.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计信息
 */
public class ConnectionStats {

    public int connFailTime;
    public int connSuccessTime;

    public int connStatus = 0;

    public long connectDate;

    {
        connFailTime = 0;
        connSuccessTime = 0;
    }

    @Override
    public String toString() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Keys differ from the field names, so for example connSuccessTime is written as
            // conn_succ_time.
            json.put("conn_date", connectDate);
            json.put("conn_succ_time", connSuccessTime);
            json.put("conn_fail_time", connFailTime);
            json.put("conn_status", connStatus);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json == null ? "" : json.toString();
    }
}
