package app.resources2;

/**
 * Binding-variable ids of the forms module (its BR class): 0 is _all and limit is the option rows'
 * item variable, as the forms mapper lists them.
 */
public final class Constants {
  public static final int _all = 0;

  public static final int limit = 1;
}
