/*
 * Loads images from URLs into Drawables and keeps each successful one in a per-instance
 * synchronized map keyed by URL. fetchDrawable works synchronously, reusing the map or fetching
 * over HTTP. fetchDrawableOnThread runs that same method on a shared single background thread. It
 * posts the result through a Handler, which sets it on the ImageView on the thread that created
 * the Handler.
 */
package it.garrovel.tn.utility;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DrawableManager {

    /**
     * Synchronized because the background thread writes to it while callers may read it. Only
     * non-null drawables are stored, so a URL that failed is fetched again on the next call.
     */
    private final Map<String, Drawable> drawableMap;
    /**
     * The executor is static and made by the first instance, so all image loads queue on one
     * background thread.
     */
    private static ExecutorService mEs=null;

    public DrawableManager() {
        drawableMap = Collections.synchronizedMap(new HashMap<String, Drawable>());
    	if (mEs == null) mEs=Executors.newSingleThreadExecutor();
    }

    public Drawable fetchDrawable(String urlString) {
    	Drawable drawable=null;
        // A hit returns straight from the map with no network access.
        if (drawableMap.containsKey(urlString)) {
        	drawable = drawableMap.get(urlString);

        }else{
	        Log.d(this.getClass().getSimpleName(), "image url:"+urlString);
	        try {
	            InputStream is = fetch(urlString);
	            // A null result means the stream could not be decoded as an image. It is logged,
	            // not cached, and null is returned.
	            drawable = Drawable.createFromStream(is, "src");
	            is.close();
	            if (drawable != null) {
	            	drawableMap.put(urlString, drawable);
	            	Log.d(this.getClass().getSimpleName(), "got a thumbnail drawable: " + drawable.getBounds() + ", " 
	            			+ drawable.getIntrinsicHeight() + "," + drawable.getIntrinsicWidth() 
	            			+ ", " + drawable.getMinimumHeight() + "," + drawable.getMinimumWidth());
	            } else {
	                Log.w(this.getClass().getSimpleName(), "could not get thumbnail");
	            }
	        } catch (MalformedURLException e) {
	            Log.e(this.getClass().getSimpleName(), "fetchDrawable failed", e);
	        } catch (IOException e) {
	            Log.e(this.getClass().getSimpleName(), "fetchDrawable failed", e);
	        }
        }
        return drawable;
    }
        
    public void fetchDrawableOnThread(final String urlString, final ImageView imageView) {
        // A cached drawable is set at once, but the task below is still queued, so the same
        // drawable is set a second time when it completes.
        if(drawableMap.containsKey(urlString)) {
        	imageView.setImageDrawable(drawableMap.get(urlString));
        }

        // The Handler binds to the looper of the calling thread. Calling from the UI thread
        // therefore makes handleMessage update the view there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // message.obj is null when loading failed, which clears the image while still
                // making the view visible.
                imageView.setImageDrawable((Drawable) message.obj);
                imageView.setVisibility(View.VISIBLE);
            	
            }

		
        };
        
        mEs.submit(new Runnable() {

				@Override
            public void run() {
                Drawable drawable = fetchDrawable(urlString);
                // handleMessage does not read the what code 1; only obj is used.
                Message message = handler.obtainMessage(1, drawable);
                handler.sendMessage(message);
            }
        });
      
        
    }
   
        

    private InputStream fetch(String urlString) throws MalformedURLException, IOException {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet(urlString);
        HttpResponse response = httpClient.execute(request);
        // The entity stream is returned as is, and fetchDrawable closes it after decoding.
        return response.getEntity().getContent();
    }

}
