// Stand-in for the Mimo ad SDK (an ad service, not rebuilt here). Every ad loads at once, and a
// rewarded video fails to load while the device has no network. A banner
// or interstitial shows as a solid placeholder in its container, and a tap on it closes it. A
// rewarded video plays as a viewer who watches it to the end and closes it.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new PlaceholderAdWorker(context, container, listener, type);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String posId, AdType type) {
        return new RewardVideoAdWorker(context);
    }

    private static class PlaceholderAdWorker implements IAdWorker {
        private final Context context;
        private final ViewGroup container;
        private final MimoAdListener listener;
        private final AdType type;
        private boolean loaded;
        private View placeholder;

        PlaceholderAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
            this.context = context;
            this.container = container;
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void load(String posId) {
            if (container == null) {
                listener.onAdFailed("no container for " + posId);
                return;
            }
            loaded = true;
            listener.onAdLoaded(1);
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            float dp = context.getResources().getDisplayMetrics().density;
            boolean banner = type == AdType.AD_BANNER;
            placeholder = new View(context);
            placeholder.setBackgroundColor(banner ? Color.BLUE : Color.rgb(255, 140, 0));
            placeholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClick();
                    recycle();
                    listener.onAdDismissed();
                }
            });
            container.addView(placeholder, banner ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (300 * dp), (int) ((banner ? 60 : 250) * dp));
            listener.onAdPresent();
        }

        @Override
        public void loadAndShow(String posId) {
            load(posId);
            show();
        }

        @Override
        public void recycle() {
            if (placeholder != null) {
                container.removeView(placeholder);
                placeholder = null;
            }
            loaded = false;
        }
    }

    private static class RewardVideoAdWorker implements IRewardVideoAdWorker {
        private final Context context;
        private MimoRewardVideoListener listener;
        private boolean ready;

        RewardVideoAdWorker(Context context) {
            this.context = context;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onAdFailed("no network");
                return;
            }
            ready = true;
            listener.onAdLoaded(1);
        }

        @Override
        public void show() {
            ready = false;
            listener.onAdPresent();
            listener.onVideoStart();
            listener.onVideoComplete();
            listener.onAdDismissed();
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void recycle() {
            ready = false;
        }
    }
}
