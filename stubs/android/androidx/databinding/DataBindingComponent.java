// Stand-in for the data binding library's DataBindingComponent: the per-inflation component handed
// to the binding classes. The app declares no instance binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
