/*
 * Cancels the error view's animator when one exists and is still running.
 */
package com.fenterel.client.widget;

class AnimatorCancelTask implements Runnable {

    ErrorView errorView;

    @Override
    public void run() {
        if (errorView.animator != null && errorView.animator.isRunning()) {
            errorView.animator.cancel();
        }
    }
}
