// Stand-in for the ads SDK's v9 (com.google.android.gms.internal.ads), which no registry here
// serves: a parsed response with its cache entry. Only b(k9, na), which GetRequest calls, is here.
package com.google.android.gms.internal.ads;

public class v9 {
    private final Object result;
    private final na cacheEntry;

    private v9(Object result, na cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    public static v9 b(Object result, na cacheEntry) {
        return new v9(result, cacheEntry);
    }
}
