/*
 * Covers the USSD and customer-care list screens opened from the mobile tab. Both list only the
 * chosen operator's entries from the server in lvDTH and fall back to the tvEmpty text when there
 * are no entries or no answer. Both must also survive being torn down while loading. The last test
 * calls DBInsertion's parsers directly with JSON built by hand.
 */
package com.lanbefen.planoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbefen.planoffers.helper.DBInsertion;
import com.lanbefen.planoffers.model.USSD;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodesTest extends AppTestBase {

	/**
	 * Opens the home tab, picks the operator, presses the button and waits until the screen has
	 * either an adapter or its empty text, so callers see it after loading.
	 */
	private <T extends android.support.v7.app.ActionBarActivity> T list(int button, String operator, Class<T> type)
			throws Exception {
		HomeActivity home = home();
		View mobile = shown(home).getView();
		select(mobile, R.id.spinnerService, operator);
		T screen = press(home, mobile, button, type);
		ListView list = (ListView) screen.findViewById(R.id.lvDTH);
		View empty = screen.findViewById(R.id.tvEmpty);
		// Either outcome ends the wait, so one helper serves both the found and the not-found
		// cases.
		waitUntil(() -> list.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
		return screen;
	}

	private static String row(ListView list, int position, int id) {
		// getView with a null convertView inflates a new row, which is read without being attached
		// to the list.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void ussdListsTheOperatorsCodesAndTheCallIconDialsOne() throws Exception {
		USSDListActivity ussd = list(R.id.btnUSSD, "Airtel", USSDListActivity.class);
		ListView list = (ListView) ussd.findViewById(R.id.lvDTH);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Main balance", row(list, 0, R.id.tvDesc));
		assertEquals("*123#", row(list, 0, R.id.tvUSSD));

		// Clicking a row's call icon should start an ACTION_CALL intent for that row's code.
		list.getAdapter().getView(0, null, list).findViewById(R.id.imgCall).performClick();
		Intent call = shadowOf(ussd).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The # of *123# appears as %23 in the tel data, while * stays as it is.
		assertEquals("tel:*123%23", call.getData().toString());
	}

	@Test
	public void customerCareListsTheOperatorsNumbers() throws Exception {
		CustomerCareListActivity care = list(R.id.btnCCNO, "Airtel", CustomerCareListActivity.class);
		ListView list = (ListView) care.findViewById(R.id.lvDTH);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Customer care from other networks", row(list, 1, R.id.tvDesc));
		assertEquals("9845098450", row(list, 1, R.id.tvUSSD));
	}

	@Test
	public void nothingFoundOrNoAnswerShowsTheEmptyText() throws Exception {
		// The test expects the server to have no BSNL entries, so the list stays empty and the
		// empty text shows.
		assertEquals(View.VISIBLE, list(R.id.btnUSSD, "BSNL", USSDListActivity.class)
				.findViewById(R.id.tvEmpty).getVisibility());
		// Binding port 0 and then closing the socket leaves a local port where nothing listens, so
		// the request is refused and the screen has to fall back to its empty text.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		proxyTo(closed.getLocalPort());
		try {
			CustomerCareListActivity care = list(R.id.btnCCNO, "Airtel", CustomerCareListActivity.class);
			assertEquals(View.VISIBLE, care.findViewById(R.id.tvEmpty).getVisibility());
		} finally {
			// Points the proxy back at the shared server even when an assertion fails, so later
			// tests still reach it.
			proxyTo(server.getAddress().getPort());
		}
	}

	@Test
	public void leavingAListWhileItLoadsClosesItsProgressAndLeavesItsViews() throws Exception {
		// Both list screens read the operator from the OPERATOR extra.
		Intent intent = new Intent().putExtra("OPERATOR", "Airtel");
		USSDListActivity ussd = leaveWhileLoading(USSDListActivity.class, intent,
				screen -> screen.pause().stop().destroy()).get();
		// Once destroyed while loading, the screen must have closed its progress dialog, and the
		// late empty answer must not make tvEmpty visible.
		assertFalse(ussd.mProgressHUD.isShowing());
		assertEquals(View.GONE, ussd.findViewById(R.id.tvEmpty).getVisibility());
		CustomerCareListActivity care = leaveWhileLoading(CustomerCareListActivity.class, intent,
				screen -> screen.pause().stop().destroy()).get();
		assertFalse(care.mProgressHUD.isShowing());
		assertEquals(View.GONE, care.findViewById(R.id.tvEmpty).getVisibility());
	}

	@Test
	public void parsingKeepsTheOperatorsEntriesAndWhatPrecedesBadJson() {
		DBInsertion db = new DBInsertion(RuntimeEnvironment.getApplication());
		String entry = "{\"id\":1,\"operator\":\"%s\",\"circle\":\"All\",\"description\":\"d\",\"ussdcode\":\"*1#\",\"note\":\"n\",\"type\":\"t\"}";
		String two = "[" + String.format(entry, "AIRTEL") + "," + String.format(entry, "Idea") + "]";
		// Matching ignores case: AIRTEL is kept for Airtel, and the Idea entry is dropped.
		List<USSD> airtel = db.parseUSSD(two, "Airtel");
		assertEquals(1, airtel.size());
		assertEquals("AIRTEL", airtel.get(0).getOperator());
		// getCCNO accepts the array wrapped in an object under ussdcodes and matches "idea" to
		// Idea regardless of case.
		assertEquals(1, db.getCCNO("{\"ussdcodes\":" + two + "}", "idea").size());

		// The middle entry has only id and operator; parsing stops there, so only the first of the
		// three Airtel entries comes back.
		String broken = "[" + String.format(entry, "Airtel") + ",{\"id\":2,\"operator\":\"Airtel\"},"
				+ String.format(entry, "Airtel") + "]";
		assertEquals(1, db.parseUSSD(broken, "Airtel").size());
		// A bare empty array, not wrapped under ussdcodes, gives an empty list rather than an
		// error.
		assertEquals(0, db.getCCNO("[]", "Airtel").size());
	}
}
