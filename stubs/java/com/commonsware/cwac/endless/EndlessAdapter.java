package com.commonsware.cwac.endless;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Stand-in for cwac-endless's EndlessAdapter (not served by any registry here): wraps an adapter
 * and shows a pending row at its end while the next data is cached in the background; after
 * cacheInBackground() the data is appended, and once it returns false the row is not shown again.
 */
public abstract class EndlessAdapter extends BaseAdapter {

	private ListAdapter mWrapped;
	private boolean mKeepOnAppending = true;
	private AsyncTask<Void, Void, Boolean> mTask;

	public EndlessAdapter(ListAdapter wrapped) {
		mWrapped = wrapped;
	}

	protected abstract View getPendingView(ViewGroup parent);

	protected abstract boolean cacheInBackground() throws Exception;

	protected abstract void appendCachedData();

	protected ListAdapter getWrappedAdapter() {
		return mWrapped;
	}

	@Override
	public int getCount() {
		return mWrapped.getCount() + (mKeepOnAppending ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < mWrapped.getCount() ? mWrapped.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return mWrapped.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position < mWrapped.getCount() ? mWrapped.getItemViewType(position) : mWrapped.getViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position < mWrapped.getCount() && mWrapped.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < mWrapped.getCount())
			return mWrapped.getView(position, convertView, parent);
		if (mTask == null) {
			mTask = new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						return cacheInBackground();
					} catch (Exception e) {
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean keepOnAppending) {
					mKeepOnAppending = keepOnAppending;
					appendCachedData();
					mTask = null;
					notifyDataSetChanged();
				}
			};
			mTask.execute();
		}
		return getPendingView(parent);
	}
}
