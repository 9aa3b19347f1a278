/*
 * Declares a video chooser that takes caller-typed parameters and reports a typed result through a
 * callback.
 */
package cn.raldelor.hybrid.core.client.video;

import cn.raldelor.hybrid.core.client.photo.IPhotoClient;

public interface IVideoClient<TParams, TResult> {
    interface Callback<TResult> {

    }

    void chooseVideo(TParams chooseParams, IPhotoClient.Callback<TResult> callback);
}
