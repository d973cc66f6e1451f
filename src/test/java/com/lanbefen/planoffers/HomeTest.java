/*
 * Checks the home screen and the menu that every screen shares: the terms link on both tabs, the
 * offline alert behind each button, the rate, share and more menu items, the toast when no store
 * app exists, the exit dialog opened by back, and one pass through the lifecycle. The other
 * screens are built directly with the extras they read, so the menu can be checked on each without
 * going through home.
 */
package com.lanbefen.planoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.ActionBar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
	/**
	 * The store URI the rate item must open; the shared text must end with the same details path.
	 */
	private static final String MARKET = "market://details?id=com.lanbefen.planoffers";

	/**
	 * Selects a home tab and returns the view of the fragment that tab put in the container.
	 */
	private static View tab(HomeActivity home, int position) {
		ActionBar bar = home.getSupportActionBar();
		bar.selectTab(bar.getTabAt(position));
		return shown(home).getView();
	}

	/**
	 * Takes the latest AlertDialog Robolectric has recorded and checks that it is showing, with
	 * the given title and an OK button.
	 */
	private static void assertAlert(String title) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals(title, shadowOf(alert).getTitle().toString());
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void termsLinkOnEitherTabOpensTheTermsAlert() {
		HomeActivity home = home();
		for (int position = 0; position < 2; position++) {
			tab(home, position).findViewById(R.id.tvTOS).performClick();
			assertAlert("Terms Of Service");
		}
	}

	@Test
	public void offlineEachButtonAlertsAndOpensNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ConnectionDetector reports offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity home = home();
		// Pairs of home tab position and button id: the DTH submit button is on tab 1, the other
		// three on tab 0.
		int[][] buttons = { { 0, R.id.btnRecharge }, { 0, R.id.btnUSSD }, { 0, R.id.btnCCNO }, { 1, R.id.btnSubmit } };
		for (int[] button : buttons) {
			tab(home, button[0]).findViewById(button[1]).performClick();
			assertAlert("No Internet Connection");
			// While offline, a press may only alert; no activity may start.
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	private static void assertMenu(Activity screen) {
		// Each menu item is clicked through the activity's options handling, and the intent it
		// starts is taken off the queue before the next click.
		shadowOf(screen).clickMenuItem(R.id.action_rate);
		assertEquals(MARKET, shadowOf(screen).getNextStartedActivity().getData().toString());
		shadowOf(screen).clickMenuItem(R.id.action_share);
		// Share goes through a chooser, so the real share intent is the chooser's EXTRA_INTENT.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lanbefen.planoffers"));
		shadowOf(screen).clickMenuItem(R.id.action_more);
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer",
				shadowOf(screen).getNextStartedActivity().getData().toString());
	}

	@Test
	public void everyScreensMenuRatesSharesAndShowsMore() throws Exception {
		// One intent carries every extra the four list screens read, in both spellings, so each
		// screen can be built from it.
		Intent mobile = new Intent().putExtra("Circle", "Delhi").putExtra("Service", "Airtel")
				.putExtra("CIRCLE", "Delhi").putExtra("OPERATOR", "Airtel").putExtra("DTH", "Tata Sky");
		Intent dthPlan = new Intent().putExtra("AMOUNT", "299.0").putExtra("VALIDITY", "30 days").putExtra("DETAIL", "d");
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, mobile).setup().get();
		DTHListActivity dth = Robolectric.buildActivity(DTHListActivity.class, mobile).setup().get();
		USSDListActivity ussd = Robolectric.buildActivity(USSDListActivity.class, mobile).setup().get();
		CustomerCareListActivity care = Robolectric.buildActivity(CustomerCareListActivity.class, mobile).setup().get();
		// Waits until all four screens have finished loading before pressing their menus, so no
		// late callback lands in the middle of the checks.
		waitUntil(() -> !recharge.mProgressHUD.isShowing() && !dth.mProgressHUD.isShowing()
				&& !ussd.mProgressHUD.isShowing() && !care.mProgressHUD.isShowing());
		for (Activity screen : new Activity[] { home(), recharge, dth, ussd, care,
				Robolectric.buildActivity(DTHDetailActivity.class, dthPlan).setup().get() })
			assertMenu(screen);
	}

	@Test
	public void rateWithoutAMarketAppToasts() {
		// checkActivities makes startActivity fail when no activity resolves the intent, as on a
		// device without a store app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		HomeActivity home = home();
		shadowOf(home).clickMenuItem(R.id.action_rate);
		// The rate handler must catch that failure and show this toast.
		assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOpensTheExitDialogWhoseButtonsActAndExitCloses() {
		HomeActivity home = home();
		int[] buttons = { R.id.btnRate, R.id.btnShare, R.id.btnMore };
		String[] actions = { Intent.ACTION_VIEW, Intent.ACTION_CHOOSER, Intent.ACTION_VIEW };
		for (int i = 0; i < buttons.length; i++) {
			// Each round opens a new exit dialog, because the button of the previous round
			// dismissed the old one.
			home.onBackPressed();
			Dialog exit = ShadowDialog.getLatestDialog();
			exit.findViewById(buttons[i]).performClick();
			// Each button both closes the dialog and starts an intent: rate and more view a URI,
			// share opens a chooser.
			assertTrue(!exit.isShowing());
			assertEquals(actions[i], shadowOf(home).getNextStartedActivity().getAction());
		}
		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
		// Exit finishes home itself, not only the dialog.
		assertTrue(home.isFinishing());
	}

	@Test
	public void adsAndPlusOneRunThroughTheLifecycle() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		tab(controller.get(), 1);
		// Pausing and resuming once before stopping checks that the ads and plus-one parts tied to
		// home's lifecycle cope with the repeated pause.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}
}
