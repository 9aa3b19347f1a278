package com.raldelor.app.mw_http_proxy;

public final class BuildConfig {
}
