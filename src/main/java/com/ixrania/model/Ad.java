/*
 * Holds an ad's link and image address plus a device family; equality and hashing depend on the
 * image address alone, and toString renders only the two exposed fields as pretty-printed JSON.
 */
package com.ixrania.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixrania.enums.AdDeviceFamily;

public class Ad {

	@Expose
	@SerializedName("ad_link")
	private String adLink;
	@Expose
	@SerializedName("ad_img")
	private String adImg;
	
	private AdDeviceFamily family;
	
	
	
	public String getAdLink() {
		return adLink;
	}
	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}
	public String getAdImg() {
		return adImg;
	}
	public void setAdImg(String adImg) {
		this.adImg = adImg;
	}
	public AdDeviceFamily getFamily() {
		return family;
	}
	public void setFamily(AdDeviceFamily family) {
		this.family = family;
	}
	
	@Override
	public boolean equals(Object o) {
		
		if(o == null){
			return false;
		}
		// Requires an exact class match, so a subclass instance never equals an Ad.
		if(o.getClass() != this.getClass()) {
	        return false;
	    }
		Ad ad2 = (Ad)o;
		
		// A null adImg on either side falls through to false, so ads without an image never
		// compare equal.
		if((this.adImg != null) && (ad2.getAdImg() != null)) {
			if(this.adImg.equals(ad2.getAdImg())) {
				return true;
			}
		}
		
		
		return false;
	}
	
	@Override
	public int hashCode() {
		
		int hash = 17;
		int prime = 31;

		// Only adImg, the one field equals compares, so equal ads get equal hashes.
		hash = hash * prime + ((adImg != null)? adImg.hashCode() : 0);

		return hash;
	}
	
	/**
	 * Gets a JSON representation of the Ad
	 */
	@Override
	public String toString() {
		// The family field lacks @Expose and is omitted, so the output has only the ad_link and
		// ad_img keys.
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		return gson.toJson(this);
	}
	
}
