/*
 * Marker interface with no members, implemented by UISmartTag.
 */
package com.fenterel.client.widget.smarttag;

public interface ITagView<T> {
}
