package cn.raldelor.compress;

public final class BuildConfig {
}
