package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it joins the mappers of every module with layouts, and each
 * of those adds its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cylanix.android.awflows.DataBinderMapperImpl());
  }
}
