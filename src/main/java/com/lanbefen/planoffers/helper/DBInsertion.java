/*
 * Converts JSON text into lists of USSD objects, keeping only entries whose operator matches the
 * requested one, ignoring case. parseUSSD expects the text to be a top-level array, while getCCNO
 * expects an object whose "ussdcodes" field holds that array. Both read the same seven string
 * fields from each entry. Neither method uses the stored context. On a parse error the trace is
 * printed and the entries collected so far are returned.
 */
package com.lanbefen.planoffers.helper;

import android.content.Context;

import com.lanbefen.planoffers.model.USSD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBInsertion {
	Context context;

	public DBInsertion(Context c) {
		context = c;
	}

	public ArrayList<USSD> parseUSSD(String json, String opr) {
		ArrayList<USSD> l = new ArrayList<USSD>();
		try {
			// Creating Array from parsed String
			JSONArray jArray = new JSONArray(json);

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObj = jArray.getJSONObject(i);
				// getString throws if any of these seven keys is absent, which ends the whole
				// loop: entries added before it stay in the list, and later ones are lost.
				String id = jObj.getString("id");
				String operator = jObj.getString("operator");
				String circle = jObj.getString("circle");
				String description = jObj.getString("description");
				String ussdcode = jObj.getString("ussdcode");
				String note = jObj.getString("note");
				String type = jObj.getString("type");
				// The match ignores case, so opr "airtel" keeps an entry whose operator is
				// "Airtel".
				if (operator.equalsIgnoreCase(opr)) {
					USSD u = new USSD();
					u.setId(id);
					u.setOperator(operator);
					u.setCircle(circle);
					u.setDescription(description);
					u.setUssdcode(ussdcode);
					u.setNote(note);
					u.setType(type);
					l.add(u);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The result is never null; malformed input yields an empty or partial list.
		return l;
	}

	public ArrayList<USSD> getCCNO(String json, String opr) {
		ArrayList<USSD> l = new ArrayList<USSD>();

		try {
			// Creating Array from parsed String
			JSONObject jo = new JSONObject(json);

			// Throws JSONException if the object has no "ussdcodes" array, and that case returns
			// an empty list.
			JSONArray jArray = jo.getJSONArray("ussdcodes");

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObj = jArray.getJSONObject(i);
				String id = jObj.getString("id");
				String operator = jObj.getString("operator");
				String circle = jObj.getString("circle");
				String description = jObj.getString("description");
				String ussdcode = jObj.getString("ussdcode");
				String note = jObj.getString("note");
				String type = jObj.getString("type");
				if (operator.equalsIgnoreCase(opr)) {

					USSD u = new USSD();
					u.setId(id);
					u.setOperator(operator);
					u.setCircle(circle);
					u.setDescription(description);
					u.setUssdcode(ussdcode);
					u.setNote(note);
					u.setType(type);
					l.add(u);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return l;
	}

}
