package com.lanbefen.planoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import planserver.PlanServer;

/** Starts the stand-in plan server and points the JVM's HTTP proxy at it; helpers for the screens. */
public abstract class AppTestBase {
	static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = PlanServer.start(0, Paths.get("stubs/server/plans.tsv"));
		proxyTo(server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Runs the main looper until done holds, while worker threads finish. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	static Fragment shown(ActionBarActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	static void select(View root, int spinnerId, String label) {
		Spinner spinner = (Spinner) root.findViewById(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).equals(label))
				spinner.setSelection(i);
		assertEquals(label, spinner.getSelectedItem());
	}

	/** Presses a button of the given tab's fragment and returns the activity it started, created. */
	static <T extends Activity> T press(HomeActivity home, View root, int buttonId, Class<T> type) {
		root.findViewById(buttonId).performClick();
		return open(home, type);
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
