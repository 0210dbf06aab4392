package androidx.databinding;

/**
 * The mapper {@link DataBindingUtil} creates: what the data-binding compiler generates for an app, the merge of the
 * app's own mapper (which brings in the library mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private constructor, so only code in androidx.databinding can create this mapper.
     */
    DataBinderMapperImpl() {
        addMapper(new eu.renrinex.android.demo.DataBinderMapperImpl());
    }
}
