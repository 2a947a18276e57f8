/*
 * A channel listing built through the parent's twelve-argument constructor, leaving category null
 * and setting channelSlideThumbnail to an empty string; it adds no fields or behaviour.
 */
package com.valvofen.yamgotv.dataholder;

public class TopChannelData extends AllChannelData
{

	public TopChannelData(String channelId,
			String channelDescription, String channelStrapLine,
			String channelName, String channelType, String channelAppLogo,
			String channelLogo, String channelThumbnail,
			String categoryId, String categoryName) {
		super(channelId, channelDescription, channelStrapLine,
				channelName, channelType, channelAppLogo,
				channelLogo, channelThumbnail, categoryId, categoryName,"","");
		
	}
	
	

}
