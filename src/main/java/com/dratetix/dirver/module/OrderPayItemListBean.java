/*
 * The amount is a raw double; DoubleUtils gives its two-decimal form.
 */
package com.dratetix.dirver.module;

import lombok.Data;

/**
 * 费用明细的一项：名称和金额（元）
 */
@Data
public class OrderPayItemListBean {

    public String name;
    public double value;
}
