package cn.raldelor.hybrid;

public final class BuildConfig {
}
