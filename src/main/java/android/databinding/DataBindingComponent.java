package android.databinding;

/**
 * Handed to every binding class by DataBindingUtil. No layout of this app uses binding adapters,
 * so it declares nothing.
 */
public interface DataBindingComponent {
}
