/*
 * Abstract list fragment that shows a full item list one page at a time as the user scrolls. On
 * create, a background task calls the subclass's setHandler to fill items, takes the first
 * itemPage entries and passes them to the subclass's setAdapter. When the last loaded row comes
 * into view, another task appends the next page to the adapter. mLastItemNumber counts the items
 * already shown, and mLoadingMore keeps a second page load from starting while one is running.
 */
package it.garrovel.tn.utility;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.garrovel.tn.R;

import java.util.ArrayList;

public abstract class ListDataFragment<T> extends ListFragment {
	
	private View mLoading;
	private Boolean mLoadingMore=false;
	private int mLastItemNumber=0;
	private int mTotalItem=0;
	/**
	 * Holds only the most recent page, not everything shown so far.
	 */
	private ArrayList<T> mCurrentArray=null;
	
	/**
	 * The subclass must set this, normally inside setAdapter, because the update task adds rows to
	 * it directly.
	 */
	private ArrayAdapter<T> adapter = null;
	private ArrayList<T> items = null;

	/**
	 * Page size, 5 by default.
	 */
	private int itemPage = 5;
	
	public int getItemPage() {
		return itemPage;
	}




	public void setItemPage(int itemPage) {
		this.itemPage = itemPage;
	}




	public void setItems(ArrayList<T> items) {
		this.items = items;
	}




	public ArrayList<T> getItems() {
		return items;
	}




	public ArrayAdapter<T> getAdapter() {
		return adapter;
	}




	public void setAdapter(ArrayAdapter<T> adapter) {
		this.adapter = adapter;
	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View contentView = inflater.inflate(R.layout.fr_list_news, container, false);
		
		return contentView;
	}




	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts in onCreate; doInBackground ignores the String argument.
        GetRSSDataTask task = new GetRSSDataTask();
                
        task.execute(new String[] { "" });
	}


	/**
     * Loads the first page of items from the handler in the background
     * and hands them to the UI.
     */
    private class GetRSSDataTask extends AsyncTask<String, Void, ArrayList<T>>{
    	@Override
        protected ArrayList<T> doInBackground(String... urls) {
    		// Runs off the UI thread, so the subclass's setHandler runs on a background thread
    		// too.
    		return getItemsFromHandler();
    	}
		
		@Override
        protected void onPostExecute(ArrayList<T> result) {
			loadData(result);
		}
	}
    
    private void loadData(ArrayList<T> result){
    	// The footer is added and removed around setAdapter. The scroll listener is installed only
    	// after the first page, so paging cannot start before items exist.
    	mLoading = getActivity().getLayoutInflater().inflate(R.layout.fr_list_footer, null);
	    
	    this.getListView().addFooterView(mLoading);
	    
        setAdapter(result);
        this.getListView().removeFooterView(mLoading);
        this.getListView().setOnScrollListener(new GVOnScrollListener());
        mLoadingMore=false;
    }
    /**
     * Class GVOnScrollListener.
     */
    public final class GVOnScrollListener implements android.widget.AbsListView.OnScrollListener {
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) 
        {

            // Example: first visible 3 plus 5 visible gives 8. With 8 rows in the list and 20
            // items in total, the next page loads. When lastInScreen equals mTotalItem everything
            // is already shown, and no task starts.
            int lastInScreen = firstVisibleItem + visibleItemCount;

                    if ((lastInScreen != mTotalItem) && (lastInScreen == totalItemCount) && !mLoadingMore)
                    {
                    	// Set before the task starts so that further scroll callbacks do not
                    	// launch a duplicate load.
                    	mLoadingMore = true;
                    	GetRSSDataUpdateTask task = new GetRSSDataUpdateTask();
                        task.execute(new String[] { "" });

                    }

            
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            
        }
    }
    
    /**
     * Get items to show from specific handler
     */
    private ArrayList<T> getItemsFromHandler(){
    	setHandler();
    	    	
        mTotalItem = items.size();
        // setHandler must have set items. Example: with 12 items and a page of 5, the first 5 are
        // taken and mLastItemNumber becomes 5. An empty list gives an empty first page.
        mCurrentArray = new ArrayList<T> (items.subList(0, Math.min(itemPage, items.size())));   
        mLastItemNumber = mCurrentArray.size();
        // Stays true until loadData clears it after the adapter is set.
        mLoadingMore=true;
        
        return mCurrentArray;
    }
    
    /**
     * Set handler to manage items to show
     * 
     */
    protected abstract void setHandler();
    
    /**
     * Set the properly adapter for the specific handler
     */
    protected abstract void setAdapter(ArrayList<T> tmpArray);
    
    /**
     * Manage click on ListItem
     * 
     */
	@Override
	public abstract void onListItemClick(ListView l, View v, int position,
			long id);
	
    /**
     * Loads the next page of items in the background and appends them
     * to the adapter.
     */
    private class GetRSSDataUpdateTask extends AsyncTask<String, Void, ArrayList<T>>{
    	@Override
        protected ArrayList<T> doInBackground(String... urls) {
        	// Clamps the end index. With 12 items and mLastItemNumber at 10, the end becomes 12
        	// and only 2 items are copied; once all items are shown, the page is empty.
        	int tmpValue = mLastItemNumber+itemPage;
        	
        	if (tmpValue>=items.size())
        		tmpValue = items.size();
        	
    		mCurrentArray = new ArrayList<T>(); 
    		
            for (int i=mLastItemNumber; i<tmpValue; i++){
            	mCurrentArray.add(items.get(i));
            }
            
        	mLastItemNumber += mCurrentArray.size();
    		
            return mCurrentArray;
    	}
		
		@Override
        protected void onPostExecute(ArrayList<T> result) {
        	
            if (result!=null && result.size()>0){
                
            	//Add data from array
	            for (int i=0; i< result.size(); i++){
	            	// Runs in onPostExecute, so rows are added to the adapter on the UI thread.
	            	adapter.add(result.get(i));
	            }
            }
            
            //Remove Progress bar
            getListView().removeFooterView(mLoading);
            // Clearing the flag lets the next scroll to the bottom load another page.
            mLoadingMore=false;
		}
	}

}
