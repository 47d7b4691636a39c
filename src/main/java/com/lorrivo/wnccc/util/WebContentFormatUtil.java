package com.lorrivo.wnccc.util;

public class WebContentFormatUtil {

    /**
     * Wraps an HTML fragment in a page sized to the screen, with images no wider than it.
     */
    public static String getFinalContent(String content) {
        if (content == null) {
            return "";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:8px;word-wrap:break-word;}img{max-width:100%;height:auto;}"
                + "video,iframe,table{max-width:100%;}</style></head><body>"
                + content
                + "</body></html>";
    }
}
