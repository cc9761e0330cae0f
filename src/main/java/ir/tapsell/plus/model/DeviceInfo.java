/*
 * Gson model of app and device details, each field written under the JSON key in its annotation.
 * appVersionCode and deviceOsVersion are ints and the rest are strings, and Gson leaves strings
 * still null out of the JSON by default.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("developmentPlatform")
    public String developmentPlatform;

    @SerializedName("deviceLanguage")
    public String deviceLanguage;

    @SerializedName("androidId")
    public String androidId;

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("appVersionName")
    public String appVersionName;

    @SerializedName("appVersionCode")
    public int appVersionCode;

    @SerializedName("deviceOsVersion")
    public int deviceOsVersion;

    @SerializedName("deviceOs")
    public String deviceOs;

    @SerializedName("deviceModel")
    public String deviceModel;

    @SerializedName("deviceBrand")
    public String deviceBrand;

    @SerializedName("deviceManufacturer")
    public String deviceManufacturer;
}
