package cn.raldelor.picture;

public final class BuildConfig {
}
