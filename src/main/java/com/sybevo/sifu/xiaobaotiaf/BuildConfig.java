package com.sybevo.sifu.xiaobaotiaf;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
