/*
 * Drives MoPub rewarded videos for the four AdConfig video codes and reports outcomes to native
 * game code through AndroidNDKHelper messages sent to "Ads_Group". init must run first: it
 * initializes the SDK, installs the single static listener and starts loading every video unit.
 * show and load check availability by unit id and start a load when no video is ready, while
 * rewardVideoLoaded answers an availability query with a "hasReward" message. The listener sets
 * the static videoCompleted flag when a video finishes, and onRewardedVideoClosed reads and clears
 * it to decide whether to report an unrewarded close, then reloads that unit.
 */
package com.android.ad;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.easyndk.classes.AndroidNDKHelper;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideo {
    public static String TAG = "RewardedVideo";
    /**
     * Target group passed on every SendMessageWithParameters call in this class.
     */
    public static String TO_GROUP = "Ads_Group";
    /**
     * Set in onRewardedVideoCompleted and cleared in onRewardedVideoClosed. A close that arrives
     * without a completion first is therefore reported with sku "0".
     */
    public static Boolean videoCompleted = false;
    private static RewardedVideo instance = new RewardedVideo();

    private RewardedVideo() {
    }

    public static RewardedVideo getInstance() {
        return instance;
    }

    /**
     * The listener is installed before the four loads start, and the SDK is initialized before
     * either step.
     */
    public void init(Activity activity) {
        MoPubRewardedVideos.initializeRewardedVideo(activity);
        MoPubRewardedVideos.setRewardedVideoListener(moPubRewardedVideoListener);

        MoPubRewardedVideos.loadRewardedVideo(AdConfig.getAdUNIT(AdConfig.VIDEO_COIN));
        MoPubRewardedVideos.loadRewardedVideo(AdConfig.getAdUNIT(AdConfig.VIDEO_LIFE));
        MoPubRewardedVideos.loadRewardedVideo(AdConfig.getAdUNIT(AdConfig.VIDEO_RELIVE));
        MoPubRewardedVideos.loadRewardedVideo(AdConfig.getAdUNIT(AdConfig.VIDEO_SPIN));
    }


    /**
     * Starts a load only when that unit has no ready video, so an already loaded video is kept.
     */
    public void load(int location) {
        if (!MoPubRewardedVideos.hasRewardedVideo(AdConfig.getAdUNIT(location))) {
            MoPubRewardedVideos.loadRewardedVideo(AdConfig.getAdUNIT(location));
        }

    }

    /**
     * When nothing is ready, this only starts a load and nothing plays; the native side gets no
     * message until a later show succeeds and the listener fires.
     */
    public void show(int location) {
        String adUNIT = AdConfig.getAdUNIT(location);
        if (MoPubRewardedVideos.hasRewardedVideo(adUNIT)) {
            Log.d(TAG, "RewardedVideo ShowVideo showRewardedVideo");
            MoPubRewardedVideos.showRewardedVideo(adUNIT);
        } else{
            Log.d(TAG, "RewardedVideo ShowVideo loadRewardedVideo");
            MoPubRewardedVideos.loadRewardedVideo(adUNIT);
        }
    }

    /**
     * Sends "hasReward" only when a video is ready. Otherwise it starts a load and sends nothing,
     * so the native side receives no negative reply.
     */
    public void rewardVideoLoaded(int location) {
        String adUNIT = AdConfig.getAdUNIT(location);
        boolean hasVideo=false;
        if (MoPubRewardedVideos.hasRewardedVideo(adUNIT))
        {
            hasVideo = true;
        }

        if (!hasVideo) {
            MoPubRewardedVideos.loadRewardedVideo(adUNIT);
        }

        if (hasVideo) {
            // Produces {"hasReward":{"resultCode":1,"sku":"1"}}; the %s placeholder formats the
            // int 1 as the string "1".
            String jsonStr = String.format("{\"hasReward\":{\"resultCode\":%d,\"sku\":\"%s\"}}", 1, 1);
            try {
                final JSONObject prmsToSend = new JSONObject(jsonStr);
                // The message is sent on a new thread, so this method returns before the message
                // goes out.
                new Thread(new Runnable() {
                    @Override
                    public void run(){
                        Log.i(TAG, "hasReward " + TO_GROUP + " " + String.valueOf(prmsToSend));
                        AndroidNDKHelper.SendMessageWithParameters(TO_GROUP, "hasReward", prmsToSend);
                    }
                }).start();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true after starting playback, or false when no video is ready for the unit; unlike
     * show, it does not start a load.
     */
    private Boolean showVideo(int location){

        String adUNIT = AdConfig.getAdUNIT(location);
        if (MoPubRewardedVideos.hasRewardedVideo(adUNIT))
        {
            MoPubRewardedVideos.showRewardedVideo(adUNIT);
            return true;
        }
        else{
            if (MoPubRewardedVideos.hasRewardedVideo(adUNIT)) {
                MoPubRewardedVideos.showRewardedVideo(adUNIT);
                return true;
            }
        }
        return false;
    }


    private static MoPubRewardedVideoListener moPubRewardedVideoListener = new
            MoPubRewardedVideoListener() {
                @Override
                public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                    Log.d(TAG, "RewardedVideo MoPubRewardedVideoListener onRewardedVideoLoadSuccess ");
                }

                @Override
                public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                    Log.d(TAG, "RewardedVideo MoPubRewardedVideoListener onRewardedVideoLoadFailure");
                    // Retries the same unit immediately, with no delay or attempt limit.
                    MoPubRewardedVideos.loadRewardedVideo(adUnitId);
                }

                @Override
                public void onRewardedVideoStarted(@NonNull String adUnitId) {
                    Log.d(TAG, "RewardedVideo MoPubRewardedVideoListener onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                    Log.d(TAG, "RewardedVideo MoPubRewardedVideoListener onRewardedVideoPlaybackError" +adUnitId );
                }

                @Override
                public void onRewardedVideoClosed(@NonNull String adUnitId) {
                    Log.d(TAG, "RewardedVideo MoPubRewardedVideoListener onRewardedVideoClosed");
                    // No completion was seen for this playback, so the close is reported as
                    // {"VideoCallBack":{"resultCode":1,"sku":"0"}}.
                    if (videoCompleted == false) {
                        String jsonStr = String.format("{\"VideoCallBack\":{\"resultCode\":%d,\"sku\":\"%s\"}}", 1, 0);
                        try {
                            final JSONObject prmsToSend = new JSONObject(jsonStr);
                            new Thread(new Runnable() {
                                @Override
                                public void run(){
                                    Log.i(TAG, "VideoCallBack " + TO_GROUP + " " + String.valueOf(prmsToSend));
                                    AndroidNDKHelper.SendMessageWithParameters(TO_GROUP, "VideoCallBack", prmsToSend);
                                }
                            }).start();
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared on every close so that the next video starts out as not completed.
                    videoCompleted = false;
                    // Reloads the closed unit so it can be shown again.
                    if (!MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                        MoPubRewardedVideos.loadRewardedVideo(adUnitId);
                    }
                }

                @Override
                public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds,
                                                     @NonNull MoPubReward reward) {
                    Log.d(TAG, "RewardedVideo MoPubRewardedVideoListener onRewardedVideoCompleted");
                    // Must be set here so that the later close callback skips the sku "0" message.
                    videoCompleted = true;
                    // The rewarded message, with sku "1", is sent when the video completes rather
                    // than when it closes.
                    String jsonStr = String.format("{\"VideoCallBack\":{\"resultCode\":%d,\"sku\":\"%s\"}}", 1, 1);
                    try {
                        final JSONObject prmsToSend = new JSONObject(jsonStr);
                        new Thread(new Runnable() {
                            @Override
                            public void run(){
                                Log.i(TAG, "VideoCallBack " + TO_GROUP + " " + String.valueOf(prmsToSend));
                                AndroidNDKHelper.SendMessageWithParameters(TO_GROUP, "VideoCallBack", prmsToSend);
                            }
                        }).start();
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
}
