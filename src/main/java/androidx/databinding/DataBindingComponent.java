package androidx.databinding;

/** The component the binding classes are handed; this app has no binding adapters needing one. */
public interface DataBindingComponent {
}
