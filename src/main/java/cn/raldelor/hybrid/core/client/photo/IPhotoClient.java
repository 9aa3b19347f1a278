/*
 * Generic photo contract: choose an image or capture with the camera only, both configured by
 * TParams and ending in a Callback with a T, a cancel, or an exception.
 */
package cn.raldelor.hybrid.core.client.photo;

public interface IPhotoClient<T,TParams> {


    interface Callback<T> {

        void onError(Exception e);

        void onCancel();

        void onResult(T t);
    }

    void chooseImage(TParams photoParams, Callback<T> callback);

    void onlyCamera(TParams photoParams, Callback<T> callback);
}
