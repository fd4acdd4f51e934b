// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, which the registry
// does not serve). The build tool generates this interface with the app's binding adapters; the
// layouts here use none, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
