/*
 * Builds an opening HTML body tag with white text, a chosen background color and a font size in
 * pixels. The size can be set directly or stepped by 2. The tag is rebuilt from the current values
 * on each getFormattedBody call.
 */
package it.garrovel.tn.utility;

import android.content.Context;

public class FontUtility {
	
	private String mTagBody=null;
	private String mFormattedBody;
	private int mFontSize = 14;
	private String mBackGroundColor;
	
	public FontUtility(Context context, String pBackGroundColor, int pFontSize) {
		super();
		mBackGroundColor = pBackGroundColor;
		mFontSize = pFontSize;
		mTagBody ="<body style=\"color:#FFFFFF;background-color:%s;font-size:%spx;margin:0;padding:0;\">"; 
		

	}
	
	public FontUtility(Context context) {
		super();
		mTagBody ="<body style=\"color:#FFFFFF;background-color:%s;font-size:%spx;margin:0;padding:0;\">";
	}	
	
	private void formatText(){
		
		// Example: color "#000000" and size 14 give background-color:#000000;font-size:14px. After
		// the one-argument constructor the color is null, and String.format writes "null".
		mFormattedBody = String.format(mTagBody, mBackGroundColor, String.valueOf(mFontSize));

	}
	
	public String getFormattedBody(){
		formatText();
		return mFormattedBody;
	}

	public String getBackGroundColor() {
		return mBackGroundColor;
	}

	public void setBackGroundColor(String mBackGroundColor) {
		this.mBackGroundColor = mBackGroundColor;
	}
	
	public int getFontSize() {
		return mFontSize;
	}
	
	public void setFontSize(int mFontSize) {
		this.mFontSize = mFontSize;
	}
	
	public int incFontSize(){
		mFontSize+=2;
		return mFontSize;
	}
	
	public int decFontSize(){
		// There is no lower bound, so repeated calls can reach zero or negative sizes.
		mFontSize-=2;
		return mFontSize;
	}

}
