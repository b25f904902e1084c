/*
 * Holds one ad entry as plain data with public fields and getters and setters. None of the fields
 * has an initializer, so new objects hold null strings and zero numbers until they are set.
 * Nothing in this class interprets the integer codes or the price.
 */
package com.dalsatro.proxymaster.dao;

public class ads_data {
    /**
     * id :
     * appId :
     * adsName :
     * adsType : 0
     * adsId :
     * adsPrice : 0
     * adsRequestNum : 0
     * adButtonStatus : 0
     * closeButtonStatus : 0
     * adsPosition : 0
     * isShow : 0
     */

    public String id;
    /**
     * appId, adsName and adsId are null until set, so string calls on them need a null check.
     */
    public String appId;
    public String adsName;
    /**
     * The type, status, position and show codes are bare ints; their meaning is decided by
     * callers.
     */
    public int adsType;
    public String adsId;
    /**
     * Stored as a double, so fractional prices are kept.
     */
    public double adsPrice;
    /**
     * Defaults to 0 until set.
     */
    public int adsRequestNum;
    public int adButtonStatus;
    public int closeButtonStatus;
    public int adsPosition;
    /**
     * Defaults to 0 until set.
     */
    public int isShow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdsName() {
        return adsName;
    }

    public void setAdsName(String adsName) {
        this.adsName = adsName;
    }

    public int getAdsType() {
        return adsType;
    }

    public void setAdsType(int adsType) {
        this.adsType = adsType;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public double getAdsPrice() {
        return adsPrice;
    }

    public void setAdsPrice(double adsPrice) {
        this.adsPrice = adsPrice;
    }

    public int getAdsRequestNum() {
        return adsRequestNum;
    }

    public void setAdsRequestNum(int adsRequestNum) {
        this.adsRequestNum = adsRequestNum;
    }

    public int getAdButtonStatus() {
        return adButtonStatus;
    }

    public void setAdButtonStatus(int adButtonStatus) {
        this.adButtonStatus = adButtonStatus;
    }

    public int getCloseButtonStatus() {
        return closeButtonStatus;
    }

    public void setCloseButtonStatus(int closeButtonStatus) {
        this.closeButtonStatus = closeButtonStatus;
    }

    public int getAdsPosition() {
        return adsPosition;
    }

    public void setAdsPosition(int adsPosition) {
        this.adsPosition = adsPosition;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
