package cn.raldelor.mtoast;

public final class BuildConfig {
}
