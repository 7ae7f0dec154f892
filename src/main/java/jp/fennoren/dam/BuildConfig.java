package jp.fennoren.dam;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
