/*
 * Server answer for the auction notify request; notify false means nothing is posted.
 */
package com.renvonia.module.financing.auction.auctionquery.auctionmodel;

import com.renvonia.common.model.HttpResult;

/** Answer of auction/notify.do: whether the user has an auction to be told of. */
public class AuctionModel extends HttpResult {
    public boolean notify;
}
