package xyz.zaldanix.praiseapp;

public final class BuildConfig {
  public static final String APPLICATION_ID = "xyz.zaldanix.praiseapp";
}
