/*
 * Plain mutable holder for one recharge plan, filled field by field through setters. Every field
 * keeps its Java default (null strings, zero price and talktime) until it is set. DisplayPlan
 * extends it without adding members.
 */
package com.lanbefen.planoffers.model;

/**
 * One mobile recharge plan as the plan web service returns it.
 */
public class Plan {
	/**
	 * All eight text fields keep whatever string they were given, null included.
	 */
	private String category, circle, detail, keywords, service, sourceUri, updated, validity;
	/**
	 * A whole number, so a fractional price cannot be stored.
	 */
	private int price;
	/**
	 * A float, so a talktime of 500 reads back as 500.0 when turned into text.
	 */
	private float talktime;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCircle() {
		return circle;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getSourceUri() {
		return sourceUri;
	}

	public void setSourceUri(String sourceUri) {
		this.sourceUri = sourceUri;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public float getTalktime() {
		return talktime;
	}

	public void setTalktime(float talktime) {
		this.talktime = talktime;
	}
}
