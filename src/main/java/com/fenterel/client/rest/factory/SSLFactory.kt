package com.fenterel.client.rest.factory

/**
 * The companion object is empty, so nothing here is reachable statically.
 */
class SSLFactory {
    companion object {

    }
}
