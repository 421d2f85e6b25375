package com.zenlero.gxcx;

public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.zenlero.gxcx.permission.JPUSH_MESSAGE";
	}
}
