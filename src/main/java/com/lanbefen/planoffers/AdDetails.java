/*
 * Holds two public string constants, a developer ID and an app ID.
 */
package com.lanbefen.planoffers;

public class AdDetails {
	public static final String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
	public static final String APP_ID = "YOUR_APP_ID";

}
