/*
 * Fills the base adapter's shared fields from JSonSimple items. Row 0 gets only its name; later
 * rows also get the image and short description.
 */
package it.garrovel.tn.adapters;

import android.content.Context;

import it.garrovel.tn.entities.JSonSimple;

import java.util.List;

public class AdapterUnioneServizi extends ListHorDataFragmentBaseAdapter<JSonSimple>
{
	public AdapterUnioneServizi(Context context, List<JSonSimple> values, int idLayout)
	{
		super(context, values, idLayout);
	}
	
	@Override
	public void setData(int position)
	{
		JSonSimple item = getValues().get(position);
		setTitle(item.getNome());
		
		// Row 0 is rendered by the base adapter with the title only, so nothing else is set.
		if (position > 0)
		{		
			setImageUrl(item.getUrlImmagineLow());
			setShortDesc(item.getShortDesc());		
		}
	}
}
