/*
 * Holds a list of Navigation entries; Lombok @Data generates its accessors.
 */
package com.lorrivo.wnccc.data.model;

import java.util.ArrayList;

import lombok.Data;

@Data
public class NavigationResult {

	private ArrayList<Navigation> navigation;


}
