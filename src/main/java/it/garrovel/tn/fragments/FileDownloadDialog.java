/*
 * Shows a list of documents in a dialog and, for the chosen one, downloads its link to external
 * storage on a background task. After the download it either opens the file as a PDF or reports
 * that it was saved. The caller fills the list with setDocs before the dialog is built; with no
 * list, a message view is shown instead. A tap opens an option menu whose first two choices set
 * the shared viewFile flag and the target folder. manageFile then stores the destination path and
 * URL in fields that DownloadFile reads, and pausing cancels a running download that resuming
 * starts again from mUrl.
 */
package it.garrovel.tn.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import it.garrovel.tn.R;
import it.garrovel.tn.entities.Doc;
import it.garrovel.tn.utility.ConnectionDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class FileDownloadDialog extends DialogFragment {
	private ListView listviewMain;
	private List<Doc> docs;
	private ProgressDialog mDialog;
	private DownloadFile mDownfile;
	/**
	 * Full destination path, set by manageFile before each task starts and read by both
	 * doInBackground and onPostExecute, so it must not change while a download runs.
	 */
	private String mPathFile;
	private String mUrl;
	/**
	 * Chosen action for the current download: true opens the file once it arrives, false only
	 * confirms the save; onPostExecute reads it.
	 */
	private boolean viewFile=false;
	private TextView tvMsg;
	
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater i = getActivity().getLayoutInflater();
		View view = i.inflate(R.layout.fr_file_download_dialog, null);
		setEvents(view);

		builder.setTitle("Documenti disponibili").setNeutralButton("Chiudi", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
					dismiss();
				}
		});
			
		builder.setView(view);
		AlertDialog dialog = builder.create();
		return dialog;
	}
	
	/**
	 * Imposta eventi e testi
	 * @param view
	 */
	private void setEvents(View view){
		// docs is null until setDocs is called; in that case the list stays empty and the tvMsg
		// view is made visible.
		if(docs!=null){
			this.listviewMain = (ListView)view.findViewById(R.id.listviewMain);
			String[] values = new String[docs.size()];
			int i=0;
			// Rows follow the order of docs, so a row position is also the index manageFile uses
			// to fetch the Doc.
			for(Doc doc : docs){
				values[i++]=doc.getTitolo();
			}
			
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
	                R.layout.fr_browse_file_row, values) ;
			
			this.listviewMain.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// Preparo e carico menu
					final CharSequence[] items = {"Visualizza file","Scarica file", "Annulla"};
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("Scegli una opzione")
						   .setItems(items, new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int which) {
							    	// which is the index in items: 0 views the file, 1 downloads
							    	// it, 2 closes the whole document dialog.
							    	switch (which) {
									case 0: //Visualizza
										viewFile(position);
										break;
									case 1: //Download
										downloadFile(position);
										break;
									case 2: //Chiudi
										close();
										break;

									default:
										break;
									}
							    }
							});
					builder.create().show();
					
				}
	        });
			
			this.listviewMain.setAdapter(adapter);
		}else{
			this.tvMsg = (TextView)view.findViewById(R.id.tvMsg);
			this.tvMsg.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Chiude la dialog
	 */
	private void close(){
		this.dismiss();
	}
	
	/**
	 * Visualizza direttamente il documento
	 * @param position
	 */
	private void viewFile(int position){
		// The flag is set before the task starts so that onPostExecute sees the choice; files only
		// viewed go to a cache subfolder.
		this.viewFile=true;
		manageFile(position, "garrovel/cache");
	}
	
	/**
	 * Scarica il documento direttamente
	 * @param position
	 */
	private void downloadFile(int position){
		this.viewFile=false;
		manageFile(position, "garrovel");
	}
	
	private void manageFile(int position, String folder){
		Doc currentDoc = docs.get(position);
		String url = currentDoc.getLink().toString();
		// The file name is the text after the last slash: for a link ending in /docs/bando.pdf it
		// is bando.pdf, saved as <external storage>/garrovel/bando.pdf when downloading.
		String filename = url.substring(url.lastIndexOf("/")+1,url.length());
		File filepath = Environment.getExternalStorageDirectory();
		mPathFile = filepath.getAbsolutePath()+"/"+folder+"/"+filename;
		mUrl = url;
		// A new task is created for each file because an AsyncTask can be executed only once.
		mDownfile = new DownloadFile();
		mDownfile.execute(url);
				
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public List<Doc> getDocs() {
		return docs;
	}

	public void setDocs(List<Doc> docs) {
		this.docs = docs;
	}
	
	/**
	 * Returns an error text on failure and null otherwise; with no connection nothing is written
	 * and null is returned as well.
	 */
	private class DownloadFile extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... sUrl) {
			try {
				ConnectionDetector conndetect = new ConnectionDetector(getActivity().getApplicationContext());
				if(conndetect.isConnectingToInternet()){
					URL url = new URL(sUrl[0]);
					// Rebuilding the address through the multi-argument URI constructor quotes
					// characters not allowed in a URI, so a space in the path becomes %20 before
					// the connection is opened.
					URI uri = new URI(url.getProtocol(), url.getUserInfo(),url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
					url = uri.toURL();
					URLConnection connection = url.openConnection();
					connection.connect();
	
					// download the file
					InputStream input = new BufferedInputStream(url.openStream());
					OutputStream output = new FileOutputStream(mPathFile);
	
					// Copies in 1 KB chunks until read returns -1 at end of stream, writing only
					// the count bytes each read filled.
					byte data[] = new byte[1024];
					int count;
					while ((count = input.read(data)) != -1) {
						output.write(data, 0, count);
					}
	
					output.flush();
					output.close();
					input.close();
				}
			} catch (Exception e) {
				// the toast is shown on the UI thread in onPostExecute
				return "Impossibile recuperare il documento";
			}
			return null;
		}
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 showDialog();
		}
	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideDialog();
			if(result!=null){
				Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
				return;
			}
			// On a null result the outcome depends on whether a file now exists at mPathFile; if
			// none does, nothing is shown.
			File file = new File(mPathFile);
			if(file.exists()) {
				if(viewFile){
					try {
						Intent target = new Intent(android.content.Intent.ACTION_VIEW);
						// The file is always offered to viewers as application/pdf, whatever its
						// extension; NO_HISTORY keeps the viewer out of the back stack once the
						// user leaves it.
						target.setDataAndType(Uri.fromFile(file),"application/pdf");
						target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						
						startActivity(target);
					} catch (Exception e) {
						Toast.makeText(getActivity(), "Errore apertura documento.", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(getActivity(), "File salvato nell'archivio personale", Toast.LENGTH_LONG).show();
				}
				
				
			}
		}
	
	}
	
	protected void showDialog(){
		this.mDialog = new ProgressDialog(getActivity());
		this.mDialog.setMessage(getActivity().getResources()
				.getString(R.string.msg_wait));
		this.mDialog.show();
	}

	protected void hideDialog(){
		this.mDialog.hide();
		this.mDialog.dismiss();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops an unfinished download when the fragment is destroyed; a finished task is left
		// alone.
		if (mDownfile!=null)  
			 if (mDownfile.getStatus() != AsyncTask.Status.FINISHED){
				 mDownfile.cancel(true);
		 	}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Cancelling here marks the task as cancelled, which onResume takes as the signal to start
		// a new download of mUrl into the same mPathFile.
		if (mDownfile!=null) 
			 if (mDownfile.getStatus() != AsyncTask.Status.FINISHED){
				 mDownfile.cancel(true);
				 hideDialog();
		 	}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// il download interrotto dalla pausa riparte
		if (mDownfile!=null && mDownfile.isCancelled()){
			mDownfile = new DownloadFile();
			mDownfile.execute(mUrl);
		}
	}
}
