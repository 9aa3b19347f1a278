/*
 * Declares Upyun as a class with no members or constructor parameters.
 */
package com.fenterel.client.util

class Upyun
