/*
 * Lists the plans whose category equals "isd". Whenever the view is created, it walks the list
 * held by GlobalApplication, copies each match into a new DisplayPlan, and shows the results with
 * CustomListViewAdapter and R.layout.row. A tapped item sends its fields to DetailActivity as
 * string extras.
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

public class FragmentISD extends Fragment {
	ListView listView;
	/**
	 * Shared list taken from GlobalApplication; read here, never changed.
	 */
	List<Plan> planItems;
	/**
	 * A new list for every view creation; its order is the adapter's order, which the click
	 * handler relies on when it indexes by position.
	 */
	private List<DisplayPlan> displayPlanItems;
	
	public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.tab, container, false);          
        listView = (ListView)view.findViewById(R.id.listView1);

        GlobalApplication global = (GlobalApplication) getActivity().getApplicationContext(); 
        planItems = global.getPlanList();
        displayPlanItems = new ArrayList<DisplayPlan>();
        for (int i = 0; i <planItems.size(); i++) {
			// String equality is exact, so "ISD" or " isd" would not match. A match becomes a
			// field-by-field DisplayPlan copy.
			if(planItems.get(i).getCategory().equals("isd")){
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
        
        CustomListViewAdapter adapter = new CustomListViewAdapter(getActivity(),
                R.layout.row, displayPlanItems);
        listView.setAdapter(adapter);
       
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each value is concatenated with "", so a missing field becomes "null", the
				// marker DetailActivity checks before it hides a row. DetailActivity does not read
				// the Category, Keywords or SourceUri extras.
				Intent i = new Intent(getActivity(), DetailActivity.class);
				i.putExtra("Category", displayPlanItems.get(position).getCategory()+"");
				i.putExtra("Circle", displayPlanItems.get(position).getCircle()+"");
				i.putExtra("Detail", displayPlanItems.get(position).getDetail()+"");
				i.putExtra("Keywords", displayPlanItems.get(position).getKeywords()+"");
				i.putExtra("Service", displayPlanItems.get(position).getService()+"");
				i.putExtra("Price", displayPlanItems.get(position).getPrice()+"");
				i.putExtra("SourceUri", displayPlanItems.get(position).getSourceUri()+"");
				i.putExtra("Talktime", displayPlanItems.get(position).getTalktime()+"");
				i.putExtra("Updated", displayPlanItems.get(position).getUpdated()+"");
				i.putExtra("Validity", displayPlanItems.get(position).getValidity()+"");
				startActivity(i);

			}
		});

        return view;
    }

}
