/*
 * Holds one record's fields as a plain mutable data object, with no logic of its own.
 */
package com.lorrivo.wnccc.module.businesstogether;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field at compile
 * time.
 */
@Data
public class BusinessTogetherEntrepreneurship {
    private String accessKeyId;
    private String accessKeySecret;
    private String appId;
    private int classId;
    private String className;
    private int classType;
    private String coverUrl;

    private String title;
    private long entClick;
    private long createTime;
    private int isGive;

    private String thumb;
    private String videoId;
    private int id;
}
