/*
 * Lombok data holder that wraps a single UpdateDownloads value and generates a builder and
 * accessors for it.
 */
package com.lorrivo.wnccc.dialog;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class UpdateBean {

    private UpdateDownloads downloads;

}
