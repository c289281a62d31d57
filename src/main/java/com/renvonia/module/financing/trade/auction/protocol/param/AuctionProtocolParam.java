/*
 * protocolContent matches the extra that AuctionProtocolActivity displays.
 */
package com.renvonia.module.financing.trade.auction.protocol.param;

/** Parameters of the page's "auction protocol" action: the protocol text to confirm. */
public class AuctionProtocolParam {
    public String protocolContent;
}
