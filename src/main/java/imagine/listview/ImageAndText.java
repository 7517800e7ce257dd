/*
 * Holds one design entry's page link, title, text, picture link and time as plain strings, set by
 * the constructor and read or replaced through getters and setters with no checks, so any field
 * may be null.
 */
package imagine.listview;

public class ImageAndText{
	private String designTitle;
	private String designText;
	private String designTime;
	private String designUrl;
	private String designPicUrl;
	 
	/**
	 * The argument order differs from the field order: the page link comes first and the picture
	 * link fourth, so callers must pass them in that order.
	 */
	public ImageAndText(String designUrl,String designTitle, String designText, String designPicUrl, String designTime) {
		this.designPicUrl=designPicUrl;
		this.designUrl=designUrl;
		this.designTitle = designTitle;
		this.designText = designText;
		this.designTime = designTime;
	}
	 
	public String getDesignTime() {
		return designTime;
	}
	
	public void setDesignTime(String designTime) {
		this.designTime = designTime;
	}
	
	public String getDesignPicUrl() {
		return designPicUrl;
	}
	
	public void setDesignPicUrl(String designPicUrl) {
		this.designPicUrl = designPicUrl;
	}
	
	public String getDesignUrl() {
		return designUrl;
	}
	
	public void setDesignUrl(String designUrl) {
		this.designUrl = designUrl;
	}
	
	public String getDesignTitle() {
		return designTitle;
	}
	
	public void setDesignTitle(String designTitle) {
		this.designTitle = designTitle;
	}
	
	public String getDesignText() {
		return designText;
	}
	
	public void setDesignText(String designText) {
		this.designText = designText;
	}
}
