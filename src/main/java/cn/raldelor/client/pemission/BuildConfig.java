package cn.raldelor.client.pemission;

public final class BuildConfig {
}
