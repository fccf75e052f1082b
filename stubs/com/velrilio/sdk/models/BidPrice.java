// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.models;

/** A custom network's client-bidding price, in fen. */
public class BidPrice {
    final String mPrice;

    public BidPrice(String price) {
        mPrice = price;
    }
}
