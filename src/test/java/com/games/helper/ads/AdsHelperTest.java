/*
 * Drives AdsHelper's interstitial, rewarded, native and banner calls inside a launched game. It
 * checks what reaches Unity, the sizes AdsHelper reports and the views it adds over the game. Each
 * test starts from launch(), which clears the ad singletons, and then advances the main looper
 * with idle so that loads, callbacks and measurements run. assertSent idles one more second and
 * then compares the newest Unity messages. Network types are either walked as the integers 0 to 3
 * or named by AdsHelper's constants, and some callbacks are raised directly on the network
 * helpers' singletons.
 */
package com.games.helper.ads;

import static icc.bubble.game.egg.shooter.GameTestSupport.idle;
import static icc.bubble.game.egg.shooter.GameTestSupport.launch;
import static icc.bubble.game.egg.shooter.GameTestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.LoadableAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.ads.nativetemplates.TemplateView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ads.UnityAds;

import icc.bubble.game.egg.shooter.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    private UnityPlayerActivity mActivity;

    @Before
    public void startGame() {
        mActivity = launch();
    }

    /**
     * Idles a second so that posted callbacks reach Unity, then compares, in order, only the last
     * messages.length entries of the Unity log, so earlier traffic from launch or from other ads
     * does not matter.
     */
    private static void assertSent(String... messages) {
        idle(1000);
        assertEquals(Arrays.asList(messages), unity().subList(unity().size() - messages.length, unity().size()));
    }

    @Test
    public void remoteConfigSendsTheDefaults() {
        // The answer arrives asynchronously as three index messages and one setting message, and
        // these are the values checked.
        AdsHelper.getIdxShowAds();
        assertSent("AdsManager.javaOnIdxShowAds(0-0)", "AdsManager.javaOnIdxShowAds(1-1)",
                "AdsManager.javaOnIdxShowAds(2-2)", "AdsManager.javaOnSetting(1)");
    }

    @Test
    public void interstitialsOpenAndCloseForEachNetworkAndPreloadTheNext() {
        // Each network is initialised and loaded once, then shown twice. Only the first show is
        // preceded by idle(0), so the second show passing depends on the next ad loading during
        // assertSent's one-second idle, and each show sends the same two messages tagged with the
        // type.
        for (int type = 0; type <= 3; type++) {
            AdsHelper.initAds(type);
            AdsHelper.requestAdsFull(type);
            idle(0);
            for (int show = 0; show < 2; show++) {
                assertTrue("type " + type, AdsHelper.showFullWithType(type));
                assertSent("AdsManager.javaOnShowFull(2-" + type + ")", "AdsManager.javaOnShowFull(7-" + type + ")");
            }
        }
    }

    @Test
    public void showingBeforeTheLoadRequestsOne() {
        // Before any load, every call returns false, including type 7, which is not one of the
        // constants. The idle(0) lets the AdMob and Unity loads that those calls started finish,
        // so the same two calls then succeed.
        assertFalse(AdsHelper.showFullWithType(AdsHelper.ADS_TYPE_ADMODE));
        assertFalse(AdsHelper.showFullWithType(AdsHelper.ADS_TYPE_UNITY));
        assertFalse(AdsHelper.showFullWithType(7));
        idle(0);
        assertTrue(AdsHelper.showFullWithType(AdsHelper.ADS_TYPE_ADMODE));
        assertTrue(AdsHelper.showFullWithType(AdsHelper.ADS_TYPE_UNITY));
    }

    @Test
    public void aFailedIronSourceLoadIsReportedAndMayBeRequestedAgain() {
        AdsHelper.requestAdsFull(AdsHelper.ADS_TYPE_IRON);
        // The failure is raised directly on the IronSource helper's singleton with error code 509,
        // and Unity gets exactly the one message (0-3).
        IronSourceAds.getInstance().onInterstitialAdLoadFailed(new IronSourceError(509, "no fill"));
        assertSent("AdsManager.javaOnShowFull(0-3)");

        // After a failure, a new request is accepted and loads within a single idle.
        AdsHelper.requestAdsFull(AdsHelper.ADS_TYPE_IRON);
        idle(0);
        assertTrue(AdsHelper.showFullWithType(AdsHelper.ADS_TYPE_IRON));
    }

    @Test
    public void rewardedVideosOpenAndCloseRewardedForEachNetwork() {
        // Same per-type loop as for interstitials, but each ad is shown only once; afterwards type
        // 7 still gives false.
        for (int type = 0; type <= 3; type++) {
            AdsHelper.initAds(type);
            AdsHelper.requestAdsGift(type);
            idle(0);
            assertTrue("type " + type, AdsHelper.showGiftWithType(type));
            assertSent("AdsManager.javaOnShowGift(2-" + type + ")", "AdsManager.javaOnShowGift(5-" + type + ")");
        }
        assertFalse(AdsHelper.showGiftWithType(7));
    }

    @Test
    public void anAdMobRewardedAdThatExpiredIsReportedAndReplaced() {
        AdsHelper.requestAdsGift(AdsHelper.ADS_TYPE_ADMODE);
        idle(0);
        // The looper clock moves an hour past the load, so the ad is an hour old when shown. The
        // first show still returns true but sends only (4-0), and the second show then opens the
        // replacement.
        idle(60 * 60 * 1000);
        assertTrue(AdsHelper.showGiftWithType(AdsHelper.ADS_TYPE_ADMODE));
        assertSent("AdsManager.javaOnShowGift(4-0)");
        assertTrue(AdsHelper.showGiftWithType(AdsHelper.ADS_TYPE_ADMODE));
        assertSent("AdsManager.javaOnShowGift(2-0)", "AdsManager.javaOnShowGift(5-0)");
    }

    @Test
    public void rewardedVideosClosedBeforeTheRewardSendNotCompleted() throws Exception {
        AdsHelper.requestAdsGift(AdsHelper.ADS_TYPE_FB);
        idle(0);
        assertTrue(AdsHelper.showGiftWithType(AdsHelper.ADS_TYPE_FB)); // watched to the end
        idle(0);
        // Each other network is then closed in its own way: IronSource gets its rewarded callback
        // before opened and closed, Unity finishes as skipped, and the Audience Network close goes
        // through the listener of FBAds's rewarded view.
        IronSourceAds.getInstance().onRewardedVideoAdRewarded(null);
        IronSourceAds.getInstance().onRewardedVideoAdOpened();
        IronSourceAds.getInstance().onRewardedVideoAdClosed();
        UnityAdsHeler.getInstance().onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        // The view and its listener are private, so they are read by reflection; renaming
        // mRewardView or mListener makes this test throw NoSuchFieldException.
        Field next = FBAds.class.getDeclaredField("mRewardView");
        Field listener = LoadableAd.class.getDeclaredField("mListener");
        next.setAccessible(true);
        listener.setAccessible(true);
        ((RewardedVideoAdListener) listener.get(next.get(FBAds.getInstance()))).onRewardedVideoClosed();
        assertSent("AdsManager.javaOnShowGift(2-3)", "AdsManager.javaOnShowGift(4-3)", "AdsManager.javaOnShowGift(4-2)",
                "AdsManager.javaOnShowGift(4-1)");
    }

    /** The ad loads, then is measured a second after it is laid out. */
    private static void loadNative() {
        idle(0);
        idle(1000);
    }

    @Test
    public void nativeAdsFitAThirdOfTheScreenHeightWithinItsWidth() {
        AdsHelper.requestAdsNative(AdsHelper.ADS_TYPE_ADMODE, 1080, 1920);
        AdsHelper.requestAdsNative(AdsHelper.ADS_TYPE_FB, 500, 1920);
        loadNative();

        // 300x250 placeholders: 1920 / 3 / 250 scales by 2.56; 768 would be wider than 500.
        assertTrue(AdsHelper.checkShowNative(AdsHelper.ADS_TYPE_ADMODE));
        // The asserted AdMob size, 769x641, sits just above 300x250 times 2.56, which is 768x640.
        // The 500-wide request instead scales by 500/300, about 1.667, which gives about
        // 500x416.7, and it is asserted as 501x417.
        assertEquals(769, AdsHelper.getWidNative(AdsHelper.ADS_TYPE_ADMODE));
        assertEquals(641, AdsHelper.getHeiNative(AdsHelper.ADS_TYPE_ADMODE));
        assertTrue(AdsHelper.checkShowNative(AdsHelper.ADS_TYPE_FB));
        assertEquals(501, AdsHelper.getWidNative(AdsHelper.ADS_TYPE_FB));
        assertEquals(417, AdsHelper.getHeiNative(AdsHelper.ADS_TYPE_FB));
    }

    @Test
    public void aNativeAdShownBeforeItIsMeasuredStaysShown() {
        AdsHelper.requestAdsNative(AdsHelper.ADS_TYPE_ADMODE, 1080, 1920);
        AdsHelper.requestAdsNative(AdsHelper.ADS_TYPE_FB, 1080, 1920);
        idle(0);
        // Both ads are shown after the load but before the one-second measurement, and the checks
        // after idle(1000) confirm that the later measuring hid neither view.
        assertTrue(AdsHelper.showAdsNative(AdsHelper.ADS_TYPE_ADMODE));
        assertTrue(AdsHelper.showAdsNative(AdsHelper.ADS_TYPE_FB));
        idle(1000);
        assertTrue(find(TemplateView.class).isShown());
        assertTrue(find(NativeAdView.class).isShown());
    }

    @Test
    public void anAudienceNetworkNativeAdRemovedWhileLoadingLoadsAgain() {
        AdsHelper.requestAdsNative(AdsHelper.ADS_TYPE_FB, 1080, 1920);
        // The remove comes while the load is still pending, since no idle has run yet, and the
        // loader still ends with an ad ready.
        AdsHelper.removeNative(AdsHelper.ADS_TYPE_FB);
        loadNative();
        assertTrue(AdsHelper.checkShowNative(AdsHelper.ADS_TYPE_FB));
    }

    @Test
    @Config(instrumentedPackages = "com.games.helper.ads") // so that its clock follows the looper's
    public void removingANativeAdOnlyHidesItWithinTwentySeconds() {
        // Types 0 and 1 follow the same steps. A remove right after showing leaves the ad
        // available and showable, while a remove twenty looper seconds later drops it to width 0
        // and lets it load again.
        for (int type = 0; type <= 1; type++) {
            AdsHelper.requestAdsNative(type, 1080, 1920);
            loadNative();
            assertTrue(AdsHelper.showAdsNative(type));

            AdsHelper.removeNative(type);
            assertTrue(AdsHelper.checkShowNative(type));
            assertTrue(AdsHelper.showAdsNative(type));

            idle(20000);
            AdsHelper.removeNative(type);
            assertFalse(AdsHelper.checkShowNative(type));
            assertEquals(0, AdsHelper.getWidNative(type));
            // No new request is made, yet the width returns to 769, the value a 1080x1920 request
            // gives.
            loadNative();
            assertTrue("reloaded " + type, AdsHelper.checkShowNative(type));
            assertEquals(769, AdsHelper.getWidNative(type));
        }
    }

    /** The ad view of this type in the wrappers that the helpers add over the game. */
    private <T extends View> T find(Class<T> type) {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // Looks only one level down: at each RelativeLayout child of the content view, and only at
        // that wrapper's first child. It returns null when nothing matches, which the banner test
        // relies on after destroying the banner.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RelativeLayout) {
                View child = ((RelativeLayout) content.getChildAt(i)).getChildAt(0);
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    private IronSourceBannerLayout banner() {
        return find(IronSourceBannerLayout.class);
    }

    @Test
    public void aBannerShownBeforeItLoadsAppearsOnceLoaded() {
        AdsHelper.showBanner(12.3f);
        // The show waits for the banner to load, so isShowingBanner stays false until assertSent
        // idles and the show message arrives.
        assertFalse(AdsHelper.isShowingBanner());
        assertSent("AdsManager.javaOnShowBanner()");
        assertTrue(AdsHelper.isShowingBanner());
        // A position of 12.3 becomes a top margin of 13 on the banner's layout params.
        assertEquals(13, ((RelativeLayout.LayoutParams) banner().getLayoutParams()).topMargin);

        AdsHelper.hideBanner();
        assertFalse(AdsHelper.isShowingBanner());
        // Hiding leaves the banner in the view tree as GONE. Only destroyBanner removes its
        // wrapper, after which a new show builds and loads a new banner.
        assertEquals(View.GONE, banner().getVisibility());

        IronSourceAds.getInstance().destroyBanner();
        assertNull(banner());
        AdsHelper.showBanner(12.3f);
        assertSent("AdsManager.javaOnShowBanner()");
        assertTrue(banner().isShown());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theBannerHeightIsTheLargerNetworkHeightPlusFourPercent() {
        // Audience Network: 50 dp as 51; AdMob: 50 dp at density 2 as 101.
        assertEquals(101 + 4, AdsHelper.getHeightBanner());
    }
}
