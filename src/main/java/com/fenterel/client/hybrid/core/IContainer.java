/*
 * Host of a hybrid page, which the bridge can ask to finish.
 */
package com.fenterel.client.hybrid.core;

public interface IContainer {

    void finishContainer();
}
