/*
 * Tests the recharge flow from the mobile tab. RechargeActivity fetches the operator's plans for
 * the circle and shows them under eight category tabs, and a plan row opens DetailActivity, whose
 * share intent carries that plan. Further tests cover a result with no plans, leaving while
 * loading with and without the activity being destroyed, and the detail screen hiding fields given
 * as the text "null".
 */
package com.lanbefen.planoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlansTest extends AppTestBase {

	private RechargeActivity recharge(String circle, String operator) throws Exception {
		HomeActivity home = home();
		View mobile = shown(home).getView();
		select(mobile, R.id.spinnerCircle, circle);
		select(mobile, R.id.spinnerService, operator);
		RechargeActivity recharge = press(home, mobile, R.id.btnRecharge, RechargeActivity.class);
		// The eight tabs appear only once the plans have arrived, so the tab count marks the end
		// of loading; by then the progress dialog must be gone.
		waitUntil(() -> recharge.getSupportActionBar().getTabCount() == 8);
		assertFalse(recharge.mProgressHUD.isShowing());
		return recharge;
	}

	private ListView tab(RechargeActivity recharge, int position) {
		ActionBar bar = recharge.getSupportActionBar();
		bar.selectTab(bar.getTabAt(position));
		// Each tab's fragment holds its plans in listView1.
		return (ListView) shown(recharge).getView().findViewById(R.id.listView1);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rechargeListsEachCategoryInItsTab() throws Exception {
		RechargeActivity recharge = recharge("Delhi", "Airtel");
		// The title joins operator and circle.
		assertEquals("Airtel, Delhi", recharge.getSupportActionBar().getTitle());
		String[] tabs = { "Topup", "SMS", "Data/2G", "3G", "Local", "STD", "ISD", "Other" };
		String[] firstDetails = { "Talktime of Rs 86.5", "1000 local and national SMS", "2 GB 2G data",
				"3 GB 3G data", "Local calls at 30p a minute", "STD calls at 40p a minute",
				"ISD calls to the USA at Rs 1 a minute", "Caller tune for a day" };
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(tabs[i], recharge.getSupportActionBar().getTabAt(i).getText());
			ListView list = tab(recharge, i);
			// The served data has two Topup plans and one plan in each other category.
			assertEquals(i == 0 ? 2 : 1, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals(firstDetails[i], text(row, R.id.textDetail));
		}

		ListView topup = tab(recharge, 0);
		View row = topup.getAdapter().getView(1, null, topup);
		// Price shows as whole rupees, while a talktime of 500 prints as 500.0 because it is a
		// float.
		assertEquals("₹ 500", text(row, R.id.textPrice));
		// A plan without validity shows NA.
		assertEquals("NA", text(row, R.id.textValidity));
		assertEquals("500.0", text(row, R.id.textTalktime));
		LinearLayout chips = (LinearLayout) row.findViewById(R.id.lnrKeywords);
		// Keyword chips are added as children of lnrKeywords; the second of the two reads Popular.
		assertEquals(2, chips.getChildCount());
		assertEquals("Popular", ((TextView) chips.getChildAt(1)).getText().toString());
		// An SMS plan hides its talktime field.
		View sms = tab(recharge, 1).getAdapter().getView(0, null, topup);
		assertEquals(View.GONE, sms.findViewById(R.id.textTalktime).getVisibility());
	}

	@Test
	public void circleAndOperatorWithoutPlansLeaveEveryTabEmpty() throws Exception {
		// The served data has no Airtel plans for Mumbai, yet all eight tabs are still built, each
		// one empty.
		RechargeActivity recharge = recharge("Mumbai", "Airtel");
		for (int i = 0; i < 8; i++)
			assertEquals(0, tab(recharge, i).getAdapter().getCount());
	}

	@Test
	public void leavingWhilePlansLoad() throws Exception {
		// RechargeActivity reads its circle and operator from the capitalised Circle and Service
		// extras.
		Intent intent = new Intent().putExtra("Circle", "Delhi").putExtra("Service", "Airtel");
		// Saving state and then destroying while loading is what a rotation does; the late empty
		// answer must close the progress dialog and add no tabs to the destroyed screen.
		RechargeActivity rotated = leaveWhileLoading(RechargeActivity.class, intent,
				screen -> screen.pause().stop().saveInstanceState(new Bundle()).destroy()).get();
		assertFalse(rotated.mProgressHUD.isShowing());
		assertEquals(0, rotated.getSupportActionBar().getTabCount());

		// Here the screen is only stopped, so the empty answer arrives while it is in the
		// background; after restart and resume it shows all eight tabs, each empty.
		RechargeActivity away = leaveWhileLoading(RechargeActivity.class, intent,
				screen -> screen.pause().saveInstanceState(new Bundle()).stop()).restart().resume().get();
		assertEquals(8, away.getSupportActionBar().getTabCount());
		assertEquals(0, tab(away, 0).getAdapter().getCount());
	}

	@Test
	public void planRowOpensDetailWhoseShareCarriesThePlan() throws Exception {
		RechargeActivity recharge = recharge("Delhi", "Airtel");
		ListView topup = tab(recharge, 0);
		// Clicks the first Topup plan, the one priced 100.
		topup.performItemClick(topup.getAdapter().getView(0, null, topup), 0, 0);
		DetailActivity detail = open(recharge, DetailActivity.class);
		assertEquals("Airtel, Delhi", detail.getSupportActionBar().getTitle());
		assertEquals("₹ 100", text(detail.getWindow().getDecorView(), R.id.textPrice));
		assertEquals("NA", text(detail.getWindow().getDecorView(), R.id.textValidityData));
		// The detail screen shows talktime with a rupee sign, unlike the plain number on the list
		// row.
		assertEquals("₹ 86.5", text(detail.getWindow().getDecorView(), R.id.textTalktime));
		assertEquals("2026-11-20", text(detail.getWindow().getDecorView(), R.id.textUpdatedData));

		shadowOf(detail).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Airtel, Delhi", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text starts with a newline and puts price, validity and talktime on labelled
		// lines, followed by the plan's detail.
		assertEquals("\nPrice :100 Rs\nValidity :NA\nTalktime : 86.5 Rs\nTalktime of Rs 86.5",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void detailHidesRowsWhoseValueIsNull() {
		// The detail screen takes each field from its own extra, and the text "null" is what it
		// treats as missing and hides.
		Intent intent = new Intent().putExtra("Circle", "Delhi").putExtra("Service", "Airtel")
				.putExtra("Price", "10").putExtra("Validity", "null").putExtra("Talktime", "null")
				.putExtra("Detail", "null").putExtra("Updated", "null");
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		for (int id : new int[] { R.id.llValidity, R.id.llTalkTime, R.id.llDesc, R.id.llUpdate })
			assertEquals(View.GONE, detail.findViewById(id).getVisibility());
	}
}
