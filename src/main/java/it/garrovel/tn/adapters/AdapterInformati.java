/*
 * Binds Event objects to rows of the fixed fr_list_informati_row layout, showing a date, an
 * upper-cased category, the title and a teaser rendered from HTML. Rows are reused through a view
 * holder tag. The date is parsed from the event's text field with Util.formatWsInformati and
 * rewritten with Util.formatForList.
 */
package it.garrovel.tn.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.garrovel.tn.R;
import it.garrovel.tn.entities.Event;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class AdapterInformati extends ArrayAdapter<Event>
{
	private final Context mContext;
	/**
	 * The same layout is passed to ArrayAdapter and inflated in getView.
	 */
	private static final int mIdLayout = R.layout.fr_list_informati_row;
	private ArrayList<Event> mValues = null;

	public AdapterInformati(Context context, ArrayList<Event> values)
	{
		super(context, mIdLayout, values);
		mContext = context;
		mValues = values;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		InformatiViewHolder viewHolder = null;

		// A new row looks up all four TextViews once: date, category and title get the title bold
		// font, and the description gets the default font.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fr_list_informati_row, parent, false);
			viewHolder = new InformatiViewHolder();
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			viewHolder.tvCategory = (TextView) convertView.findViewById(R.id.tvCategory);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);

			viewHolder.tvDate.setTypeface(AppConfiguration.getTitleFontBold(mContext));
			viewHolder.tvCategory.setTypeface(AppConfiguration.getTitleFontBold(mContext));
			viewHolder.tvTitle.setTypeface(AppConfiguration.getTitleFontBold(mContext));
			viewHolder.tvDesc.setTypeface(AppConfiguration.getDefaultFont(mContext));
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (InformatiViewHolder) convertView.getTag();
		}
		

		Event event = mValues.get(position);

		Date dateStart;

		try
		{
			// If parsing fails the date is left blank.
			dateStart = Util.formatWsInformati.parse(event.getData());
			viewHolder.tvDate.setText(Util.formatForList.format(dateStart).toUpperCase());
		}
		catch (ParseException e)
		{
			// Cleared so that a recycled row does not keep the previous event's date.
			viewHolder.tvDate.setText("");
		}

		// getCategoria must return non-null because it is upper-cased directly. The title is set
		// as plain text, while the catenaccio text is rendered from HTML.
		viewHolder.tvCategory.setText(event.getCategoria().toUpperCase());
		viewHolder.tvTitle.setText(event.getTitolo());
		viewHolder.tvDesc.setText(Html.fromHtml(event.getCatenaccio()));

		return convertView;
	}

	/**
	 * Caches the four row views; all four must exist in the layout since they are used without
	 * null checks.
	 */
	static class InformatiViewHolder
	{
		TextView tvDate;
		TextView tvCategory;
		TextView tvTitle;
		TextView tvDesc;

	}

}
