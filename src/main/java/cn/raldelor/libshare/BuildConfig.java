package cn.raldelor.libshare;

public final class BuildConfig {
}
