package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: it merges the app's mapper, which brings in the
 * mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.teldetro.mobile.iv.recipient.DataBinderMapperImpl());
  }
}
