/*
 * Wraps one page of OrderInfo records with size, page and total counts.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class OrderInfoResultPage {

	private int size;
	private int page;
	private int total;
	private List<OrderInfo> orderInfo;

}
