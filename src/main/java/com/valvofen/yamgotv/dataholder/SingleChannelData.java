/*
 * Holds the full detail for one channel as strings: description and logos, four stream URLs,
 * playlist fields, an ad clip image and length, and a status. All values arrive through one
 * constructor and are read back through getters, and the class itself offers no way to change them
 * afterwards. Similar names point at different fields. getUrlQcif returns the constructor's
 * urlQcif argument, while getQcifUrl returns its separate qcifUrl argument, and the Qvga getters
 * are split the same way.
 */
package com.valvofen.yamgotv.dataholder;

public class SingleChannelData
{
	String channelId;
	String channelDescription;
	String channelStrapLine;
	String channelName;
	String channelType;
	String channelAppLogo;
	String channelLogo;
	String channelThumbnail;
	String channelQcifUrl;
	String channelQvgaUrl;
	String ChannelHvgaUrl;
	String ipadUrlSec;
	
	
	
	String playListId;
	String playListUrl;
	String playListChannelType;
	String qcifUrl;
	String qvgaUrl;
	String iphoneUrl;
	String redirectUrl;
	String channelStatus;
	
	
	/**
	 * All 22 parameters are Strings, so the compiler cannot catch an argument passed in the wrong
	 * position, and callers must follow this exact order. Each argument is stored unchecked, so a
	 * null argument comes back as a null from its getter.
	 */
	public SingleChannelData(String channelId,
			String channelDescription, String channelStrapLine,
			String channelName, String channelType, String channelAppLogo,
			String channelLogo, String channelThumbnail, String urlQcif, String urlQvga, String urlHvga, String urlIpadSec,
			String playListId, String playListUrl, String playListChannelType, String qcifUrl, 
			String qvgaUrl, String iphoneUrl, String redirectUrl,
			String adclipImage, String adclipLength, String channelStatus) {
		super();
		this.channelId = channelId;
		this.channelDescription = channelDescription;
		this.channelStrapLine = channelStrapLine;
		this.channelName = channelName;
		this.channelType = channelType;
		this.channelAppLogo = channelAppLogo;
		this.channelLogo = channelLogo;
		this.channelThumbnail = channelThumbnail;
		this.channelQcifUrl = urlQcif;
		this.channelQvgaUrl = urlQvga;
		this.ChannelHvgaUrl = urlHvga;
		this.ipadUrlSec = urlIpadSec;
		
		this.playListId = playListId;
		this.playListUrl = playListUrl;
		this.playListChannelType = playListChannelType;
		this.qcifUrl = qcifUrl;
		this.qvgaUrl = qvgaUrl;
		this.iphoneUrl = iphoneUrl;
		this.redirectUrl = redirectUrl;
		this.adclipImage = adclipImage;
		this.adclipLength = adclipLength;
		this.channelStatus = channelStatus;
	}
	
	
	public String getChannelId() {
		return channelId;
	}

	public String getChannelDescription() {
		return channelDescription;
	}


	public String getChannelStrapLine() {
		return channelStrapLine;
	}


	public String getChannelName() {
		return channelName;
	}


	public String getChannelType() {
		return channelType;
	}


	public String getChannelAppLogo() {
		return channelAppLogo;
	}


	public String getChannelLogo() {
		return channelLogo;
	}


	public String getChannelThumbnail() {
		return channelThumbnail;
	}
	
	public String getUrlQcif() {
		return channelQcifUrl;
	}


	public String getUrlQvga() {
		return channelQvgaUrl;
	}

	public String getUrlHvga() {
		return ChannelHvgaUrl;
	}

	public String getUrlIpadSec() {
		return ipadUrlSec;
	}


	/**
	 * These are assigned in the constructor like the fields above, and their position in the class
	 * has no effect because neither has an initialiser.
	 */
	String adclipImage;
	String adclipLength;
	
	public String getPlayListId() {
		return playListId;
	}
	public String getPlayListUrl() {
		return playListUrl;
	}
	public String getPlayListChannelType() {
		return playListChannelType;
	}
	public String getQcifUrl() {
		return qcifUrl;
	}
	public String getQvgaUrl() {
		return qvgaUrl;
	}
	
	/**
	 * Returns the constructor's iphoneUrl argument, not a field of its own for the ad clip.
	 */
	public String getAdclipIphoneUrl() {
		return iphoneUrl;
	}
	
	public String getAdclipImage() {
		return adclipImage;
	}
	public String getAdclipLength() {
		return adclipLength;
	}

	public String getChannelStatus() {
		return channelStatus;
	}

	
}
