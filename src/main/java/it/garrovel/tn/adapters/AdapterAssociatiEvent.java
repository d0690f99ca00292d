/*
 * Binds Event objects to rows of a caller-supplied layout showing a formatted start date, an
 * upper-cased category, the title and, when the layout has a tvMore view, a trimmed description.
 * Rows are reused through a view holder kept in the tag. Each bind parses the start date with
 * Util.formatWsInformati and picks between two text arrangements depending on whether tvMore
 * exists.
 */
package it.garrovel.tn.adapters;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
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
import java.util.Date;
import java.util.List;

/**
 * Adapter for event rows in the layout given by the caller.
 */
public class AdapterAssociatiEvent  extends ArrayAdapter<Event>
{
    private final Context mContext;
    private List<Event> mValues = null;
    private int mIdLayout = 0; 	
    
    /**
     * The layout must contain tvTitle, tvCat and tvDesc; tvMore is optional and changes how the
     * title and description are placed.
     */
    public AdapterAssociatiEvent(Context context, List<Event> values, int idLayout) 
    {
         super(context, idLayout, values);
         mContext = context;	      
         mValues = values;
         mIdLayout = idLayout;
        
    }
    
    @Override 
    public View getView(int position, View convertView, ViewGroup parent)
    {
   
    	AssociatiViewHolder vh = null;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mIdLayout, parent, false);      
          
            vh = new AssociatiViewHolder();          
            vh.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
            vh.tvCat = (TextView)convertView.findViewById(R.id.tvCat);
            vh.tvDesc = (TextView)convertView.findViewById(R.id.tvDesc);
            vh.tvMore = (TextView)convertView.findViewById(R.id.tvMore);   
            
            vh.tvTitle.setTypeface(AppConfiguration.getTitleFontBold(mContext));
            vh.tvCat.setTypeface(AppConfiguration.getTitleFontBold(mContext));
            vh.tvDesc.setTypeface(AppConfiguration.getTitleFontBold(mContext));
            if (vh.tvMore != null) vh.tvMore.setTypeface(AppConfiguration.getDefaultFont(mContext));
            convertView.setTag(vh);
        }
        else
        {
            vh = (AssociatiViewHolder) convertView.getTag();
        }
        
      
        vh.tvDesc.setTypeface(AppConfiguration.getTitleFontBold(mContext));        
        
        Event event = mValues.get(position);
        
        // Stays null when parsing fails, which selects the branch below that clears the date view.
        Date dateStart = null;

        try 
        {
			// A start date that fails to parse leaves tvTitle blank.
			dateStart = Util.formatWsInformati.parse(event.getDal());
		}
        catch (ParseException e) 
		{
			e.printStackTrace();
		}
		// tvTitle holds the start date, not the event title; it is cleared explicitly so a
		// recycled row never keeps the previous event's date.
		if (dateStart != null)
		{
			CharSequence dates = DateFormat.format("dd/MM/yyyyy", dateStart);
            vh.tvTitle.setText(dates);						
		}
		else
		{
			vh.tvTitle.setText("");
		}
			
		
		// getCategoria must return non-null, since toUpperCase is called on it before the HTML
		// parsing.
		vh.tvCat.setText(Html.fromHtml(event.getCategoria().toUpperCase())); 		        
		// With tvMore, the description (Latin-1 replacement, HTML stripped, trimmed to 70) goes
		// there and tvDesc gets the full HTML title; without it, tvDesc gets the title as plain
		// text trimmed to 70.
		if (vh.tvMore != null)
        {
         	String trimmed =  Util.trimString(Html.fromHtml(Util.replaceLatin1(event.getDescrizione())).toString(), 70, true); 
         	vh.tvMore.setText(trimmed);  
         	vh.tvDesc.setText(Html.fromHtml(event.getTitolo())); 
        }
		else
		{
         	String trimmed =  Util.trimString(Html.fromHtml(event.getTitolo()).toString(), 70, true);
            vh.tvDesc.setText(trimmed);		
		}        
        
       
                    
        return convertView;
    }
    
    
    /**
     * Holds the four TextViews of a row; tvMore is null when the layout lacks it.
     */
    static class AssociatiViewHolder
    {
    	TextView tvTitle ;
    	TextView tvCat ;
    	TextView tvDesc ;
    	TextView tvMore;
    }	

}
