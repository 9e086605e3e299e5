package net.quarelio.sdk.unity;

/** Build configuration constants. */
public final class BuildConfig {
  /** True for debug builds. */
  public static final boolean DEBUG = false;
  /** Build Type name. */
  public static final String BUILD_TYPE = "release";
  /** Build Flavor name. */
  public static final String FLAVOR = "cn";
  /** Version code. */
  public static final int VERSION_CODE = 1;
  /** Version name. */
  public static final String VERSION_NAME = "1.0";
  /** Application package name. */
  public static final String APPLICATION_ID = "net.quarelio.sdk.unity";
}
