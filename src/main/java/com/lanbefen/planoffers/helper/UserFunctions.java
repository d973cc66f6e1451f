/*
 * Groups network lookups for plans and codes with UI helpers for dialogs, sharing and store links.
 * getDTH, getUSSD and getCustomerCare each encode the operator as a query string, append it to a
 * fixed base URL and pass the result to JSONParser.getJSONFromUrl. They return the raw response
 * text for other code to parse. The constructor's context is used to build the exit dialog and to
 * start activities. ExitDialog closes itself before handing each button to shareit, launchMarket
 * or launchDeveloper.
 */
package com.lanbefen.planoffers.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.lanbefen.planoffers.HomeActivity;
import com.lanbefen.planoffers.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UserFunctions {
	private Context context;

	public UserFunctions(Context context) {
		super();
		this.context = context;
		jsonParser = new JSONParser();
	}

	private JSONParser jsonParser;

	private static String URL = "http://www.plansprovider.example/rplans/mobiledata/newws/wsrechargeplansdth.php?";

	private static String USSDURL = "http://plansprovider.example/rplans/mobiledata/newws/wsrechargeplansussd.php?";

	private static String CCURL = "http://plansprovider.example/rplans/mobiledata/newws/wsrechargeplansccnoussd.php?";

	
	/*
	 * Plan Webservices
	 */
	// Get DTH Plans
	public String getDTH(String operator) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("operator", operator));
		// The base URLs are static, so this adds the separator only once, and every instance then
		// shares the result.
		if (!URL.endsWith("?"))
			URL += "?";
		// Form encoding turns operator "Tata Sky" into "operator=Tata+Sky".
		String paramString = URLEncodedUtils.format(param, "utf-8");
		String urls = URL + paramString;
		String json = jsonParser.getJSONFromUrl(urls);
		return json;
	}

	// Get Mobile Plans
	public String getMobilePlan(String circle, String service) {
		// ireff API
		String url = "http://app.ireff.in/IreffWeb/android";
		// The builder encodes each value and joins them with "&". For example, circle "Delhi" and
		// service "Prepaid" give "...android?circle=Delhi&service=Prepaid".
		url = Uri.parse(url).buildUpon()
				.appendQueryParameter("circle", circle)
				.appendQueryParameter("service", service).build().toString();
		String json = jsonParser.getJSONFromUrl(url);
		return json;
	}

	// Get USSD Codes
	public String getUSSD(String operator) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("operator", operator));
		if (!USSDURL.endsWith("?"))
			USSDURL += "?";
		String paramString = URLEncodedUtils.format(param, "utf-8");
		String urls = USSDURL + paramString;
		String json = jsonParser.getJSONFromUrl(urls);
		return json;
	}

	// Get Customer Care Codes
	public String getCustomerCare(String operator) {

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("operator", operator));
		if (!CCURL.endsWith("?"))
			CCURL += "?";
		String paramString = URLEncodedUtils.format(param, "utf-8");
		String urls = CCURL + paramString;
		String json = jsonParser.getJSONFromUrl(urls);
		return json;
	}

	/**
	 * Builds the dialog on the context parameter, not on the field, so the caller chooses the
	 * window it appears over.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		if (status) {
		}

		// Setting alert dialog icon
		alertDialog.setIcon(R.drawable.ic_launcher);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			// The listener is empty, so pressing OK only closes the dialog.
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	public void ExitDialog() {
		// Uses the constructor's context, which must be able to host a dialog.
		final Dialog d = new Dialog(context);

		/** Hiding Title bar of the Dialog */
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.exitdialog);
		d.setCancelable(true);
		d.show();
		// These lookups run after setContentView, and they need the exitdialog layout to contain
		// all four button ids, or the listener setup below fails.
		Button btnRate = (Button) d.findViewById(R.id.btnRate);
		Button btnShare = (Button) d.findViewById(R.id.btnShare);
		Button btnMore = (Button) d.findViewById(R.id.btnMore);
		Button btnExit = (Button) d.findViewById(R.id.btnExit);

		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The cast requires the constructor's context to be a HomeActivity, or pressing
				// Exit throws ClassCastException.
				d.cancel();
				((HomeActivity) context).finish();

			}
		});

		btnRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				d.cancel();
				launchMarket();

			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				d.cancel();
				shareit();
			}
		});

		btnMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				d.cancel();
				launchDeveloper();
			}
		});

	}

	public void shareit() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// Appending the package name makes the store link point to this app's own listing.
		String shareBody = "Download \"Free Recarge and DTH Offers\" app. \n It's awesome!! \n https://play.google.com/store/apps/details?id="
				+ context.getPackageName();
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	public void launchMarket() {
		Uri uri = Uri
				.parse("market://details?id=" + context.getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// If no installed app handles the market scheme, the exception is caught and a toast is
		// shown instead.
		try {
			context.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Unable to find market app",
					Toast.LENGTH_LONG).show();
		}
	}

	public void launchDeveloper() {
		Uri uri = Uri
				.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// The catch covers devices with no app able to open the store web link.
		try {
			context.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Unable to find market app",
					Toast.LENGTH_LONG).show();
		}
	}
}
