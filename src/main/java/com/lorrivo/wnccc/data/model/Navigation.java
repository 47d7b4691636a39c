/*
 * Holds one navigation entry's id, type, name, keywords and icon link through hand-written getters
 * and setters rather than Lombok. It overrides no equals, hashCode or toString, so two instances
 * compare by identity.
 */
package com.lorrivo.wnccc.data.model;

/**
 * 导航实体
 */

public class Navigation {
    /**
     * 导航id
     */
    private int navigationId;
    /**
     * 导航类型
     */
    private int navigationType;
    /**
     * 导航名称
     */
    private String navigationName;
    /**
     * 导航关键词
     */
    private String navigationKeywords;
    /**
     * 导航对应的ICON链接
     */
    private String navigationMobileIcon;

    public int getNavigationId() {
        return navigationId;
    }

    /**
     * Stores the id as given, with no check for range or duplicates; an instance never given an id
     * reads back zero.
     */
    public void setNavigationId(int navigationId) {
        this.navigationId = navigationId;
    }

    public int getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(int navigationType) {
        this.navigationType = navigationType;
    }

    public String getNavigationName() {
        return navigationName;
    }

    /**
     * Each string setter keeps its argument unchanged, so null or empty values pass straight
     * through to the getter.
     */
    public void setNavigationName(String navigationName) {
        this.navigationName = navigationName;
    }

    public String getNavigationKeywords() {
        return navigationKeywords;
    }

    public void setNavigationKeywords(String navigationKeywords) {
        this.navigationKeywords = navigationKeywords;
    }

    public String getNavigationMobileIcon() {
        return navigationMobileIcon;
    }

    public void setNavigationMobileIcon(String navigationMobileIcon) {
        this.navigationMobileIcon = navigationMobileIcon;
    }
}
