/*
 * Empty singleton object in the constant package that declares no members.
 */
package com.fenterel.client.constant

object FaveType
