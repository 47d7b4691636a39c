/*
 * Wraps one page of Notification records with size, page and total counts.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class NotificationResultPage {

	private int size;
	private int page;
	private int total;
	private List<Notification> notification;

}
