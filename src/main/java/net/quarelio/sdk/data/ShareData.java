/*
 * Defines the key names under which a share's image file, image URL, title, text and content URL
 * are stored in the data map.
 */
package net.quarelio.sdk.data;

public class ShareData extends Data.BaseData {
	
	public final static String SHARE_IMG_FILE 		= "share_img_file"; 
	
	public final static String SHARE_IMG_URL 		= "share_img_url"; 
	
	public final static String SHARE_INFO_TITLE 	= "share_info_title"; 
	
	public final static String SHARE_INFO_CONTENT 	= "share_info_content"; 
	
	public final static String SHARE_CONTENT_URL 	= "share_content_url"; 

}
