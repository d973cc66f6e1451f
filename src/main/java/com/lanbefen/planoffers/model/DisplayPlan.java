package com.lanbefen.planoffers.model;

/**
 * A plan as one row of a category tab shows it; it carries the same members as Plan.
 */
public class DisplayPlan extends Plan {
}
