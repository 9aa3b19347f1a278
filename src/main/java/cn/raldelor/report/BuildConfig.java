package cn.raldelor.report;

public final class BuildConfig {
}
