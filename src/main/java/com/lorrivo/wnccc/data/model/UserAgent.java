/*
 * Describes the client's system, app version, channel and device; instances come from the Lombok
 * builder, and Gson writes each annotated field under its cs_ prefixed key.
 */
package com.lorrivo.wnccc.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class UserAgent {
    @SerializedName("cs_systems")
    private String system;

    @SerializedName("cs_system_version")
    private String systemVersion;

    @SerializedName("cs_app_version")
    private String appVersion;

    @SerializedName("cs_app_version_name")
    private String appVersionName;

    @SerializedName("cs_app_channel")
    private String appChannel;

    @SerializedName("cs_mobile_anybody")
    private String mobileAnyBody;

    @SerializedName("cs_mobile_name")
    private String mobileBrandModel;

    private String api_version;

    private String deviceId;

    private String uKey;
}
