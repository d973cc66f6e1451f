/*
 * Follows the DTH tab. Choosing circle and operator and pressing submit opens DTHListActivity with
 * the server's plans for that operator, and a row opens DTHDetailActivity with the same amount,
 * validity and detail. Further tests cover the empty text, leaving while loading, and blank fields
 * being hidden on the detail screen.
 */
package com.lanbefen.planoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DTHTest extends AppTestBase {

	/**
	 * Goes from home to the list screen and returns once its progress dialog has closed.
	 */
	private DTHListActivity plans(String operator) throws Exception {
		HomeActivity home = home();
		ActionBar bar = home.getSupportActionBar();
		// Tab 1 of the home action bar holds the DTH form.
		bar.selectTab(bar.getTabAt(1));
		View dth = shown(home).getView();
		select(dth, R.id.spCircle, "Delhi");
		select(dth, R.id.spDTH, operator);
		DTHListActivity list = press(home, dth, R.id.btnSubmit, DTHListActivity.class);
		// The progress dialog closing marks the end of loading, whether plans were found or not.
		waitUntil(() -> !list.mProgressHUD.isShowing());
		return list;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void submitListsTheOperatorsPlansAndARowOpensItsDetail() throws Exception {
		DTHListActivity plans = plans("Tata Sky");
		ListView list = (ListView) plans.findViewById(R.id.lvDTH);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		// The amount is a double shown after a rupee sign, so 1499 reads as 1499.0.
		assertEquals("₹ 1499.0", text(row, R.id.tvAmount));
		assertEquals("180 days", text(row, R.id.tvValidity));
		assertEquals("Hindi Basic pack for six months", text(row, R.id.tvDetail));

		// Position and id 1 pick the second plan, the row that was just checked.
		list.performItemClick(row, 1, 1);
		DTHDetailActivity detail = open(plans, DTHDetailActivity.class);
		assertEquals("₹ 1499.0", text(detail.getWindow().getDecorView(), R.id.textPrice));
		assertEquals("180 days", text(detail.getWindow().getDecorView(), R.id.textValidityData));
		assertEquals("Hindi Basic pack for six months", text(detail.getWindow().getDecorView(), R.id.textDetail));
	}

	@Test
	public void operatorWithoutPlansShowsTheEmptyText() throws Exception {
		assertEquals(View.VISIBLE, plans("SUN Direct").findViewById(R.id.tvEmpty).getVisibility());
	}

	@Test
	public void leavingTheListWhileItLoadsClosesItsProgressAndLeavesItsViews() throws Exception {
		// The list screen takes its operator from the DTH extra.
		DTHListActivity plans = leaveWhileLoading(DTHListActivity.class, new Intent().putExtra("DTH", "Tata Sky"),
				screen -> screen.pause().stop().destroy()).get();
		assertFalse(plans.mProgressHUD.isShowing());
		assertEquals(View.GONE, plans.findViewById(R.id.tvEmpty).getVisibility());
	}

	@Test
	public void detailHidesEmptyValidityAndDetail() {
		// Empty strings, not missing extras, are what the detail screen treats as blank and hides.
		Intent intent = new Intent().putExtra("AMOUNT", "150.0").putExtra("VALIDITY", "").putExtra("DETAIL", "");
		DTHDetailActivity detail = Robolectric.buildActivity(DTHDetailActivity.class, intent).setup().get();
		assertEquals(View.GONE, detail.findViewById(R.id.llValidity).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.llDetail).getVisibility());
	}
}
