/*
 * A generic Resource type whose companion object is empty, so it has no members.
 */
package com.fenterel.client.rest

class Resource<T> {
    companion object {

    }
}
