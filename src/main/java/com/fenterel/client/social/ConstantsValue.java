/*
 * Declares an empty public class with no members.
 */
package com.fenterel.client.social;

public class ConstantsValue {
}
