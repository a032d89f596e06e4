// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdValue.
package com.google.android.gms.ads;

/** The revenue of one paid event: micros of the currency, the currency code and the precision type. */
public final class AdValue {
    private final long valueMicros;
    private final String currencyCode;
    private final int precisionType;

    public AdValue(long valueMicros, String currencyCode, int precisionType) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
        this.precisionType = precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
