/*
 * Manages a "garrovel" folder and its "cache" subfolder on external storage. It creates them when
 * media is mounted, lists the folder's entries and deletes the cache files.
 */
package it.garrovel.tn.utility;

import android.os.Environment;

import java.io.File;

public class ManageDownload {
	
	public ManageDownload() {
	}
	
	public Boolean createDefaultDirectory(){
		boolean docfolder=false, cachefolder=false;
		// true only if media is mounted and both folders exist or were created.
		Boolean ret= false;
		
		if (checkMediaAvailability()){
			docfolder = createDirIfNotExists("garrovel");
			cachefolder = createDirIfNotExists("garrovel/cache");
			if (docfolder && cachefolder)
				ret=true;
		}

		return ret;
	}
	
	public void deleteCacheFile(){
		try{
			File dir = new File(Environment.getExternalStorageDirectory(), "garrovel/cache");

			// listFiles returns null when the directory is missing, and that exception is
			// swallowed like any other. File.delete removes only empty subdirectories.
			for(File c : dir.listFiles())
				c.delete();

		}catch(Exception e){
			
		}
	}
	
	public Boolean checkMediaAvailability(){
		Boolean check = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			check = true;
		}
		return check;
	}
	
	public File[] getListFiles(){
		File[] filenames=null;
		File file = new File(Environment.getExternalStorageDirectory(),"garrovel");
		if (file!=null){
			// listFiles returns null when the folder is missing or cannot be read.
			filenames = file.listFiles();
		}
		
		return filenames;
	}
	
	
	private boolean createDirIfNotExists(String path) {
	    boolean ret = true;
	    File file = new File(Environment.getExternalStorageDirectory(), path);
	    if (!file.exists()) {
	        // mkdirs also creates missing parents, and a path that already exists counts as
	        // success.
	        if (!file.mkdirs()) {
	            ret = false;
	        }
	    }
	    return ret;
	}

}
