package androidx.databinding;

/**
 * The layouts' binding adapters are all static, so the component carries no adapter getters.
 */
public interface DataBindingComponent {
}
