/*
 * Pages a full Event list into a wrapped ArrayAdapter through the cwac EndlessAdapter.
 * cacheInBackground copies the next slice into cachedItems, appendCachedData adds that slice to
 * the wrapped adapter, and a footer row is shown while a page is pending. mLastItemIndex tracks
 * how many events the wrapped adapter already holds.
 */
package it.garrovel.tn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.commonsware.cwac.endless.EndlessAdapter;

import it.garrovel.tn.R;
import it.garrovel.tn.entities.Event;

import java.util.ArrayList;

public class AdapterInformatiEL extends EndlessAdapter
{

	private final Context	mContext;

	private int       mLastItemIndex    = 0;
	private int mPageSize;
	private ArrayList<Event> mTotalEvent = null;
	private ArrayList<Event> cachedItems = new ArrayList<Event>();

	public AdapterInformatiEL(ArrayAdapter<Event> wrapped, ArrayList<Event> totalEvent, Context context, int pageSize )
	{
		super(wrapped);
		mContext = context;
		mTotalEvent = totalEvent;
		// Starts from the wrapped adapter's count, so the items it already shows are not copied
		// again.
		mLastItemIndex = wrapped.getCount();
		mPageSize = pageSize;
	}

	@Override
	protected View getPendingView(ViewGroup parent)
	{

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.fr_list_footer, parent, false);
		return (row);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void appendCachedData()
	{

		ArrayAdapter<Event> a = (ArrayAdapter<Event>) getWrappedAdapter();

		for (Event item : cachedItems)
		{
			a.add(item);
		}

		// Recomputed from the wrapped adapter so the next slice starts right after the appended
		// items.
		mLastItemIndex = a.getCount();

	}

	@Override
	protected boolean cacheInBackground() throws Exception
	{

		cachedItems.clear();

		// Example: with 25 events, a page size of 10 and 10 shown, the first call copies 10–19 and
		// returns true. The next copies 20–24, with the bound clamped from 30 to 25, and a third
		// call returns false, which stops appending.
		if (mLastItemIndex < mTotalEvent.size())
		{
			int mBound = mLastItemIndex + mPageSize;	
			
			if (mBound > mTotalEvent.size())
				mBound = mTotalEvent.size();
			
			
			for (int i = mLastItemIndex; i < mBound; i++)
			{
				Event event = mTotalEvent.get(i);
				cachedItems.add(event);
			}

			return (true);
		}

		return (false);
	}

}
