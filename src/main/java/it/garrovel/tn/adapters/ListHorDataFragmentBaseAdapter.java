/*
 * An abstract base for horizontal list adapters. getView calls the subclass's setData(position),
 * which writes the title, image URL and short description into instance fields, and then reads
 * those fields to fill the row. Position 0 always inflates a separate "first" layout and shows
 * only the title. Other positions reuse tagged rows, show the short description, and load the
 * image through Universal Image Loader with the app logo as a placeholder.
 */
package it.garrovel.tn.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import it.garrovel.tn.R;
import it.garrovel.tn.utility.AppConfiguration;

import java.util.List;

public abstract class ListHorDataFragmentBaseAdapter<T> extends ArrayAdapter<T>
{
	private final Context mContext;
	private final List<T> mValues;
	private int mLayout = 0;
	
	// attributi da estrarre
	protected String   mTitle;
	/**
	 * These scratch fields hold only the data of the row most recently passed to setData, and they
	 * are read right after it within the same getView.
	 */
	protected String mImageUrl;
	protected String mShortDesc;


	public ListHorDataFragmentBaseAdapter(Context context, List<T> values, int idLayout)
	{
		super(context, idLayout, values);
		mContext = context;
		mValues = values;
		mLayout = idLayout;

	}
	
	public List<T> getValues()
	{
		return mValues;
	}
	
	public String getTitle()
	{
		return mTitle;
	}
	
	public void setTitle(String title)
	{
		mTitle = title;
	}
	
	public String getImageUrl()
	{
		return mImageUrl;
	}

	public void setImageUrl(String url)
	{
		mImageUrl = url;
	}
	
	public String getShortDesc()
	{
		return mShortDesc;
	}

	public void setShortDesc(String shortDesc)
	{
		mShortDesc = shortDesc;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		DataFragmentViewHolder vh = null;

		final DataFragmentViewHolder vhTemp;
		final View currentView;

		// Row 0 is inflated fresh on every call and never tagged. If it is later passed back as
		// convertView for another position, the null-tag check below forces a new inflation
		// instead of a wrong cast.
		if (position == 0)
		{

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The servizi layout has its own first-row variant; every other layout falls back to
			// fr_list_hr_row_first.
			if (mLayout == R.layout.fr_list_hr_servizi_row)
				convertView = inflater.inflate(R.layout.fr_list_hr_servizi_row_first, parent, false);
			else
				convertView = inflater.inflate(R.layout.fr_list_hr_row_first, parent, false);

			vh = new DataFragmentViewHolder();
			vh.tvtitle = (TextView) convertView.findViewById(R.id.product_name);
			vh.ivImage = (ImageView) convertView.findViewById(R.id.product_image);
			vh.tvMore = (TextView) convertView.findViewById(R.id.productMore);

			vh.tvtitle.setTypeface(AppConfiguration.getDefaultFont(mContext));
		}
		else
		{

			if (convertView == null || convertView.getTag() == null)
			{

				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(mLayout, parent, false);

				vh = new DataFragmentViewHolder();
				vh.tvtitle = (TextView) convertView.findViewById(R.id.product_name);
				vh.ivImage = (ImageView) convertView.findViewById(R.id.product_image);
				vh.tvMore = (TextView) convertView.findViewById(R.id.productMore);

				vh.tvtitle.setTypeface(AppConfiguration.getDefaultFont(mContext));
				if (vh.tvMore != null) vh.tvMore.setTypeface(AppConfiguration.getDefaultFont(mContext));
				convertView.setTag(vh);
			}
			else
			{
				vh = (DataFragmentViewHolder) convertView.getTag();
			}

		}


		// Applied on every bind, overriding the default font set at inflation.
		vh.tvtitle.setTypeface(AppConfiguration.getTitleFontBold(mContext));

		// setData must run before the field reads below. For position 0 the subclasses set only
		// the title, so mImageUrl and mShortDesc keep earlier rows' values, but they go unused
		// there.
		setData(position);
		vh.tvtitle.setText(mTitle);

		if (position != 0)
		{
			if (vh.tvMore != null) vh.tvMore.setText(mShortDesc);
			// These final copies let the anonymous listener reach this row's holder and view.
			vhTemp = vh;
			currentView = convertView;

			if (vh.ivImage != null)
			{
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(mImageUrl, vh.ivImage, new ImageLoadingListener()
				{
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
					{
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2)
					{
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1)
					{
					}

					@Override
					public void onLoadingStarted(String arg0, View arg1)
					{
						// The logo is shown as soon as loading starts, so a recycled row does not
						// display the previous row's image while the new one loads; the other
						// callbacks leave display entirely to ImageLoader.
						vhTemp.ivImage.setImageDrawable(currentView.getResources().getDrawable(R.drawable.logo));
					}

				});
			}

		}

		return convertView;
	}
	
	/**
	 * Called once per getView before binding; implementations are expected to call setTitle, and
	 * for non-header rows also setImageUrl and setShortDesc, for the item at position.
	 */
	public abstract void setData(int position);

	/**
	 * Cached as the tag only on rows other than row 0; tvMore and ivImage may be null when the
	 * layout lacks them.
	 */
	static class DataFragmentViewHolder
	{
		TextView tvtitle;
		ImageView ivImage;
		TextView tvDesc;
		TextView tvMore;
		TextView tvTitle;
	}

}
