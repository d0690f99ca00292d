/*
 * Supplies the three lists of the union section to BaseFragment: associations, services and
 * agreements, each read from its own web-service class into mItemsList1 to mItemsList3 and shown
 * with its own adapter. The load task starts when the view is created. Tapping an association
 * opens the intro screen with key "1"; in the services and agreements lists the first row opens
 * the intro with key "2" or "3" and the other rows open their detail screens.
 */
package it.garrovel.tn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.garrovel.tn.R;
import it.garrovel.tn.UnioneDetailConvenzioni;
import it.garrovel.tn.UnioneDetailIntro;
import it.garrovel.tn.UnioneDetailServizi;
import it.garrovel.tn.adapters.AdapterUnioneAssociazioni;
import it.garrovel.tn.adapters.AdapterUnioneConvenzioni;
import it.garrovel.tn.adapters.AdapterUnioneServizi;
import it.garrovel.tn.entities.JSonSimple;
import it.garrovel.tn.ws.WsUnioneAssociazioni;
import it.garrovel.tn.ws.WsUnioneConvenzioni;
import it.garrovel.tn.ws.WsUnioneServizi;

import org.json.JSONException;

public class UnioneFragment extends BaseFragment<JSonSimple, JSonSimple, JSonSimple> {
	
	public static final String TAG = "unione";
	
	//*** LIFE CYCLE METHODS *********************************************
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fr_mondo_unione, container, false);
		
		mTask = new GetDataTask();
		mTask.execute();
		
		return contentView;
	}
		
	//*** OVERRIDE POPULATE DATA LIST ---------------------------------------------------------
	
	@Override
	protected void getItemsList1() {
		WsUnioneAssociazioni wsAssociazioni = new WsUnioneAssociazioni(getActivity());

		try {
			// A JSON error only prints the trace and leaves mItemsList1 as it was, so
			// loadDataList1 skips it if it is still null.
			mItemsList1 = wsAssociazioni.getList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void getItemsList2() {
		WsUnioneServizi wsServizi = new WsUnioneServizi(getActivity());

		try {
			mItemsList2 = wsServizi.getList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void getItemsList3() {
		WsUnioneConvenzioni wsConvenzioni = new WsUnioneConvenzioni(getActivity());

		try {
			mItemsList3 = wsConvenzioni.getList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * No cache step for this section; the override does nothing.
	 */
	@Override
	protected void checkCache() {
	
	}

	@Override
	protected void loadDataList1() {
		// Builds the list only if the task was not cancelled, mCancel is not set and data arrived;
		// otherwise the list is left untouched.
		if(!mTask.isCancelled() && !mCancel && mItemsList1 != null) {
			// Associazioni
			AdapterUnioneAssociazioni adapter = new AdapterUnioneAssociazioni(getActivity(), mItemsList1, R.layout.fr_list_hr_row);
			settingList1(mListview1, adapter);
		}
	}

	@Override
	protected void loadDataList2() {
		if(!mTask.isCancelled() && !mCancel && mItemsList2 != null) {
			// Servizi
			AdapterUnioneServizi adapter = new AdapterUnioneServizi(getActivity(), mItemsList2, R.layout.fr_list_hr_servizi_row);
			settingList2(mListview2, adapter);
		}
	}

	@Override
	protected void loadDataList3() {
		if(!mTask.isCancelled() && !mCancel && mItemsList3 != null) {
			// Convenzioni
			AdapterUnioneConvenzioni adapter = new AdapterUnioneConvenzioni(getActivity(), mItemsList3, R.layout.fr_list_hr_row);
			settingList3(mListview3, adapter);
		}		
	}
	
	//*** OVERRIDE VIEW DETAIL EVENT METHODS ---------------------------------------------------------

	@Override
	protected void viewDetailList1(int index) {
		viewDetail(index, UnioneDetailIntro.class, "1");
	}

	@Override
	protected void viewDetailList2(int index) {
		if(index == 0) {
			viewDetail(index, UnioneDetailIntro.class, "2");
		} else {
			viewDetail(index, UnioneDetailServizi.class);
		}
	}

	@Override
	protected void viewDetailList3(int index) {
		if(index == 0) {
			viewDetail(index, UnioneDetailIntro.class, "3");
		} else {
			viewDetail(index, UnioneDetailConvenzioni.class);
		}
	}
}
