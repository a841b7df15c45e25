/*
 * Has no fields or methods, so nothing is read into it.
 */
package com.galrira.cashwheel.response;

public class Questions {
}
