/*
 * Lombok data holder for a user's sign-in record, carried in the page response as userSign.
 */
package com.lorrivo.wnccc.module.sigein;

import lombok.Data;

@Data
public class SingeINUserSign {
   private int uId;
   private  int usMessage;
   private String usSignDay;
   private int usType;
    private String usUpdateTime;
    private int usSignNumber;

}
