/*
 * A generic adapter that lists either Sede objects or Sede.Type values in single-TextView rows
 * from fr_list_trovaci_row. Each bind checks the item's runtime type: a Sede shows its
 * description, and a Sede.Type shows the label looked up in TrovaciFragment.mTypeToCategoryName.
 */
package it.garrovel.tn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.garrovel.tn.R;
import it.garrovel.tn.entities.Sede;
import it.garrovel.tn.fragments.TrovaciFragment;
import it.garrovel.tn.utility.AppConfiguration;

import java.util.List;

public class AdapterTrovaci<T> extends ArrayAdapter<T>
{
	private final Context mContext;
	private List<T> mValues = null;

	public AdapterTrovaci(Context context, List<T> values)
	{
		super(context, R.layout.fr_list_trovaci_row, values);
		mContext = context;
		mValues = values;

	}

	@Override
	public int getCount()
	{
		// Only delegates, so the count is the size of the backing list.
		return super.getCount();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		TrovaciViewHolder viewHolder = null;

		// A new row gets its title view with the default bold font and caches it in the tag.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fr_list_trovaci_row, parent, false);
			viewHolder = new TrovaciViewHolder();
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.tvTitle.setTypeface(AppConfiguration.getDefaultFontbold(mContext));
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (TrovaciViewHolder) convertView.getTag();
		}

		T obj = mValues.get(position);

		// Items of any other type leave tvTitle untouched, so a recycled row would keep its
		// earlier text.
		if (obj instanceof Sede)
		{
			Sede sede = (Sede) obj;
			viewHolder.tvTitle.setText(sede.getDescrizione());
		}
		else if (obj instanceof Sede.Type)
		{
			Sede.Type type = (Sede.Type) obj;					
            String lbl = TrovaciFragment.mTypeToCategoryName.get(type);
			viewHolder.tvTitle.setText(lbl);
		}

		return convertView;
	}

	static class TrovaciViewHolder
	{

		TextView tvTitle;

	}
}
