package com.dalsatro.proxymaster.dao;

/**
 * Location info of the current IP, as the lookup answers it.
 */
public class Local_data {

    public LocalInfoFromMain localInfoFromMain;

    public LocalInfoFromMain getLocalInfoFromMain() {
        return localInfoFromMain;
    }

    public void setLocalInfoFromMain(LocalInfoFromMain localInfoFromMain) {
        this.localInfoFromMain = localInfoFromMain;
    }

    /**
     * Filled by fastjson from the answer's keys; every value is kept as text.
     */
    public static class LocalInfoFromMain {
        public String ip;
        public String country_code;
        public String city;
        public String country;
        public String region;
        public String latitude;
        public String longitude;

        public String getIp() {
            return ip;
        }

        public String getCountry_code() {
            return country_code;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
