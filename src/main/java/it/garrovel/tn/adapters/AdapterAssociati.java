/*
 * Binds a list of Article objects to rows inflated from a caller-supplied layout. Each row shows
 * the title and, when the layout has a tvMore view, a shortened plain-text description. Rows are
 * recycled through a view holder stored as the row's tag, so the view lookups and initial
 * typefaces happen once per inflated row.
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
import it.garrovel.tn.entities.Article;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.Util;

import java.util.List;

/**
 * Adapter for article rows in the layout given by the caller.
 */
public class AdapterAssociati  extends ArrayAdapter<Article>
{
    private final Context mContext;
    private List<Article> mValues = null;
    private int mIdLayout = 0; 	
    
    /**
     * idLayout is both passed to ArrayAdapter and used for inflation in getView; that layout must
     * contain a tvDesc TextView, while tvMore is optional.
     */
    public AdapterAssociati(Context context, List<Article> values, int idLayout) 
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
            vh.tvDesc = (TextView)convertView.findViewById(R.id.tvDesc);
            vh.tvMore = (TextView)convertView.findViewById(R.id.tvMore);
      
            vh.tvDesc.setTypeface(AppConfiguration.getDefaultFontbold(mContext));
            if (vh.tvMore != null) vh.tvMore.setTypeface(AppConfiguration.getDefaultFont(mContext));
            convertView.setTag(vh);
        }
        else
        {
            vh = (AssociatiViewHolder) convertView.getTag();
        }
        
      
        // Every bind sets tvDesc to the title bold font, replacing the default bold font applied
        // at inflation, so new and recycled rows look the same.
        vh.tvDesc.setTypeface(AppConfiguration.getTitleFontBold(mContext));        
        
        Article article = mValues.get(position);

        vh.tvDesc.setText(Html.fromHtml(article.getTitle()));
        
        if (vh.tvMore != null)
        {
         	// The description goes through replaceLatin1, is parsed from HTML to plain text, and
         	// is then trimmed to 130 characters.
         	String trimmed =  Util.trimString(Html.fromHtml(Util.replaceLatin1(article.getDescription())).toString(), 130, true); 
         	vh.tvMore.setText(trimmed);        		
        }  
                    
        return convertView;
    }
    
    
    /**
     * Keeps the row's TextViews so getView skips repeated findViewById calls; tvMore is null when
     * the layout lacks it.
     */
    static class AssociatiViewHolder
    {
    	TextView tvDesc ;
    	TextView tvMore;
    }	

}
