package androidx.databinding;

/**
 * The app-level mapper, as the Android build generates it: it lists each module's mapper, and
 * DataBindingUtil binds every layout through it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.special.synthesize.DataBinderMapperImpl());
        addMapper(new com.special.integration.DataBinderMapperImpl());
        addMapper(new com.sylanix.baxiang.DataBinderMapperImpl());
    }
}
