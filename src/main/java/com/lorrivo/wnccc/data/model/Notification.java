/*
 * Plain data holder for one notification record; Lombok @Data supplies getters, setters, equals,
 * hashCode and toString.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class Notification {

	private int nId;
	private String nKey;
	private int uId;
	private String uKey;
	private String uPushDevice;
	private String nContent;
	private String nTitle;
	private int nType;
	private int nIsRead;
	private int nStatus;
	private long nCreateTime;
	private long nUpdateTime;

}
