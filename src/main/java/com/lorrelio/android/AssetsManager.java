package com.lorrelio.android;

public class AssetsManager {

	/**
	 * Storage type (0 internal, 1 external), apk path, both storage paths, their free MB and the
	 * version code.
	 */
	public static native void SetAssetsEnvironment(int res_type, String apk_path, String inner_path,
			String extern_path, long inner_size, long extern_size, int ver_code);
}
