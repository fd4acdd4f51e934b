/*
 * Maps layout resource ids and binding tags for the one data-binding layout here to its generated
 * binding class. A layout id is first turned into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag is checked against the expected tag string
 * before the binding is built. getLayoutId goes the other way, from tag to layout id, and
 * convertBrIdToString turns bindable ids into names.
 */
package ru.mw.downgradeidentification;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.mw.downgradeidentification.databinding.FragmentDowngradeStatusLoaderBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, and the callers
   * below read that 0 as unknown.
   */
  private static final int LAYOUT_FRAGMENTDOWNGRADESTATUSLOADER = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResources.Layout.fragment_downgrade_status_loader, LAYOUT_FRAGMENTDOWNGRADESTATUSLOADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that is not registered yields 0 here and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDOWNGRADESTATUSLOADER: {
          // The tag must match exactly; any other tag value throws IllegalArgumentException.
          if ("layout/fragment_downgrade_status_loader_0".equals(tag)) {
            return new FragmentDowngradeStatusLoaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_downgrade_status_loader is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No case here builds a binding from several root views, so even a known layout with a tagged
    // first view returns null; only the first view's tag is checked.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0; the one registered tag maps to the
    // fragment_downgrade_status_loader layout id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, and SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);
    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_downgrade_status_loader_0", AppResources.Layout.fragment_downgrade_status_loader);
    }
  }
}
