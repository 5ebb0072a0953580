/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for these four fields.
 */
package com.dratetix.dirver.module;

import lombok.Data;

@Data
public class DriverAccountBean {
	private String time;
	private String title;
	private double money;
	private String payWay;
}
