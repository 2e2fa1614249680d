package androidx.databinding;

/** The mapper DataBindingUtil loads: this app's mapper, which brings in its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.melnobex.qifo.DataBinderMapperImpl());
    }
}
