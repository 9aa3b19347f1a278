/*
 * Read-only set of options for opening a web page: title, URL, loading and top bar flags, login
 * and back flags, share data, tag and referrer. The values are set on a Builder obtained from
 * createBuilder and copied into a new params object by build. Strings and share data that are
 * never set stay null, and unset flags stay false. HybridStarter turns a params object into a
 * Bundle.
 */
package cn.raldelor.hybrid.core.starter;

import cn.raldelor.hybrid.core.client.social.ShareBean;

public class HybridParams {

    public static Builder createBuilder() {
        return new Builder();
    }

    private String title;

    private String url;

    private boolean showLoading;

    private boolean topbarVisible;

    private boolean login;

    private boolean showBack;

    /**
     * HybridStarter.createBundle stores this as a Serializable extra.
     */
    private ShareBean shareBean;

    private String tag;

    private String referrer;

    /**
     * Copies each builder field, so assigning new values on the builder later does not change a
     * params object already built.
     */
    private HybridParams(Builder builder) {
        this.title = builder.title;
        this.url = builder.url;
        this.showLoading = builder.showLoading;
        this.topbarVisible = builder.topbarVisible;
        this.login = builder.login;
        this.showBack = builder.showBack;
        this.shareBean = builder.shareBean;
        this.tag = builder.tag;
        this.referrer = builder.referrer;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isTopbarVisible() {
        return topbarVisible;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public String getTag() {
        return tag;
    }

    public String getReferrer() {
        return referrer;
    }

    /**
     * Mutable counterpart of the params. It can be reused, since each build copies the current
     * values into a new object.
     */
    public static class Builder {
        private String title;

        private String url;

        private boolean showLoading;

        private boolean topbarVisible;

        private boolean login;

        private boolean showBack;

        private ShareBean shareBean;

        private String tag;

        private String referrer;

        /**
         * Private, so createBuilder is the only way to obtain a builder.
         */
        private Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public Builder setTopbarVisible(boolean topbarVisible) {
            this.topbarVisible = topbarVisible;
            return this;
        }

        public Builder setLogin(boolean login) {
            this.login = login;
            return this;
        }

        public Builder setShowBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        public Builder setShareBean(ShareBean shareBean) {
            this.shareBean = shareBean;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        /**
         * Performs no validation, so a null URL is accepted here.
         */
        public HybridParams build() {
            return new HybridParams(this);
        }
    }
}
