/*
 * Plain value holder for one order list row: start and end points, status, id, two type codes, a
 * display time and a pick-up flag. It has no logic beyond accessors and toString.
 */
package com.dratetix.dirver.module;

public class OrderListItemNewBean {
	private String end_point ;
	private int order_status;
	private String id;
	private int order_type; // 订单类型，1全城，2跨城，3专线，4半日
	private int order_type2; // 订单类型2，1接站，2送站，3日租，4旅游接送，5用车半日，6旅游半日
	private String start_poinit ;
	/**
	 * Kept as a raw long; toString prints the number unformatted.
	 */
	private long show_time ;
	private int gotoPickUp;//司机到达起点按钮是否显示

	/**
	 * Leaves the strings null and every number 0.
	 */
	public OrderListItemNewBean() {

	}

	/**
	 * Arguments map one-to-one to fields in declaration order, so swapped ints such as order_type
	 * and order_type2 still compile.
	 */
	public OrderListItemNewBean(String end_point, int order_status, String id, int order_type, int order_type2, String start_poinit, long show_time, int gotoPickUp) {
		this.end_point = end_point;
		this.order_status = order_status;
		this.id = id;
		this.order_type = order_type;
		this.order_type2 = order_type2;
		this.start_poinit = start_poinit;
		this.show_time = show_time;
		this.gotoPickUp = gotoPickUp;
	}

	public String getEnd_point() {
		return end_point;
	}

	public void setEnd_point(String end_point) {
		this.end_point = end_point;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	public int getOrder_type2() {
		return order_type2;
	}

	public void setOrder_type2(int order_type2) {
		this.order_type2 = order_type2;
	}

	public String getStart_poinit() {
		return start_poinit;
	}

	public void setStart_poinit(String start_poinit) {
		this.start_poinit = start_poinit;
	}

	public long getShow_time() {
		return show_time;
	}

	public void setShow_time(long show_time) {
		this.show_time = show_time;
	}

	public int getGotoPickUp() {
		return gotoPickUp;
	}

	public void setGotoPickUp(int gotoPickUp) {
		this.gotoPickUp = gotoPickUp;
	}

	@Override
	public String toString() {
		// Prints every field, with the id and both point strings in single quotes.
		return "OrderListItemNewBean{" +
				"end_point='" + end_point + '\'' +
				", order_status=" + order_status +
				", id='" + id + '\'' +
				", order_type=" + order_type +
				", order_type2=" + order_type2 +
				", start_poinit='" + start_poinit + '\'' +
				", show_time=" + show_time +
				", gotoPickUp=" + gotoPickUp +
				'}';
	}
}
