/*
 * Runs the app end to end in Robolectric and prints the visible text of each screen. It starts the
 * launcher activity found through the package manager, waits for it to start HomeActivity, and can
 * fill the form and press the one button named by the tap property, with the circle and operator
 * properties choosing the spinner entries. When a screen opens, it waits for the progress dialog
 * to close and then prints every action bar tab in turn. It does not extend AppTestBase, so no
 * server is started here and requests follow the proxy properties set on the command line.
 */
package com.lanbefen.planoffers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from its launcher activity in Robolectric, its host here, and prints what it
 * shows; -Dtap=Recharge|USSD|CCNO|Submit presses that button. The README gives the command; the
 * plan server is reached through -Dhttp.proxyHost and -Dhttp.proxyPort.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		// The launcher activity is looked up rather than named in code, so the run starts where
		// the manifest says.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("== " + splash.getClass().getSimpleName());
		// peek leaves the intent queued, so open can take it next.
		AppTestBase.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		HomeActivity home = AppTestBase.open(splash, HomeActivity.class);
		// With an empty tap, only home is printed.
		String tap = System.getProperty("tap", "");
		ActionBar bar = home.getSupportActionBar();
		// Submit is on the DTH tab, so that tab must be selected before its fragment is read.
		if (tap.equals("Submit"))
			bar.selectTab(bar.getTabAt(1));
		View tab = AppTestBase.shown(home).getView();
		print(home);
		if (tap.isEmpty())
			return;
		// The two tabs give their circle and operator spinners different ids.
		int[] spinners = tap.equals("Submit") ? new int[] { R.id.spCircle, R.id.spDTH }
				: new int[] { R.id.spinnerCircle, R.id.spinnerService };
		// A missing circle or operator property leaves that spinner at its default entry.
		String[] labels = { System.getProperty("circle"), System.getProperty("operator") };
		for (int i = 0; i < 2; i++)
			if (labels[i] != null)
				AppTestBase.select(tab, spinners[i], labels[i]);
		// Recharge, USSD and CCNO pick their own buttons; every other value picks Submit.
		int button = tap.equals("Recharge") ? R.id.btnRecharge : tap.equals("USSD") ? R.id.btnUSSD
				: tap.equals("CCNO") ? R.id.btnCCNO : R.id.btnSubmit;
		tab.findViewById(button).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// If no activity was started, the press did not lead anywhere, so home is printed again to
		// show what it displays now.
		if (next == null) {
			print(home);
			return;
		}
		// The next screen is built from the started intent, so it gets the chosen extras.
		ActionBarActivity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(ActionBarActivity.class), next).setup().get();
		// The progress dialog goes once the screen has its answer.
		AppTestBase.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Lets the tab's fragment commit before printing.
		AppTestBase.shown(screen);
		print(screen);
		ActionBar tabs = screen.getSupportActionBar();
		// Tab 0 is already shown; the remaining tabs are selected and printed in order, and a
		// screen without tabs has a count of zero and skips the loop.
		for (int i = 1; i < tabs.getTabCount(); i++) {
			tabs.selectTab(tabs.getTabAt(i));
			AppTestBase.shown(screen);
			print(screen);
		}
	}

	private static void print(ActionBarActivity screen) {
		ActionBar.Tab tab = screen.getSupportActionBar().getSelectedTab();
		// The header names the screen and, when it has tabs, the selected one.
		StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName()
				+ (tab != null ? " [" + tab.getText() + "]" : "") + "\n");
		texts(screen.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	/** Appends the text of each shown TextView and each list row, a line each. */
	private static void texts(View view, StringBuilder out) {
		// Hidden views and everything below them are skipped.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// A spinner prints only its selected entry, in brackets, not its adapter's entries.
		if (view instanceof Spinner) {
			out.append("[").append(((Spinner) view).getSelectedItem()).append("]\n");
		} else if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				StringBuilder row = new StringBuilder();
				texts(list.getAdapter().getView(i, null, list), row);
				out.append("- ").append(row.toString().trim().replace("\n", "  ")).append("\n");
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append("\n");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
