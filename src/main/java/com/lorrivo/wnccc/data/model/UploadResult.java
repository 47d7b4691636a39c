/*
 * Carries a url and a message string; Lombok @Data supplies accessors and equality.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class UploadResult {
    private String url;

    private String message;
}
