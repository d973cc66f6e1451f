/*
 * Builds a form with two spinners, circle and operator, filled from string-array resources, and
 * three buttons that open screens for plans, USSD codes and customer care numbers. Each button
 * handler checks connectivity through the ConnectionDetector each time it runs. With a connection
 * it passes the two current spinner selections, as text, in the intent extras; otherwise it shows
 * an alert through UserFunctions. The recharge screen receives the keys "Circle" and "Service",
 * and the other two screens receive "CIRCLE" and "OPERATOR", so each receiver must read the
 * matching keys. The +1 button is initialised again on every resume.
 */
package com.lanbefen.planoffers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;
import com.lanbefen.planoffers.helper.UserFunctions;

public class MobileFragment extends Fragment implements View.OnClickListener{

	/**
	 * Request code handed to the +1 button together with APP_URL.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	private static final String APP_URL = "https://market.android.com/details?id=com.lanbefen.planoffers";
	
	private String[] circle;
	private String[] service;	
	ArrayAdapter<String> adapter_circle;
	ArrayAdapter<String> adapter_service;
	private Spinner spinCircle;
	private Spinner spinService;
	private Button btnUSSD;
	private Button btnRecharge;
	private Button btnCCNO;
	private TextView tvTOS;
	private PlusOneButton mPlusOneButton;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	private UserFunctions UF;
	
	/**
	 * The framework recreates fragments through this public no-argument constructor, so state must
	 * not be passed in through constructor arguments.
	 */
	public MobileFragment(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_mobile, container,false);
		
		// Loads the AsyncTask class so its static initialisation runs here on the calling main
		// thread; any failure is swallowed.
		try {
			Class.forName("android.os.AsyncTask");
		} catch(Throwable ignore) {
		    // ignored  
		}

		// Both helpers are bound to the hosting activity, which is attached while onCreateView
		// runs.
		cd = new ConnectionDetector(getActivity());
		UF = new UserFunctions(getActivity());
		circle = getResources().getStringArray(R.array.circles);
		service = getResources().getStringArray(R.array.services);
		spinCircle = (Spinner) rootView.findViewById(R.id.spinnerCircle);
		spinService = (Spinner) rootView.findViewById(R.id.spinnerService);
		btnRecharge = (Button) rootView.findViewById(R.id.btnRecharge);
		btnUSSD = (Button) rootView.findViewById(R.id.btnUSSD);
		btnCCNO = (Button) rootView.findViewById(R.id.btnCCNO);
		tvTOS = (TextView) rootView.findViewById(R.id.tvTOS);
		mPlusOneButton = (PlusOneButton) rootView.findViewById(R.id.plus_one_button);
		
		String text =  "Terms OF Service";
		SpannableString content = new SpannableString(text);
		// The underline spans the whole string, from index 0 to its length, with no span flags.
		content.setSpan(new UnderlineSpan(), 0, text.length(), 0 );				
		tvTOS.setText(content);

		// The closed spinner draws each entry with spinner_item, and the open list uses the
		// platform dropdown layout set below.
		adapter_circle = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, circle);
		adapter_service = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, service);

		spinService.setPrompt("Select Mobile Operator");
		spinCircle.setPrompt("Select Circle");			
		adapter_circle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_service.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinCircle.setAdapter(adapter_circle);
		spinService.setAdapter(adapter_service);
		// Called only after every view is looked up, because setListener dereferences all four
		// fields.
		setListener();
		return rootView;
	}

	private void setListener(){
		btnRecharge.setOnClickListener(this);
		btnUSSD.setOnClickListener(this);
		btnCCNO.setOnClickListener(this);
		tvTOS.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the four views registered in setListener reach this switch; any other id matches no
		// case and does nothing.
		switch(v.getId()){
		case R.id.tvTOS:
			UF.showAlertDialog(getActivity(), "Terms Of Service", "   " +
					"We will not be responsible for talk-time or plan given against recharge as this is purely at mobile/DTH operator's disposal. " +
					"Hence we advice user to contact his/her respective operators to know about talk time or any plan before proceeding to recharge.",
					false);
			break;

		case R.id.btnRecharge:
			goToRechargeInfo();
			break;          	
		case R.id.btnUSSD:
			goToUSSDInfo();
			break;
		case R.id.btnCCNO:
			goToCCNOInfo();
			break;
		}
	}	
	private void goToRechargeInfo(){		
		// Connectivity is read again on each click rather than cached, so the answer reflects the
		// network state at the moment of the tap.
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			// The selected entry strings travel as extras, not their positions.
			String circle_item = spinCircle.getSelectedItem().toString();
			String service_item = spinService.getSelectedItem().toString();
			Intent i = new Intent(getActivity(), RechargeActivity.class);
			// RechargeActivity.onCreate reads these exact keys, "Circle" and "Service"; the keys
			// are case sensitive.
			i.putExtra("Circle", circle_item);
			i.putExtra("Service", service_item);
			startActivity(i);
		} else {
			UF.showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
		}		
	}		
	private void goToUSSDInfo(){		
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			String circle_item = spinCircle.getSelectedItem().toString();
			String service_item = spinService.getSelectedItem().toString();
			Intent i = new Intent(getActivity(), USSDListActivity.class);
			// USSDListActivity.init reads "CIRCLE" and "OPERATOR" with this casing.
			i.putExtra("CIRCLE", circle_item);
			i.putExtra("OPERATOR", service_item);
			startActivity(i);
		} else {
			UF.showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
		}		
	}
	private void goToCCNOInfo(){		
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			String circle_item = spinCircle.getSelectedItem().toString();
			String service_item = spinService.getSelectedItem().toString();
			// Uses the same upper-case keys as the USSD screen.
			Intent i = new Intent(getActivity(), CustomerCareListActivity.class);
			i.putExtra("CIRCLE", circle_item);
			i.putExtra("OPERATOR", service_item);
			startActivity(i);
		} else {
			UF.showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
		}		
	}
	@Override
	public void onResume() {
		super.onResume();		
		// Runs on every resume, not only the first, so the +1 button is set up again each time the
		// fragment returns.
		initPlayServicePlusButton();
	}
	private void initPlayServicePlusButton(){
		// Any exception from initialise is printed and swallowed, so the rest of the fragment
		// keeps working.
		try{
			mPlusOneButton.initialize(APP_URL, PLUS_ONE_REQUEST_CODE);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
