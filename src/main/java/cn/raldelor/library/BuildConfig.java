package cn.raldelor.library;

public final class BuildConfig {
}
