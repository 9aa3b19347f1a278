/*
 * Stand-in for jph TakePhoto's TResult, which no registry here serves: the result of taking or
 * picking a photo. The app's callers only pass it through, so it carries nothing.
 */
package com.jph.takephoto.model;

public class TResult {
}
