/*
 * Purchase-log answer, carrying only status and msg.
 */
package com.galrira.cashwheel.response;

public class Spin_purchase_log extends GiftStatus {
}
