// Stand-in for OkGo 2.x com.lzy.okgo.cache.CacheMode: only the mode the app sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the network; nothing is cached. */
    NO_CACHE
}
