// Stand-in for androidx databinding's DataBindingComponent: an empty marker interface.
package androidx.databinding;

public interface DataBindingComponent {
}
