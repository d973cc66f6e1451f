/*
 * Lists USSD codes with their descriptions, plus a call icon in each row. getView reuses recycled
 * rows through a ViewHolderItem tag. On every call it installs a fresh click listener on the icon,
 * which turns the row's code into a tel: URI with ussdToCallableUri and starts an ACTION_CALL
 * intent from the stored context. ACTION_CALL needs the CALL_PHONE permission at run time.
 */
package com.lanbefen.planoffers.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbefen.planoffers.R;
import com.lanbefen.planoffers.model.USSD;

import java.util.ArrayList;

public class USSDAdapter extends ArrayAdapter<USSD> {
	Context context;
	ArrayList<USSD> ussdList;
	private LayoutInflater inflater;

	public USSDAdapter(Context context, int resource, ArrayList<USSD> ussdLists) {
		super(context, resource, ussdLists);
		this.context = context;
		ussdList = ussdLists;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	static class ViewHolderItem {
		ImageView imgCall;
		TextView tvDesc;
		TextView tvUSSD;
		

	}

	@Override
	public View getView(int position, View convertView,	ViewGroup parent) {
		ViewHolderItem viewHolder;

		// The listener reads the item only when it is clicked, through this final copy of
		// position.
		final int pos = position;
		
		
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.ussd_item, null);

			viewHolder = new ViewHolderItem();

			viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			viewHolder.tvUSSD = (TextView) convertView.findViewById(R.id.tvUSSD);
			viewHolder.imgCall = (ImageView) convertView.findViewById(R.id.imgCall);
			
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		viewHolder.tvDesc.setText(ussdList.get(position).getDescription() + "");
		viewHolder.tvUSSD.setText(ussdList.get(position).getUssdcode() + "");

		// Replacing the listener on every call keeps a recycled icon tied to the row it currently
		// shows, not to the row it was created for.
		viewHolder.imgCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getUssdcode() must be non-null when clicked; trimming removes surrounding spaces
				// before the code becomes a URI.
				Uri number = ussdToCallableUri(ussdList.get(pos).getUssdcode().trim());
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(number);
				context.startActivity(callIntent);
			}
		});
		
 	return convertView;
	}

	// Builds a tel: URI, percent-encoding every '#' in the code
	private Uri ussdToCallableUri(String ussd) {
	    String uriString = "";

	    // A code that already starts with tel: is not prefixed a second time.
	    if(!ussd.startsWith("tel:"))
	        uriString += "tel:";

	    for(char c : ussd.toCharArray()) {

	        // A bare '#' would begin the URI fragment and cut off the rest of the code, so it is
	        // encoded as %23. For example, *123# becomes tel:*123%23.
	        if(c == '#')
	            uriString += Uri.encode("#");
	        else
	            uriString += c;
	    }

	    return Uri.parse(uriString);
	 }
	
}
