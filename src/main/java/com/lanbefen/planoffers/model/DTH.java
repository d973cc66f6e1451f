/*
 * Plain mutable holder for one DTH plan, filled through setters and read through getters; unset
 * strings stay null and unset numbers stay zero.
 */
package com.lanbefen.planoffers.model;

/**
 * One DTH plan as the DTH web service returns it.
 */
public class DTH {
	private int id;
	private String operator, circle, validity, detail;
	/**
	 * amount is a double, so turning 1499 into text gives "1499.0".
	 */
	private double amount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getCircle() {
		return circle;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
