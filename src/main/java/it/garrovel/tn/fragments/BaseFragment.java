/*
 * Drives screens built from three horizontal lists inside a vertical scroll. GetDataTask fetches
 * the lists on a worker thread through getItemsList1-3, passing results only through
 * mItemsList1-3. Back on the main thread it looks up the views, has the subclass bind each list
 * with loadDataList1-3, wires row taps and reveals the llMAin layout. onPause saves scroll
 * positions and cancels an unfinished load, setting mCancel so binding is skipped. onResume starts
 * a fresh task in its place and shows the layout once no load is pending. Subclasses supply the
 * fetch, bind and tap steps and start the first task themselves.
 */
package it.garrovel.tn.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import it.garrovel.tn.HomeActivity;
import it.garrovel.tn.R;
import it.garrovel.tn.ui.HScroll;
import it.garrovel.tn.ui.VScroll;

import java.util.List;

/**
 * T1, T2 and T3 are the row types of lists 1, 2 and 3.
 */
public abstract class BaseFragment<T1,T2,T3> extends Fragment {
	
	protected Context mContext;
	protected ProgressDialog mDialog;
	
	/**
	 * Current load; onResume swaps in a new instance because a cancelled AsyncTask cannot be run
	 * again.
	 */
	protected GetDataTask mTask;
	
	protected List<T1> mItemsList1 = null;
	protected List<T2> mItemsList2 = null;
	protected List<T3> mItemsList3 = null;
	
	protected HScroll mListview1, mListview2, mListview3;
	protected VScroll mMainScroll;
	
	/**
	 * Horizontal offsets saved by getScrollState in onPause and written back by setScrollState.
	 */
	protected int mScrollXListview1 = 0;
	protected int mScrollXListview2 = 0;
	protected int mScrollXListview3 = 0;
	 
	protected int mScrollY = 0;
			
	/**
	 * Set when a load is cancelled so loadDataList implementations skip binding; cleared when
	 * onResume restarts the load.
	 */
	protected boolean mCancel = false;
	
	//*** LIFE CYCLE METHODS ---------------------------------------------------------
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Interrupts a load still running when the fragment is destroyed.
		if(mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			mCancel = true;			
			mTask.cancel(true);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		getScrollState();

		// mDialog was created in the task's onPreExecute, which runs inside execute, so it exists
		// for any started, unfinished task.
		if(mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			mCancel = true;
			mTask.cancel(true);
			mDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// il caricamento interrotto dalla pausa riparte
		if(mTask != null && mTask.isCancelled()) {
			// All three lists are fetched again from the start; results from the cancelled run are
			// not reused.
			mCancel = false;
			mTask = new GetDataTask();
			mTask.execute();
		}
		
		// With no load pending, the layout hidden by a tap in list 1 (see hideMain) is shown again
		// on return.
		if(mTask == null || mTask.getStatus() == AsyncTask.Status.FINISHED) {
			LinearLayout llMain = (LinearLayout)getView().findViewById(R.id.llMAin);
			if(llMain != null) {
				llMain.setVisibility(View.VISIBLE);
			}		
		}
	}
	
	//*** METHODS ---------------------------------------------------------
	
	private FragmentActivity getBaseActivity() {		
		return getActivity();
	}
	
	//*** PROTECTED METHODS ---------------------------------------------------------
	
	protected void getScrollState() {
		// Each view is checked for null because the views are only looked up once a load has
		// finished.
		if(mListview1 != null) {
			mScrollXListview1 = getScrollState(mListview1);
		}

		if(mListview2 != null) {
			mScrollXListview2 = getScrollState(mListview2);
		}
		
		if(mListview3 != null) {
			mScrollXListview3 = getScrollState(mListview3);
		}
		
		if(mMainScroll != null) {
			mScrollY = mMainScroll.getScrollY();
		}
	}
	
	private int getScrollState(HScroll hscroll) {
		return hscroll.getCurrentX();
	}
	
	protected void setScrollState() {
		if(mListview1 != null) {
			mListview1.scrollTo(mScrollXListview1);
		}

		if(mListview2 != null) {
			mListview2.scrollTo(mScrollXListview2);
		}

		if(mListview3 != null) {
			mListview3.scrollTo(mScrollXListview3);
		}
		
		if(mMainScroll != null) {
			mMainScroll.scrollTo(0, mScrollY);
		}		
	}	
	
	//*** SETTING LIST ---------------------------------------------------------
	
	protected void loadElements() {
		// Looked up in the activity's view tree, not in this fragment's own view.
		mMainScroll = (VScroll) getActivity().findViewById(R.id.svMain);
		mListview1  = (HScroll) getActivity().findViewById(R.id.listview1);
		mListview2  = (HScroll) getActivity().findViewById(R.id.listview2);
		mListview3  = (HScroll) getActivity().findViewById(R.id.listview3);
	}
		
	//*** UTILITY PRIVATE METODS ---------------------------------------------------------
	
	private void hideMain() {
		LinearLayout llMain = (LinearLayout)getView().findViewById(R.id.llMAin);
		if(llMain != null) {
			llMain.setVisibility(View.INVISIBLE);	
		}		
	}
	
	//*** EVENT LIST ---------------------------------------------------------
	
	protected void setEvent(){
		// Only taps in list 1 hide the main layout before opening the detail; onResume shows it
		// again.
		mListview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, final int position, long id) {
				hideMain();
				viewDetailList1(position);
			}
		});
		
		mListview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				viewDetailList2(position);
			}
		});
		
		mListview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				viewDetailList3(position);
			}
		});
	}
	
	protected <T> void viewDetail(int index, Class<T> cls) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("index", index);
		// The detail activity's result comes back to this fragment under request code
		// HomeActivity.DETAIL_ACTIVITY.
		startActivityForResult(intent, HomeActivity.DETAIL_ACTIVITY);
	}
	
	protected <T> void viewDetail(int index, Class<T> cls, String extra) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("index", index);
		// In AssociatiFragment the extra is the source address of the tapped list.
		intent.putExtra("extra", extra);
		startActivityForResult(intent, HomeActivity.DETAIL_ACTIVITY);
	}
	
	//*** PRIVATE METHODS ---------------------------------------------------------
	
	protected void setVisibilityFragmentContainer(int visibility) {
		VScroll fragment_container = (VScroll) getView().findViewById(R.id.svMain);
		fragment_container.setVisibility(visibility);						
	}	
	
	protected void settingList1(HScroll list, ArrayAdapter<T1> adapter) {
		// Sets the adapter, then re-applies the layout params taken from the mListview1 field to
		// the given list.
		list.setAdapter(adapter);
		ViewGroup.LayoutParams lp = mListview1.getLayoutParams();
		list.setLayoutParams(lp);				
	}
	
	protected void settingList2(HScroll list, ArrayAdapter<T2> adapter) {
		list.setAdapter(adapter);
		ViewGroup.LayoutParams lp = mListview2.getLayoutParams();
		list.setLayoutParams(lp);				
	}
	
	protected void settingList3(HScroll list, ArrayAdapter<T3> adapter) {
		list.setAdapter(adapter);
		ViewGroup.LayoutParams lp = mListview3.getLayoutParams();
		list.setLayoutParams(lp);				
	}
	
	protected void showDialog(){
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage(mContext.getResources().getString(R.string.msg_wait));
		mDialog.show();
	}

	protected void hideDialog(){	
		mDialog.dismiss();
		mDialog.hide();
	}
		
	//*** ABSTRACT METHODS ---------------------------------------------------------
	
	protected abstract void checkCache();
	
	protected abstract void getItemsList1();
	protected abstract void getItemsList2();
	protected abstract void getItemsList3();
	
	
	protected abstract void loadDataList1();
	protected abstract void loadDataList2();
	protected abstract void loadDataList3();
	
	protected abstract void viewDetailList1(int index);
	protected abstract void viewDetailList2(int index);
	protected abstract void viewDetailList3(int index);
	
	//*** ASYNC TASK CLASS ---------------------------------------------------------
	
	protected class GetDataTask extends AsyncTask<String, Void, List<T1>> {
		
		@Override
		protected List<T1> doInBackground(String... params) {
			// COLLECTING DATA
			getItemsList1();
			getItemsList2();
			getItemsList3();
			
			// Results go through the list fields, so the returned value is always null and
			// onPostExecute ignores it.
			return null;
		}

		@Override
		protected void onPreExecute() {
			// onPause closes this dialog if the load is cancelled before onPostExecute runs.
			super.onPreExecute();
			
			// SHOW UP AN DIALOG ASKING THE USER TO WAIT
			mDialog = new ProgressDialog(getBaseActivity());
			mDialog.setMessage(getBaseActivity().getResources().getString(R.string.msg_wait));
			mDialog.show();
		}

		@Override
		protected void onPostExecute(List<T1> result) {
			// BEFORE SHOWING AN FRAGMENT...
			loadElements(); // LINKING ELEMENT FORM XML
			// Views must be found before binding. setEvent calls each of mListview1-3 directly, so
			// the layout must contain all three lists.
			loadDataList1(); // LOAD DATA LIST 1			
			loadDataList2(); // LOAD DATA LIST 2			
			loadDataList3(); // LOAD DATA LIST 3			
			setEvent(); // SETTING ALL EVENT
			
			// SHOWING MAIN FRAGMENT WITH ALL LIST
			LinearLayout llMain = (LinearLayout)getView().findViewById(R.id.llMAin);
			// Needs the fragment's view to still exist when the load ends, since getView() is used
			// without a null check.
			llMain.setVisibility(View.VISIBLE);
			
			// HIDING DIALOG
			mDialog.dismiss();
			mDialog.hide();			
		}
	}
}
