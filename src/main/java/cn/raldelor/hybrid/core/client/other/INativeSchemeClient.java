/*
 * Empty marker interface that declares no methods.
 */
package cn.raldelor.hybrid.core.client.other;

public interface INativeSchemeClient {
}
