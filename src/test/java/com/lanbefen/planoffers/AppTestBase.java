/*
 * Base for the Robolectric screen tests. Before each test class it starts PlanServer on a free
 * port with plans.tsv and sets the JVM's HTTP proxy properties to that port, so the app's
 * plain-HTTP requests reach this server whatever host they name. The helpers build HomeActivity,
 * read the fragment in the container, pick spinner entries, follow started intents into new
 * activities and pump the main looper while background work finishes. Any test that changes the
 * proxy has to set it back to server's port, because later requests read the same system
 * properties.
 */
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

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import planserver.PlanServer;

/** Starts the stand-in plan server and points the JVM's HTTP proxy at it; helpers for the screens. */
public abstract class AppTestBase {
	/**
	 * Lives for the whole test class; leaveWhileLoading and the tests that redirect the proxy
	 * point back at it afterwards.
	 */
	static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the OS choose a free port, which is read back through getAddress.
		server = PlanServer.start(0, Paths.get("stubs/server/plans.tsv"));
		proxyTo(server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/**
	 * Takes effect for connections opened after this call, from any thread.
	 */
	static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Runs the main looper until done holds, while worker threads finish. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 25 ms, about five seconds. Each round sleeps so worker threads can
		// make progress, then runs whatever they posted to the main looper.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(done.getAsBoolean());
	}

	static HomeActivity home() {
		// setup takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	static Fragment shown(ActionBarActivity activity) {
		// Idling first lets pending fragment transactions commit, so findFragmentById sees the
		// fragment of the current tab.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	static void select(View root, int spinnerId, String label) {
		Spinner spinner = (Spinner) root.findViewById(spinnerId);
		// Selects the entry whose text equals label, and the last one when several match; if none
		// matches, the selection stays where it was and the assertion fails.
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).equals(label))
				spinner.setSelection(i);
		assertEquals(label, spinner.getSelectedItem());
	}

	/** Presses a button of the given tab's fragment and returns the activity it started, created. */
	static <T extends Activity> T press(HomeActivity home, View root, int buttonId, Class<T> type) {
		// The click is expected to start an activity from home, and open then reads that intent.
		root.findViewById(buttonId).performClick();
		return open(home, type);
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		// Takes the next started intent off the queue, so each started activity can be opened only
		// once; if nothing was started, next is null and the test fails here.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// The activity is built from that same intent, so it receives its extras.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * Builds the screen while the server holds back its answer, takes the screen through leave,
	 * then lets an empty list through and runs what the screen's worker posts once it has ended.
	 */
	static <T extends Activity> ActivityController<T> leaveWhileLoading(Class<T> type, Intent intent,
			Consumer<ActivityController<T>> leave) throws Exception {
		// The latch holds back every request to held until leave has run.
		CountDownLatch answer = new CountDownLatch(1);
		HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		held.createContext("/", exchange -> {
			try {
				answer.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// A content length of 2 matches the two bytes of "[]", an empty JSON array.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("[]".getBytes());
			exchange.close();
		});
		held.start();
		proxyTo(held.getAddress().getPort());
		// Threads that exist after setup but not before are taken to be the workers the screen
		// started.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		Set<Thread> workers = new HashSet<>(Thread.getAllStackTraces().keySet());
		workers.removeAll(before);
		try {
			leave.accept(screen);
		} finally {
			// Released in finally so neither the held handler nor the screen's worker stays
			// blocked, even if leave throws; the shared server then becomes the proxy target again
			// for later requests.
			answer.countDown();
			proxyTo(server.getAddress().getPort());
		}
		for (Thread worker : workers)
			if (worker.getName().startsWith("Thread-"))
				worker.join(5000);
		held.stop(0);
		// Runs what the workers posted to the main looper after the screen was left, which is the
		// state the tests then check.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}
}
