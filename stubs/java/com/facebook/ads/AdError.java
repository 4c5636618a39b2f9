// Stand-in for the Audience Network SDK, which is not on a public registry: it serves no fill.
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();
}
