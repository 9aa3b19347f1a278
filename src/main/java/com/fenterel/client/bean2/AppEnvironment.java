/*
 * Describes one server environment as a name, several host names, an API version string and a
 * protocol, and builds base URLs from them. Each getBase...Url method joins the protocol, "://",
 * one host and a trailing slash on every call, so a setter call takes effect at once. equals and
 * hashCode both use all eight fields.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.Objects;

public class AppEnvironment implements Serializable {
    private String name;
    private String apiHost;
    private String rxApiVersion;
    private String webHost;
    private String webHostNew;
    private String xmppHost;
    private String protocol;
    private String trackHost;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApiHost() {
        return apiHost;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public String getRxApiVersion() {
        return rxApiVersion;
    }

    public void setRxApiVersion(String rxApiVersion) {
        this.rxApiVersion = rxApiVersion;
    }

    public String getWebHost() {
        return webHost;
    }

    public void setWebHost(String webHost) {
        this.webHost = webHost;
    }

    public String getWebHostNew() {
        return webHostNew;
    }

    public void setWebHostNew(String webHostNew) {
        this.webHostNew = webHostNew;
    }

    public String getXmppHost() {
        return xmppHost;
    }

    public void setXmppHost(String xmppHost) {
        this.xmppHost = xmppHost;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getBaseApiUrl() {
        return protocol + "://" + apiHost + "/";
    }

    public String getBaseWebUrl() {
        return protocol + "://" + webHost + "/";
    }

    public String getBaseWebNewUrl() {
        return protocol + "://" + webHostNew + "/";
    }

    public String getTrackHost() {
        return trackHost;
    }

    /**
     * Same pattern as getBaseApiUrl, built on trackHost.
     */
    public String getBaseTrackUrl() {
        return protocol + "://" + trackHost + "/";
    }

    public void setTrackHost(String trackHost) {
        this.trackHost = trackHost;
    }


    /**
     * Prints every field in declaration order inside single quotes, with a null field shown as
     * null.
     */
    @Override
    public String toString() {
        return "AppEnvironment{" +
                "name='" + name + '\'' +
                ", apiHost='" + apiHost + '\'' +
                ", rxApiVersion='" + rxApiVersion + '\'' +
                ", webHost='" + webHost + '\'' +
                ", webHostNew='" + webHostNew + '\'' +
                ", xmppHost='" + xmppHost + '\'' +
                ", protocol='" + protocol + '\'' +
                ", trackHost='" + trackHost + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass never equals an AppEnvironment,
        // even with all fields equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppEnvironment that = (AppEnvironment) o;
        // Objects.equals treats two null fields as equal and never throws on null.
        return Objects.equals(name, that.name)
                && Objects.equals(apiHost, that.apiHost)
                && Objects.equals(rxApiVersion, that.rxApiVersion)
                && Objects.equals(webHost, that.webHost)
                && Objects.equals(webHostNew, that.webHostNew)
                && Objects.equals(xmppHost, that.xmppHost)
                && Objects.equals(protocol, that.protocol)
                && Objects.equals(trackHost, that.trackHost);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal environments get equal hashes; a setter
        // call changes the hash, so an instance must not be changed while it is a key in a hash
        // map or set.
        return Objects.hash(name, apiHost, rxApiVersion, webHost, webHostNew, xmppHost, protocol, trackHost);
    }

}
