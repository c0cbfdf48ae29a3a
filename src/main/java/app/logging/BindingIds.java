package app.logging;

/**
 * Binding-variable ids of the logging module (its BR class). The module's one binding has no
 * variables; appBar is the id with which changes of its included app bar arrive, that is _all.
 */
public final class BindingIds {
  public static final int _all = 0;

  public static final int appBar = _all;
}
