// Stand-in for the Google Mobile Ads banner view: it shows nothing, and every load reports
// (later, on the main looper) that no ad was served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // The listener is read at delivery time: callers set it after calling loadAd.
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(3, "No ad was served"));
            }
        });
    }

    public AdSize getAdSize() {
        return AdSize.BANNER;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
