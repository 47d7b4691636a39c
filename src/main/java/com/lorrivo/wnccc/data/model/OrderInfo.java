/*
 * Plain data holder for one order record, carrying ids, keys, trade numbers, status, pg fields and
 * timestamps flat in one object; Lombok @Data generates accessors.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class OrderInfo {

	private int oiId;
	private String oiKey;
	private int uId;
	private int oldUId;
	private String uKey;
	private int ofId;
	private String oiTradeNo;
	private String ofTradeNo;
	private int oiNumber;
	private int oiStatus;
	private int pgId;
	private String pgTitle;
	private String pgKey;
	private String pgThumb;
	private long pgPrice;
	private long oiUseTime;
	private long oiCreateTime;
	private long oiUpdateTime;
	private String scanData;

}
