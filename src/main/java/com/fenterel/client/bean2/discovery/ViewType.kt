/*
 * Empty singleton object that declares no members and holds no state.
 */
package com.fenterel.client.bean2.discovery

object ViewType
