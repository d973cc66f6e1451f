/*
 * Binds a list of DisplayPlan objects to list rows, one row per plan. getView inflates
 * R.layout.row2 only when no recycled view is passed in, and stores the row's child views in a
 * ViewHolderItem tag so later calls reuse them. Each call rebuilds the row's keyword chips from
 * the plan's comma-separated keywords, using dpToPx for their spacing. It then fills price,
 * validity, talktime and detail through one of eight category branches whose bodies are identical.
 * Rows are read straight from the list given to the constructor.
 */
package com.lanbefen.planoffers.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbefen.planoffers.R;
import com.lanbefen.planoffers.model.DisplayPlan;

import java.util.List;

/**
 * getView reads displayPlanItems.get(position) rather than getItem, so positions index directly
 * into the list passed to the constructor.
 */
public class CustomListViewAdapter extends ArrayAdapter<DisplayPlan> {
	Context context;
	List<DisplayPlan> displayPlanItems;
	/**
	 * Fetched once from the system service and used both for whole rows and for every keyword
	 * chip.
	 */
	LayoutInflater inflater;

	/**
	 * resourceId reaches only ArrayAdapter; the overriding getView always inflates R.layout.row2
	 * and never uses it.
	 */
	public CustomListViewAdapter(Context context, int resourceId,
			List<DisplayPlan> displayPlanItems) {
		super(context, resourceId, displayPlanItems);
		this.context = context;
		this.displayPlanItems = displayPlanItems;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Scales by the screen's logical density dpi over DENSITY_DEFAULT (160) and rounds to the
	 * nearest pixel. With a densityDpi of 320, dpToPx(5) gives 10.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getContext().getResources()
				.getDisplayMetrics();
		int px = Math.round(dp
				* ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * Holds the child views of one inflated row and travels with that row as its tag, so
	 * findViewById runs only when a row is first created.
	 */
	static class ViewHolderItem {
		TextView txtValidity;
		TextView txtPrice;
		TextView txtTalktime;
		TextView txtDetail;
		TextView txtTaltimeTitle;
		TextView txtKeywords;

		LinearLayout lnrKeywords;
	}

	/**
	 * Returns a filled row for position, either the recycled convertView or a newly inflated one;
	 * every field a branch touches is written again, because a recycled row still shows its
	 * previous plan.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolderItem viewHolder;

		// The font asset is loaded again on each call and then applied to the price text in
		// whichever category branch matches.
		Typeface face = Typeface.createFromAsset(context.getAssets(),
				"Rupee_Foradian.ttf");

		if (convertView == null) {

			// Passing parent with attachToRoot false gives the row layout params that suit the
			// parent without attaching it; the list attaches the returned view itself.
			convertView = inflater.inflate(R.layout.row2, parent, false);

			viewHolder = new ViewHolderItem();

			viewHolder.txtPrice = (TextView) convertView
					.findViewById(R.id.textPrice);
			viewHolder.txtTalktime = (TextView) convertView
					.findViewById(R.id.textTalktime);
			viewHolder.txtTaltimeTitle = (TextView) convertView
					.findViewById(R.id.textTaltimeTitle);
			viewHolder.txtValidity = (TextView) convertView
					.findViewById(R.id.textValidity);
			viewHolder.txtDetail = (TextView) convertView
					.findViewById(R.id.textDetail);
			viewHolder.lnrKeywords = (LinearLayout) convertView
					.findViewById(R.id.lnrKeywords);

			// The else branch below casts this tag back, so every view this adapter returns must
			// carry a ViewHolderItem tag.
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		DisplayPlan displayPlan = displayPlanItems.get(position);
		// getKeywords() must be non-null here. Splitting "A,B" gives two chips, and "A," gives one
		// because split drops trailing empty pieces, but an empty string still yields one empty
		// chip.
		String[] keyWords = displayPlan.getKeywords().split(",");

		// One LayoutParams instance is shared by every chip in this row. Its right margin of
		// dpToPx(5) spaces the chips apart, for example 10 px at densityDpi 320.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, dpToPx(5), 0);

		// A recycled row still holds the previous plan's chips, so without this clear the new
		// chips would be added after the old ones.
		viewHolder.lnrKeywords.removeAllViews();
		for (int i = 0; i < keyWords.length; i++) {
			// Inflating with no parent drops the layout attributes on row_keyword's root, which is
			// why params is set on each chip explicitly.
			TextView tv = (TextView) inflater.inflate(R.layout.row_keyword,
					null);
			tv.setText(keyWords[i]);
			tv.setLayoutParams(params);
			viewHolder.lnrKeywords.addView(tv);
		}

		// getCategory() must be non-null, and it is matched case-sensitively against eight
		// distinct strings, so at most one branch runs. A category that matches none leaves price,
		// validity, talktime and detail showing whatever the recycled row last held.
		if (displayPlanItems.get(position).getCategory().equals("topup")) {

			// A null validity uses INVISIBLE, which keeps the field's space in the layout.
			// Talktime and detail below use GONE, which removes theirs.
			if (displayPlanItems.get(position).getValidity() != null) {
				viewHolder.txtValidity.setText(displayPlanItems.get(position)
						.getValidity());
				viewHolder.txtValidity.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtValidity.setVisibility(View.INVISIBLE);
			}
			viewHolder.txtPrice.setTypeface(face);
			// Price reads as the R.string.rs resource, a space, then getPrice(); a price of 99
			// becomes that string followed by " 99".
			viewHolder.txtPrice.setText(context.getResources().getString(
					R.string.rs)
					+ " " + displayPlanItems.get(position).getPrice());

			// Only a talktime of exactly zero hides both the value and its label. Any other value,
			// including a negative one, is turned into text by string concatenation and shown.
			if (displayPlanItems.get(position).getTalktime() != 0.0) {
				viewHolder.txtTalktime.setText(displayPlanItems.get(position)
						.getTalktime() + "");
				// The label text and both visibilities are set again every time, because a
				// recycled row may have had them hidden with GONE.
				viewHolder.txtTaltimeTitle.setText("Talktime:");
				viewHolder.txtTaltimeTitle.setVisibility(View.VISIBLE);
				viewHolder.txtTalktime.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtTaltimeTitle.setVisibility(View.GONE);
				viewHolder.txtTalktime.setVisibility(View.GONE);
			}

			// Only null hides the detail; an empty string still leaves the view visible with no
			// text.
			if (displayPlanItems.get(position).getDetail() != null) {
				viewHolder.txtDetail.setText(displayPlanItems.get(position)
						.getDetail() + "");
				viewHolder.txtDetail.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtDetail.setVisibility(View.GONE);
			}

		}

		// The sms branch repeats the topup body line for line, so a change to one branch has to be
		// copied into all eight to keep rows consistent.
		if (displayPlanItems.get(position).getCategory().equals("sms")) {

			viewHolder.txtPrice.setTypeface(face);
			viewHolder.txtPrice.setText(context.getResources().getString(
					R.string.rs)
					+ " " + displayPlanItems.get(position).getPrice());

			if (displayPlanItems.get(position).getValidity() != null) {
				viewHolder.txtValidity.setText(displayPlanItems.get(position)
						.getValidity());
				viewHolder.txtValidity.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtValidity.setVisibility(View.INVISIBLE);
			}

			if (displayPlanItems.get(position).getTalktime() != 0.0) {
				viewHolder.txtTalktime.setText(displayPlanItems.get(position)
						.getTalktime() + "");
				viewHolder.txtTaltimeTitle.setText("Talktime:");
				viewHolder.txtTaltimeTitle.setVisibility(View.VISIBLE);
				viewHolder.txtTalktime.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtTaltimeTitle.setVisibility(View.GONE);
				viewHolder.txtTalktime.setVisibility(View.GONE);
			}

			if (displayPlanItems.get(position).getDetail() != null) {
				viewHolder.txtDetail.setText(displayPlanItems.get(position)
						.getDetail() + "");
				viewHolder.txtDetail.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtDetail.setVisibility(View.GONE);
			}

		}

		// The gprs branch uses the same price, validity, talktime and detail rules as topup.
		if (displayPlanItems.get(position).getCategory().equals("gprs")) {

			viewHolder.txtPrice.setTypeface(face);
			viewHolder.txtPrice.setText(context.getResources().getString(
					R.string.rs)
					+ " " + displayPlanItems.get(position).getPrice());

			if (displayPlanItems.get(position).getValidity() != null) {
				viewHolder.txtValidity.setText(displayPlanItems.get(position)
						.getValidity());
				viewHolder.txtValidity.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtValidity.setVisibility(View.INVISIBLE);
			}

			if (displayPlanItems.get(position).getTalktime() != 0.0) {
				viewHolder.txtTalktime.setText(displayPlanItems.get(position)
						.getTalktime() + "");
				viewHolder.txtTaltimeTitle.setText("Talktime:");
				viewHolder.txtTaltimeTitle.setVisibility(View.VISIBLE);
				viewHolder.txtTalktime.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtTaltimeTitle.setVisibility(View.GONE);
				viewHolder.txtTalktime.setVisibility(View.GONE);
			}

			if (displayPlanItems.get(position).getDetail() != null) {
				viewHolder.txtDetail.setText(displayPlanItems.get(position)
						.getDetail() + "");
				viewHolder.txtDetail.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtDetail.setVisibility(View.GONE);
			}

		}

		// The 3g branch uses the same price, validity, talktime and detail rules as topup.
		if (displayPlanItems.get(position).getCategory().equals("3g")) {

			viewHolder.txtPrice.setTypeface(face);
			viewHolder.txtPrice.setText(context.getResources().getString(
					R.string.rs)
					+ " " + displayPlanItems.get(position).getPrice());

			if (displayPlanItems.get(position).getValidity() != null) {
				viewHolder.txtValidity.setText(displayPlanItems.get(position)
						.getValidity());
				viewHolder.txtValidity.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtValidity.setVisibility(View.INVISIBLE);
			}

			if (displayPlanItems.get(position).getTalktime() != 0.0) {
				viewHolder.txtTalktime.setText(displayPlanItems.get(position)
						.getTalktime() + "");
				viewHolder.txtTaltimeTitle.setText("Talktime:");
				viewHolder.txtTaltimeTitle.setVisibility(View.VISIBLE);
				viewHolder.txtTalktime.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtTaltimeTitle.setVisibility(View.GONE);
				viewHolder.txtTalktime.setVisibility(View.GONE);
			}

			if (displayPlanItems.get(position).getDetail() != null) {
				viewHolder.txtDetail.setText(displayPlanItems.get(position)
						.getDetail() + "");
				viewHolder.txtDetail.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtDetail.setVisibility(View.GONE);
			}

		}

		// The local branch uses the same price, validity, talktime and detail rules as topup.
		if (displayPlanItems.get(position).getCategory().equals("local")) {

			viewHolder.txtPrice.setTypeface(face);
			viewHolder.txtPrice.setText(context.getResources().getString(
					R.string.rs)
					+ " " + displayPlanItems.get(position).getPrice());

			if (displayPlanItems.get(position).getValidity() != null) {
				viewHolder.txtValidity.setText(displayPlanItems.get(position)
						.getValidity());
				viewHolder.txtValidity.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtValidity.setVisibility(View.INVISIBLE);
			}

			if (displayPlanItems.get(position).getTalktime() != 0.0) {
				viewHolder.txtTalktime.setText(displayPlanItems.get(position)
						.getTalktime() + "");
				viewHolder.txtTaltimeTitle.setText("Talktime:");
				viewHolder.txtTaltimeTitle.setVisibility(View.VISIBLE);
				viewHolder.txtTalktime.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtTaltimeTitle.setVisibility(View.GONE);
				viewHolder.txtTalktime.setVisibility(View.GONE);
			}

			if (displayPlanItems.get(position).getDetail() != null) {
				viewHolder.txtDetail.setText(displayPlanItems.get(position)
						.getDetail() + "");
				viewHolder.txtDetail.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtDetail.setVisibility(View.GONE);
			}

		}

		// The std branch uses the same price, validity, talktime and detail rules as topup.
		if (displayPlanItems.get(position).getCategory().equals("std")) {

			viewHolder.txtPrice.setTypeface(face);
			viewHolder.txtPrice.setText(context.getResources().getString(
					R.string.rs)
					+ " " + displayPlanItems.get(position).getPrice());

			if (displayPlanItems.get(position).getValidity() != null) {
				viewHolder.txtValidity.setText(displayPlanItems.get(position)
						.getValidity());
				viewHolder.txtValidity.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtValidity.setVisibility(View.INVISIBLE);
			}

			if (displayPlanItems.get(position).getTalktime() != 0.0) {
				viewHolder.txtTalktime.setText(displayPlanItems.get(position)
						.getTalktime() + "");
				viewHolder.txtTaltimeTitle.setText("Talktime:");
				viewHolder.txtTaltimeTitle.setVisibility(View.VISIBLE);
				viewHolder.txtTalktime.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtTaltimeTitle.setVisibility(View.GONE);
				viewHolder.txtTalktime.setVisibility(View.GONE);
			}

			if (displayPlanItems.get(position).getDetail() != null) {
				viewHolder.txtDetail.setText(displayPlanItems.get(position)
						.getDetail() + "");
				viewHolder.txtDetail.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtDetail.setVisibility(View.GONE);
			}

		}

		// The isd branch uses the same rules as topup; only the blank line inside its detail block
		// differs.
		if (displayPlanItems.get(position).getCategory().equals("isd")) {

			viewHolder.txtPrice.setTypeface(face);
			viewHolder.txtPrice.setText(context.getResources().getString(
					R.string.rs)
					+ " " + displayPlanItems.get(position).getPrice());

			if (displayPlanItems.get(position).getValidity() != null) {
				viewHolder.txtValidity.setText(displayPlanItems.get(position)
						.getValidity());
				viewHolder.txtValidity.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtValidity.setVisibility(View.INVISIBLE);
			}

			if (displayPlanItems.get(position).getTalktime() != 0.0) {
				viewHolder.txtTalktime.setText(displayPlanItems.get(position)
						.getTalktime() + "");
				viewHolder.txtTaltimeTitle.setText("Talktime:");
				viewHolder.txtTaltimeTitle.setVisibility(View.VISIBLE);
				viewHolder.txtTalktime.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtTaltimeTitle.setVisibility(View.GONE);
				viewHolder.txtTalktime.setVisibility(View.GONE);
			}

			if (displayPlanItems.get(position).getDetail() != null) {
				viewHolder.txtDetail.setText(displayPlanItems.get(position)
						.getDetail() + "");
				viewHolder.txtDetail.setVisibility(View.VISIBLE);

			} else {
				viewHolder.txtDetail.setVisibility(View.GONE);
			}

		}

		// The other branch is matched by the literal string "other" like every other category, so
		// it does not catch unknown values.
		if (displayPlanItems.get(position).getCategory().equals("other")) {

			viewHolder.txtPrice.setTypeface(face);
			viewHolder.txtPrice.setText(context.getResources().getString(
					R.string.rs)
					+ " " + displayPlanItems.get(position).getPrice());

			if (displayPlanItems.get(position).getValidity() != null) {
				viewHolder.txtValidity.setText(displayPlanItems.get(position)
						.getValidity());
				viewHolder.txtValidity.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtValidity.setVisibility(View.INVISIBLE);
			}

			if (displayPlanItems.get(position).getTalktime() != 0.0) {
				viewHolder.txtTalktime.setText(displayPlanItems.get(position)
						.getTalktime() + "");
				viewHolder.txtTaltimeTitle.setText("Talktime:");
				viewHolder.txtTaltimeTitle.setVisibility(View.VISIBLE);
				viewHolder.txtTalktime.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtTaltimeTitle.setVisibility(View.GONE);
				viewHolder.txtTalktime.setVisibility(View.GONE);
			}

			if (displayPlanItems.get(position).getDetail() != null) {
				viewHolder.txtDetail.setText(displayPlanItems.get(position)
						.getDetail() + "");
				viewHolder.txtDetail.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtDetail.setVisibility(View.GONE);
			}

		}

		// Whether recycled or newly inflated, the view returned here is the same object that
		// carries the holder tag set above.
		return convertView;
	}
}
