/*
 * A WebView that carries a page tag and relays each scroll change to registered listeners.
 * onScrollChanged passes the new and old offsets to the listeners in the order they were added.
 * destroy clears the listeners before the base WebView is torn down.
 */
package cn.raldelor.hybrid.core.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HybridWebView  extends LollipopFixedWebView{
    /**
     * 此webview 对应的 page tag
     */
    private String pageTag;

    /**
     * Holds each listener at most once, in registration order.
     */
    private List<OnScrollChangedListener> listeners = new ArrayList<>();

    public HybridWebView(Context context) {
        super(context);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        callListeners(l, t, oldl, oldt);
    }

    @Override
    public void destroy() {
        // Clearing first drops the references to the listeners before the base WebView is
        // destroyed.
        removeAllListener();

        super.destroy();
    }


    public void addOnScrollChangedListener(OnScrollChangedListener listener){
        // contains compares with equals, so registering an equal listener again is ignored.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    private void callListeners(int l, int t, int oldl, int oldt){
        // Iterates over a copy, so a listener added during a callback does not disturb this pass;
        // it is first called on the next scroll.
        OnScrollChangedListener[] listeners = listenerArray();
        for(OnScrollChangedListener listener : listeners){
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private OnScrollChangedListener[] listenerArray(){
        synchronized (listeners){
            OnScrollChangedListener[] ret = new OnScrollChangedListener[listeners.size()];
            Iterator<OnScrollChangedListener> iterator = listeners.iterator();
            int i = 0;
            while (iterator.hasNext()){
                ret[i] = iterator.next();
                i ++;
            }

            return ret;
        }
    }

    private void removeAllListener(){
        listeners.clear();
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public interface OnScrollChangedListener{
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
