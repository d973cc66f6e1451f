/*
 * Keeps one list of plans in memory for the life of the Application, so it outlives any single
 * activity; the setter replaces the list and the getter returns that same reference, null until
 * first set.
 */
package com.lanbefen.planoffers;

import android.app.Application;

import com.lanbefen.planoffers.model.Plan;

import java.util.List;

/**
 * Holds the plans RechargeActivity fetched, for its category tabs to read.
 */
public class GlobalApplication extends Application {
	private List<Plan> planList;

	public List<Plan> getPlanList() {
		return planList;
	}

	public void setPlanList(List<Plan> planList) {
		this.planList = planList;
	}
}
