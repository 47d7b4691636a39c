/*
 * Plain data holder for one payment record with its code, name, fee and config; Lombok @Data
 * generates accessors.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class Payment {

	private int payId;
	private String payCode;
	private String payName;
	private int payFee;
	private String payDesc;
	private int payOrder;
	private String payConfig;
	private int enabled;
	private int isCod;
	private int isOnline;

}
