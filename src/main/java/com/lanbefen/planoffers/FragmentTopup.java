/*
 * Lists the plans whose category is exactly "topup" and opens DetailActivity when a row is tapped.
 * The view is built from the shared plan list in GlobalApplication. Matching plans are copied into
 * DisplayPlan objects and handed to CustomListViewAdapter with the row layout. The click listener
 * reads from the same DisplayPlan list the adapter shows, so row positions match list indexes.
 */
package com.lanbefen.planoffers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanbefen.planoffers.adapter.CustomListViewAdapter;
import com.lanbefen.planoffers.model.DisplayPlan;
import com.lanbefen.planoffers.model.Plan;

import java.util.ArrayList;
import java.util.List;

//--------------------Topup Fragment---------------------------------------------------------
public class FragmentTopup extends Fragment {

	private ListView listView;
	private List<Plan> planItems;
	/**
	 * Created empty before the category check so the adapter always receives a list, even when
	 * nothing matches.
	 */
	private List<DisplayPlan> displayPlanItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.tab, container, false);
		listView = (ListView) view.findViewById(R.id.listView1);
		// Retrieving List from Global Application
		GlobalApplication global = (GlobalApplication) getActivity().getApplicationContext();
		// The cast requires GlobalApplication to be the app's Application class; with any other
		// class it throws ClassCastException.
		planItems = global.getPlanList();

		displayPlanItems = new ArrayList<DisplayPlan>();
		
		// Fetching list based on category
		if (planItems.isEmpty()){
			listView.setAdapter(null);
		}
		else{
			for (int i = 0; i < planItems.size(); i++) {
				// The comparison is exact and case-sensitive. With categories "topup", "Topup" and
				// "sms", only the first is kept.
				if (planItems.get(i).getCategory().equals("topup")) {

					// Only these ten values are copied, so the adapter and the detail screen see
					// no other Plan data.
					DisplayPlan displayPlan = new DisplayPlan();
					displayPlan.setCategory(planItems.get(i).getCategory());
					displayPlan.setCircle(planItems.get(i).getCircle());
					displayPlan.setDetail(planItems.get(i).getDetail());
					displayPlan.setKeywords(planItems.get(i).getKeywords());
					displayPlan.setService(planItems.get(i).getService());
					displayPlan.setPrice(planItems.get(i).getPrice());
					displayPlan.setSourceUri(planItems.get(i).getSourceUri());
					displayPlan.setTalktime(planItems.get(i).getTalktime());
					displayPlan.setUpdated(planItems.get(i).getUpdated());
					displayPlan.setValidity(planItems.get(i).getValidity());
					
					displayPlanItems.add(displayPlan);
				}
			}
		}
		
		CustomListViewAdapter adapter = new CustomListViewAdapter(getActivity(),R.layout.row, displayPlanItems);
		listView.setAdapter(adapter);

		// Click event for single list row
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position indexes displayPlanItems directly because the adapter wraps that same list
			// in the same order.
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent i = new Intent(getActivity(), DetailActivity.class);
				// Joining with "" sends each value as a String, and a null field as the text
				// "null". DetailActivity has to read these back under the same keys.
				i.putExtra("Category", ""	+ (displayPlanItems.get(position).getCategory()));
				i.putExtra("Circle", ""+ (displayPlanItems.get(position).getCircle()));
				i.putExtra("Detail", ""+ (displayPlanItems.get(position).getDetail()));
				i.putExtra("Keywords", ""+ (displayPlanItems.get(position).getKeywords()));
				i.putExtra("Service", ""+ (displayPlanItems.get(position).getService()));
				i.putExtra("Price", ""+ (displayPlanItems.get(position).getPrice()));
				i.putExtra("SourceUri", ""+ (displayPlanItems.get(position).getSourceUri()));
				i.putExtra("Talktime", ""+ (displayPlanItems.get(position).getTalktime()));
				i.putExtra("Updated", ""+ (displayPlanItems.get(position).getUpdated()));
				i.putExtra("Validity", ""+ (displayPlanItems.get(position).getValidity()));
				
				startActivity(i);
			}
		});
		return view;
	}
}
