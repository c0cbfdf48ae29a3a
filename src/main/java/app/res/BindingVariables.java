package app.res;

/**
 * Binding-variable ids of the chat module (its BR class). The numbers are the ones the chat
 * mapper's lookup lists; a and d are the short names that some bindings use for _all and
 * viewModel.
 */
public final class BindingVariables {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int model = 2;

  public static final int viewModel = 3;

  public static final int user = 4;

  public static final int a = _all;

  public static final int d = viewModel;
}
