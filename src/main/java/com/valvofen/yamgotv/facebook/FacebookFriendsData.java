/*
 * Pairs a Facebook friend's id and name with a selection flag. Only the flag has a setter, so it
 * is the one value that changes after construction.
 */
package com.valvofen.yamgotv.facebook;

/**
 * A Facebook friend in the invite picker; selected follows the row's tick box.
 */
public class FacebookFriendsData {
	String id;
	String name;
	boolean selected;

	public FacebookFriendsData(String id, String name, boolean selected) {
		this.id = id;
		this.name = name;
		this.selected = selected;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
