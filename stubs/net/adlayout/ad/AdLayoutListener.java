// Stand-in for the ad network's banner callbacks; the stand-in AdLayout never calls them.
package net.adlayout.ad;

public interface AdLayoutListener {
	void onReceiveAd(int networkCode);

	void onFailedToReceiveAd(int networkCode);

	void onClickAd(int clickType);
}
