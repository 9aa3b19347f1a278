/*
 * One step of the pipeline for requests from the page, carrying the container instead of a
 * WebView. proceed hands the given request, possibly a replacement, to the interceptor at index
 * through a new chain one position further. At the end of the list it does nothing.
 */
package cn.raldelor.hybrid.core.protocol;

import java.util.List;

public final class RealInterceptorBeforeChain implements HybridInterceptor.BeforeChain {
    private IContainer container;
    private JNRequest request;
    private List<HybridInterceptor> hybridInterceptors;
    private int index;


    public RealInterceptorBeforeChain(IContainer container, JNRequest request, List<HybridInterceptor> hybridInterceptors, int index) {
        this.container = container;
        this.request = request;
        this.hybridInterceptors = hybridInterceptors;
        this.index = index;
    }

    @Override
    public JNRequest request() {
        return request;
    }

    @Override
    public IContainer container() {
        return container;
    }

    @Override
    public void proceed(JNRequest request) throws Exception {
        // Stopping here without error means an empty list, or one whose last step proceeds, ends
        // quietly.
        if (index >= hybridInterceptors.size()) return;
        HybridInterceptor interceptor = hybridInterceptors.get(index++);
        interceptor.jnBefore(new RealInterceptorBeforeChain(container, request, hybridInterceptors, index));
    }
}
