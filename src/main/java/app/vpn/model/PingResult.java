package app.vpn.model;

/**
 * one ping result
 *
 */
public class PingResult
        implements Comparable {

    public String ip;
    public String key;
    /**
     * Stays -1 until measured. Any negative value means no result.
     */
    public int pingDelay = -1;

    public PingResult(String ip, String key) {
        this.ip = ip;
        this.key = key;
    }

    /**
     * A negative (unmeasured) delay compares as smaller than a measured one, and equal to another
     * negative one. Otherwise it compares by delay, for example 30 against 50 gives -1. A
     * non-PingResult argument fails the cast.
     */
    @Override
    public int compareTo(Object another) {

        PingResult result = (PingResult) another;

        if (pingDelay < 0) {
            return result.pingDelay < 0 ? 0 : -1;
        }
        if (result.pingDelay < 0) {
            return 1;
        }
        if (pingDelay < result.pingDelay) {
            return -1;
        }

        if (pingDelay == result.pingDelay) {
            return 0;
        }
        return 1;
    }

    @Override
    public String toString() {
        return "Ping{" +
                "ip='" + ip + '\'' +
                ", key='" + key + '\'' +
                ", pingDelay=" + pingDelay +
                '}';
    }
}
