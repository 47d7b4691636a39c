/*
 * Wrapper holding a single UserBank, with Lombok-generated accessors, equals, hashCode and
 * toString.
 */
package com.lorrivo.wnccc.data.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Setter
public class UserBankResult {

    @Getter
    private UserBank userBank;

}
