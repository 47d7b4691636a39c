/*
 * Holds the name, path, size, description and version of a download, with accessors generated by
 * Lombok.
 */
package com.lorrivo.wnccc.module.navigation.point;

import lombok.Data;

@Data
public class Downloads {
    private String dDescription;
    private String dName;
    private String dPath;
    private String dSize;
    private int dUpgrade;
    private int dVersion;
}
