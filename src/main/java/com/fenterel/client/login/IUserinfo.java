/*
 * Marker type for user info handed to OnUserinfoFinishedListener; it declares no methods.
 */
package com.fenterel.client.login;

public interface IUserinfo {
}
