package com.lorrivo.wnccc.manager.retrofit;

import lombok.Data;

/**
 * The server's envelope: code 200 is success, any other code carries the message to show.
 */
@Data
public class BaseResponse<T> {

    private int code;
    private String message;
    private T result;
}
