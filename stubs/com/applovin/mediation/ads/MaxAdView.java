// Stand-in for the AppLovin MAX banner view: it shows nothing, and every load reports (later,
// on the main looper) that no ad was served.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(Context context) {
        super(context);
    }

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("adUnitId".equals(attrs.getAttributeName(i))) {
                    adUnitId = attrs.getAttributeValue(i);
                }
            }
        }
    }

    public void loadAd() {
        // The listener is read at delivery time: callers may set it after calling loadAd.
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No ad was served"));
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
