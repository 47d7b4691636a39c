/*
 * Lombok-built update entry; it implements Serializable because UpdateManager passes it to the
 * dialog through Bundle.putSerializable.
 */
package com.lorrivo.wnccc.dialog;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class UpdateDownloads implements Serializable {

    private String dDescription;
    private String dName;
    private String dPath;
    private double dSize;
    private int dVersion;
    private int dUpgrade;
    private String update_def_dialog_title;

}
