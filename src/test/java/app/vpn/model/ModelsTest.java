/*
 * Checks how PingResult orders by pingDelay, and the text forms of VpnConfig, AppInfo,
 * ConnectionResult and ConnectionStats. VpnConfig.toString is checked for fragments of the form
 * name=value. The other three models print JSON, which the test parses back with org.json to check
 * the values under their key names. ConnectionStats uses snake_case keys such as "conn_date".
 */
package app.vpn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PingResult ordering and the models' text and JSON forms. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Every result gets the same address and a key chosen by the caller; the keys differ in each
     * comparison, so the order shown follows the delay alone.
     */
    private static PingResult ping(String key, int delay) {
        PingResult result = new PingResult("192.0.2.1", key);
        result.pingDelay = delay;
        return result;
    }

    @Test
    public void pingResultsOrderByDelayWithUnmeasuredFirst() {
        // compareTo is expected to return exactly -1, 0 or 1, not just a value of the right sign.
        assertEquals(-1, ping("a", 30).compareTo(ping("b", 50)));
        assertEquals(1, ping("a", 50).compareTo(ping("b", 30)));
        assertEquals(0, ping("a", 40).compareTo(ping("b", 40)));
        // unmeasured (negative) sorts first, and two unmeasured ones are equal
        assertEquals(-1, ping("a", -1).compareTo(ping("b", 10)));
        assertEquals(0, ping("a", -1).compareTo(ping("b", -1)));
        assertEquals(1, ping("a", 10).compareTo(ping("b", -1)));
    }

    @Test
    public void vpnConfigPrintsItsFields() {
        VpnConfig config = new VpnConfig();
        config.userId = 7;
        config.host = "198.51.100.21";
        config.udpPorts = new int[] {53, 443};
        config.blackList.add("com.example.bypass");
        String text = config.toString();
        // Each fragment must appear in the text: the unset port array prints as null under the
        // name "tcoPorts", and the lists print in brackets, empty when nothing was added.
        for (String part : new String[] {"userId=7", "host='198.51.100.21'", "udpPorts=[53, 443]", "tcoPorts=null",
                "blackList=[com.example.bypass]", "dnsServers=[]"}) {
            assertTrue(text, text.contains(part));
        }
    }

    @Test
    public void modelsGiveTheJsonKeysTheirCommentsName() throws Exception {
        AppInfo info = new AppInfo();
        info.versionCode = 12;
        info.installTime = 1000L;
        JSONObject json = new JSONObject(info.toString());
        assertEquals(12, json.getInt("versionCode"));
        assertEquals(1000L, json.getLong("installTime"));

        ConnectionResult result = new ConnectionResult();
        result.isSuccessed = true;
        result.refreshTime = 2000L;
        json = new JSONObject(result.toString());
        assertTrue(json.getBoolean("isSuccessed"));
        assertEquals(2000L, json.getLong("refreshTime"));

        // conn_fail_time is never set but is still expected as 0, so the JSON form also writes
        // fields left at their default values.
        ConnectionStats stats = new ConnectionStats();
        stats.connectDate = 3000L;
        stats.connSuccessTime = 1;
        stats.connStatus = 1;
        json = new JSONObject(stats.toString());
        assertEquals(3000L, json.getLong("conn_date"));
        assertEquals(1, json.getInt("conn_succ_time"));
        assertEquals(0, json.getInt("conn_fail_time"));
        assertEquals(1, json.getInt("conn_status"));
    }
}
