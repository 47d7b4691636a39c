/*
 * Holds one material item: ids, title, thumbnail, author name and avatar, a list of content
 * strings, a URL and counters. Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.lorrivo.wnccc.module.material.bean;

import java.util.List;

import lombok.Data;

@Data
public class Material {

    private int id;
    private String mKey;
    private int classType;
    private String classId;
    private String title;
    private String thumb;
    private String username;
    private String avatar;
    private String description;
    private List<String> content;
    private String url;
    private String auId;
    private int isVip;
    private int praise;
    private int forward;
    private int hits;
    private int mStatus;
    private String createTime;
    private String updateTime;
    private String mcName;
    private int isPraise;
    private String shareURI;

}
