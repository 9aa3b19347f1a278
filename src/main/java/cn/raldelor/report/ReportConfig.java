package cn.raldelor.report;

/**
 * 一类埋点（按tag区分）的上报配置：每次上报的最大条数、上报服务类、上报时机。
 * strategy按位组合：1 进入前台时上报，2 进入后台时上报；4 有数据即立刻上报
 */
public class ReportConfig {

    private final String tag;
    private final int limit;
    private final int strategy;
    private final String serverClassName;

    private ReportConfig(Builder builder) {
        this.tag = builder.tag;
        this.limit = builder.limit;
        this.strategy = builder.strategy;
        this.serverClassName = builder.serverClass == null ? null : builder.serverClass.getName();
    }

    public String getTag() {
        return tag;
    }

    public int getLimit() {
        return limit;
    }

    public int getStrategy() {
        return strategy;
    }

    public String getServerClassName() {
        return serverClassName;
    }

    public static class Builder {
        private String tag;
        private int limit;
        private int strategy;
        private Class<? extends IReportServer> serverClass;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setStrategy(int strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setServerClass(Class<? extends IReportServer> serverClass) {
            this.serverClass = serverClass;
            return this;
        }

        public ReportConfig build() {
            return new ReportConfig(this);
        }
    }
}
