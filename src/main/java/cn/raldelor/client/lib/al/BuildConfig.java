package cn.raldelor.client.lib.al;

public final class BuildConfig {
}
