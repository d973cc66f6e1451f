/*
 * Shows DTH items in list rows, reusing recycled rows through a ViewHolderItem tag and loading the
 * price font once in the constructor. getView writes the amount with the R.string.rs prefix, and
 * writes validity and detail through string concatenation, so a null value appears as the text
 * "null".
 */
package com.lanbefen.planoffers.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanbefen.planoffers.R;
import com.lanbefen.planoffers.model.DTH;

import java.util.ArrayList;

public class DTHAdapter extends ArrayAdapter<DTH> {
	Context context;
	ArrayList<DTH> dthList;
	private LayoutInflater inflater;
	private Typeface face;

	public DTHAdapter(Context context, int resource, ArrayList<DTH> dthLists) {
		super(context, resource, dthLists);
		this.context = context;
		dthList = dthLists;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The font is loaded once here and then applied to every row's amount, rather than once
		// per getView call.
		face = Typeface.createFromAsset(context.getAssets(), "Rupee_Foradian.ttf");	
	}

	static class ViewHolderItem {
		TextView tvAmt;
		TextView tvVal;
		TextView tvDtl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;

		if (convertView == null) {
			// With a null parent, the layout attributes on dth_item's root are not applied to the
			// row.
			convertView = inflater.inflate(R.layout.dth_item, null);
			viewHolder = new ViewHolderItem();
			viewHolder.tvAmt = (TextView) convertView
					.findViewById(R.id.tvAmount);
			viewHolder.tvVal = (TextView) convertView
					.findViewById(R.id.tvValidity);
			viewHolder.tvDtl = (TextView) convertView
					.findViewById(R.id.tvDetail);

			// Later calls that receive this view as convertView cast the tag back, so every row
			// must have the holder set here.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		viewHolder.tvAmt.setTypeface(face);
		viewHolder.tvAmt.setText(context.getResources().getString(R.string.rs)+ " "+ dthList.get(position).getAmount());
		viewHolder.tvVal.setText(dthList.get(position).getValidity() + "");
		viewHolder.tvDtl.setText(dthList.get(position).getDetail() + "");

		return convertView;
	}

}
