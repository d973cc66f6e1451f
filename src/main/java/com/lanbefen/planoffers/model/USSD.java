/*
 * Plain mutable holder for one USSD code or customer-care entry; all seven fields are strings and
 * stay null until their setter runs.
 */
package com.lanbefen.planoffers.model;

/**
 * One USSD code or customer-care number of an operator.
 */
public class USSD {
	/**
	 * id is a String even though the JSON in CodesTest sends it as a number, so whatever fills it
	 * has to turn that number into text.
	 */
	private String id, operator, circle, description, ussdcode, note, type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUssdcode() {
		return ussdcode;
	}

	public void setUssdcode(String ussdcode) {
		this.ussdcode = ussdcode;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
