/*
 * Sign-in answer, read the same way as Register: status, msg and an information object.
 */
package com.galrira.cashwheel.response;

public class Signin extends Register {
}
