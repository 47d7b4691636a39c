/*
 * Response wrapper holding the list of payments under the field name payment.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class PaymentsResult {
    private List<Payment> payment ;
}
