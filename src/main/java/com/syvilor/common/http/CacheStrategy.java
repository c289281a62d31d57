/*
 * Three cache choices: network only, cache only, or both.
 */
package com.syvilor.common.http;

public enum CacheStrategy {
    FORCE_NETWORK,
    FORCE_CACHE,
    CACHE_AND_NETWORK
}
