package cn.raldelor.libpay;

public final class BuildConfig {
}
