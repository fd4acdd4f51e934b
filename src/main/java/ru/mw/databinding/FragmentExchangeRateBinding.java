/*
 * Wraps the exchange-rate screen layout, whose root is a LinearLayout, and holds direct references
 * to its extra-info text, its list and its pull-to-refresh container. Both inflate methods end in
 * bind, which looks up each child by id once, so callers read the public fields instead of
 * searching the view tree again. A missing child makes bind throw rather than return a partly
 * filled binding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentExchangeRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText exchangeRateExtraInfo;

  @NonNull
  public final RecyclerView exchangeRateRecycler;

  @NonNull
  public final SwipeRefreshLayout exchangeRateSwipeRefresh;

  private FragmentExchangeRateBinding(@NonNull LinearLayout rootView,
      @NonNull BodyText exchangeRateExtraInfo, @NonNull RecyclerView exchangeRateRecycler,
      @NonNull SwipeRefreshLayout exchangeRateSwipeRefresh) {
    this.rootView = rootView;
    this.exchangeRateExtraInfo = exchangeRateExtraInfo;
    this.exchangeRateRecycler = exchangeRateRecycler;
    this.exchangeRateSwipeRefresh = exchangeRateSwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not applied until the view is
   * added to a container.
   */
  @NonNull
  public static FragmentExchangeRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExchangeRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters match its type; attaching is done by hand
    // afterwards, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_exchange_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExchangeRateBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a failure can name it.
    int id;
    // Each failed lookup breaks out of this block with id still naming that view, so the lines
    // after the block run only on failure; success returns from inside.
    missingId: {
      id = R.id.exchangeRateExtraInfo;
      BodyText exchangeRateExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRateExtraInfo == null) {
        break missingId;
      }

      id = R.id.exchangeRateRecycler;
      RecyclerView exchangeRateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRateRecycler == null) {
        break missingId;
      }

      id = R.id.exchangeRateSwipeRefresh;
      SwipeRefreshLayout exchangeRateSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRateSwipeRefresh == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout.
      return new FragmentExchangeRateBinding((LinearLayout) rootView, exchangeRateExtraInfo,
          exchangeRateRecycler, exchangeRateSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
