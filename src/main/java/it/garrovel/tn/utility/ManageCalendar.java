/*
 * Adds an event with a title, description and start and end times to a device calendar.
 * addEventToCalendar stores the event fields, then picks a path by SDK level. API 14 and above
 * query CalendarContract for visible calendars; older levels query the legacy calendar content
 * provider. The result is read into parallel arrays of names and IDs. With one calendar the event
 * is inserted at once, with several the user picks one in a dialog, and with none a toast says so.
 * Each insert runs in a background task and reports success or failure by toast.
 */
package it.garrovel.tn.utility;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.widget.Toast;

import it.garrovel.tn.R;

import java.util.TimeZone;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ManageCalendar {
	
	private Context mContext;
	private String mTitle;
	private long mDtstart;
	private long mDtend;
	private String mDescription;
	/**
	 * mCalIds and mCcalNames are parallel: index i names and identifies the same calendar. That
	 * index, as a string, is what the insert tasks receive.
	 */
	private long[] mCalIds;
	private String[] mCcalNames;
	/**
	 * Read once here and used to choose between the provider paths.
	 */
	private int mSdkVersion;


	public ManageCalendar(Context mContext) {
		this.mContext = mContext;
		this.mSdkVersion =  android.os.Build.VERSION.SDK_INT;
	}
	
	public void addEventToCalendar(String title, String desc, long dtstart, long dtend){
		mTitle=title;
		mDtstart=dtstart;
		mDtend=dtend;
		mDescription=desc;
		
		
		// API 14 and above use CalendarContract; lower levels use the legacy URIs.
		if (mSdkVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
		{AddCalendarNew calendarNew = new AddCalendarNew();calendarNew.execute(new String[] {});}
		else
		{
			
			{
				AddCalendarOld calendarOld = new AddCalendarOld();
				calendarOld.execute(new String[] {});
			}
		}		

	}
	
	
	//METHOD SPECIFIC
    private ContentValues createContentValues(int index){
        // The event time zone is the device default. DTSTART and DTEND are stored as passed, and
        // the provider reads them as milliseconds since the epoch.
        TimeZone tz = TimeZone.getDefault();
        ContentValues cv = new ContentValues();
        // index must be a valid position in mCalIds as filled by setArrayCalendar.
        cv.put(Events.CALENDAR_ID,mCalIds[index]);
        cv.put(Events.DTSTART, mDtstart);
        cv.put(Events.DTEND, mDtend);
        cv.put(Events.TITLE, mTitle);
        cv.put(Events.DESCRIPTION, mDescription);
        cv.put(Events.EVENT_TIMEZONE, tz.getID());
        
        return cv;
    }
	
	  //METHODS TO RETRIEVE CALENDARS
    private Cursor getCalendarCursorNew(){
    	Cursor calCursor = null;
    	String[] projection = new String[] {CalendarContract.Calendars._ID , // 0 /sdk 14
                CalendarContract.Calendars.NAME ,   	    // 1 /sdk 14
                CalendarContract.Calendars.ACCOUNT_NAME,    // 2 /sdk 14
                CalendarContract.Calendars.ACCOUNT_TYPE};   // 3 /sdk 14
        // Only visible calendars are returned, ordered by ascending ID, so the dialog lists them
        // in ID order.
        calCursor = mContext.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, 
                                      projection, 
                                      CalendarContract.Calendars.VISIBLE + " = 1", 
                                      null, 
                                      CalendarContract.Calendars._ID + " ASC");
    	return calCursor;
    }
    
    private Cursor getCalendarCursorOld(){
    	Cursor cursor = null;
    	String[] proj = null;
    	ContentResolver cr = mContext.getContentResolver();
    	
    	// Froyo and above use the com.android.calendar authority and earlier levels use the
    	// calendar authority; both use the same projection.
    	if (mSdkVersion >= android.os.Build.VERSION_CODES.FROYO){
    		proj =
    			new String[] {
    					"_id",
    					"displayname"
    			};
    		cursor = cr.query(Uri.parse("content://com.android.calendar/calendars"), 
    				proj, null, null, null);
    	}else{
    		proj =
    			new String[] {
    					"_id",
    					"displayname"
    			};
    		cursor = cr.query(Uri.parse("content://calendar/calendars"), 
    				proj, null, null, null);
    	}
    
    	return cursor;
    }
    
    private void setArrayCalendar(Cursor cursor){
    	
        // An empty cursor leaves both arrays unchanged. On first use they are still null, which
        // the callers report as no calendar.
        if (cursor.moveToFirst()) {
            final String [] calNames = new String[cursor.getCount()];
            final long [] calIds = new long[cursor.getCount()];
            for (int i = 0; i < calNames.length; i++) {
            	// Column 1 is the name column in both projections. A calendar with no name gets
            	// "Calendario " plus its index, for example "Calendario 2".
            	if (cursor.getString(1)==null)
            		calNames[i] = "Calendario "+i;
            	else
            		calNames[i] = cursor.getString(1);
                // The ID is read with getInt and widened to long.
                calIds[i] = cursor.getInt(0);
                cursor.moveToNext();
            }
            mCcalNames=calNames;
            mCalIds=calIds;
       }
        // The cursor is closed here; callers do not touch it afterwards.
        cursor.close();
    }
    
  //AddEventTask (CALLED)
    private class AddEventCalendarNew extends AsyncTask<String, Void, Long>{

		@Override
		protected Long doInBackground(String... params) {
			ContentResolver cr = mContext.getContentResolver();
	        // params[0] is the calendar index as a decimal string, for example "0".
	        ContentValues cv = createContentValues(Integer.parseInt(params[0]));
	        Uri uri = cr.insert(Events.CONTENT_URI, cv);
	        // The new event's ID is the last segment of the returned URI; a null URI means no event.
	        return uri == null ? -1L : Long.parseLong(uri.getLastPathSegment());
		}

		@Override
		protected void onPostExecute(Long idEventcalendar) {
			// The provider's row IDs are positive, and -1 signals that no row was inserted.
			if (idEventcalendar>0){
				sendMessage(mContext.getResources().getString(R.string.msg_addevent_ok));
			}else{
				sendMessage(mContext.getResources().getString(R.string.msg_addevent_error));
			}
			
		}
    	
    }
    
    private class AddEventCalendarOld extends AsyncTask<String, Void, Long>{

		@Override
		protected Long doInBackground(String... params) {
			Uri uri;
	        ContentValues cv = createContentValues(Integer.parseInt(params[0]));
	       
	        // Uses the same authority choice by SDK level as getCalendarCursorOld.
	        if (mSdkVersion >= android.os.Build.VERSION_CODES.FROYO)
	        	uri = mContext.getContentResolver().insert
								(Uri.parse("content://com.android.calendar/events"), cv);
	        else
	        	uri = mContext.getContentResolver().insert
						(Uri.parse("content://calendar/events"), cv);

	        return uri == null ? -1L : Long.parseLong(uri.getLastPathSegment());
		}

		@Override
		protected void onPostExecute(Long idEventcalendar) {
			if (idEventcalendar>0){
				sendMessage(mContext.getResources().getString(R.string.msg_addevent_ok));
			}else{
				sendMessage(mContext.getResources().getString(R.string.msg_addevent_error));
			}
		}
    	
    }
   
    
    //ASYNC TASK -- load calendars, then add the event or let the user SELECT a calendar
    private class AddCalendarNew extends AsyncTask<String, Void, Cursor>{
    	@Override
    	protected Cursor doInBackground(String... params) {
    		return getCalendarCursorNew();
    	}
    	
    	@Override
        protected void onPostExecute(Cursor calCursor) {
    		setArrayCalendar(calCursor);
    		// A single calendar skips the dialog and passes index "0".
    		if (mCcalNames!=null && mCcalNames.length>0){
    			//OK
    			//CHECK FOR A SINGLE CALENDAR
    			if (mCcalNames.length==1){
    				//CALL
    				AddEventCalendarNew aecn = new AddEventCalendarNew();
    				aecn.execute(new String[] {"0"});
    				
    			}else{
    				//SELECT
    				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    				// -1 means no item is preselected; tapping an item starts the insert through
    				// the listener at once.
    				builder.setSingleChoiceItems(mCcalNames, -1,addEventNewClickListener); 
    				builder.setTitle("Scegli un calendario");
    		        AlertDialog dialog = builder.create();
    		        dialog.show();			
    			}
    		}else{
    			sendMessage(mContext.getResources().getString(R.string.msg_addevent_nocalendar));
    			
    		}
    	}
    }
    
    private class AddCalendarOld extends AsyncTask<String, Void, Cursor>{
    	@Override
    	protected Cursor doInBackground(String... params) {
    		return getCalendarCursorOld();
    	}
    	
    	@Override
        protected void onPostExecute(Cursor calCursor) {
    		setArrayCalendar(calCursor);
    		if (mCcalNames!=null && mCcalNames.length>0){
    			//OK
    			//CHECK FOR A SINGLE CALENDAR
    			if (mCcalNames.length==1){
    				//CALL
    				AddEventCalendarOld aeco = new AddEventCalendarOld();
    				aeco.execute(new String[] {"0"});
    				
    			}else{
    				//SELECT
    				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    		        
    		        builder.setSingleChoiceItems(mCcalNames, -1,addEventOldClickListener); 
    		        builder.setTitle("Scegli un calendario");
    		        AlertDialog dialog = builder.create();
    		        dialog.show();			
    			}
    		}else{
    			sendMessage(mContext.getResources().getString(R.string.msg_addevent_nocalendar));
    		}
    	}
    }
    
    // SELECT CALENDAR AND ADD DIFFERENT WAY For API LEVEL 14+ and older
    DialogInterface.OnClickListener addEventNewClickListener=
        new DialogInterface.OnClickListener() {
            // which is the tapped position and matches the indexes of mCcalNames and mCalIds. The
            // dialog closes after the task starts.
            public void onClick(DialogInterface dialog, int which) {
            	AddEventCalendarNew aecn = new AddEventCalendarNew();
            	aecn.execute(new String[] { Integer.toString(which) });
            	dialog.cancel(); 
            }
        };
    
        DialogInterface.OnClickListener addEventOldClickListener=
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	AddEventCalendarOld aeco = new AddEventCalendarOld();
            	aeco.execute(new String[] { Integer.toString(which) });
            	dialog.cancel(); 
            }
        };
    
        
	/**
	 * Shows a short toast using the stored context.
	 */
	private void sendMessage(CharSequence msg){
		 CharSequence text = msg;
		 int duration = Toast.LENGTH_SHORT;

		 Toast toast = Toast.makeText(mContext, text, duration);
		 toast.show();
	 }
}
