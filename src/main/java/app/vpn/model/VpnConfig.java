/*
 * Mutable holder of the settings for one VPN session: user id and token, host and key, UDP and TCP
 * port arrays, MTU, algorithm, BT flag, session name, a configuration PendingIntent, a blacklist
 * and DNS servers. The two lists start empty rather than null, so callers can add to them
 * directly. The port arrays start null.
 */
package app.vpn.model;

import android.app.PendingIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VpnConfig {

    /** 用户ID */
    public long userId;

    /** 用户令牌 */
    public long userToken;

    /** 服务器地址 */
    public String host;

    /** 连接密钥 */
    public String key;

    /** UDP 端口 */
    public int[] udpPorts;

    /** TCP 端口 */
    public int[] tcpPorts;

    /** MTU */
    public int mtu;

    /** 算法 */
    public int algo;

    /** 是否支持 BT */
    public boolean supportBt;

    public String sessionName;

    public PendingIntent configIntent;

    /** 黑名单 */
    public List<String> blackList = new ArrayList<>();

    /** DNS 服务器 */
    public List<String> dnsServers = new ArrayList<>();




    @Override
    public String toString() {
        // Arrays.toString prints the port contents instead of the array identity, and prints null
        // for an unset array.
        return "VpnConfig{" +
                "userId=" + userId +
                ", userToken=" + userToken +
                ", host='" + host + '\'' +
                ", key='" + key + '\'' +
                ", udpPorts=" + Arrays.toString(udpPorts) +
                ", tcoPorts=" + Arrays.toString(tcpPorts) +
                ", mtu=" + mtu +
                ", algo=" + algo +
                ", supportBt=" + supportBt +
                ", sessionName='" + sessionName + '\'' +
                ", configIntent=" + configIntent +
                ", blackList=" + blackList +
                ", dnsServers=" + dnsServers +
                '}';
    }
}
