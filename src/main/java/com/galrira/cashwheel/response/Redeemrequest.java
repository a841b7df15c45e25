/*
 * Adds nothing, so the redeem answer is read as status and msg only.
 */
package com.galrira.cashwheel.response;

public class Redeemrequest extends GiftStatus {
}
