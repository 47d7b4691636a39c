/*
 * Wraps exactly one Apply in its apply field.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

/**
 * 提现申请
 */
@Data
public class ApplyResult {

    private Apply apply;

}
