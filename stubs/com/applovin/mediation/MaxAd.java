// Stand-in for the AppLovin MAX ad handle; no ad is ever served, so none is ever made.
package com.applovin.mediation;

public interface MaxAd {
}
