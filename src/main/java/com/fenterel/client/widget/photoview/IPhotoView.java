/*
 * Declares an empty interface with no methods.
 */
package com.fenterel.client.widget.photoview;

public interface IPhotoView{
}
