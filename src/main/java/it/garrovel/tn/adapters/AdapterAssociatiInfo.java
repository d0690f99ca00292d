/*
 * Binds Article objects to rows that getView always inflates from fr_associati_info_row, whatever
 * layout id is passed in. Each row shows the title and, when tvMore exists, a trimmed description.
 * Rows are reused through a view holder stored as the tag.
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

public class AdapterAssociatiInfo  extends ArrayAdapter<Article>
{
    private final Context mContext;
    private List<Article> mValues = null;
    /**
     * Static, so one value is shared by every instance; getView inflates a fixed layout and never
     * reads it.
     */
    private static int mIdLayout = 0; 	
    
    public AdapterAssociatiInfo(Context context, List<Article> values, int idLayout) 
    {
         super(context, mIdLayout, values);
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
            // The fixed layout must contain tvDesc and may contain tvMore.
            convertView = inflater.inflate(R.layout.fr_associati_info_row, parent, false);      
          
            vh = new AssociatiViewHolder();          
            vh.tvDesc = (TextView)convertView.findViewById(R.id.tvDesc);
            vh.tvMore = (TextView)convertView.findViewById(R.id.tvMore);
      
            vh.tvDesc.setTypeface(AppConfiguration.getTitleFontBold(mContext));
            if (vh.tvMore != null) vh.tvMore.setTypeface(AppConfiguration.getDefaultFont(mContext));
            convertView.setTag(vh);
        }
        else
        {
            vh = (AssociatiViewHolder) convertView.getTag();
        }   
      
        // Reapplied on every bind so recycled rows keep the title bold font on tvDesc.
        vh.tvDesc.setTypeface(AppConfiguration.getTitleFontBold(mContext));        
        
        Article article = mValues.get(position);

        vh.tvDesc.setText(Html.fromHtml(article.getTitle()));
        
        if (vh.tvMore != null)
        {
         	// The description is converted with replaceLatin1, stripped of HTML, and trimmed to
         	// 130 characters.
         	String trimmed =  Util.trimString(Html.fromHtml(Util.replaceLatin1(article.getDescription())).toString(), 130, true); 
         	vh.tvMore.setText(trimmed);        		
        }  
                    
        return convertView;
    }
    
    
    /**
     * Caches tvDesc and tvMore for reuse; tvMore stays null when the layout has no such view.
     */
    static class AssociatiViewHolder
    {
    	TextView tvDesc ;
    	TextView tvMore;
    }	    

}
