/*
 * Holds one image's name paired with its content ID, set and read through plain accessors that do
 * no checks.
 */
package com.teldemex.mail.bean;

/**
 * 该类作为嵌入到头部图片数量以及content-id
 * 
 * 
 *
 */
public class EmailHeaderImage {
	
	private String imageName;
	
	private String contentID;

	public String getImageName() {
		return imageName;
	}

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	
}
