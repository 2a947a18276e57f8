/*
 * Holds shared share-message texts, the store page address that some of them append, and two
 * visibility flags, all as mutable public statics.
 */
package com.valvofen.yamgotv.utils;

public class Constants {

	public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.valvofen.tv";
	
	/**
	 * playStoreUrl must stay declared above these lines, because static fields initialize in
	 * textual order; moving it below would make each concatenation append "null".
	 */
	public static String socialMenuSmsContactsText = "I've just downloaded the Valvofen TV app for free."+"It has over 100 channels in many different Genres. Download it Now! "+playStoreUrl;
	public static String socialMenuFacebookText = "I've just downloaded the Valvofen TV app so that I can watch over 100 TV channels for free. You can download it too by following this link "+playStoreUrl;
	public static String socialMenuTwitterText = "I've just downloaded the @ValvofenTV app for free. You should download it here ";
	
	/**
	 * These pieces end with a space, and the channel-detail and video-player texts begin with one,
	 * so each needs other text joined at that edge to read as a sentence.
	 */
	public static String shareWatchText = "I'm watching ";
	public static String shareWatchFacebookText = "I'm going to watch ";
	public static String shareWatchTwitterText = "Did you know you can watch ";
	
	public static String channelDetailGoogleText = " for free on Valvofen TV. There are  100's of channels to choose from. Click here to download it now! "+playStoreUrl;
	public static String channelDetailFacebookText = " on Valvofen TV. It's just one of the hundreds of channels you can watch for free!. Download it here "+playStoreUrl;
	public static String channelDetailTwitterText = " on @ValvofenTV for free?You can download it here ";
	public static String channelDetailFourSquareText = ".You can watch Valvofen TV on the go by downloading it here "+playStoreUrl;
	
	public static String videoPlayerFacebookText = " on Valvofen TV. Click the link and start watching now "+playStoreUrl;
	public static String videoPlayerTwitterText = " on @ValvofenTV. Click the link and start watching now  ";
	
	/**
	 * Ends at the text parameter, so anything appended must be URL-encoded to survive as query
	 * text.
	 */
	public static String twitterWebviewUrl ="https://twitter.com/intent/tweet?text=";
	
	public static boolean shareViaSMSVisible = false;
	public static boolean shareViaContactsVisible = false;
}
